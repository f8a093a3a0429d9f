package com.zy.core.utils.log;

import com.orhanobut.logger.Logger;
import com.zy.core.app.AppContext;
import com.zy.core.app.ConfigKey;

/**
 * @use Android的日志输出类,支持分级日志输出，支持json输出
 */
public final class ZyLogger {

    /**
     * Levels rise in severity, and a call prints only when the current level is at or below its
     * own. NOTHING (6) is above the highest check here (ERROR, 5), so it silences every method.
     */
    public static final int VERBOSE = 1;
    public static final int DEBUG = 2;
    public static final int INFO = 3;
    public static final int WARN = 4;
    public static final int ERROR = 5;
    public static final int NOTHING = 6;
    //控制日志等级
    private static int LEVEL = VERBOSE;

    /**
     * A LOG_LEVEL config entry, when present, overrides LEVEL. It is read again on every call, so
     * a change applies at once. The cast expects an Integer; any other stored type throws
     * ClassCastException.
     */
    public static int getLevel() {
        if(AppContext.getConfig(ConfigKey.LOG_LEVEL) != null){
            return (int)AppContext.getConfig(ConfigKey.LOG_LEVEL);
        }else{
            return LEVEL;
        }
    }

    /**
     * Send a VERBOSE log message
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void v(String tag, String msg) {
        // With level DEBUG (2), the test 2 <= 1 fails, so verbose output is skipped.
        if (getLevel() <= VERBOSE) {
            Logger.t(tag).v(msg);
        }
    }

    public static void v(String msg) {
        if (getLevel() <= VERBOSE) {
            Logger.v(msg);
        }
    }
    /**
     * Send a DEBUG log message
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void d(String tag, Object msg) {
        if (getLevel() <= DEBUG) {
            Logger.t(tag).d(msg);
        }
    }

    public static void d(Object msg) {
        if (getLevel() <= DEBUG) {
            Logger.d(msg);
        }
    }

    /**
     * Send an INFO log message
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void i(String tag, String msg) {
        if (getLevel() <= INFO) {
            Logger.t(tag).i(msg);
        }
    }

    public static void i(String msg) {
        if (getLevel() <= INFO) {
            Logger.i(msg);
        }
    }

    /**
     * Send a WARN log message
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void w(String tag, String msg) {
        if (getLevel() <= WARN) {
            Logger.t(tag).w(msg);
        }
    }

    /**
     * Log a JSON string, at WARN level
     */
    public static void json(String tag, String json) {
        // JSON output uses the WARN threshold, so a level of ERROR drops it.
        if (getLevel() <= WARN) {
            Logger.t(tag).json(json);
        }
    }

    /**
     * Send an ERROR log message
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void e(String tag, String msg) {
        if (getLevel() <= ERROR) {
            Logger.t(tag).e(msg);
        }
    }

    /**
     * Send an ERROR log message
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param ex  the throwable to log
     */
    public static void e(String tag, Throwable ex) {
        if (getLevel() <= ERROR) {
            // ex must not be null because getMessage is called on it. The text logged is the
            // throwable's own message, which may itself be null.
            Logger.t(tag).e(ex, ex.getMessage());
        }
    }

    /**
     * Send an ERROR log message
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param ex  the throwable to log
     */
    public static void e(String tag, String msg, Throwable ex) {
        if (getLevel() <= ERROR) {
            Logger.t(tag).e(ex, msg);
        }
    }

    public static void e(String msg) {
        if (getLevel() <= ERROR) {
            Logger.e(msg);
        }
    }

    /**
     * What a Terrible Failure
     * Report a condition that should never happen; logged at ERROR level.
     *
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like logged.
     */
    public static void wtf(String tag, String msg) {
        // This uses the same threshold and output as e(tag, msg); nothing separates it in the log.
        if (getLevel() <= ERROR) {
            Logger.t(tag).e(msg);
        }
    }
}
