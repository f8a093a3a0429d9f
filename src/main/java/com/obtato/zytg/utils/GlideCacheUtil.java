/*
 * Keeps one shared instance that clears both of Glide's caches, running each step on the thread
 * Glide requires for it.
 */
package com.obtato.zytg.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;

/**
 * Empties Glide's image caches.
 */
public class GlideCacheUtil {

    private static final GlideCacheUtil INSTANCE = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return INSTANCE;
    }

    /** Memory cache on the main thread, disk cache on a worker thread. */
    public void clearImageAllCache(Context context) {
        // The application context is used so that the worker thread and the posted task keep no
        // activity alive.
        final Context appContext = context.getApplicationContext();
        // Glide needs clearMemory on the main thread and clearDiskCache off it. Each branch runs
        // one part on the current thread and hands the other part away.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(appContext).clearMemory();
            new Thread(() -> Glide.get(appContext).clearDiskCache(), "glide-clear").start();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Glide.get(appContext).clearMemory());
            // Runs on the calling worker thread and blocks it until the disk cache is emptied.
            Glide.get(appContext).clearDiskCache();
        }
    }
}
