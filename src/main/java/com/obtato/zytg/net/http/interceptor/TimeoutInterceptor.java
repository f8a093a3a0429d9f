/*
 * Raises read and write timeouts for the rest of one call's chain when its body is multipart;
 * every other request keeps the client's settings.
 */
package com.obtato.zytg.net.http.interceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * File uploads (multipart bodies) get longer read and write timeouts than the client's 15 s.
 */
public class TimeoutInterceptor implements Interceptor {

    private static final int UPLOAD_TIMEOUT_SECONDS = 60;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.body() instanceof MultipartBody) {
            // withReadTimeout and withWriteTimeout return a new chain instead of changing this
            // one. The result must therefore be reassigned and used for proceed, or the longer
            // limits are lost. The connect timeout is not touched.
            chain = chain.withReadTimeout(UPLOAD_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .withWriteTimeout(UPLOAD_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        }
        return chain.proceed(request);
    }
}
