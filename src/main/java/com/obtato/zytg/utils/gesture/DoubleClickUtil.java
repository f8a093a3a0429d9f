package com.obtato.zytg.utils.gesture;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Guards against repeated taps.
 */
public class DoubleClickUtil {

    private static final long DEFAULT_INTERVAL = 500L;
    private static long lastClickTime;

    private DoubleClickUtil() {
    }

    /** True when this call comes within the default interval of the last accepted one. */
    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }

    /** True when this call comes within interval ms of the last accepted one. */
    public static synchronized boolean isFastClick(long interval) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** True when the second down follows the first within the double-tap time and slop. */
    public static boolean isConsideredDoubleTap(MotionEvent firstDown, MotionEvent secondDown) {
        long delta = secondDown.getEventTime() - firstDown.getEventTime();
        if (delta > ViewConfiguration.getDoubleTapTimeout() || delta < 0) {
            return false;
        }
        int dx = (int) firstDown.getX() - (int) secondDown.getX();
        int dy = (int) firstDown.getY() - (int) secondDown.getY();
        int slop = 100;
        return dx * dx + dy * dy < slop * slop;
    }
}
