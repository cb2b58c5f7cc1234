/*
 * Reports, over all versions of the context's account table, a version whose begin date is not
 * before its end date, and two versions of one master whose date ranges overlap.
 */
package kd.fi.bd.checktools.account.check.service;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.SqlBuilder;
import kd.fi.bd.checktools.account.check.AbstractCheckSubscribeService;
import kd.fi.bd.checktools.account.check.ControlCheckCtx;

/**
 * 生效日期检查
 */
public class VersionDateCheckSubscribeServiceImpl extends AbstractCheckSubscribeService {

    public VersionDateCheckSubscribeServiceImpl(ControlCheckCtx ctx) {
        super(ctx);
    }

    @Override
    protected boolean process() {
        // One check type shared by both queries.
        String type = ResManager.loadKDString("生效日期检查", "VersionDateCheckSubscribeServiceImpl_3", "fi-bd-formplugin");
        SqlBuilder dateSql = new SqlBuilder();
        // Only the table is filtered, not the current version, so old versions are checked too;
        // equal begin and end dates also count as a fault.
        dateSql.append(" select a.forgid,a.fnumber from t_bd_account a where a.fbegindate >= a.fenddate");
        dateSql.append(" and a.faccounttableid = ? ", ctx.getAccountTableId());
        addFailedResults("VersionDateCheckSubscribeServiceImpl", dateSql,
            ResManager.loadKDString("组织'%1$s'的'%2$s'科目，生效日期不早于失效日期。", "VersionDateCheckSubscribeServiceImpl_1",
                "fi-bd-formplugin"), type);
        // 同一科目的版本日期区间重叠
        SqlBuilder overlapSql = new SqlBuilder();
        // b.fid > a.fid pairs each two versions once and never a version with itself; only a's
        // organization and number are reported. Distinct folds a's several overlaps into one row.
        overlapSql.append(" select distinct a.forgid,a.fnumber from t_bd_account a inner join t_bd_account b");
        // b is matched by master id alone; only a is limited to the context's table.
        overlapSql.append(" on b.fmasterid = a.fmasterid and b.fid > a.fid");
        // Ranges are compared as half-open, so a version ending on the day the next one begins
        // does not overlap.
        overlapSql.append(" where a.fbegindate < b.fenddate and b.fbegindate < a.fenddate");
        overlapSql.append(" and a.faccounttableid = ? ", ctx.getAccountTableId());
        addFailedResults("VersionDateCheckSubscribeServiceImpl", overlapSql,
            ResManager.loadKDString("组织'%1$s'的'%2$s'科目，版本日期区间重叠。", "VersionDateCheckSubscribeServiceImpl_2",
                "fi-bd-formplugin"), type);
        // Always true, so later checks run.
        return true;
    }
}
