/*
 * Stand-in for the ERP platform SDK (not the platform itself): string helpers.
 */
package kd.bos.util;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
