/*
 * Logging facade whose methods all have empty bodies, so every call made through it has no effect.
 */
package unnamed;

public class Logger {
    public static void info(String msg) {
    }

    public static void infoTagged(String tag, String msg) {
    }

    public static void debug(String msg) {
    }

    public static void error(String msg, Throwable e) {
    }

    public static void errorTagged(String tag, String msg, Throwable e) {
    }

}
