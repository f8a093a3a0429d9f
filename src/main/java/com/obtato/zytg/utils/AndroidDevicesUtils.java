/*
 * Reports whether the app runs in an emulator by matching fixed markers in android.os.Build
 * fields.
 */
package com.obtato.zytg.utils;

import android.content.Context;
import android.os.Build;

/**
 * Device facts.
 */
public class AndroidDevicesUtils {

    /**
     * True when the build properties name an emulator image.
     */
    public static boolean isEmulator(Context context) {
        // Any single marker is enough. The BRAND and DEVICE test needs both to start with
        // "generic". All matches are case sensitive, so a MODEL containing "emulator" in lower
        // case fails the "Emulator" test.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || Build.PRODUCT.startsWith("sdk");
    }
}
