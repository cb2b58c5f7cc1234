/*
 * Reports current accounts of the context's account table that carry one assist type more than
 * once.
 */
package kd.fi.bd.checktools.account.check.service;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.SqlBuilder;
import kd.fi.bd.checktools.account.check.AbstractCheckSubscribeService;
import kd.fi.bd.checktools.account.check.ControlCheckCtx;

/**
 * 核算项目核算内容重复检查
 */
public class AsstRepeatCheckSubscribeServiceImpl extends AbstractCheckSubscribeService {

    public AsstRepeatCheckSubscribeServiceImpl(ControlCheckCtx ctx) {
        super(ctx);
    }

    @Override
    protected boolean process() {
        SqlBuilder sqlBuilder = new SqlBuilder();
        // The subquery groups this account's assist rows by type, and any group with more than one
        // row makes it true. With types A, A, B, group A counts 2 and the account is reported
        // once, however many types repeat.
        sqlBuilder.append(" select a.forgid,a.fnumber from t_bd_account a where exists (select 1 from t_bd_accountasst s");
        sqlBuilder.append(" where s.faccountid = a.fid group by s.fasstactitemid having count(*) > 1) ");
        // The limit to current accounts applies to a only; the assist rows are found by account
        // fid.
        appendCurrentAccounts(sqlBuilder, "a");
        addFailedResults("AsstRepeatCheckSubscribeServiceImpl", sqlBuilder,
            ResManager.loadKDString("组织'%1$s'的'%2$s'科目，核算项目重复。", "AsstRepeatCheckSubscribeServiceImpl_1",
                "fi-bd-formplugin"),
            ResManager.loadKDString("核算项目重复检查", "AsstRepeatCheckSubscribeServiceImpl_2", "fi-bd-formplugin"));
        // Always true, so later checks run.
        return true;
    }
}
