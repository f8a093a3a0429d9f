// Stand-in: replaces the crash-reporting SDK, com.tencent.bugly.library.Bugly.
// No upload: init installs an uncaught-exception handler that writes each crash report (settings,
// user id, stack trace) to files/crash-reports/ in the app's data folder, then hands the crash on.
package com.tencent.bugly.library;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

public class Bugly {
    private static BuglyBuilder settings;
    private static String userId;
    private static File reportDir;

    public static synchronized void init(Context context, BuglyBuilder builder) {
        boolean first = settings == null;
        settings = builder;
        reportDir = new File(context.getApplicationContext().getFilesDir(), "crash-reports");
        if (!first) {
            return;
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            writeReport(thread, e);
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }

    public static synchronized void updateUserId(Context context, String id) {
        userId = id;
    }

    static synchronized void writeReport(Thread thread, Throwable e) {
        try {
            reportDir.mkdirs();
            File f = new File(reportDir, "crash-" + System.currentTimeMillis() + ".txt");
            try (PrintWriter w = new PrintWriter(new FileWriter(f))) {
                w.println("appId=" + settings.appId + " version=" + settings.appVersion + " build=" + settings.buildNumber
                        + " channel=" + settings.appChannel);
                w.println("device=" + settings.deviceModel + " uniqueId=" + settings.uniqueId + " userId=" + userId);
                w.println("thread=" + thread.getName());
                e.printStackTrace(w);
            }
            if (settings.debugMode) {
                Log.e("Bugly", "crash report written to " + f, e);
            }
        } catch (Exception ignored) {
            // A failed report must not hide the crash itself.
        }
    }
}
