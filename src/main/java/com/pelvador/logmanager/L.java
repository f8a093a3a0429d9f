/*
 * Static Android log wrapper gated by one shared LogLevel. d, i and v print only at FULL. wtf, w
 * and e print at any level but NONE. innerLog ignores the level, is gated only by debugMode, and
 * writes at error priority. Every method drops null or empty messages through checkParam.
 */
package com.pelvador.logmanager;

import android.text.TextUtils;
import android.util.Log;

@Deprecated
public final class L
{
    private static final String TAG = L.class.getSimpleName();

    /**
     * Starts at NORMAL, so d, i and v print nothing until setLogLevel(LogLevel.FULL) is called.
     */
    private static LogLevel mLogLevel = LogLevel.NORMAL;

    /**
     * Nothing in this class changes it, so innerLog keeps printing.
     */
    private static boolean debugMode = true;

    public static void setLogLevel(LogLevel logLevel)
    {
        mLogLevel = logLevel;
    }

    /**
     * 打印调试信息的日志
     */
    public static void d(String tag, String message)
    {
        // For example, at NORMAL, d("x", "hi") returns here and prints nothing.
        if (mLogLevel != LogLevel.FULL ||!checkParam(message)) {
            return;
        }
        Log.d(tag, message);
    }

    /**
     * 打印提示信息的日志
     */
    public static void i(String tag, String message)
    {
        if (mLogLevel != LogLevel.FULL ||!checkParam(message)) {
            return;
        }
        Log.i(tag, message);
    }

    /**
     * 打印冗长信息的日志
     */
    public static void v(String tag, String message)
    {
        if (mLogLevel != LogLevel.FULL ||!checkParam(message)) {
            return;
        }
        Log.v(tag, message);
    }

    /**
     * 打印出现的异常信息
     */
    public static void wtf(String tag, String mes)
    {
        // wtf, w and e all pass at both NORMAL and FULL.
        if (mLogLevel == LogLevel.NONE ||!checkParam(mes)) {
            return;
        }
        Log.wtf(tag, mes);
    }
    /**
     * 打印警告信息的日志
     */
    public static void w(String tag, String str)
    {
        if (mLogLevel == LogLevel.NONE ||!checkParam(str)) {
            return;
        }
        Log.w(tag, str);
    }

    /**
     * 打印错误信息的日志
     */
    public static void e(String tag, String message)
    {
        if (mLogLevel == LogLevel.NONE ||!checkParam(message)) {
            return;
        }
        Log.e(tag, message);
    }


    public static void innerLog(String tag, String message) {
        if (!debugMode ||!checkParam(message)) {
            return;
        }
        Log.e(tag, message);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both make the caller return early.
     */
    private static boolean checkParam(String param)
    {
        return !TextUtils.isEmpty(param);
    }


    /**
     * L compares these values only by equality, never by ordinal, so their order does not affect
     * filtering.
     */
    public static enum LogLevel {
        NONE,
        NORMAL,
        FULL
    }

}
