package com.zy.core.thread;

import android.os.Handler;

import com.zy.core.app.AppContext;

/**
 * Main-thread handler for posting UI work from background threads.
 */
public final class ThreadHelper {

    private ThreadHelper() {
    }

    public static Handler getHandler() {
        return AppContext.getHandler();
    }
}
