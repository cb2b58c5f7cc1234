/*
 * Runs CheckTask on the sample data. The data check fails, stores its failed result and the failed
 * account row, and passes once the account is mended; the scheduled run stores the same single
 * row. Each test first calls CheckTestData.load, which points the database at a new in-memory
 * database, so the tests share no rows.
 */
package kd.fi.bd.checktools.account;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;

import org.junit.jupiter.api.Test;

import kd.bos.algo.DataSet;
import kd.bos.context.RequestContext;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;

class CheckTaskTest {

    @Test
    void dataCheckFailsAndSavesResultUntilDataAreMended() {
        CheckTestData.load("examples/sample.sql");
        assertFalse(new CheckTask().execute());
        assertEquals("100:100201", CheckTestData.failedRows());
        // Only the first saved row with fpassed false is read.
        try (DataSet saved = DB.query("select fchecknumber from t_stub_datacheckresult where fpassed = false", null)) {
            assertEquals("acctcheck", saved.next().getString("fchecknumber"));
        }

        // Setting the cash-equivalent flag on account 100201 is what makes the next data check
        // pass.
        DB.execute(DBRoute.of("fi"), "update t_bd_account set fiscashequivalent = '1' where fnumber = ?",
            new Object[] {"100201"});
        assertTrue(new CheckTask().execute());
        // An empty string means no failed row is stored after the rerun.
        assertEquals("", CheckTestData.failedRows());
    }

    @Test
    void scheduledCheckStoresOneFailedRowPerFinding() {
        CheckTestData.load("examples/sample.sql");
        // The scheduled run stores one row per finding.
        new CheckTask().execute(RequestContext.get(), new HashMap<>());
        assertEquals("100:100201", CheckTestData.failedRows());
    }
}
