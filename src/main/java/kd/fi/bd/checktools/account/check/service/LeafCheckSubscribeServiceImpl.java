/*
 * Reports current accounts of the context's account table whose leaf flag disagrees with their
 * children: marked leaf with a current child, or marked non-leaf without one.
 */
package kd.fi.bd.checktools.account.check.service;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.SqlBuilder;
import kd.fi.bd.checktools.account.check.AbstractCheckSubscribeService;
import kd.fi.bd.checktools.account.check.ControlCheckCtx;

/**
 * 上下级科目明细标识检查
 */
public class LeafCheckSubscribeServiceImpl extends AbstractCheckSubscribeService {

    public LeafCheckSubscribeServiceImpl(ControlCheckCtx ctx) {
        super(ctx);
    }

    @Override
    protected boolean process() {
        SqlBuilder sqlBuilder = new SqlBuilder();
        sqlBuilder.append(" select a.forgid,a.fnumber from t_bd_account a where a.fisleaf <> case when exists");
        sqlBuilder.append(" (select 1 from t_bd_account c where c.fparentid = a.fid and c.fenddate = a.fenddate)");
        sqlBuilder.append(" then '0' else '1' end ");
        appendCurrentAccounts(sqlBuilder, "a");
        addFailedResults("LeafCheckSubscribeServiceImpl", sqlBuilder,
            ResManager.loadKDString("组织'%1$s'的'%2$s'科目，明细标识与下级科目不符。", "LeafCheckSubscribeServiceImpl_1",
                "fi-bd-formplugin"),
            ResManager.loadKDString("上下级科目明细标识检查", "LeafCheckSubscribeServiceImpl_2", "fi-bd-formplugin"));
        return true;
    }
}
