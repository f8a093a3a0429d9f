package com.zy.core.interceptor;

import com.zy.core.utils.net.RequestParamsUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 *  网络拦截器基类
 */
public abstract class BaseRequestInterceptor implements Interceptor{

    /**
     * @param request 请求
     * @return 获取请求的参数集合
     */
    protected String getRequestParams(Request request) throws IOException {
        // Delegates to RequestParamsUtils so every subclass builds the parameter string the same
        // way.
        return RequestParamsUtils.getRequestParameters(request);
    }

    /**
     * @param request 请求
     * @return 获取请求参数集合的md5值
     */
    protected String getRequestMd5(Request request) throws IOException {
        return RequestParamsUtils.getRequestMd5(request);
    }
    /**
     * 为现有的get请求, 加上可用的参数
     * @param request 请求
     * @param params 需要添加的参数
     */
    protected Request addGetParameters(Request request, HashMap<String, String> params){
       // OkHttp requests are immutable, so the added query parameters exist only on the returned
       // request, not on the argument.
       return RequestParamsUtils.addGetParameters(request, params);
    }

    /**
     * 为现有的post请求, 加上可用的参数
     * @param request 请求
     * @param params 需要添加的参数
     */
    protected Request addPostParameters(Request request, HashMap<String, String> params){
        // Same as addGetParameters but for the body of a POST request; use the returned request.
        return RequestParamsUtils.addPostParameters(request, params);
    }

}
