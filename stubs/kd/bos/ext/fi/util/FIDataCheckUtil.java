/*
 * Stand-in for the ERP platform SDK (not the platform itself): keeps a data-check result in the stand-in
 * table t_stub_datacheckresult and logs it.
 */
package kd.bos.ext.fi.util;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

public class FIDataCheckUtil {

    private static final Log LOGGER = LogFactory.getLog(FIDataCheckUtil.class);

    public static void saveResult(String checkNumber, String appId, boolean passed, String desc, String taskName) {
        DB.execute(DBRoute.of("fi"), "insert into t_stub_datacheckresult values (?,?,?,?,?)",
            new Object[] {checkNumber, appId, passed, desc, taskName});
        LOGGER.info("data check {} passed={}: {}", checkNumber, passed, desc);
    }
}
