/*
 * Hands out notification builders for download progress. On Android O and later it first makes
 * sure the low-importance download channel exists, creating it only when missing, and then ties
 * the builder to that channel.
 */
package com.obtato.zytg.utils.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * The notification that shows upgrade download progress.
 */
public class DownLoadNotificationManager {

    private static final String CHANNEL_ID = "zytg_download";
    private static final DownLoadNotificationManager INSTANCE = new DownLoadNotificationManager();

    public static DownLoadNotificationManager getInstance() {
        return INSTANCE;
    }

    public Notification.Builder getBuilder(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
            }
            // setOnlyAlertOnce keeps repeated progress updates to the same notification from
            // sounding or vibrating again.
            return new Notification.Builder(context, CHANNEL_ID).setOnlyAlertOnce(true);
        }
        // Versions before O have no channels, so the plain constructor is used.
        return new Notification.Builder(context).setOnlyAlertOnce(true);
    }
}
