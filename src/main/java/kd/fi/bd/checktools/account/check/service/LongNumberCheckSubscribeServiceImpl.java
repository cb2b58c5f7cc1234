/*
 * Reports current accounts of the context's account table whose long number is not the parent's
 * long number, an underscore and their own number (their number alone at level 1), or whose full
 * name is not built the same way from names.
 */
package kd.fi.bd.checktools.account.check.service;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.SqlBuilder;
import kd.fi.bd.checktools.account.check.AbstractCheckSubscribeService;
import kd.fi.bd.checktools.account.check.ControlCheckCtx;

/**
 * 长编码名称型检查
 */
public class LongNumberCheckSubscribeServiceImpl extends AbstractCheckSubscribeService {

    public LongNumberCheckSubscribeServiceImpl(ControlCheckCtx ctx) {
        super(ctx);
    }

    @Override
    protected boolean process() {
        SqlBuilder sqlBuilder = new SqlBuilder();
        sqlBuilder.append(" select a.forgid,a.fnumber from t_bd_account a left join t_bd_account p on p.fid = a.fparentid");
        sqlBuilder.append(" where (a.flongnumber <> case when a.flevel = 1 then a.fnumber");
        sqlBuilder.append(" else p.flongnumber || '_' || a.fnumber end");
        sqlBuilder.append(" or a.ffullname <> case when a.flevel = 1 then a.fname else p.ffullname || '_' || a.fname end) ");
        appendCurrentAccounts(sqlBuilder, "a");
        addFailedResults("LongNumberCheckSubscribeServiceImpl", sqlBuilder,
            ResManager.loadKDString("组织'%1$s'的'%2$s'科目，长编码或长名称与上级科目不符。", "LongNumberCheckSubscribeServiceImpl_1",
                "fi-bd-formplugin"),
            ResManager.loadKDString("长编码名称型检查", "LongNumberCheckSubscribeServiceImpl_2", "fi-bd-formplugin"));
        return true;
    }
}
