/*
 * The state shared by the checks of one account table: the table, the checks asked for, the
 * table's creating organization once a check has read it, and the failed results collected.
 */
package kd.fi.bd.checktools.account.check;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bd.util.TaskExecutionResult;

public class ControlCheckCtx {

    private final long accountTableId;

    private final AccountCheckType checkType;

    private long topOrgId;

    private final List<TaskExecutionResult> taskExecutionResults = new ArrayList<>();

    /**
     * @param view 发起检查的界面，后台任务为 null；检查不读取它
     * @param accountTableId 科目表
     * @param checkType 检查项
     */
    public ControlCheckCtx(Object view, long accountTableId, AccountCheckType checkType) {
        this.accountTableId = accountTableId;
        this.checkType = checkType;
    }

    public long getAccountTableId() {
        return accountTableId;
    }

    public AccountCheckType getCheckType() {
        return checkType;
    }

    public long getTopOrgId() {
        return topOrgId;
    }

    public void setTopOrgId(long topOrgId) {
        this.topOrgId = topOrgId;
    }

    /**
     * 组织(name, number)，不存在时为 null
     */
    public DynamicObject getOrgById(long orgId) {
        return QueryServiceHelper.queryOne("bos_org", "id,number,name",
            new QFilter[] {new QFilter("id", "=", orgId)});
    }

    public void addTaskExecutionResult(TaskExecutionResult result) {
        taskExecutionResults.add(result);
    }

    public List<TaskExecutionResult> getTaskExecutionResults() {
        return taskExecutionResults;
    }
}
