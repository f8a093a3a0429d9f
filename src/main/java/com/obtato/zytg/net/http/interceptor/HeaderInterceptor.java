package com.obtato.zytg.net.http.interceptor;

import android.text.TextUtils;

import com.obtato.zytg.config.UserSession;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's user agent and, once logged in, the session headers (X-SessionId, X-jwt) that
 * the API reads.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder()
                .header("User-Agent", UserSession.getUserAgent());
        String sessionId = UserSession.getSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            builder.header("X-SessionId", sessionId);
        }
        String jwt = UserSession.getAccessToken();
        if (!TextUtils.isEmpty(jwt)) {
            builder.header("X-jwt", jwt);
        }
        return chain.proceed(builder.build());
    }
}
