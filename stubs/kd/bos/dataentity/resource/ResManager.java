/*
 * Stand-in for the ERP platform SDK (not the platform itself): returns the given text; the stand-in has
 * no translations.
 */
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String key, String module, Object... args) {
        return text;
    }
}
