// Stand-in: the live-video SDK's entry point (com.pelvador.business.PelvadorSDK). Sign-in and room info
// come from the backend stand-in (see SdkServer): POST /sdk/users/third-login {third_user_id, nick_name,
// avatar, app_key} -> {user_id, nick_name, avatar}; POST /sdk/webinars/watch/sdk-init {webinar_id, email,
// nick_name, pass, type, user_id, app_key} -> {webinar_id, subject, status, play_url, room_id, join_id,
// user_id, nick_name, docs}. As in the SDK, nothing works before init.
package com.pelvador.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pelvador.business.data.UserInfo;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.source.UserInfoDataSource;
import com.pelvador.business.data.source.WebinarInfoDataSource;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps shared static state: init stores the application context and app key, and isInit checks
 * only the context. loginByThirdId throws when the SDK is not initialised; otherwise it posts the
 * login and keeps the returned user. initWatch sends that user's user_id, which is empty before
 * login, and reports ERROR_NOT_INIT on the main thread instead of throwing. Server replies reach
 * the callbacks on the main thread through SdkServer.
 */
public class PelvadorSDK {
    public static final int ERROR_NOT_INIT = 10001;
    static final int TIMEOUT_MS = 10000;

    private static Context context;
    private static String appKey;
    private static boolean logEnable;
    private static UserInfo user;

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static void init(Context ctx, String key, String secret) {
        context = ctx.getApplicationContext();
        appKey = key;
        log("init " + key);
    }

    public static boolean isInit() {
        return context != null;
    }

    public static String getUserId() {
        return user != null ? user.user_id : "";
    }

    static String getAppKey() {
        return appKey;
    }

    static void log(String msg) {
        if (logEnable) {
            Log.d("PelvadorSDK", msg);
        }
    }

    public static void loginByThirdId(String thirdId, String nickName, String avatar,
                                      UserInfoDataSource.UserInfoCallback callback) {
        if (!isInit()) {
            throw new IllegalStateException("PelvadorSDK is not initialised");
        }
        Map<String, String> p = new HashMap<>();
        p.put("third_user_id", thirdId);
        p.put("nick_name", nickName);
        p.put("avatar", avatar);
        p.put("app_key", appKey);
        SdkServer.call(true, "users/third-login", p, TIMEOUT_MS, new SdkServer.Reply() {
            @Override
            public void onData(JSONObject data) {
                user = UserInfo.from(data);
                log("login " + user.user_id);
                if (callback != null) {
                    callback.onSuccess(user);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }
        });
    }

    public static void initWatch(String webinarId, String email, String nickName, String password, int type,
                                 WebinarInfoDataSource.LoadWebinarInfoCallback callback) {
        if (!isInit()) {
            new Handler(Looper.getMainLooper()).post(
                    () -> callback.onError(ERROR_NOT_INIT, "PelvadorSDK is not initialised"));
            return;
        }
        Map<String, String> p = new HashMap<>();
        p.put("webinar_id", webinarId);
        p.put("email", email);
        p.put("nick_name", nickName);
        p.put("pass", password);
        p.put("type", String.valueOf(type));
        p.put("user_id", getUserId());
        p.put("app_key", appKey);
        SdkServer.call(true, "webinars/watch/sdk-init", p, TIMEOUT_MS, new SdkServer.Reply() {
            @Override
            public void onData(JSONObject data) {
                WebinarInfo info = WebinarInfo.from(data, type);
                log("watch " + info.webinar_id + " status " + info.status);
                callback.onWebinarInfoLoaded(webinarId, info);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }
}
