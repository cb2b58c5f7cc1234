/*
 * The parameters of a voucher query that VoucherOrderbyEnhancer reads: the caller's order, what
 * the query selects, and the org, period and booked-date conditions among its filters.
 */
package kd.fi.bd.service.balance;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kd.bos.orm.query.QFilter;

public class OrderEnhanceParam {

    private final String orderBy;

    private final boolean defaultOrder;

    private final boolean existsEntrySelect;

    private final boolean voucherDefaultFilter;

    /**
     * A flat list of the given filters and their and-children, which the lookups below scan.
     */
    private final List<QFilter> filters = new ArrayList<>();

    /**
     * @param orderBy 调用方的排序
     * @param defaultOrder 是否默认排序
     * @param existsEntrySelect 是否查询分录字段
     * @param voucherDefaultFilter 是否凭证默认过滤
     * @param filters 查询条件
     */
    public OrderEnhanceParam(String orderBy, boolean defaultOrder, boolean existsEntrySelect,
        boolean voucherDefaultFilter, QFilter[] filters) {
        this.orderBy = orderBy;
        this.defaultOrder = defaultOrder;
        this.existsEntrySelect = existsEntrySelect;
        this.voucherDefaultFilter = voucherDefaultFilter;
        // Each filter and the filters joined to it with "and" are added, so a condition chained
        // with "and" is found as well; or-children are not read.
        for (QFilter filter : filters) {
            this.filters.add(filter);
            this.filters.addAll(filter.getAndFilters());
        }
    }

    public String getOrderBy() {
        return orderBy;
    }

    public boolean isDefaultOrder() {
        return defaultOrder;
    }

    public boolean isExistsEntrySelect() {
        return existsEntrySelect;
    }

    public boolean isVoucherDefaultFilter() {
        return voucherDefaultFilter;
    }

    /**
     * Matches the property named exactly "org".
     */
    public Set<Object> getOrgIdFromFilters() {
        return getIdsFromFilters("org");
    }

    /**
     * Matches the property named exactly "period".
     */
    public Set<Object> getPeriodIdFromFilters() {
        return getIdsFromFilters("period");
    }

    public boolean hasBookDateFilter() {
        // Any operator counts, and any property starting with "bookeddate"; with no filters it is
        // false.
        return filters.stream().anyMatch(x -> x.getProperty().startsWith("bookeddate"));
    }

    /**
     * 条件中以 = 或 in 限定的属性值
     */
    private Set<Object> getIdsFromFilters(String property) {
        // Values of every "=" or "in" filter on the property ("in" in any case) merge into one
        // set. "org in [1,2]" plus "org = 2" gives {1, 2}; no match gives an empty set.
        Set<Object> ids = new HashSet<>();
        for (QFilter filter : filters) {
            if (property.equals(filter.getProperty())
                && ("=".equals(filter.getCp()) || "in".equalsIgnoreCase(filter.getCp()))) {
                ids.addAll(filter.getValues());
            }
        }
        return ids;
    }

    @Override
    public String toString() {
        // The filters are left out.
        return "{orderBy=" + orderBy + ", defaultOrder=" + defaultOrder + ", existsEntrySelect=" + existsEntrySelect
            + ", voucherDefaultFilter=" + voucherDefaultFilter + "}";
    }
}
