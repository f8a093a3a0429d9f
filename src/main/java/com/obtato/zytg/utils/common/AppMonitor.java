/*
 * Tracks app visibility from the Application's activity lifecycle callbacks once initialize has
 * registered the singleton. Two counters are kept: started activities and created activities. A
 * start that lifts the count from 0 fires onAppForeground, and a stop that brings it back to 0
 * fires onAppBackground. The last destroy fires onAppUIDestroyed. Dispatch runs over a copy of the
 * listener list, so a callback may register or unregister during dispatch.
 */
package com.obtato.zytg.utils.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells registered callbacks when the app comes to the foreground (first activity started), goes
 * to the background (last activity stopped) and when its last activity is destroyed. Activities
 * started before initialize are not counted.
 */
public class AppMonitor implements Application.ActivityLifecycleCallbacks {

    public interface Callback {
        void onAppForeground();

        void onAppBackground();

        void onAppUIDestroyed();
    }

    private static final AppMonitor INSTANCE = new AppMonitor();
    private final List<Callback> callbacks = new ArrayList<>();
    private boolean initialized;
    private int started;
    private int created;

    public static AppMonitor get() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        // Does nothing on later calls, or when the application context is not an Application.
        if (!initialized && context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
            initialized = true;
        }
    }

    public void register(Callback callback) {
        // Adding a callback twice (by equals) keeps one entry, so it is notified once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unRegister(Callback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        created++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment: fires only when no activity was started before this one.
        if (started++ == 0) {
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onAppForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The first check keeps the count from going negative when stops arrive for activities
        // started before initialize; only a change from 1 to 0 fires.
        if (started > 0 && --started == 0) {
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onAppBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Same guard as for stops: only the change from 1 to 0 fires.
        if (created > 0 && --created == 0) {
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onAppUIDestroyed();
            }
        }
    }
}
