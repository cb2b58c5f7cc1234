/*
 * Account version dates: the current version of an account is the one whose end date is the
 * far-future end date.
 */
package kd.fi.bd.util;

import java.util.Date;

public class AccountVersionUtil {

    private static final Date END_DATE = java.sql.Date.valueOf("2999-12-31");

    /**
     * 当前版本科目的失效日期
     */
    public static Date getEndDate() {
        return END_DATE;
    }
}
