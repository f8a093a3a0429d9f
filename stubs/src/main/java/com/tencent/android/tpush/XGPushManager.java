// Stand-in: replaces the Tencent push SDK's (TPNS) manager, com.tencent.android.tpush.XGPushManager.
// There is no push service here: registration answers a device token made on this device (kept in
// SharedPreferences), accounts and tags are kept in memory, callbacks come on the main thread, and
// the result is also broadcast to the app's XGPushBaseReceiver.
package com.tencent.android.tpush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class XGPushManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<AccountInfo> accounts = new ArrayList<>();
    private static final Set<String> tags = new LinkedHashSet<>();
    private static String token;

    public enum AccountType {
        UNKNOWN(0), PHONE_NUMBER(1002);

        private final int value;

        AccountType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class AccountInfo {
        public int accountType;
        public String accountName;

        public AccountInfo(int accountType, String accountName) {
            this.accountType = accountType;
            this.accountName = accountName;
        }

        @Override
        public String toString() {
            return accountType + ":" + accountName;
        }
    }

    public static void registerPush(Context context, XGIOperateCallback callback) {
        Context app = context.getApplicationContext();
        // The token is a random UUID kept in SharedPreferences, not one issued by the push
        // service, and registration never fails.
        String t = getToken(app);
        MAIN.post(() -> {
            if (callback != null) {
                callback.onSuccess(t, 0);
            }
            XGPushBaseReceiver.send(app, XGPushBaseReceiver.TYPE_REGISTER, 0, t, null);
        });
    }

    private static String getToken(Context context) {
        if (token == null) {
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences("tpush_stand_in", Context.MODE_PRIVATE);
            token = sp.getString("token", null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("token", token).apply();
            }
        }
        return token;
    }

    public static void upsertAccounts(Context context, List<AccountInfo> list, XGIOperateCallback callback) {
        Context app = context.getApplicationContext();
        synchronized (accounts) {
            for (AccountInfo info : list) {
                for (int i = accounts.size() - 1; i >= 0; i--) {
                    if (accounts.get(i).accountType == info.accountType) {
                        accounts.remove(i);
                    }
                }
                accounts.add(info);
            }
        }
        // Success is always reported at once, whereas the SDK's call goes to its server and can
        // fail.
        MAIN.post(() -> {
            if (callback != null) {
                callback.onSuccess(getToken(app), 0);
            }
            XGPushBaseReceiver.send(app, XGPushBaseReceiver.TYPE_SET_ACCOUNT, 0, String.valueOf(list), null);
        });
    }

    public static void clearAccounts(Context context) {
        synchronized (accounts) {
            accounts.clear();
        }
    }

    public static void setTag(Context context, String tag) {
        Context app = context.getApplicationContext();
        synchronized (tags) {
            // The tag is kept only in this process and always reported as set.
            tags.add(tag);
        }
        MAIN.post(() -> XGPushBaseReceiver.send(app, XGPushBaseReceiver.TYPE_SET_TAG, 0, tag, null));
    }

    public static void createNotificationChannel(Context context, String channelId, String channelName,
                                                 boolean enableVibration, boolean enableLights,
                                                 boolean enableSound, Uri soundUri) {
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
        channel.enableVibration(enableVibration);
        channel.enableLights(enableLights);
        if (!enableSound) {
            channel.setSound(null, null);
        } else if (soundUri != null) {
            channel.setSound(soundUri, null);
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.createNotificationChannel(channel);
        }
    }
}
