/*
 * Reads, fingerprints and extends the parameters of OkHttp requests, typically from inside an
 * interceptor. GET parameters come from the URL query. POST parameters come from the body, which
 * is either a form body or a raw body parsed as a JSON object; multipart bodies are left alone.
 * getRequestMd5 combines the URL, body data and headers into an MD5 hex key through generateCode.
 * The add methods return a rebuilt request, or the original one when nothing could be added.
 */
package com.zy.core.utils.net;

import android.text.TextUtils;

import com.zy.core.utils.gson.GsonUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

import org.json.JSONObject;

public class RequestParamsUtils {

    public static LinkedHashMap<String, String> getUrlParameters(Request request) {
        // The map keeps query order. A repeated name keeps its last value but its first position,
        // so ?a=1&b=2&a=3 gives {a=3, b=2}.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        HttpUrl httpUrl = request.url();
        for (int i = 0; i < httpUrl.querySize(); i++) {
            params.put(httpUrl.queryParameterName(i), httpUrl.queryParameterValue(i));
        }
        return params;
    }
    //返回请求参数
    public static String getRequestParameters(Request request) throws IOException {
        // Methods other than GET and POST, such as PUT, give an empty string.
        if (request.method().equals("GET")) {
            return GsonUtil.getGsonInstance().toJson(getUrlParameters(request));
        } else if (request.method().equals("POST")) {
            return getBodyParameters(request);
        }
        return "";
    }
    //拦截器中获取url参数
    public static String getUrlParameter(Interceptor.Chain chain, String key) {
        // Returns the first value for key, or null when the query lacks it.
        return chain.request().url().queryParameter(key);
    }
    //获取body里的参数json对象字符串
    public static String getBodyParameters(Request request) throws IOException {
        String paramsJson = "";
        RequestBody oldBody = request.body();
        if (oldBody != null) {
            if (oldBody instanceof FormBody) {
                FormBody formBody = (FormBody) oldBody;
                // Gson serializes the form body object itself, not a name-to-value map built from
                // it.
                paramsJson = GsonUtil.getGsonInstance().toJson(formBody);
            } else if (oldBody instanceof MultipartBody) {
                //对于文件上传的请求，现在不处理
            }else {
                try {
                    // An empty body gives "{}". Text that is not a JSON object lands in the catch,
                    // and the method returns "".
                    JSONObject requestBody = oldBody.contentLength() == 0 ? new JSONObject() : new JSONObject(getParamContent(oldBody));
                    paramsJson = requestBody.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return paramsJson;
    }

    public static String getParamContent(RequestBody requestBody) throws IOException {
        Buffer requestBuffer = new Buffer();
        // Writing the body into an in-memory buffer gives its raw bytes, which are then read back
        // as UTF-8 text.
        requestBody.writeTo(requestBuffer);
        return requestBuffer.readUtf8();
    }

    public static String getRequestMd5(Request request) throws IOException {
        String requestParams = "";
        if ("POST".equals(request.method())) {
            requestParams = getBodyParameters(request);
        }
        // For a request with no body, only the URL and headers form the key. Otherwise the body
        // length and, for POST, its parameters are added, so requests that differ only in body or
        // header values get different keys.
        String params = request.url().toString() + (request.body() != null ? request.body().contentLength() + requestParams : "")
                + request.headers().toString();
        return generateCode(params);
    }

    public static String generateCode(String str) {
        // Empty or null input gives null rather than a hash.
        if (TextUtils.isEmpty(str))
            return null;

        StringBuffer buf = new StringBuffer();
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("md5");
            mdTemp.update(str.getBytes());
            byte[] b = mdTemp.digest();
            int i;
            // Each digest byte becomes two hex digits: -1 becomes 255, giving "ff", and 10 becomes
            // "0a" through the leading-zero check. The 16 MD5 bytes therefore give 32 characters.
            for (byte value : b) {
                i = value;
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // If MD5 is unavailable, the buffer is still empty and "" is returned.
        return buf.toString();
    }

    public static Request addGetParameters(Request request, HashMap<String, String> paramsMap) {
        Request.Builder requestBuilder = request.newBuilder();
        HttpUrl.Builder builder = request.url().newBuilder();
        //添加参数
        for (String key : paramsMap.keySet()) {
            // Values are added as already percent-encoded and appended after the existing ones, so
            // a name that is already present appears twice. The order of the added parameters
            // follows the HashMap and is not fixed.
            builder.addEncodedQueryParameter(key, paramsMap.get(key));
        }
        return requestBuilder.url(builder.build()).build();
    }

    public static Request addPostParameters(Request request, HashMap<String, String> paramsMap) {
        RequestBody oldBody = request.body();
        if (oldBody != null) {
            if (oldBody instanceof FormBody) {
                FormBody.Builder formBodyBuilder = new FormBody.Builder();
                int paramLength = 0;
                FormBody formBody = (FormBody) oldBody;
                if (null != formBody) {
                    paramLength = formBody.size();
                }
                for (int i = 0; i < paramLength; i++) {
                    try {
                        // Names and values are taken decoded because add encodes them again; otherwise
                        // "%20" would be sent as "%2520". If decoding fails, only that field is dropped.
                        String value = URLDecoder.decode(formBody.encodedValue(i), "UTF-8");
                        formBodyBuilder.add(formBody.name(i), value);
                    } catch (UnsupportedEncodingException e) {
                        //ignore
                    }
                }
                for (String key : paramsMap.keySet()) {
                    // Added fields go after the copied ones. A key that the form already has is
                    // sent twice, not replaced.
                    formBodyBuilder.add(key, paramsMap.get(key));
                }
                return request.newBuilder().post(formBodyBuilder.build()).build();
            } else if (oldBody instanceof MultipartBody) {
                //对于文件上传的请求，现在不处理
            }else {
                try {
                    // JSON bodies are parsed and merged. put overwrites keys that already exist,
                    // and an empty body starts as {}.
                    JSONObject requestBody = oldBody.contentLength() == 0 ? new JSONObject() : new JSONObject(getParamContent(oldBody));
                    //添加参数
                    for (String key : paramsMap.keySet()) {
                        requestBody.put(key, paramsMap.get(key));
                    }
                    // The new body is always typed as UTF-8 JSON, and post() also sets the method
                    // to POST.
                    RequestBody newRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody.toString());
                    return request.newBuilder().post(newRequestBody).build();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        // A null, multipart or unparsable body leaves the request unchanged.
        return request;
    }
}
