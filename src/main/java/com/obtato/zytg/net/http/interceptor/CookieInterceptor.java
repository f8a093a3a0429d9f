package com.obtato.zytg.net.http.interceptor;

import android.text.TextUtils;

import com.obtato.zytg.config.UserSession;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the session as cookies, the same names the WebView pages get: token (CMS token),
 * X-SessionId and X-jwt. A Cookie header the request already has is kept.
 */
public class CookieInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.header("Cookie") != null) {
            return chain.proceed(request);
        }
        StringBuilder cookie = new StringBuilder();
        append(cookie, "token", UserSession.getCmsToken());
        append(cookie, "X-SessionId", UserSession.getSessionId());
        append(cookie, "X-jwt", UserSession.getAccessToken());
        if (cookie.length() == 0) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header("Cookie", cookie.toString()).build());
    }

    private static void append(StringBuilder cookie, String name, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (cookie.length() > 0) {
            cookie.append("; ");
        }
        cookie.append(name).append('=').append(value);
    }
}
