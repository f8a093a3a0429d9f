package com.obtato.zytg.net.http.interceptor;

import com.obtato.zytg.config.ChannelUtils;
import com.zy.core.interceptor.BaseRequestInterceptor;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the common parameters (plat, version, channel) to GET queries and POST forms that do not
 * carry them already; JSON bodies are sent as built.
 */
public class ParamInterceptor extends BaseRequestInterceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HashMap<String, String> params = new HashMap<>();
        params.put("plat", "Android");
        params.put("version", "3.24.8");
        params.put("channel", ChannelUtils.getChannelName());
        params.keySet().removeAll(request.url().queryParameterNames());
        if ("GET".equals(request.method())) {
            request = addGetParameters(request, params);
        } else if ("POST".equals(request.method()) && request.body() instanceof FormBody) {
            FormBody form = (FormBody) request.body();
            for (int i = 0; i < form.size(); i++) {
                params.remove(form.name(i));
            }
            request = addPostParameters(request, params);
        }
        return chain.proceed(request);
    }
}
