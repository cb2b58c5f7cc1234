/*
 * An account number and the organization it was checked for.
 */
package kd.fi.bd.vo;

public class AccountOrgPairVO {

    private final String accountNumber;

    private final long orgId;

    /**
     * Mutable and null until setOrgName; addFailedResult sets it only when the organization was
     * found.
     */
    private String orgName;

    public AccountOrgPairVO(String accountNumber, long orgId) {
        this.accountNumber = accountNumber;
        this.orgId = orgId;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public long getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
