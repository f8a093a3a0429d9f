/*
 * Wraps ActivityCompat to check and request runtime permissions for an Activity, with a shortcut
 * for external-storage write access.
 */
package com.obtato.zytg.dz.app.common;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

/**
 * 权限工具类
 */

public class PermissionUtils2 {

    public static boolean hasPermission(Activity activity, String permission) {
        // Any state other than PERMISSION_DENIED counts as granted.
        return ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_DENIED;
    }

    public static boolean hasStoragePermission(Activity activity) {
        return hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void requestPermissions(Activity activity, int requestCode,
                                          String... permissions) {
        // Android delivers the outcome to the activity's onRequestPermissionsResult with this
        // requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
