/*
 * Reports current child accounts of the context's account table whose account type or balance
 * direction differs from their parent's.
 */
package kd.fi.bd.checktools.account.check.checkprop;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.SqlBuilder;
import kd.fi.bd.checktools.account.check.AbstractCheckSubscribeService;
import kd.fi.bd.checktools.account.check.ControlCheckCtx;

/**
 * 科目属性检查
 */
public class AccountPropChecker extends AbstractCheckSubscribeService {

    public AccountPropChecker(ControlCheckCtx ctx) {
        super(ctx);
    }

    @Override
    protected boolean process() {
        SqlBuilder sqlBuilder = new SqlBuilder();
        // The inner join skips accounts with no parent row; the parent is matched by fid alone.
        sqlBuilder.append(" select a.forgid,a.fnumber from t_bd_account a inner join t_bd_account p on p.fid = a.fparentid");
        // A row qualifies when either the type or the direction differs; under SQL, a null on
        // either side makes <> unknown, so such a row is not reported.
        sqlBuilder.append(" where (a.faccounttypeid <> p.faccounttypeid or a.fdc <> p.fdc) ");
        // Only the child side is limited to current versions of the context's table.
        appendCurrentAccounts(sqlBuilder, "a");
        addFailedResults("AccountPropChecker", sqlBuilder,
            ResManager.loadKDString("组织'%1$s'的'%2$s'科目，科目类型或余额方向与上级科目不同。", "AccountPropChecker_1",
                "fi-bd-formplugin"),
            ResManager.loadKDString("科目属性检查", "AccountPropChecker_2", "fi-bd-formplugin"));
        // Returns true so the checks after this one still run.
        return true;
    }
}
