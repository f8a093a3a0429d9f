package com.obtato.zytg.init;

import com.zy.core.startup.task.InitTask;
import com.zy.core.utils.log.ZyLogger;

/**
 * Start-up task that logs every uncaught exception before handing it on to the handler that was
 * installed before (the crash reporter or the system's).
 */
public class CrashlyticsInit extends InitTask {

    @Override
    public void run() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            ZyLogger.e("Crash", "uncaught in " + thread.getName(), e);
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }
}
