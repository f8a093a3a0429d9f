/*
 * Converts a string map into multipart form-data request bodies for OkHttp, one per key; null
 * values are sent as empty strings, and key order is not kept.
 */
package com.obtato.zytg.utils.common;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FormDataUtil {
    public static Map<String, RequestBody> generateRequestBody(Map<String, String> params) {
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        for (String key : params.keySet()) {
            RequestBody formBody = RequestBody.create(MediaType.parse("multipart/form-data"), params.get(key) == null ? "" : params.get(key));
            requestBodyMap.put(key, formBody);
        }
        return requestBodyMap;
    }
}
