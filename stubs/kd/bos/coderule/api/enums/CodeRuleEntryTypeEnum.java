/*
 * Stand-in for the ERP platform SDK (not the platform itself): the kinds of code rule entry.
 */
package kd.bos.coderule.api.enums;

public enum CodeRuleEntryTypeEnum {
    TYPE_DATE_FIELD("datefield"), TYPE_ITEM_FIELD("itemfield");

    private final String typeStr;

    CodeRuleEntryTypeEnum(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getTypeStr() {
        return typeStr;
    }
}
