/*
 * Checks runtime permissions through ContextCompat; a permission counts as lacking only when the
 * result is PERMISSION_DENIED.
 */
package com.obtato.zytg.utils.business;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    /**
     * 所有权限都已授予时返回true，缺少任一权限时返回false
     */
    public static boolean lacksPermissions(Context context, String[] permissions) {
        // Stops at the first denied permission; an empty array returns true.
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }


    /**
     * 判断是否缺少权限
     */
    public static boolean lacksPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }
}
