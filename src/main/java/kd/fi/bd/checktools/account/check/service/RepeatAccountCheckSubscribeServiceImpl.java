/*
 * Reports, among the current accounts of the context's account table, each number used by more
 * than one account of one organization, and each account whose name another account under the
 * same parent also uses.
 */
package kd.fi.bd.checktools.account.check.service;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.SqlBuilder;
import kd.fi.bd.checktools.account.check.AbstractCheckSubscribeService;
import kd.fi.bd.checktools.account.check.ControlCheckCtx;

/**
 * 编码名称重复检查
 */
public class RepeatAccountCheckSubscribeServiceImpl extends AbstractCheckSubscribeService {

    public RepeatAccountCheckSubscribeServiceImpl(ControlCheckCtx ctx) {
        super(ctx);
    }

    @Override
    protected boolean process() {
        // One check type shared by the number result and the name result.
        String type = ResManager.loadKDString("编码名称重复检查", "RepeatAccountCheckSubscribeServiceImpl_3", "fi-bd-formplugin");
        // 编码重复
        SqlBuilder numberSql = new SqlBuilder();
        // "1 = 1" lets appendCurrentAccounts start with " and".
        numberSql.append(" select a.forgid,a.fnumber from t_bd_account a where 1 = 1 ");
        appendCurrentAccounts(numberSql, "a");
        // Grouping runs after the current-version filter. Two current accounts numbered N in one
        // organization give a single result for N, not one per account.
        numberSql.append(" group by a.forgid,a.fnumber having count(*) > 1 ");
        addFailedResults("RepeatAccountCheckSubscribeServiceImpl", numberSql,
            ResManager.loadKDString("组织'%1$s'的'%2$s'科目，编码重复。", "RepeatAccountCheckSubscribeServiceImpl_1",
                "fi-bd-formplugin"), type);
        // 同一上级下名称重复
        SqlBuilder nameSql = new SqlBuilder();
        // b is another account of a's organization, parent, table and end date with the same name.
        // If parent ids are null, the equality is not true and such accounts are not compared.
        nameSql.append(" select a.forgid,a.fnumber from t_bd_account a where exists (select 1 from t_bd_account b");
        nameSql.append(" where b.fid <> a.fid and b.forgid = a.forgid and b.fparentid = a.fparentid and b.fname = a.fname");
        nameSql.append(" and b.faccounttableid = a.faccounttableid and b.fenddate = a.fenddate) ");
        // Each account of a same-name pair qualifies on its own, so a pair yields two results.
        appendCurrentAccounts(nameSql, "a");
        addFailedResults("RepeatAccountCheckSubscribeServiceImpl", nameSql,
            ResManager.loadKDString("组织'%1$s'的'%2$s'科目，同一上级下名称重复。", "RepeatAccountCheckSubscribeServiceImpl_2",
                "fi-bd-formplugin"), type);
        // Always true, so later checks run.
        return true;
    }
}
