/*
 * One result of an account check, as a row of t_bd_accountcheckrs stores it.
 */
package kd.fi.bd.util;

import kd.fi.bd.vo.AccountOrgPairVO;

public class TaskExecutionResult {

    private final AccountOrgPairVO accountOrgPair;

    private final String result;

    private final String desc;

    private final String type;

    /**
     * Private, so failed() is the only way to build one, and every instance carries the result
     * "failed".
     */
    private TaskExecutionResult(AccountOrgPairVO accountOrgPair, String result, String desc, String type) {
        this.accountOrgPair = accountOrgPair;
        this.result = result;
        this.desc = desc;
        this.type = type;
    }

    /**
     * CheckHandle stores result, desc and type in their own columns of t_bd_accountcheckrs.
     */
    public static TaskExecutionResult failed(AccountOrgPairVO accountOrgPair, String desc, String type) {
        return new TaskExecutionResult(accountOrgPair, "failed", desc, type);
    }

    public long getOrgId() {
        return accountOrgPair.getOrgId();
    }

    /**
     * Null when the pair never had a name set, as for a result recorded for a missing
     * organization, whose stored org name is then null.
     */
    public String getOrgName() {
        return accountOrgPair.getOrgName();
    }

    /**
     * The empty string for a result recorded for a missing organization.
     */
    public String getAccountNumber() {
        return accountOrgPair.getAccountNumber();
    }

    public String getResult() {
        return result;
    }

    public String getDesc() {
        return desc;
    }

    public String getType() {
        return type;
    }
}
