/*
 * Opens the course web page for a tab's app id. It reuses a cached login token when that token
 * stays valid for more than an hour, and otherwise requests a new token from the server. Cached
 * tokens are kept as JSON strings in the map UserSession returns, and a fresh token is written
 * back into that map with an absolute expiry. Before each page launch, initXiaoeWeb initialises
 * the web SDK again only when the app id or client id differs from the previous call, which it
 * tracks in static fields.
 */
package com.obtato.zytg.data;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.xiaoe.shop.webcore.core.XiaoEWeb;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.model.entity.XiaoetLoginBean;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.view.activity.web.XetWebActvity;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;
import com.zy.core.utils.gson.GsonUtil;

import java.util.HashMap;

public class XiaoeLoginHelper {
    /**
     * Holds the map read at the start of login. The success callback runs later and writes into
     * whatever map this field holds at that time, so the field is shared between the cached path
     * and the network path.
     */
    private static HashMap<String, String> login;
    /**
     * Both ids start as empty strings, so the first initXiaoeWeb call with non-empty ids always
     * runs the SDK init.
     */
    private static String currentAppId = "";
    private static String currentClientId = "";

    public static void login(Activity activity, String coursesLableId, String currentUrlId, String tabAppId) {
        login = UserSession.getXiaoeInfo();
        // Both the map and this tab's entry must be non-empty to try the cache. Otherwise control
        // falls through to the network request.
        if (!CheckUtil.isEmpty(login) && !CheckUtil.isEmpty(login.get(tabAppId))) {
            String xiaoe = login.get(tabAppId);
            XiaoetLoginBean xiaoetLoginBean = GsonUtil.getGsonInstance().fromJson(xiaoe, new TypeToken<XiaoetLoginBean>() {
            }.getType());
            // the cached token is reused only while it stays valid for more than an hour
            boolean b = false;
            if (!CheckUtil.isEmpty(xiaoetLoginBean)) {
                long l = System.currentTimeMillis() / 1000;
                // Expiry is in epoch seconds. With expires 1,000,000 and now 996,000, the gap is
                // 4000, which is more than 3600, so the token is reused. At now 997,000 the gap is
                // 3000, so a new token is fetched.
                b = xiaoetLoginBean.getExpires() - l > 60 * 60;
            }
            if (b) {
                initXiaoeWeb(activity, xiaoetLoginBean.getAppId(), xiaoetLoginBean.getClientId());
                XetWebActvity.startWebActivity(activity, coursesLableId, currentUrlId, xiaoetLoginBean.getTokenKey(),
                        xiaoetLoginBean.getTokenValue(), xiaoetLoginBean.getAppId(), xiaoetLoginBean.getClientId());
                // Returning here skips the network request entirely.
                return;
            }
        }
        // On failure or a server error, only a toast is shown and no page is opened.
        Request2.builder().url("/api/v2/uc/xiaoe/app").queryParam("appId", tabAppId)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable t) {
                        ToastUtil.showToast("登录失败");
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtil.showToast(msg);
            }
        }).build().get().execute(new SuccessCallback<Result<XiaoetLoginBean>>() {
            @Override
            public void success(Result<XiaoetLoginBean> result) {
                // Needs a non-null result with code 0 and non-null data. Anything else shows the
                // failure toast.
                if (result != null && result.getCode() == 0 && result.getData() != null) {
                    initXiaoeWeb(activity, result.getData().getAppId(), result.getData().getClientId());
                    XetWebActvity.startWebActivity(activity, coursesLableId, currentUrlId, result.getData().getTokenKey(),
                            result.getData().getTokenValue(), result.getData().getAppId(), result.getData().getClientId());
                    // the server sends a lifetime in seconds; store it as an absolute expiry time
                    long l = System.currentTimeMillis() / 1000;
                    // The page is launched before this line runs, so only the cached copy carries
                    // the absolute value. For example, now 1,000,000 plus a lifetime of 7200 is
                    // stored as 1,007,200.
                    result.getData().setExpires(l + result.getData().getExpires());
                    // Creates a new map when the field is null or empty.
                    if (CheckUtil.isEmpty(login)) {
                        login = new HashMap<>();
                    }
                    // Stores the entry under the app id from the response, replacing any older
                    // entry for that id, and then saves the whole map.
                    login.put(result.getData().getAppId(), GsonUtil.getGsonInstance().toJson(result.getData()));
                    UserSession.saveXiaoeInfo(login);
                } else {
                    ToastUtil.showToast("登录失败");
                }
            }
        });
    }

    private static void initXiaoeWeb(Activity activity, String appId, String clientId) {
        // Re-initialises when either id differs. Both fields are updated afterwards whether or not
        // init ran.
        if (!currentAppId.equals(appId) || !currentClientId.equals(clientId)) {
            XiaoEWeb.init(activity, appId, clientId, XiaoEWeb.WebViewType.X5);
        }
        currentAppId = appId;
        currentClientId = clientId;
    }
}
