/*
 * Finds the current process name to tell whether the app runs in its main process, and builds an
 * escaped default user agent. getCurProcessName caches its answer in a static field. It tries the
 * ActivityManager list of running processes first and then falls back to reading
 * /proc/<pid>/cmdline. isMainProcess compares that name with the package name, while
 * getAppProcessName repeats the first lookup without caching or fallback.
 */
package com.zy.core.utils.app;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.zy.core.app.AppContext;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class AppUtils {

    /**
     * Cache for getCurProcessName; null or empty counts as not found, so a failed lookup is
     * retried on the next call.
     */
    private static String sCurProcessName = null;

    /**
     * 判断当前是否为应用主进程
     */
    public static boolean isMainProcess(Context context) {
        String processName = getCurProcessName(context);
        // A name with a colon, as Android gives to extra processes such as pkg:push, is never the
        // main process; otherwise the name must equal the package name exactly.
        if (processName != null && processName.contains(":")) {
            return false;
        }
        return processName != null && processName.equals(context.getPackageName());
    }

    public static String getCurProcessName(Context context) {
        if (!TextUtils.isEmpty(sCurProcessName)) {
            return sCurProcessName;
        }
        // 方法一，通过 ActivityManager.RunningAppProcessInfo 查询当前进程名称
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // getRunningAppProcesses can return null; iterating it then throws, and the catch
            // below passes control to the /proc fallback.
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    sCurProcessName = appProcess.processName;
                    return sCurProcessName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 方法二，读取 /proc/<pid>/cmdline 查询当前进程名称
        sCurProcessName = getCurProcessNameFromProc();
        return sCurProcessName;
    }

    private static String getCurProcessNameFromProc() {
        // 读取 /proc/{pid}/cmdline 获取进程名
        int pid = android.os.Process.myPid();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid + "/cmdline"),
                    "iso-8859-1"));
            int c;
            StringBuilder processName = new StringBuilder();
            // cmdline holds NUL-separated arguments, so reading stops at the first zero byte or at
            // end of stream (-1), leaving only the process name; ISO-8859-1 maps each byte to one
            // char.
            while ((c = reader.read()) > 0) {
                processName.append((char) c);
            }
            return processName.toString();
        } catch (Throwable e) {
            // ignore
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return null;
    }



    private static String getDefaultUserAgent() {
        String userAgent = "";
        try {
            userAgent = WebSettings.getDefaultUserAgent(AppContext.getContext());
        } catch (Exception e) {
            userAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        int length = userAgent.length();
        for (int i = 0; i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String getAppProcessName(Context context) {
        //当前应用pid
        int pid = android.os.Process.myPid();
        //任务管理类
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //遍历所有运行中的进程
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            // Returns the first entry whose pid matches; with no match the result is an empty
            // string, not null.
            if (appProcess.pid == pid)//得到当前应用
                return appProcess.processName;//返回进程名
        }
        return "";
    }
}
