// Stand-in: replaces the Tencent push SDK's (TPNS) settings, com.tencent.android.tpush.XGPushConfig.
// Keeps the settings, and the app icon's badge number, in memory.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    static boolean debug;
    static boolean otherPush;
    static boolean huaweiDebug;
    static String miPushAppId, miPushAppKey, oppoPushAppId, oppoPushAppKey;
    private static int badgeNum;

    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }

    public static void enableOtherPush(Context context, boolean enable) {
        otherPush = enable;
    }

    public static void setHuaweiDebug(boolean enable) {
        huaweiDebug = enable;
    }

    public static void setMiPushAppId(Context context, String appId) {
        miPushAppId = appId;
    }

    public static void setMiPushAppKey(Context context, String appKey) {
        miPushAppKey = appKey;
    }

    public static void setOppoPushAppId(Context context, String appId) {
        oppoPushAppId = appId;
    }

    public static void setOppoPushAppKey(Context context, String appKey) {
        oppoPushAppKey = appKey;
    }

    /**
     * The badge number is only stored, not drawn on the launcher icon as the SDK does.
     */
    public static void setBadgeNum(Context context, int num) {
        badgeNum = Math.max(0, num);
    }

    public static void resetBadgeNum(Context context) {
        badgeNum = 0;
    }
}
