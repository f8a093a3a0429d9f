/*
 * Reads the system display metrics, so sizes are in pixels for the whole device display and need
 * no Context.
 */
package com.obtato.zytg.utils.screen;

import android.content.res.Resources;

/**
 * Screen size in pixels.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
