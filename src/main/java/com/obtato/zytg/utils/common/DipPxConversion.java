/*
 * Converts between dp and pixels using display density, rounding to the nearest integer by adding
 * 0.5 before truncation; e.g. 10 dp at density 2.75 is 27.5 + 0.5, giving 28.
 */
package com.obtato.zytg.utils.common;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp/px conversion.
 */
public class DipPxConversion {

    private DipPxConversion() {
    }

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dip) {
        return dipToPx(context, dip);
    }

    /** Uses the system display metrics when no context is at hand. */
    public static int dip2px(float dip) {
        // Uses the system resources' density, not the app's resources.
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDip(Context context, float px) {
        // e.g. 28 px at density 2.75 is 10.18 + 0.5, truncated to 10.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
