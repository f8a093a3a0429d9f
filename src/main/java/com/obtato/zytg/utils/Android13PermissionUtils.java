/*
 * Checks the image-reading and notification runtime permissions with PermissionsDispatcher's
 * PermissionUtils, and on Android 13 (API 33, TIRAMISU) and later also requests them through
 * ActivityCompat. The request codes are the values an Activity receives back in its permission
 * result callback.
 */
package com.obtato.zytg.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

public class Android13PermissionUtils {
    public static int Android13ReadCode = 10000;
    public static int Android13NotificationCode = 10001;


    public static int IMAGETYPE = 1;
    public static int FILETYPE = 2;

    protected static final String[] ANDROLID13_READPERMISSION = { Manifest.permission.READ_MEDIA_IMAGES };
    protected static final String[] ANDROLID13_NOTIFICATIONPERMISSION = { Manifest.permission.POST_NOTIFICATIONS };
    /**
     * 判断Android13的读取权限
     */
    public static boolean has13ReadPermission(Activity activity) {
        // The request is only made on API 33 and above; below that the method just reports the
        // current check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!PermissionUtils.hasSelfPermissions(activity, ANDROLID13_READPERMISSION)) {
                ActivityCompat.requestPermissions(activity, ANDROLID13_READPERMISSION, Android13ReadCode);
            }
        }
        // requestPermissions only starts the dialog, so this second check shows the state before
        // the user answers. A grant made in the dialog arrives through the result callback with
        // Android13ReadCode.
        return PermissionUtils.hasSelfPermissions(activity, ANDROLID13_READPERMISSION);
    }

    /**
     * 判断Android13的通知权限
     */
    public static boolean request13NotificationPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!PermissionUtils.hasSelfPermissions(activity, ANDROLID13_NOTIFICATIONPERMISSION)) {
                ActivityCompat.requestPermissions(activity, ANDROLID13_NOTIFICATIONPERMISSION, Android13NotificationCode);
            }
        }
        return PermissionUtils.hasSelfPermissions(activity, ANDROLID13_NOTIFICATIONPERMISSION);
    }
    /**
     * 判断Android13的通知权限
     */
    public static boolean has13NotificationPermission(Context context) {
        // Only checks, with no version gate and no request, so it can be called with any Context.
        return PermissionUtils.hasSelfPermissions(context, ANDROLID13_NOTIFICATIONPERMISSION);
    }
}
