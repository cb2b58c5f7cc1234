/*
 * Stand-in for the ERP platform SDK (not the platform itself): one entry of a code rule.
 */
package kd.bos.coderule.api;

public class CodeRuleEntryInfo {

    private final boolean visable;

    private final String attributeType;

    private final String valueAtribute;

    public CodeRuleEntryInfo(boolean visable, String attributeType, String valueAtribute) {
        this.visable = visable;
        this.attributeType = attributeType;
        this.valueAtribute = valueAtribute;
    }

    public boolean getVisable() {
        return visable;
    }

    public String getAttributeType() {
        return attributeType;
    }

    public String getValueAtribute() {
        return valueAtribute;
    }
}
