/*
 * Leveled logging wrapper. A call passes only if the global level's ordinal is at least the call's
 * threshold and the message is non-empty. It then goes to Android Log under a "vh_"-prefixed tag
 * and, when SD caching is on, to a daily file through VHLogFileManager. At the default ERROR only
 * w and e pass, d also needs DEBUG, v and i need VERBOSE, and NONE blocks everything.
 */
package com.pelvador.logmanager;

import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class VLog
{
    private static final String TAG_PREFIX = "vh_";
    private static LogLevel mLogLevel = LogLevel.ERROR;//默认打印等级
    /**
     * Off by default. Once enabled, every line that passes the level check is also written to a
     * file.
     */
    private static boolean mEnableSDCache = false;

    public static void setLogLevel(LogLevel logLevel)
    {
        VLog.mLogLevel = logLevel;
    }

    public static void enableSDCache(boolean enable){
        mEnableSDCache = enable;
    }
    /**
     * 打印冗长信息的日志
     */
    public static void v(String tag, String message)
    {
        if (!compare(mLogLevel, LogLevel.VERBOSE) ||!checkParam(message)) {
            return;
        }
        Log.v(makeTag(tag), message);
        write2File(null, tag, message);
    }
    /**
     * 打印提示信息的日志
     */
    public static void i(String tag, String message)
    {
        if (!compare(mLogLevel, LogLevel.VERBOSE) ||!checkParam(message)) {
            return;
        }
        Log.i(makeTag(tag), message);
        write2File(null, tag, message);
    }
    /**
     * 打印调试信息的日志
     */
    public static void d(String tag, String message)
    {
        if (!compare(mLogLevel, LogLevel.DEBUG) ||!checkParam(message)) {
            return;
        }
        Log.d(makeTag(tag), message);
        write2File(null, tag, message);
    }
    /**
     * 打印调试信息的日志
     */
    public static void d(String currTag, String tag, String message)
    {
        if (!compare(mLogLevel, LogLevel.DEBUG) ||!checkParam(message)) {
            return;
        }
        Log.d(makeTag(tag), message);
        // currTag selects the file's folder. The other methods pass null, so their lines go to the
        // "log" folder.
        write2File(currTag, tag, message);
    }

    /**
     * 打印警告信息的日志
     */
    public static void w(String tag, String message)
    {
        if (!compare(mLogLevel, LogLevel.ERROR) ||!checkParam(message)) {
            return;
        }
        Log.w(makeTag(tag), message);
        write2File(null, tag, message);
    }

    /**
     * 打印错误信息的日志
     */
    public static void e(String tag, String message)
    {
        if (!compare(mLogLevel, LogLevel.ERROR) ||!checkParam(message)) {
            return;
        }
        Log.e(makeTag(tag), message);
        write2File(null, tag, message);
    }

    private static void write2File(String currTag, String tag, String msg) {
        // Each entry is the timestamp, the tag, the message, and a trailing newline. Since the
        // writer also inserts a newline before each entry, entries end up separated by a blank
        // line.
        if (mEnableSDCache) VHLogFileManager.writeToStorage(currTag, String.format("%s -> %s ---> %s%s", getTime(), tag, msg, "\n"));
    }

    private static String getTime() {
        Date currDate = new Date();
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(currDate);
    }

    private static boolean checkParam(String param)
    {
        return !TextUtils.isEmpty(param);
    }

    private static String makeTag(String raw)
    {
        // raw must be non-null, because concat throws NullPointerException on null.
        return TAG_PREFIX.concat(raw);
    }

    private static boolean compare(LogLevel target, LogLevel mine)
    {
        // Example: at DEBUG (ordinal 2), the ERROR threshold (1) passes but the VERBOSE threshold
        // (3) fails. The enum order therefore defines the filtering.
        return target.ordinal() >= mine.ordinal();
    }

    public enum LogLevel {
        NONE,
        ERROR,
        DEBUG,
        VERBOSE
    }

}
