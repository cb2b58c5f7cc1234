/*
 * Reports current non-leaf accounts of the context's account table that have business on them,
 * that is voucher entries in t_gl_voucherentry.
 */
package kd.fi.bd.checktools.account.check.service;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.SqlBuilder;
import kd.fi.bd.checktools.account.check.AbstractCheckSubscribeService;
import kd.fi.bd.checktools.account.check.ControlCheckCtx;

/**
 * 业务科目检查
 */
public class BizAccountCheckSubscribeServiceImpl extends AbstractCheckSubscribeService {

    public BizAccountCheckSubscribeServiceImpl(ControlCheckCtx ctx) {
        super(ctx);
    }

    @Override
    protected boolean process() {
        SqlBuilder sqlBuilder = new SqlBuilder();
        // The leaf flag is compared as the text '0', meaning non-leaf.
        sqlBuilder.append(" select a.forgid,a.fnumber from t_bd_account a where a.fisleaf = '0'");
        // Exists yields one row per account whatever the number of entries; entries match this
        // version's fid only.
        sqlBuilder.append(" and exists (select 1 from t_gl_voucherentry e where e.faccountid = a.fid) ");
        // Limits the accounts to current versions of the context's table.
        appendCurrentAccounts(sqlBuilder, "a");
        addFailedResults("BizAccountCheckSubscribeServiceImpl", sqlBuilder,
            ResManager.loadKDString("组织'%1$s'的'%2$s'科目，非明细科目存在业务数据。", "BizAccountCheckSubscribeServiceImpl_1",
                "fi-bd-formplugin"),
            ResManager.loadKDString("业务科目检查", "BizAccountCheckSubscribeServiceImpl_2", "fi-bd-formplugin"));
        // Always true, so later checks run.
        return true;
    }
}
