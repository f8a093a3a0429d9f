/*
 * Checks runtime permissions against the granted state, and sends the user to the app's system
 * details page, where permissions can be changed by hand.
 */
package com.obtato.zytg.utils.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

/**
 * Permission checks and the app's permission settings page.
 */
public class PermissionUtil {

    private PermissionUtil() {
    }

    public static boolean lacksPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    /** True when any of the permissions is missing. */
    public static boolean lacksPermissions(Context context, String[] permissions) {
        // Stops at the first missing permission; an empty array yields false.
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }

    public static void gotoPermission(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a non-activity context needs the new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
