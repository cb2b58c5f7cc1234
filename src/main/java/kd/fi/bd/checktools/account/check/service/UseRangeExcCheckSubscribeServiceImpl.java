/*
 * Reports each use organization registered in t_bd_accountusereg for two different current accounts
 * of the context's account table that share one number.
 */
package kd.fi.bd.checktools.account.check.service;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.SqlBuilder;
import kd.fi.bd.checktools.account.check.AbstractCheckSubscribeService;
import kd.fi.bd.checktools.account.check.ControlCheckCtx;

/**
 * 科目可用范围重叠检查
 */
public class UseRangeExcCheckSubscribeServiceImpl extends AbstractCheckSubscribeService {

    public UseRangeExcCheckSubscribeServiceImpl(ControlCheckCtx ctx) {
        super(ctx);
    }

    @Override
    protected boolean process() {
        SqlBuilder sqlBuilder = new SqlBuilder();
        // The use organization is aliased to forgid, so addFailedResults reports and names that
        // organization, not the account's own.
        sqlBuilder.append(" select u.fuseorgid forgid,a.fnumber from t_bd_accountusereg u");
        // "1 = 1" lets appendCurrentAccounts start with " and".
        sqlBuilder.append(" inner join t_bd_account a on a.fid = u.fdataid where 1 = 1 ");
        appendCurrentAccounts(sqlBuilder, "a");
        // Counting distinct fids ignores one account registered twice for an organization. Two
        // different current accounts sharing a number and registered for one use organization give
        // one result.
        sqlBuilder.append(" group by u.fuseorgid,a.fnumber having count(distinct a.fid) > 1 ");
        addFailedResults("UseRangeExcCheckSubscribeServiceImpl", sqlBuilder,
            ResManager.loadKDString("组织'%1$s'的'%2$s'科目，可用范围重叠。", "UseRangeExcCheckSubscribeServiceImpl_1",
                "fi-bd-formplugin"),
            ResManager.loadKDString("科目可用范围重叠检查", "UseRangeExcCheckSubscribeServiceImpl_2", "fi-bd-formplugin"));
        // Always true, so later checks run.
        return true;
    }
}
