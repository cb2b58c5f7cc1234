/*
 * Reads the switches of this app.
 */
package kd.fi.bd.service.balance;

public class AppHelper {

    /**
     * 系统参数，未设置时取默认值
     */
    public static String getSystemProperty(String key, String defaultValue) {
        return System.getProperty(key, defaultValue);
    }
}
