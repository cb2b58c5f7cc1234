/*
 * Runs the checks chosen on a context, then stores their failed results in t_bd_accountcheckrs in
 * place of the account table's results from the previous run.
 */
package kd.fi.bd.checktools.account.check;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.fi.bd.util.TaskExecutionResult;

public class CheckHandle {

    private static final DBRoute DB_ROUTE = DBRoute.of("fi");

    private final ControlCheckCtx ctx;

    public CheckHandle(ControlCheckCtx ctx) {
        this.ctx = ctx;
    }

    public void handle() {
        new AccountCheckPublishSubscribe().publishCheck(ctx);
        DB.execute(DB_ROUTE, "delete from t_bd_accountcheckrs where faccounttableid = ?",
            new Object[] {ctx.getAccountTableId()});
        for (TaskExecutionResult result : ctx.getTaskExecutionResults()) {
            DB.execute(DB_ROUTE, "insert into t_bd_accountcheckrs"
                + " (faccounttableid,forgid,forgname,faccountnumber,fresult,fdesc,ftype) values (?,?,?,?,?,?,?)",
                new Object[] {ctx.getAccountTableId(), result.getOrgId(), result.getOrgName(),
                    result.getAccountNumber(), result.getResult(), result.getDesc(), result.getType()});
        }
    }
}
