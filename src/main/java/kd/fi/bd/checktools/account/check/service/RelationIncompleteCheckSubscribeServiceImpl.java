/*
 * Finds account numbers that appear as segments of an account's long number but have no
 * current-version account of their own in the same organization. process walks every distinct use
 * organization in t_bd_accountusereg and checks each in turn. For one organization, it loads the
 * bd_accountview rows of the context's account table that are visible to that org, gathers their
 * numbers and the '_'-separated parts of their long numbers, and reports each part missing from
 * the numbers. Results go to the shared context, and process always returns true.
 */
package kd.fi.bd.checktools.account.check.service;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.DB;
import kd.bos.db.SqlBuilder;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.basedata.BaseDataServiceHelper;
import kd.fi.bd.checktools.account.check.AbstractCheckSubscribeService;
import kd.fi.bd.checktools.account.check.ControlCheckCtx;
import kd.fi.bd.util.AccountVersionUtil;
import kd.fi.bd.util.TaskExecutionResult;
import kd.fi.bd.vo.AccountOrgPairVO;

/**
 * 上下级不完整科目检查
 */
public class RelationIncompleteCheckSubscribeServiceImpl extends AbstractCheckSubscribeService {

    private Log logger = LogFactory.getLog(RelationIncompleteCheckSubscribeServiceImpl.class);

    public RelationIncompleteCheckSubscribeServiceImpl(ControlCheckCtx ctx) {
        super(ctx);
    }

    @Override
    protected boolean process() {
        // 检查缺失的上级科目
        checkIsMissingUpperOrLower();
        return true;
    }

    /**
     * 按使用组织逐个检查缺失的上级科目
     */
    private void checkIsMissingUpperOrLower() {
        SqlBuilder sb = new SqlBuilder();
        // GROUP BY makes each use organization appear once, so each is checked only once.
        sb.append(" select fuseorgid from t_bd_accountusereg group by fuseorgid ");
        try (DataSet dataSet = DB.queryDataSet("RelationIncompleteCheckSubscribeServiceImpl", DB_ROUTE, sb)) {
            for (Row row : dataSet) {
                checkIsMissingUpperOrLowerByOrgId(row.getLong("fuseorgid"));
            }
        }
    }

    /**
     * 长编码中的各级编码在该组织的当前版本科目中不存在时，记为科目缺失
     *
     * @param fuseorgid 使用组织
     */
    private void checkIsMissingUpperOrLowerByOrgId(Long fuseorgid) {
        logger.info("checkIsMissingUpperOrLowerByOrgId: fuseorgid={}", fuseorgid);

        DynamicObject bosOrg = ctx.getOrgById(fuseorgid);

        // A missing organization is reported once, and its accounts are not examined.
        if (null == bosOrg) {
            // 组织不存在
            AccountOrgPairVO accountOrgPairVO = new AccountOrgPairVO("", fuseorgid);
            ctx.addTaskExecutionResult(
                TaskExecutionResult
                    .failed(accountOrgPairVO,
                        ResManager.loadKDString("组织不存在", "RelationIncompleteChecksServiceImpl_2", "fi-bd-formplugin",
                            new Object[] {}),
                        ResManager.loadKDString("组织不存在", "RelationIncompleteChecksServiceImpl_2", "fi-bd-formplugin",
                            new Object[] {})));

            return;
        }

        // 缓存科目编码
        QFilter orgFilter = BaseDataServiceHelper.getBaseDataFilter("bd_accountview", fuseorgid);
        orgFilter.and("accounttable_id", "=", ctx.getAccountTableId());
        orgFilter.and("enddate", "=", AccountVersionUtil.getEndDate());
        Set<String> numberSet = new HashSet<String>(1000);
        Set<String> longNumberSplitSet = new HashSet<String>(1000);

        try (DataSet dataSet = QueryServiceHelper.queryDataSet(
            "RelationIncompleteCheckSubscribeServiceImpl", "bd_accountview", "number,longnumber",
            orgFilter.toArray(), null)) {
            for (Row row : dataSet) {
                numberSet.add(row.getString("number"));

                String flongnumber = row.getString("longnumber");
                // Example: long number '1001_100101_10010101' yields '1001', '100101' and
                // '10010101', and each row's own number is among its parts. longnumber must be
                // non-null, or split throws.
                String[] split = flongnumber.split("_");
                Collections.addAll(longNumberSplitSet, split);
            }
        }

        // Both sets remove duplicates, so a missing segment shared by many long numbers is
        // reported once per organization, in HashSet order rather than sorted order.
        for (String numberSplit : longNumberSplitSet) {
            if (!numberSet.contains(numberSplit)) {
                String resultTip = String.format(
                    ResManager.loadKDString("组织'%1$s'的'%2$s'科目缺失",
                        "RelationIncompleteChecksServiceImpl_1", "fi-bd-formplugin", new Object[] {}),
                    bosOrg.getString("name") + "(" + bosOrg.getString("number") + ")",
                    numberSplit + "(" + numberSplit + ")");
                AccountOrgPairVO accountOrgPairVO = new AccountOrgPairVO(numberSplit, fuseorgid);
                accountOrgPairVO.setOrgName(bosOrg.getString("name"));
                ctx.addTaskExecutionResult(
                    TaskExecutionResult.failed(accountOrgPairVO, resultTip,
                        ResManager.loadKDString("科目缺失", "RelationIncompleteChecksServiceImpl_2", "fi-bd-formplugin",
                            new Object[] {})));
            }
        }

    }

}
