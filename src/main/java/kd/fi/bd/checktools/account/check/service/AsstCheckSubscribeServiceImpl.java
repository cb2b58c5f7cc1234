/*
 * Reports current accounts of the context's account table that carry an assist item whose assist
 * type is not in t_bd_asstacttype, once per account.
 */
package kd.fi.bd.checktools.account.check.service;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.SqlBuilder;
import kd.fi.bd.checktools.account.check.AbstractCheckSubscribeService;
import kd.fi.bd.checktools.account.check.ControlCheckCtx;

/**
 * 核算项目检查
 */
public class AsstCheckSubscribeServiceImpl extends AbstractCheckSubscribeService {

    public AsstCheckSubscribeServiceImpl(ControlCheckCtx ctx) {
        super(ctx);
    }

    @Override
    protected boolean process() {
        SqlBuilder sqlBuilder = new SqlBuilder();
        // Distinct gives one result per account even when several of its assist rows have an
        // unknown type; two bad items on one account yield one result.
        sqlBuilder.append(" select distinct a.forgid,a.fnumber from t_bd_account a");
        sqlBuilder.append(" inner join t_bd_accountasst s on s.faccountid = a.fid");
        // The assist item id is looked up as a type fid; a row qualifies only when no such type
        // row exists.
        sqlBuilder.append(" where not exists (select 1 from t_bd_asstacttype t where t.fid = s.fasstactitemid) ");
        appendCurrentAccounts(sqlBuilder, "a");
        addFailedResults("AsstCheckSubscribeServiceImpl", sqlBuilder,
            ResManager.loadKDString("组织'%1$s'的'%2$s'科目，核算项目的类型不存在。", "AsstCheckSubscribeServiceImpl_1",
                "fi-bd-formplugin"),
            ResManager.loadKDString("核算项目检查", "AsstCheckSubscribeServiceImpl_2", "fi-bd-formplugin"));
        // Always true, so later checks run.
        return true;
    }
}
