/*
 * Checks the order string that VoucherOrderbyEnhancer.enhanceOrderby builds from the caller's
 * order, three flags and the query filters. Depending on the flags, the filters, a gl_voucher code
 * rule and two system-property switches, the result is a normalised caller order, number order,
 * booked-date order or period order. The switches are cleared after each test so none of them
 * leaks into the next.
 */
package kd.fi.bd.service.balance;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.orm.query.QFilter;
import kd.fi.bd.checktools.account.CheckTestData;

class VoucherOrderbyEnhancerTest {

    private static final String PERIOD_ORDER = "org desc,period desc,billno desc,id desc";

    private static String order(String orderBy, boolean defaultOrder, boolean entries, boolean voucherFilter,
        QFilter... filters) {
        return VoucherOrderbyEnhancer.enhanceOrderby(
            new OrderEnhanceParam(orderBy, defaultOrder, entries, voucherFilter, filters));
    }

    private static QFilter orgAndPeriod() {
        return new QFilter("org", "in", List.of(100L)).and("period", "=", 5L);
    }

    @AfterEach
    void clearSwitches() {
        System.clearProperty("fi.gl.voucher.query.enhanceorder.enable");
        System.clearProperty("fi.gl.voucher.query.forceNumberOrder.enable");
    }

    @Test
    void callerOrderIsNormalisedWhenEnhanceIsOff() {
        // Org.Name desc becomes org desc, and id moves behind billno and turns desc. entries.seq
        // is dropped, while entries.debit desc stays.
        assertEquals("org desc,billno asc,id desc,entries.debit desc",
            order("Org.Name desc,id asc,billno asc,entries.seq asc,entries.debit desc", false, true, false));
        // With entries true, entries.seq asc is appended; with false, the order ends at id desc.
        assertEquals("billno asc,id desc,entries.seq asc", order("billno asc", false, true, false));
        assertEquals("billno asc,id desc", order("billno asc", false, false, false));
    }

    @Test
    void numberOrderForOneOrgAndPeriodOrTheForceSwitch() {
        assertEquals("billno desc,id desc,entries.seq", order("", true, true, false, orgAndPeriod()));
        // The filter is the same org and period, but with voucherFilter set, period order wins
        // over number order.
        assertEquals(PERIOD_ORDER, order("", true, false, true, orgAndPeriod()));
        System.setProperty("fi.gl.voucher.query.enhanceorder.enable", "true");
        System.setProperty("fi.gl.voucher.query.forceNumberOrder.enable", "true");
        assertEquals("billno desc,id desc", order("billno asc", false, false, false));
    }

    @Test
    void numberOrderForCodeRuleWithOrgAndPeriod() throws Exception {
        CheckTestData.load("src/test/resources/checks.sql");
        // Two visible gl_voucher entries, an item field on org.number and a date field on
        // bookeddate, give number order with no filter at all.
        DB.execute(DBRoute.of("fi"), "insert into t_stub_coderuleentry values (?,?,?,?),(?,?,?,?)", new Object[] {
            "gl_voucher", true, "itemfield", "org.number", "gl_voucher", true, "datefield", "bookeddate"});
        // The code rule's answer is cached per thread, so it is asked on a thread of its own.
        assertEquals("billno desc,id desc",
            CompletableFuture.supplyAsync(() -> order("", true, false, false)).get());
    }

    @Test
    void bookedDateOrderElsePeriodOrder() {
        QFilter twoOrgs = new QFilter("org", "in", List.of(100L, 200L));
        assertEquals("org desc,bookeddate desc,billno desc,id desc,entries.seq",
            order("", true, true, false, twoOrgs.and("bookeddate", ">=", java.sql.Date.valueOf("2026-01-01"))));
        // A new filter is built here because and() on twoOrgs added the booked-date condition to
        // twoOrgs itself. Without that condition, the result falls back to period order.
        assertEquals(PERIOD_ORDER, order("", true, false, false, new QFilter("org", "in", List.of(100L, 200L))));
    }
}
