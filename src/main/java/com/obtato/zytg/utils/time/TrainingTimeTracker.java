/*
 * Measures how long its lifecycle owner stays resumed. onResume starts or continues a
 * once-per-second refresh of elapsedTime on the monotonic clock, and onPause stops the refresh and
 * freezes the total. Totals carry across repeated pause/resume cycles.
 */
package com.obtato.zytg.utils.time;

import android.os.Handler;
import android.os.SystemClock;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public class TrainingTimeTracker implements DefaultLifecycleObserver {
    private final Handler handler = new Handler();
    private long startTime = 0;
    private long elapsedTime = 0;

    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            elapsedTime = SystemClock.elapsedRealtime() - startTime;
            // The runnable reposts itself every second until onPause removes it.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onResume(LifecycleOwner owner) {
        // Backdating startTime by the time already counted lets the total continue instead of
        // restarting at zero.
        startTime = SystemClock.elapsedRealtime() - elapsedTime;
        handler.post(timerRunnable);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        handler.removeCallbacks(timerRunnable);
        elapsedTime = SystemClock.elapsedRealtime() - startTime;
    }

    public long getElapsedTimeInSeconds() {
        // Integer division truncates, so 1999 ms reports 1 second.
        return elapsedTime / 1000;
    }
}
