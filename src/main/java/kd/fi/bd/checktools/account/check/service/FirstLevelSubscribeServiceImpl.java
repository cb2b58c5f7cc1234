/*
 * Reports first-level accounts in one account table that belong to an organization other than the
 * table's creating organization. The constructor reads the table's org_id and stores it on the
 * shared context as the top org id, which process then excludes in its SQL. Each matching row adds
 * a failed TaskExecutionResult to the context. process always returns true, so later checks still
 * run.
 */
package kd.fi.bd.checktools.account.check.service;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.DB;
import kd.bos.db.SqlBuilder;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bd.checktools.account.check.AbstractCheckSubscribeService;
import kd.fi.bd.checktools.account.check.ControlCheckCtx;
import kd.fi.bd.util.TaskExecutionResult;
import kd.fi.bd.vo.AccountOrgPairVO;

/**
 * 一级科目创建检查
 */
public class FirstLevelSubscribeServiceImpl extends AbstractCheckSubscribeService {
    public FirstLevelSubscribeServiceImpl(ControlCheckCtx ctx) {
        super(ctx);
        // 补充顶级组织参数
        DynamicObject accounttable = QueryServiceHelper.queryOne("bd_accounttable", "org_id",
            new QFilter[] {new QFilter("id", "=", ctx.getAccountTableId())});
        ctx.setTopOrgId(accounttable.getLong("org_id"));
    }

    /**
     * 一级科目必须由科目表创建组织创建
     */
    @Override
    protected boolean process() {
        // 查找非科目表创建组织创建的一级科目
        SqlBuilder sqlBuilder = new SqlBuilder();
        // The condition fid = fmasterid keeps only rows whose id equals their master id.
        sqlBuilder.append(" select fid,fnumber,forgid from t_bd_account where fid = fmasterid ");
        sqlBuilder.append(" and faccounttableid = ? ", new Object[] {ctx.getAccountTableId()});
        // Example: for a table created by org 100, a level-1 account owned by org 200 is returned,
        // while the same account under org 100 is excluded.
        sqlBuilder.append(" and forgid != ? ", new Object[] {ctx.getTopOrgId()});
        sqlBuilder.append(" and flevel = ? ", new Object[] {1});
        try (DataSet dataSet = DB.queryDataSet("FirstLevelSubscribeServiceImpl", DB_ROUTE, sqlBuilder)) {
            for (Row row : dataSet) {
                String number = row.getString("fnumber");
                long orgId = row.getLong("forgid");
                DynamicObject bosOrg = ctx.getOrgById(orgId);
                // An org id with no organization found yields an 'organization missing' result
                // with an empty account number, instead of the account message.
                if (null == bosOrg) {
                    // 组织不存在
                    AccountOrgPairVO accountOrgPairVO = new AccountOrgPairVO("", orgId);
                    ctx.addTaskExecutionResult(
                        TaskExecutionResult.failed(accountOrgPairVO, ResManager
                            .loadKDString("组织不存在", "FirstLevelSubscribeServiceImpl_2", "fi-bd-formplugin", new Object[] {}),
                            ResManager.loadKDString("组织不存在", "FirstLevelSubscribeServiceImpl_2", "fi-bd-formplugin",
                                new Object[] {})));

                } else {
                    String resultTip =
                        String.format(
                            ResManager.loadKDString("组织'%1$s'的'%2$s'科目，非当前科目表创建组织创建。",
                                "FirstLevelSubscribeServiceImpl_1", "fi-bd-formplugin", new Object[] {}),
                            bosOrg.getString("name") + "(" + bosOrg.getString("number") + ")", number);
                    AccountOrgPairVO accountOrgPairVO = new AccountOrgPairVO(number, orgId);
                    accountOrgPairVO.setOrgName(bosOrg.getString("name"));
                    ctx.addTaskExecutionResult(
                        TaskExecutionResult.failed(accountOrgPairVO, resultTip,
                            ResManager.loadKDString("科目名称", "FirstLevelSubscribeServiceImpl_3", "fi-bd-formplugin", new Object[] {})));

                }
            }
        }

        // Findings are reported only through the context, never through the return value.
        return true;
    }
}
