/*
 * Reports accounts that are marked for journal entry but not as cash equivalents. process queries
 * bd_accountview for isjournal '1' and iscashequivalent '0', looks up each row's org through the
 * shared context, and adds one failed TaskExecutionResult per row. Only the current version of the
 * context's account table is queried.
 */
package kd.fi.bd.checktools.account.check.service;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bd.checktools.account.check.AbstractCheckSubscribeService;
import kd.fi.bd.checktools.account.check.ControlCheckCtx;
import kd.fi.bd.util.AccountVersionUtil;
import kd.fi.bd.util.TaskExecutionResult;
import kd.fi.bd.vo.AccountOrgPairVO;

/**
 * 登帐、现金等价物对应问题检查
 */
public class JournalCheckSubscribeServiceImpl extends AbstractCheckSubscribeService {

    public JournalCheckSubscribeServiceImpl(ControlCheckCtx ctx) {
        super(ctx);
    }

    @Override
    protected boolean process() {
        // Both flags are compared as characters, so an account with isjournal '1' and
        // iscashequivalent '1' is not returned.
        QFilter journalFilter = new QFilter("isjournal", "=", '1');
        journalFilter.and("iscashequivalent", "=", '0');
        journalFilter.and("accounttable_id", "=", ctx.getAccountTableId());
        journalFilter.and("enddate", "=", AccountVersionUtil.getEndDate());
        try (DataSet dataSet = QueryServiceHelper.queryDataSet("ChecPropHelper", "bd_accountview",
            "id,number,org", new QFilter[] {journalFilter}, null)) {
            for (Row row : dataSet) {
                String number = row.getString("number");
                long orgId = row.getLong("org");
                DynamicObject bosOrg = ctx.getOrgById(orgId);
                // An unknown org gets a generic 'organization missing' result with an empty
                // account number, so that row's account number is not reported.
                if (null == bosOrg) {
                    // 组织不存在
                    AccountOrgPairVO accountOrgPairVO = new AccountOrgPairVO("", orgId);
                    ctx.addTaskExecutionResult(
                        TaskExecutionResult.failed(accountOrgPairVO, ResManager
                            .loadKDString("组织不存在", "JournalCheckSubscribeServiceImpl_2", "fi-bd-formplugin", new Object[] {}),
                            ResManager.loadKDString("组织不存在", "JournalCheckSubscribeServiceImpl_2", "fi-bd-formplugin",
                                new Object[] {})));
                } else {
                    String resultTip =
                        String.format(ResManager.loadKDString("组织'%1$s'的'%2$s'科目，勾选了登日记账，但未勾选现金等价物。",
                            "JournalCheckSubscribeServiceImpl_1", "fi-bd-formplugin", new Object[] {}),
                            bosOrg.getString("name") + "(" + bosOrg.getString("number") + ")", number);
                    AccountOrgPairVO accountOrgPairVO = new AccountOrgPairVO(number, orgId);
                    accountOrgPairVO.setOrgName(bosOrg.getString("name"));
                    ctx.addTaskExecutionResult(
                        TaskExecutionResult.failed(accountOrgPairVO, resultTip,
                            ResManager.loadKDString("科目名称", "JournalCheckSubscribeServiceImpl_3", "fi-bd-formplugin", new Object[] {})));

                }
            }
        }

        // Always true, so this check never stops the checks queued after it.
        return true;
    }
}
