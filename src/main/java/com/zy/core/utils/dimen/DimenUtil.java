/*
 * Reads the display width and height in pixels from the application context's resources, fetching
 * the metrics afresh on every call instead of caching them.
 */
package com.zy.core.utils.dimen;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.zy.core.app.AppContext;

public final class DimenUtil {
    public static int getScreenWidth(){
        final Resources resources = AppContext.getContext().getResources();
        final DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(){
        final Resources resources = AppContext.getContext().getResources();
        final DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.heightPixels;
    }
}
