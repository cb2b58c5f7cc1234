/*
 * Stand-in for the ERP platform SDK (not the platform itself): prints the level and the message to
 * standard output, each {} filled from the arguments in turn.
 */
package kd.bos.logging;

public class Log {

    private final String name;

    Log(String name) {
        this.name = name;
    }

    public void info(String message, Object... args) {
        print("INFO", message, args);
    }

    public void error(String message) {
        print("ERROR", message);
    }

    private void print(String level, String message, Object... args) {
        for (Object arg : args) {
            int at = message.indexOf("{}");
            if (at >= 0) {
                message = message.substring(0, at) + arg + message.substring(at + 2);
            }
        }
        System.out.println(level + " " + name + " - " + message);
    }
}
