/*
 * Builds signed requests for the service. getSignParam and getJsonSignParam stamp a signed_at
 * time, merge the map from CoreNetApi.getNet().getHashMap(), and compute sign and sign_special
 * over the sorted key-value pairs. getBaseRequest, getBaseRequestGET and getJsonBaseRequest then
 * wrap the parameters in an IVHRequest, with the URL from createVssUrl and the platform, token,
 * request-id, gray-id and zone headers. The builders only copy what they are given and never sign,
 * so signing has to come first. The signing mode depends on the global
 * CoreApiConstant.API_PLATFORM and on TokenManger.getSignType(), and both are read again on each
 * call.
 */
package com.pelvador.vhss.network;

import android.net.Uri;
import android.text.TextUtils;

import com.pelvador.httpclient.core.IVHRequest;
import com.pelvador.vhss.TokenManger;
import com.pelvador.vhss.api.CoreApiConstant;
import com.pelvador.vhss.api.CoreNetApi;
import com.pelvador.vhss.netutils.EncryptionUtil;
import com.pelvador.vhss.netutils.Md5Encode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签名相关
 */
public class BaseNetwork {
    /**
     * Both keys count toward sign but are left out of sign_special. Both are removed from the
     * parameters once the two signatures are taken, so they are never sent.
     */
    private static final String SIGNATURE_KEY = "signature";
    private static final String PKG_KEY = "package_name";

    /**
     * A path that contains "http" anywhere is taken as a full URL and used unchanged. Any other
     * path is appended to API_HOST and API_AREA with no separator added, so
     * "interacts/chat/get-list" becomes API_HOST + API_AREA + "interacts/chat/get-list".
     */
    public static String createVssUrl(String apiPath) {
        String url;
        if (apiPath.contains("http")) {
            url = apiPath;
        } else {
            url = String.format("%s%s%s", CoreApiConstant.API_HOST, CoreApiConstant.API_AREA, apiPath);
        }
        return url;
    }

    /**
     * static 静态方法内部调用
     */
    static HashMap<String, String> getSignParam(HashMap<String, String> param) {
        // A null map is replaced by a new one. A non-null map is filled and returned in place, so
        // the caller's own map gains signed_at, sign and sign_special.
        if (param == null) {
            param = new HashMap<>();
        }
        // Seconds since the epoch, added before signing so that the timestamp is covered by both
        // signatures.
        param.put("signed_at", String.valueOf(System.currentTimeMillis() / 1000));

        // On platform "5" the CoreNetApi parameters and sign_type join the map before getParam
        // runs, so they are signed too. On platform "1", getParam adds the same parameters only
        // after the hashes are computed.
        if (TextUtils.equals(CoreApiConstant.API_PLATFORM, "5")) {
            param.putAll(CoreNetApi.getNet().getHashMap());
            param.put("sign_type", TokenManger.getSignType());
        }
        return getParam(param);
    }

    //private
    private static HashMap<String, String> getParam(HashMap<String, String> param) {

        // Keys are sorted in natural String order, so the signed text does not depend on HashMap
        // iteration order.
        String[] keys = param.keySet().toArray(new String[0]);
        Arrays.sort(keys);

        String signStr = "";
        String signSpecialStr = "";
        // Each pair is appended as key then value, with no separator. For {room_id=7,
        // signed_at=100, package_name=p}, signStr is "package_namep" + "room_id7" + "signed_at100"
        // and signSpecialStr is "room_id7signed_at100". A null value is appended as the text
        // "null".
        for (String key : keys) {
            signStr += key + param.get(key);
            if (!TextUtils.equals(PKG_KEY, key) && !TextUtils.equals(SIGNATURE_KEY, key)) {
                signSpecialStr += key + param.get(key);
            }
        }
        // The secret is added to both ends of both strings only when it is set and the sign type
        // is not "1". Sign type "1" hashes the bare strings.
        if (!TextUtils.isEmpty(CoreApiConstant.SECRET_KEY) && !TextUtils.equals(TokenManger.getSignType(), "1")) {
            signStr = String.format("%s%s%s", CoreApiConstant.SECRET_KEY, signStr, CoreApiConstant.SECRET_KEY);
            signSpecialStr = String.format("%s%s%s", CoreApiConstant.SECRET_KEY, signSpecialStr, CoreApiConstant.SECRET_KEY);
        }
        String sign = "";
        String sign2 = "";

        // The sign type picks the digest only on platform "5": "1" is an MD5 passed through
        // EncryptionUtil.encrypt, "2" is SHA256Signature and "3" is sm3Signature. Any other
        // platform or sign type falls to the plain MD5 branch.
        if (TextUtils.equals(TokenManger.getSignType(), "1") && TextUtils.equals(CoreApiConstant.API_PLATFORM, "5")) {
            sign = EncryptionUtil.encrypt(Md5Encode.getMD5(signStr));
            sign2 = EncryptionUtil.encrypt(Md5Encode.getMD5(signSpecialStr));
        } else if (TextUtils.equals(TokenManger.getSignType(), "2") && TextUtils.equals(CoreApiConstant.API_PLATFORM, "5")) {
            sign = EncryptionUtil.SHA256Signature(signStr);
            sign2 = EncryptionUtil.SHA256Signature(signSpecialStr);
        } else if (TextUtils.equals(TokenManger.getSignType(), "3") && TextUtils.equals(CoreApiConstant.API_PLATFORM, "5")) {
            try {
                sign = EncryptionUtil.sm3Signature(signStr);
                sign2 = EncryptionUtil.sm3Signature(signSpecialStr);
            } catch (Exception e) {
                // A failure in SM3 signing is rethrown unchecked, so the caller gets no parameters
                // and builds no request.
                throw new RuntimeException(e);
            }
        } else {
            sign = Md5Encode.getMD5(signStr);
            sign2 = Md5Encode.getMD5(signSpecialStr);
        }

        // When neither package_name nor signature is present, the two input strings are identical,
        // so sign_special equals sign.
        param.put("sign", sign);
        param.put("sign_special", sign2);
        if (param.containsKey(PKG_KEY)) param.remove(PKG_KEY);
        if (param.containsKey(SIGNATURE_KEY))
            param.remove(SIGNATURE_KEY);
        // These are added after hashing, so on platform "1" they are in neither signature. putAll
        // replaces any signed key that has the same name.
        if (TextUtils.equals(CoreApiConstant.API_PLATFORM, "1")) {
            param.putAll(CoreNetApi.getNet().getHashMap());
        }
        return param;
    }

    //json
    static JSONObject getJsonSignParam(JSONObject object) throws JSONException {
        // The object is changed in place and returned; unlike the map version, there is no null
        // fallback.
        object.put("signed_at", String.valueOf(System.currentTimeMillis() / 1000));

        if (TextUtils.equals(CoreApiConstant.API_PLATFORM, "5")) {
            HashMap<String, String> coreParams = CoreNetApi.getNet().getHashMap();
            for (Map.Entry<String, String> entry : coreParams.entrySet()) {
                object.put(entry.getKey(), entry.getValue());
            }
            object.put("sign_type", TokenManger.getSignType());
        }
        return getJsonParam(object);
    }

    //json    private
    private static JSONObject getJsonParam(JSONObject object) throws JSONException {
        // Keys are copied out of the iterator and sorted, giving the same ordering rule as the
        // form-parameter signing.
        Iterator iterator = object.keys();

        ArrayList<String> keyArray = new ArrayList<>();
        while (iterator.hasNext()) {
            keyArray.add((String) iterator.next());
        }
        //排序
        Collections.sort(keyArray);

        String signStr = "";
        String signSpecialStr = "";
        for (String key : keyArray) {
            Object value = object.get(key);
            String valueStr;
            // Nested objects and arrays contribute only their key, so {"a":{"x":1},"b":2} yields
            // "a" + "b2" before any secret is added. optString turns numbers and booleans into
            // their text.
            if (value instanceof JSONObject || value instanceof JSONArray) {
                valueStr = "";
            } else {
                valueStr = object.optString(key);
            }
            signStr += key + valueStr;
            if (!TextUtils.equals(PKG_KEY, key) && !TextUtils.equals(SIGNATURE_KEY, key)) {
                signSpecialStr += key + valueStr;
            }
        }
        if (!TextUtils.isEmpty(CoreApiConstant.SECRET_KEY) && !TextUtils.equals(TokenManger.getSignType(), "1")) {
            signStr = String.format("%s%s%s", CoreApiConstant.SECRET_KEY, signStr, CoreApiConstant.SECRET_KEY);
            signSpecialStr = String.format("%s%s%s", CoreApiConstant.SECRET_KEY, signSpecialStr, CoreApiConstant.SECRET_KEY);
        }
        String sign = "";
        String sign2 = "";
        if (TextUtils.equals(TokenManger.getSignType(), "1") && TextUtils.equals(CoreApiConstant.API_PLATFORM, "5")) {
            sign = EncryptionUtil.encrypt(Md5Encode.getMD5(signStr));
            sign2 = EncryptionUtil.encrypt(Md5Encode.getMD5(signSpecialStr));
        } else if (TextUtils.equals(TokenManger.getSignType(), "2") && TextUtils.equals(CoreApiConstant.API_PLATFORM, "5")) {
            sign = EncryptionUtil.SHA256Signature(signStr);
            sign2 = EncryptionUtil.SHA256Signature(signSpecialStr);
        } else if (TextUtils.equals(TokenManger.getSignType(), "3") && TextUtils.equals(CoreApiConstant.API_PLATFORM, "5")) {
            try {
                sign = EncryptionUtil.sm3Signature(signStr);
                sign2 = EncryptionUtil.sm3Signature(signSpecialStr);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            sign = Md5Encode.getMD5(signStr);
            sign2 = Md5Encode.getMD5(signSpecialStr);
        }

        object.put("sign", sign);
        object.put("sign_special", sign2);
        if (object.opt(PKG_KEY) != null) object.remove(PKG_KEY);
        if (object.opt(SIGNATURE_KEY) != null)
            object.remove(SIGNATURE_KEY);
        // As in getParam, platform "1" parameters are merged unsigned after the hashes are
        // computed.
        if (TextUtils.equals(CoreApiConstant.API_PLATFORM, "1")) {
            HashMap<String, String> isvParams = CoreNetApi.getNet().getHashMap();
            for (Map.Entry<String, String> entry : isvParams.entrySet()) {
                object.put(entry.getKey(), entry.getValue());
            }
        }
        return object;
    }

    /**
     * Builds a form POST. The parameters become form fields, request-id is a fresh random UUID on
     * every call, and gray-id is empty when TokenManger holds no gray id.
     */
    static IVHRequest getBaseRequest(HashMap<String, String> param, String path) {
        String zone = "";
        String grayId = "";
        //请求域名时区
        try {
            // This is the default time zone ID, such as "Asia/Shanghai". If the lookup throws,
            // zone stays empty and the zone header is left out.
            zone = Calendar.getInstance().getTimeZone().getID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        IVHRequest.Builder builder = new IVHRequest.Builder();
        builder.setUrl(createVssUrl(path))
                .addHeader("platform", CoreApiConstant.API_PLATFORM)
                .addHeader("interact-token", TokenManger.getInteractToken())
                .addHeader("request-id", UUID.randomUUID().toString())
                .addHeader("gray-id", TextUtils.isEmpty(TokenManger.getGrayId()) ? grayId : TokenManger.getGrayId())//  灰度请求头
                .addFormParas(param);
        builder.addHeader("token", TokenManger.getToken());
        if (!TextUtils.isEmpty(zone)) {
            builder.addHeader("zone", zone);
        }

        return builder.addFormParas(param).build();
    }


    /**
     * Builds a GET whose query string comes from the map in sorted key order. This method does not
     * sign, so the map it receives should already carry sign and sign_special.
     */
    static IVHRequest getBaseRequestGET(HashMap<String, String> param, String path) {
        String zone = "";
        String grayId = "";
        //请求域名时区
        try {
            zone = Calendar.getInstance().getTimeZone().getID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String[] keys = param.keySet().toArray(new String[0]);
        Arrays.sort(keys);
        String getString = "";
        for (String key : keys) {
            // Keys and values are percent-encoded with Uri.encode, and every pair ends with "&".
            // So {b="x y", a="1"} gives a URL ending "?a=1&b=x%20y&", and an empty map leaves it
            // ending in "?".
            getString += Uri.encode(key) + "=" + Uri.encode(param.get(key)) + "&";
        }

        IVHRequest.Builder builder = new IVHRequest.Builder();
        builder.setUrl(createVssUrl(path)+"?"+getString)
                .addHeader("platform", CoreApiConstant.API_PLATFORM)
                .addHeader("interact-token", TokenManger.getInteractToken())
                .addHeader("request-id", UUID.randomUUID().toString())
                .addHeader("gray-id", TextUtils.isEmpty(TokenManger.getGrayId()) ? grayId : TokenManger.getGrayId());//  灰度请求头
        builder.addHeader("token", TokenManger.getToken());
        if (!TextUtils.isEmpty(zone)) {
            builder.addHeader("zone", zone);
        }

        return builder.build();
    }

    /**
     * Uses the same headers as getBaseRequest, but sends the object as a JSON body, which matches
     * the output of getJsonSignParam.
     */
    static IVHRequest getJsonBaseRequest(JSONObject param, String path) {
        String zone = "";
        String grayId = "";
        //请求域名时区
        try {
            zone = Calendar.getInstance().getTimeZone().getID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        IVHRequest.Builder builder = new IVHRequest.Builder();
        builder.setUrl(BaseNetwork.createVssUrl(path))
                .addHeader("platform", CoreApiConstant.API_PLATFORM)
                .addHeader("interact-token", TokenManger.getInteractToken())
                .addHeader("request-id", UUID.randomUUID().toString())
                .addHeader("gray-id", TextUtils.isEmpty(TokenManger.getGrayId()) ? grayId : TokenManger.getGrayId())//  灰度请求头
                .setJson(param);
        builder.addHeader("token", TokenManger.getToken());
        if (!TextUtils.isEmpty(zone)) {
            builder.addHeader("zone", zone);
        }

        return builder.setJson(param).build();
    }
}
