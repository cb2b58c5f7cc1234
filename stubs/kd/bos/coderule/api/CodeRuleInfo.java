/*
 * Stand-in for the ERP platform SDK (not the platform itself): a code rule and its entries.
 */
package kd.bos.coderule.api;

import java.util.List;

public class CodeRuleInfo {

    private final List<CodeRuleEntryInfo> ruleEntry;

    public CodeRuleInfo(List<CodeRuleEntryInfo> ruleEntry) {
        this.ruleEntry = ruleEntry;
    }

    public List<CodeRuleEntryInfo> getRuleEntry() {
        return ruleEntry;
    }
}
