/*
 * Runs each account check flag through CheckHandle and compares the rows it stores with the
 * expected list; CheckTestData.failedRows() reads those rows back as space-separated org:number
 * pairs. Every test reloads checks.sql first, so data changed by one test does not reach the next.
 * Two tests then edit t_bd_account directly and run a check again.
 */
package kd.fi.bd.checktools.account.check;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.fi.bd.checktools.account.CheckTestData;

class AccountCheckTest {

    /**
     * The value handle() returns is not used; the test reads what the run stored in the result
     * table.
     */
    private static String check(AccountCheckType flag) {
        new CheckHandle(new ControlCheckCtx(null, 1L, flag)).handle();
        return CheckTestData.failedRows();
    }

    /**
     * Each flag reports its own case in checks.sql and leaves the clean accounts alone; org 300
     * has no organization and is reported as missing.
     */
    @ParameterizedTest
    @CsvSource({
        "ASST, 100:2001",
        "ASST_REPEAT, 100:2002",
        "BIZ_CHECK, 100:1002",
        "HIGHER_AND_LOWER_ISLEAF, 100:2004 100:2005",
        "LONG_NUMBER_NAME, 100:2006",
        "REPEAT, 100:2007 100:2008 100:2009",
        "DEFECT_REL, 200:1002",
        "VERSION_DATE, 100:2010 100:2011",
        "CHECK_PROP, 100:100202",
        "CHECK_FIRST_LEVEL_ACC, 200:2012 300:",
        "CHECK_JOURNAL, 100:2013",
        "CHECK_USERANGE_EXC, 100:2007",
        "ALL, 100:2001 100:2004 100:2005 100:2006 100:2007 100:2007 100:2008 100:2009 100:2010"
            + " 100:2011 100:2013 200:1002 200:2012 300:"})
    void eachFlagStoresTheRowsItsRuleFinds(AccountCheckType flag, String expected) {
        CheckTestData.load("src/test/resources/checks.sql");
        assertEquals(expected, check(flag));
    }

    @Test
    void journalCheckSkipsOtherTablesAndOlderVersions() {
        CheckTestData.load("src/test/resources/checks.sql");
        // Account 30 is in account table 2, and account 31 is a version that ended on 2000-01-01.
        // Neither one adds a row, so the result stays 100:2013.
        DB.execute(DBRoute.of("fi"), "insert into t_bd_account (fid, fmasterid, fnumber, fname, flongnumber, forgid,"
            + " faccounttableid, fisjournal, fiscashequivalent, fbegindate, fenddate) values"
            + " (30, 30, '2015', 'OtherTable', '2015', 100, 2, '1', '0', '2000-01-01', '2999-12-31'),"
            + " (31, 26, '2013', 'Journal', '2013', 100, 1, '1', '0', '1990-01-01', '2000-01-01')", new Object[] {});
        assertEquals("100:2013", check(AccountCheckType.CHECK_JOURNAL));
    }

    @Test
    void nextRunReplacesTheTablesEarlierRows() {
        CheckTestData.load("src/test/resources/checks.sql");
        assertEquals("100:2010 100:2011", check(AccountCheckType.VERSION_DATE));
        // Deleting account 23 takes 100:2011 out of the second result. If the run added to the
        // earlier rows instead of replacing them, 100:2011 would still appear.
        DB.execute(DBRoute.of("fi"), "delete from t_bd_account where fid = ?", new Object[] {23L});
        assertEquals("100:2010", check(AccountCheckType.VERSION_DATE));
    }
}
