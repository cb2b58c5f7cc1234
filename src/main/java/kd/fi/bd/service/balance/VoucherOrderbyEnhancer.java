/*
 * Chooses the ORDER BY text for voucher queries. enhanceOrderby asks getOrderEnhancer for one enum
 * constant, then applies that constant's function to the query parameters. Two system properties
 * steer the choice. When the enhance switch is off and the caller did not use the default order,
 * the caller's order is kept after normalisation. Otherwise the first forced constant, in
 * declaration order, whose predicate accepts the parameters supplies a fixed order built from org,
 * period or booked date, bill number and id.
 */
package kd.fi.bd.service.balance;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import kd.bos.cache.ThreadCache;
import kd.bos.coderule.api.CodeRuleEntryInfo;
import kd.bos.coderule.api.CodeRuleInfo;
import kd.bos.coderule.api.enums.CodeRuleEntryTypeEnum;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.coderule.CodeRuleServiceHelper;
import kd.bos.util.StringUtils;
import kd.fi.bd.util.FibdApp;

/**
 * 凭证排序字段优化
 *
 */
public class VoucherOrderbyEnhancer {

    private static final Log LOGGER = LogFactory.getLog(VoucherOrderbyEnhancer.class);
    /**
     * 凭证排序优化开关
     *
     */
    private static final String KEY_ENABLE_ENHANCE_ORDER = "fi.gl.voucher.query.enhanceorder.enable";

    /**
     * 凭证排序强制按凭证编号排序开关
     *
     */
    private static final String KEY_ENABLE_NUMBER_ORDER = "fi.gl.voucher.query.forceNumberOrder.enable";

    /**
     * 凭证全局排序优化是否开启
     *
     */
    public static boolean isEnhanceOrderEnable() {
        // The property is read again on every call with "false" as the default, so any value other
        // than a case-insensitive "true" leaves the switch off.
        boolean isEnhanceOrderEnable = Boolean.parseBoolean(AppHelper.getSystemProperty(KEY_ENABLE_ENHANCE_ORDER, Boolean.FALSE.toString()));
        LOGGER.info("voucher_order_enhance enable:" + isEnhanceOrderEnable);
        return isEnhanceOrderEnable;
    }

    /**
     * 是否强制按凭证编号排序
     */
    public static boolean isForceNumberOrder() {
        // Parsed the same way as the enhance switch; when true, NUMBER_ORDER accepts every query
        // that does not use the voucher default filter.
        boolean isForceNumberOrder = Boolean.parseBoolean(AppHelper.getSystemProperty(KEY_ENABLE_NUMBER_ORDER, Boolean.FALSE.toString()));
        LOGGER.info("voucher_order_force_number enable:" + isForceNumberOrder);
        return isForceNumberOrder;
    }

    /**
     * 优化排序规则
     *
     * @param enhanceParam 排序优化参数
     * @return 排序优化字段
     */
    public static String enhanceOrderby(OrderEnhanceParam enhanceParam) {
        LOGGER.info("voucher_order_enhance original:{}" + enhanceParam.getOrderBy(), enhanceParam);
        // Picking a constant and building the string are separate steps: getOrderEnhancer only
        // selects, and the constant's enhancer function produces the final text.
        String order = getOrderEnhancer(enhanceParam).getEnhancer().apply(enhanceParam);
        LOGGER.info("voucher_order_enhance final:" + order);
        return order;
    }

    /**
     * 获取优化器
     *
     * @param enhanceParam 参数
     * @return 排序优化器
     */
    private static OrderEnhancerEnum getOrderEnhancer(OrderEnhanceParam enhanceParam) {
        // 如果没有开启排序优化，且不是默认的排序，直接使用默认的排序
        if (!isEnhanceOrderEnable() && !enhanceParam.isDefaultOrder()) {
            // For example, with the switch off and a caller order such as "billno asc", the
            // caller's order is normalised by DEFAULT instead of being replaced.
            return OrderEnhancerEnum.DEFAULT;
        }
        // 遍历规则
        // values() returns constants in declaration order, so NUMBER_ORDER is tried before
        // BOOKEDDATE_ORDER, and BOOKEDDATE_ORDER before PERIOD_ORDER; DEFAULT is passed over
        // because its forceEnhance is false.
        for (OrderEnhancerEnum enhancer : OrderEnhancerEnum.values()) {
            // 如果强制使用规则，且参数匹配了优化规则，直接将该规则作为排序规则
            if (enhancer.isForceEnhance() && enhancer.getMatcher().test(enhanceParam)) {
                return enhancer;
            }
        }
        LOGGER.error(ResManager.loadKDString("凭证查询没有找到相应的排序优化器", "VoucherOrderbyEnahancer_0", FibdApp.instance.commonModule()));
        // 没有找到，降级为按期间排序
        return OrderEnhancerEnum.PERIOD_ORDER;
    }

    /**
     * 检查凭证编号规则中是否有会计组织和期间
     *
     * @return 结果
     */
    private static boolean isVoucherCodeWithOrgAndPeriod() {
        // The cache key is fixed, so within one thread the code rule is resolved once and the
        // boolean is reused by later calls.
        return ThreadCache.get(VoucherOrderbyEnhancer.class.getName() + "#isVoucherCodeWithOrgAndPeriod", () -> {
            // A new voucher in bill status "B" is handed to the code rule service so that it
            // returns the rule applying to such a voucher.
            DynamicObject tempVoucher = BusinessDataServiceHelper.newDynamicObject("gl_voucher");
            tempVoucher.set("billstatus", "B");
            CodeRuleInfo codeRule = CodeRuleServiceHelper.getCodeRule("gl_voucher", tempVoucher, null);
            if (codeRule == null) {
                // Without a rule, this check cannot select number order.
                return false;
            }
            // Keeps only visible date-field or item-field entries whose value attribute begins
            // with org, period or bookeddate.
            Set<String> codeEntries = codeRule.getRuleEntry().stream()
                    .filter(x -> x.getVisable() && ((CodeRuleEntryTypeEnum.TYPE_DATE_FIELD.getTypeStr().equals(x.getAttributeType()))
                            || CodeRuleEntryTypeEnum.TYPE_ITEM_FIELD.getTypeStr().equals(x.getAttributeType())) &&
                            (x.getValueAtribute().startsWith("org")
                                    || x.getValueAtribute().startsWith("period")
                                    || x.getValueAtribute().startsWith("bookeddate")))
                    .map(CodeRuleEntryInfo::getValueAtribute)
                    .collect(Collectors.toSet());
            // Needs both an org entry and a period or booked-date entry; e.g. {org.number, period}
            // gives true, {period} alone gives false.
            return codeEntries.stream().anyMatch(x -> x.startsWith("org"))
                    && codeEntries.stream().anyMatch(x -> x.startsWith("period") || x.startsWith("bookeddate"));
        });
    }


    /**
     * 凭证排序枚举
     *
     */
    private enum OrderEnhancerEnum {

        /**
         * 按默认规则:  id .... & entries.seq
         */
        DEFAULT(0, orderEnhanceParam -> {
            String orderBy = orderEnhanceParam.getOrderBy();
            if (StringUtils.isEmpty(orderBy)) {
                return orderBy;
            }
            // Lowercasing and dropping ".name" turn "Org.Name desc" into "org desc" before the id
            // and seq terms are matched.
            orderBy = orderBy.toLowerCase();
            orderBy = orderBy.replace(".name", "");
            List<String> orderByList = Arrays.stream(orderBy.split(",")).collect(Collectors.toList());
            // Existing id and entries.seq terms are removed so that each is added back exactly
            // once at a fixed place.
            orderByList.removeIf(x -> x.startsWith("id ") || "id".equals(x));
            orderByList.removeIf(x -> x.startsWith("entries.seq"));
            // 第一个分录字段的位置
            int index = 0;
            // index stops at the first "entries." term, or equals the list size when there is
            // none.
            for (String order : orderByList) {
                if (order.startsWith("entries.")) {
                    break;
                }
                index++;
            }
            if (index < orderByList.size()) {
                // Header ordering must end with id before any entry field; e.g. "billno
                // asc,entries.debit desc" becomes "billno asc,id desc,entries.debit desc".
                orderByList.add(index, "id desc");
            } else {
                // E.g. "billno asc" with entry fields selected becomes "billno asc,id
                // desc,entries.seq asc".
                orderByList.add("id desc");
                if (orderEnhanceParam.isExistsEntrySelect()) {
                    orderByList.add("entries.seq asc");
                }
            }
            return String.join(",", orderByList);
        }, x -> !isEnhanceOrderEnable() && !x.isDefaultOrder(), false),
        /**
         * 按凭证编号规则倒序排序id倒序: billno desc,id desc,entries.seq
         */
        NUMBER_ORDER(2, x -> x.isExistsEntrySelect() ? "billno desc,id desc,entries.seq" : "billno desc,id desc",
                x -> {
                    // A query using the voucher default filter never gets number order from this
                    // matcher.
                    if (x.isVoucherDefaultFilter()) {
                        return false;
                    }
                    if (isForceNumberOrder()) {
                        return true;
                    }
                    Set<Object> orgIds = x.getOrgIdFromFilters();
                    Set<Object> periodIds = x.getPeriodIdFromFilters();
                    // Exactly one org and one period in the filters is enough for number order.
                    if (orgIds.size() == 1 && periodIds.size() == 1) {
                        return true;
                    }
                    // Otherwise the decision rests on whether the voucher number rule holds both
                    // org and period or booked date.
                    return isVoucherCodeWithOrgAndPeriod();
                }, true),
        /**
         * 按凭证业务日期排序: org desc,bookeddate desc,billno desc,id desc,entries.seq
         */
        BOOKEDDATE_ORDER(3, x -> x.isExistsEntrySelect() ? "org desc,bookeddate desc,billno desc,id desc,entries.seq" :
                "org desc,bookeddate desc,billno desc,id desc",
                OrderEnhanceParam::hasBookDateFilter, true),

        /**
         * 按期间排序: org desc,period desc,billno desc,id desc,entries.seq
         */
        PERIOD_ORDER(4, x -> x.isExistsEntrySelect() ? "org desc,period desc,billno desc,id desc,entries.seq" :
                "org desc,period desc,billno desc,id desc",
                x -> !x.hasBookDateFilter(), true);
        /**
         * 编号
         */
        private final Integer code;
        /**
         * 优化规则
         */
        private final Function<OrderEnhanceParam, String> enhancer;
        /**
         * 匹配规则
         */
        private final Predicate<OrderEnhanceParam> matcher;
        /**
         * 是否强制使用优化器
         */
        private final boolean forceEnhance;

        /**
         * enhancer builds the order string, matcher decides whether the constant applies, and
         * forceEnhance admits it to the selection loop.
         */
        OrderEnhancerEnum(Integer code,
                          Function<OrderEnhanceParam, String> enhancer,
                          Predicate<OrderEnhanceParam> matcher,
                          boolean forceEnhance) {
            this.code = code;
            this.enhancer = enhancer;
            this.matcher = matcher;
            this.forceEnhance = forceEnhance;
        }

        public Integer getCode() {
            return code;
        }

        public Function<OrderEnhanceParam, String> getEnhancer() {
            return enhancer;
        }

        public Predicate<OrderEnhanceParam> getMatcher() {
            return matcher;
        }

        /**
         * Only constants returning true here are tested in getOrderEnhancer's loop.
         */
        public boolean isForceEnhance() {
            return forceEnhance;
        }

    }
}
