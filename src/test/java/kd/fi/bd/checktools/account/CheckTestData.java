/*
 * Test helper: a fresh stand-in database per test, loaded as the example loads it, and the
 * failed rows stored in t_bd_accountcheckrs.
 */
package kd.fi.bd.checktools.account;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.db.DB;
import kd.fi.bd.example.CheckExample;

public class CheckTestData {

    public static void load(String dataFile) {
        System.setProperty("kd.bos.db.url", "jdbc:h2:mem:" + UUID.randomUUID() + ";DB_CLOSE_DELAY=-1");
        CheckExample.load(dataFile);
    }

    /**
     * The stored failed rows as "orgId:accountNumber", sorted and joined by spaces.
     */
    public static String failedRows() {
        List<String> rows = new ArrayList<>();
        try (DataSet dataSet = DB.query("select forgid,faccountnumber from t_bd_accountcheckrs where fresult = 'failed'"
            + " order by forgid,faccountnumber", null)) {
            for (Row row : dataSet) {
                rows.add(row.getLong("forgid") + ":" + row.getString("faccountnumber"));
            }
        }
        return String.join(" ", rows);
    }
}
