/*
 * Runs the full account check set against every account table, then reports whether any failed
 * rows are stored. Both execute methods load all bd_accounttable ids, build a ControlCheckCtx with
 * AccountCheckType.ALL for each, and hand it to CheckHandle. Only after every table has been
 * processed do they query t_bd_accountcheckrs for rows whose fresult is 'failed'. The scheduler
 * entry point only logs, while the no-argument data-check entry also saves a failed result and
 * returns false.
 */
package kd.fi.bd.checktools.account;

import java.util.Map;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.db.SqlBuilder;
import kd.bos.exception.KDException;
import kd.bos.ext.fi.ai.FIDataCheckTask;
import kd.bos.ext.fi.util.FIDataCheckUtil;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.schedule.executor.AbstractTask;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.fi.bd.checktools.account.check.AccountCheckType;
import kd.fi.bd.checktools.account.check.CheckHandle;
import kd.fi.bd.checktools.account.check.ControlCheckCtx;

public class CheckTask extends AbstractTask implements FIDataCheckTask {
    private Log logger = LogFactory.getLog(CheckTask.class);

    @Override
    public void execute(RequestContext requestContext, Map<String, Object> map) throws KDException {
        // 执行检查,科目检查提示
        String tenantId = RequestContext.get().getTenantId();
        String tenantName = RequestContext.get().getTenantInfo().getName();
        // The null filter loads every account table; if none exist, the loop is skipped and only
        // the failed-row query runs.
        DynamicObject[] tableObjs = BusinessDataServiceHelper.load("bd_accounttable", "id", null);
        for (DynamicObject tableObj : tableObjs) {
            // Each table gets its own context, so per-table state written by the checkers, such as
            // the top org id, does not carry over to the next table.
            ControlCheckCtx ctx = new ControlCheckCtx(null, tableObj.getLong("id"), AccountCheckType.ALL);
            new CheckHandle(ctx).handle();
        }

        SqlBuilder sb = new SqlBuilder();
        sb.append(" select forgid,forgname,faccountnumber,fresult,fdesc,ftype from t_bd_accountcheckrs where fresult='failed'");
        try (DataSet dataSet = DB.queryDataSet("AccountAssistVersionControlCheckerTask",
            DBRoute.of("fi"), sb)) {
            // The same tenant-level message is logged once per failed row, so N failed rows give N
            // identical error lines.
            for (Row row : dataSet) {
                logger.error(
                    "###### AccountAssistVersionControlCheckerTask acct data is repeat, please check![tenantId:"
                        + tenantId + ",tenantName:" + tenantName + "]");
            }
        }

    }

    @Override
    public boolean execute() {
        String tenantId = RequestContext.get().getTenantId();
        String tenantName = RequestContext.get().getTenantInfo().getName();
        DynamicObject[] tableObjs = BusinessDataServiceHelper.load("bd_accounttable", "id", null);
        for (DynamicObject tableObj : tableObjs) {
            ControlCheckCtx ctx = new ControlCheckCtx(null, tableObj.getLong("id"), AccountCheckType.ALL);
            new CheckHandle(ctx).handle();
        }

        SqlBuilder sb = new SqlBuilder();
        sb.append(" select forgid,forgname,faccountnumber,fresult,fdesc,ftype from t_bd_accountcheckrs where fresult='failed'");
        try (DataSet dataSet = DB.queryDataSet("AccountAssistVersionControlCheckerTask",
            DBRoute.of("fi"), sb)) {
            // Only the presence of a failed row matters here: the first hasNext decides, and no
            // row contents are read.
            if (dataSet != null && dataSet.hasNext()) {
                logger.error(
                    "###### AccountAssistVersionControlCheckerTask acct data is repeat, please check![tenantId:"
                        + tenantId + ",tenantName:" + tenantName + "]");
                String checkResult =
                    ResManager.loadKDString("科目检查工具检查出可能存在问题的科目数据", "AccountAssistVersionControlCheckerFITask_2",
                        "fi-bd-formplugin", new Object[] {});
                // Records the 'acctcheck' check as not passed, with the localized summary; the
                // early return skips the success path.
                FIDataCheckUtil.saveResult("acctcheck", "fibd", false, checkResult,
                    "AccountAssistVersionControlCheckerTask");

                return false;
            }
        }

        // Reached only when no failed row exists.
        return true;
    }


}
