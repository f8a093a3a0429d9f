/*
 * One shared cached thread pool for background work, plus a sleep that ends early on interrupt.
 */
package com.obtato.zytg.dz.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A shared background pool and an uninterrupted sleep.
 */
public final class ThreadUtils {
    private static final ExecutorService SERVICE = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    public static ExecutorService getService() {
        return SERVICE;
    }

    public static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Catching the exception cleared the interrupt flag; setting it again lets callers
            // still see it.
            Thread.currentThread().interrupt();
        }
    }
}
