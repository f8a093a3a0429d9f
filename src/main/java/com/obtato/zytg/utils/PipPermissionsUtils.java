/*
 * Checks the picture-in-picture app op for this app's uid and package. It also opens the settings
 * page where the user can change that op, falling back to the app details page.
 */
package com.obtato.zytg.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

/**
 * Whether the user lets the app use picture-in-picture, and the settings page to allow it.
 */
public final class PipPermissionsUtils {

    private PipPermissionsUtils() {
    }

    public static boolean hasPipPermission(Context context) {
        // Picture-in-picture starts with Android 8.0, so older systems always answer false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        // From Android 10 on, checkOpNoThrow is deprecated and unsafeCheckOpNoThrow takes its
        // place. Both return a mode rather than throwing.
        int mode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                        Process.myUid(), context.getPackageName())
                : appOps.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                        Process.myUid(), context.getPackageName());
        // Only MODE_ALLOWED counts; ignored, errored or default modes all read as not allowed.
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public static void startPiPSettingsActivity(Activity activity) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The settings action is given as a string literal with a package URI, so the page
            // opens on this app.
            intent = new Intent("android.settings.PICTURE_IN_PICTURE_SETTINGS",
                    Uri.parse("package:" + activity.getPackageName()));
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // If the picture-in-picture page cannot be started, the app details page is tried
            // instead; an error there is not caught and reaches the caller.
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null)));
        }
    }
}
