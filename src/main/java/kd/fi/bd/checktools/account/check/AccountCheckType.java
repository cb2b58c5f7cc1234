/*
 * Bit flags naming the account checks, each a distinct power of two, so several can be OR-ed into
 * one int mask, with ALL as a predefined combination.
 */
package kd.fi.bd.checktools.account.check;

public enum AccountCheckType {
    ASST(1 << 0), /** 核算项目检查(数据质量检查)检查 **/
    HIGHER_AND_LOWER_ISLEAF(1 << 1), /** 上下级科目明细标识检查 **/
    LONG_NUMBER_NAME(1 << 2), /** 长编码名称型检查 **/
    REPEAT(1 << 3), /** 编码名称重复检查 **/
    DEFECT_REL(1 << 4), /** 上下级不完整科目检查 **/
    BIZ_CHECK(1 << 5), /** 业务科目检查 **/
    VERSION_DATE(1 << 6), /** 生效日期检查 **/
    CHECK_PROP(1 << 7), /** 科目属性检查 **/
    CHECK_FIRST_LEVEL_ACC(1 << 8), /**新加入组织一级科目同步创建检查 **/
    CHECK_JOURNAL(1 << 9), /** 登帐、现金等价物对应问题检查 **/
    CHECK_USERANGE_EXC(1 << 10),/** 科目可用范围重叠检查 **/
    ASST_REPEAT(1 << 11), // 核算项目核算内容重复检查
    // 不含业务科目、科目属性、核算项目重复检查
    ALL(ASST.value | HIGHER_AND_LOWER_ISLEAF.value | LONG_NUMBER_NAME.value | REPEAT.value
            | DEFECT_REL.value | VERSION_DATE.value
            | CHECK_FIRST_LEVEL_ACC.value | CHECK_JOURNAL.value | CHECK_USERANGE_EXC.value);

    /**
     * The flag's bit pattern; ALL holds several bits.
     */
    private int value;

    private AccountCheckType(int value) {
        this.value = value;
    }

    public static int allTypes() {
        return 0;
    }

    /**
     * True only when every bit of this flag is set in the mask. For example, 1887 & 32 is 0, so
     * BIZ_CHECK.isIn(ALL value) is false, and ALL.isIn(x) needs all nine of its bits set in x.
     */
    public boolean isIn(int value) {
        return (value & this.value) == this.value;
    }

    public int getValue() {
        return value;
    }
}
