/*
 * Base of the account checks: holds the shared context and the database route, runs the
 * checker's process, and records failed results by organization.
 */
package kd.fi.bd.checktools.account.check;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.db.SqlBuilder;
import kd.fi.bd.util.AccountVersionUtil;
import kd.fi.bd.util.TaskExecutionResult;
import kd.fi.bd.vo.AccountOrgPairVO;

public abstract class AbstractCheckSubscribeService implements ICheckSubscribeService {

    protected static final DBRoute DB_ROUTE = DBRoute.of("fi");

    protected ControlCheckCtx ctx;

    public AbstractCheckSubscribeService(ControlCheckCtx ctx) {
        this.ctx = ctx;
    }

    @Override
    public boolean check() {
        return process();
    }

    /**
     * 检查逻辑，结果写入上下文
     *
     * @return false 时不再执行后续检查
     */
    protected abstract boolean process();

    /**
     * 限定为当前科目表的当前版本科目
     *
     * @param sqlBuilder 查询
     * @param alias 科目表别名
     * @return 查询
     */
    protected SqlBuilder appendCurrentAccounts(SqlBuilder sqlBuilder, String alias) {
        return sqlBuilder.append(" and " + alias + ".faccounttableid = ? and " + alias + ".fenddate = ? ",
            ctx.getAccountTableId(), AccountVersionUtil.getEndDate());
    }

    /**
     * 查询结果的每一行(forgid, fnumber)记为一条失败结果
     *
     * @param algoKey 查询标识
     * @param sqlBuilder 查询
     * @param tipFormat 提示，%1$s 为组织，%2$s 为科目编码
     * @param type 检查类型
     */
    protected void addFailedResults(String algoKey, SqlBuilder sqlBuilder, String tipFormat, String type) {
        try (DataSet dataSet = DB.queryDataSet(algoKey, DB_ROUTE, sqlBuilder)) {
            for (Row row : dataSet) {
                addFailedResult(row.getLong("forgid"), row.getString("fnumber"), tipFormat, type);
            }
        }
    }

    /**
     * 记一条失败结果；组织不存在时记为组织缺失
     */
    protected void addFailedResult(long orgId, String number, String tipFormat, String type) {
        DynamicObject bosOrg = ctx.getOrgById(orgId);
        if (null == bosOrg) {
            // 组织不存在
            String orgMissing = ResManager.loadKDString("组织不存在", "AbstractCheckSubscribeService_0", "fi-bd-formplugin");
            ctx.addTaskExecutionResult(
                TaskExecutionResult.failed(new AccountOrgPairVO("", orgId), orgMissing, orgMissing));
            return;
        }
        String resultTip = String.format(tipFormat,
            bosOrg.getString("name") + "(" + bosOrg.getString("number") + ")", number);
        AccountOrgPairVO accountOrgPairVO = new AccountOrgPairVO(number, orgId);
        accountOrgPairVO.setOrgName(bosOrg.getString("name"));
        ctx.addTaskExecutionResult(TaskExecutionResult.failed(accountOrgPairVO, resultTip, type));
    }
}
