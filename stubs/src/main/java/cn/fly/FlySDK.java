// Stand-in: replaces the carrier one-click login vendor's core SDK, cn.fly.FlySDK.
// Keeps the app key and the privacy-policy grant that the one-click login (cn.fly.verify) requires.
package cn.fly;

import android.content.Context;

public class FlySDK {
    private static Context context;
    private static String appKey;
    private static boolean policyGranted;

    public static void init(Context ctx, String key, String secret) {
        context = ctx.getApplicationContext();
        appKey = key;
    }

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }
}
