// Stand-in: replaces the course web shop SDK's entry point, com.xiaoe.shop.webcore.core.XiaoEWeb.
// The shop pages are plain web pages here: init keeps the shop's app id and client id, and
// userLogout ends the shop login by dropping the web view's cookies.
package com.xiaoe.shop.webcore.core;

import android.content.Context;
import android.webkit.CookieManager;

public class XiaoEWeb {
    public enum WebViewType {
        X5, ANDROID
    }

    private static String appId;
    private static String clientId;
    private static WebViewType webViewType;

    public static void init(Context context, String appId, String clientId, WebViewType type) {
        XiaoEWeb.appId = appId;
        XiaoEWeb.clientId = clientId;
        XiaoEWeb.webViewType = type;
    }

    public static void userLogout(Context context) {
        try {
            CookieManager cookies = CookieManager.getInstance();
            cookies.removeAllCookies(null);
            cookies.flush();
        } catch (RuntimeException ignored) {
            // No web view on this device yet: nothing is logged in.
        }
    }
}
