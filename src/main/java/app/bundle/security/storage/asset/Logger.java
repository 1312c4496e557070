/*
 * Each public method maps to one android.util.Log priority and funnels into print. print turns the
 * message into text with String.valueOf, so a null message prints as "null", and hands level, tag
 * and throwable to LogManager. tag returns its argument unchanged.
 */
package app.bundle.security.storage.asset;

import android.util.Log;

/**
 * Static logging facade of the whole program; prints through the back end
 * {@link app.logging.internal.LogManager}.
 */
public final class Logger {

    /** Debug mode of the event tracking (com.xiaomi.onetrack); off unless set. */
    public static volatile boolean debug;

    private Logger() {
    }

    private static void print(int level, String tag, Object msg, Throwable tr) {
        app.logging.internal.LogManager.getInstance().log(level, tag, String.valueOf(msg), tr);
    }

    public static String tag(String name) {
        return name;
    }

    public static void verbose(String tag, Object msg) {
        print(Log.VERBOSE, tag, msg, null);
    }

    /**
     * The plain log methods write at DEBUG priority.
     */
    public static void log(String tag, Object msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void log(String tag, Object msg, Throwable tr) {
        print(Log.DEBUG, tag, msg, tr);
    }

    public static void info(String tag, Object msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void info(String tag, Object msg, Throwable tr) {
        print(Log.INFO, tag, msg, tr);
    }

    public static void warn(String tag, Object msg) {
        print(Log.WARN, tag, msg, null);
    }

    public static void error(String tag, Object msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, Object msg, Throwable tr) {
        print(Log.ERROR, tag, msg, tr);
    }
}
