/*
 * Shows short toasts from a string or a string resource and ignores a null context or message; the
 * showToast pair take the same path.
 */
package com.obtato.zytg.dz.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    public static void toast(Context context, String message) {
        if (context == null || message == null) return;
        // The application context keeps the toast from holding on to the calling screen.
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void toast(Context context, int resId) {
        if (context == null) return;
        toast(context, context.getString(resId));
    }

    public static void showToast(Context context, String message) {
        toast(context, message);
    }

    public static void showToast(Context context, int resId) {
        if (context == null) return;
        toast(context, context.getString(resId));
    }
}
