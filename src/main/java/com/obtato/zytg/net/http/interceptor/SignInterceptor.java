package com.obtato.zytg.net.http.interceptor;

import com.zy.core.interceptor.BaseRequestInterceptor;
import com.zy.core.utils.net.RequestParamsUtils;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs each request: X-Timestamp (ms) and X-Sign, the MD5 of the request's parameters followed by
 * the timestamp.
 */
public class SignInterceptor extends BaseRequestInterceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = RequestParamsUtils.generateCode(getRequestParams(request) + timestamp);
        return chain.proceed(request.newBuilder()
                .header("X-Timestamp", timestamp)
                .header("X-Sign", sign)
                .build());
    }
}
