/*
 * This app's resource modules.
 */
package kd.fi.bd.util;

public enum FibdApp {
    instance;

    /**
     * 公共资源模块
     */
    public String commonModule() {
        return "fi-bd-common";
    }
}
