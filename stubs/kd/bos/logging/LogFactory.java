/*
 * Stand-in for the ERP platform SDK (not the platform itself): hands out a Log named after a class.
 */
package kd.bos.logging;

public class LogFactory {

    public static Log getLog(Class<?> type) {
        return new Log(type.getSimpleName());
    }
}
