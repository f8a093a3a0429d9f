// Stand-in: replaces the carrier one-click login SDK, cn.fly.verify.FlyVerify.
// There is no carrier network here. A test device is named by the system property
// "stub.flyverify.phone" (the SIM's phone number, e.g. 13800000000) and optionally
// "stub.flyverify.operator" (default CMCC). With none set, pre-verify and verify fail with a
// VerifyException, so the app falls back to its normal login. With one set, verify opens the login
// page (VerifyPageActivity hosting the app's LoginAdapter); its login button answers with the opToken
// "flyverify:<phone>" (and a one-time token), which the backend stand-in maps to that phone's user.
package cn.fly.verify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.UUID;

import cn.fly.FlySDK;
import cn.fly.verify.common.exception.VerifyException;
import cn.fly.verify.datatype.VerifyResult;
import cn.fly.verify.ui.component.CommonProgressDialog;
import cn.fly.verify.ui.component.LoginAdapter;
import cn.fly.verify.ui.component.VerifyPageActivity;

public class FlyVerify {
    public static final String PHONE_SETTING = "stub.flyverify.phone";
    public static final String OPERATOR_SETTING = "stub.flyverify.operator";
    public static final int PAGE_OPENED = 6119140;
    public static final int ERR_NOT_INIT = -1, ERR_NO_NUMBER = -2, ERR_CANCELLED = -3, ERR_PAGE = -4;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean debugMode;
    private static int timeOut = 5000;
    private static boolean autoFinish = true;
    private static Class<? extends LoginAdapter> adapterClass;
    private static Object uiSettings, landUiSettings;
    private static PageCallback pageCallback;
    private static GetTokenCallback tokenCallback;
    private static Activity page;

    public static boolean isVerifySupport() {
        return FlySDK.getContext() != null && FlySDK.isPolicyGranted();
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setTimeOut(int millis) {
        timeOut = millis;
    }

    public static void setUiSettings(Object settings) {
        uiSettings = settings;
    }

    public static void setLandUiSettings(Object settings) {
        landUiSettings = settings;
    }

    public static void setAdapterClass(Class<? extends LoginAdapter> cls) {
        adapterClass = cls;
    }

    public static void autoFinishOAuthPage(boolean auto) {
        autoFinish = auto;
    }

    static String phone() {
        return System.getProperty(PHONE_SETTING);
    }

    /** Fails unless the SDK is set up and the device has a (test) number. */
    private static VerifyException check() {
        if (!isVerifySupport()) {
            return new VerifyException(ERR_NOT_INIT, "one-click login not initialised or privacy policy not granted");
        }
        if (TextUtils.isEmpty(phone())) {
            return new VerifyException(ERR_NO_NUMBER, "no phone number on this device (" + PHONE_SETTING + " not set)");
        }
        return null;
    }

    public static <T> void preVerify(OperationCallback<T> callback) {
        VerifyException e = check();
        MAIN.post(() -> {
            if (e != null) {
                callback.onFailure(e);
            } else {
                callback.onComplete(null);
            }
        });
    }

    public static void verify(PageCallback page, GetTokenCallback callback) {
        VerifyException e = check();
        if (e != null) {
            MAIN.post(() -> callback.onFailure(e));
            return;
        }
        pageCallback = page;
        tokenCallback = callback;
        Context ctx = FlySDK.getContext();
        ctx.startActivity(new Intent(ctx, VerifyPageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void finishOAuthPage() {
        CommonProgressDialog.dismissProgressDialog();
        if (page != null) {
            page.finish();
            page = null;
        }
    }

    // ---- used by the login page ----

    public static Class<? extends LoginAdapter> getAdapterClass() {
        return adapterClass;
    }

    /** The masked number the login page shows, e.g. 138****0000. */
    public static String getSecurityPhone() {
        String p = phone();
        if (p == null || p.length() < 7) {
            return p;
        }
        return p.substring(0, 3) + "****" + p.substring(p.length() - 4);
    }

    public static String getOperator() {
        String op = System.getProperty(OPERATOR_SETTING);
        return TextUtils.isEmpty(op) ? "CMCC" : op;
    }

    public static void onPageOpened(Activity activity) {
        page = activity;
        if (pageCallback != null) {
            pageCallback.pageCallback(PAGE_OPENED, "login page opened");
        }
    }

    public static void onPageFailed(Activity activity, String reason) {
        page = null;
        GetTokenCallback cb = tokenCallback;
        tokenCallback = null;
        if (cb != null) {
            cb.onFailure(new VerifyException(ERR_PAGE, reason));
        }
        activity.finish();
    }

    /** The page's login button: hands out the token for the device's number. */
    public static void onLoginClicked(Activity activity) {
        GetTokenCallback cb = tokenCallback;
        tokenCallback = null;
        if (cb == null) {
            return;
        }
        VerifyException e = check();
        if (e != null) {
            cb.onFailure(e);
            return;
        }
        VerifyResult result = new VerifyResult("flyverify:" + phone(), UUID.randomUUID().toString(), getOperator());
        MAIN.post(() -> {
            cb.onComplete(result);
            if (autoFinish) {
                finishOAuthPage();
            }
        });
    }

    /** The user left the page without logging in. */
    public static void onPageCancelled(Activity activity) {
        GetTokenCallback cb = tokenCallback;
        tokenCallback = null;
        if (page == activity) {
            page = null;
        }
        if (cb != null) {
            cb.onFailure(new VerifyException(ERR_CANCELLED, "user cancelled"));
        }
    }
}
