/*
 * Sends POSTs whose bodies are AES-encrypted with a session key negotiated per RSA public key.
 * dispatchRequest looks up the cached key and token. If either is missing, exchangeKey generates a
 * random key, RSA-encrypts it and posts it to the exchange URL, caching the key and returned token
 * on code 0 before encryptRequest runs. encryptRequest sets the token header and encrypts the
 * body, and sendHttpRequest posts it. A reply with code 9901 or 9902 clears the cache and repeats
 * the exchange and the request. All state sits in static maps shared by every caller.
 */
package com.obtato.zytg.dz.http;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.obtato.zytg.dz.app.main.trade.request.BaseTradeCallback;
import com.obtato.zytg.dz.util.EncryptUtil;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;
import com.zy.core.utils.log.ZyLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

import retrofit2.HttpException;

public class HttpUtils {

    /**
     * One static map for every request: Request2 receives this map, not the headers parameter, and
     * it holds the token of the latest encrypted request.
     */
    private static WeakHashMap<String, String> headers = new WeakHashMap<>();
    /**
     * Session key per RSA public key, set by a code-0 exchange and reset to null by a 9901 or 9902
     * reply; a null or empty entry forces a new exchange.
     */
    private static Map<String, String> aesKeys = new HashMap<>(2);
    /**
     * Token returned by the exchange for the same RSA key, sent as the token header.
     */
    private static Map<String, String> tokens = new HashMap<>(2);

    public static <T> void postForm(String url, String encryptUrl, String json, String rsaPublic, final BaseTradeCallback<T> callback) {
        dispatchRequest(url, encryptUrl, json,  rsaPublic ,"application/x-www-form-urlencoded; charset=utf-8", null, callback);
    }

    public static <T> void postJson(String url, String encryptUrl, JSONObject jsonObject, String rsaPublic, final BaseTradeCallback<T> callback) {
        // A null object becomes an empty body, which is still encrypted like any other.
        String json = "";
        if (jsonObject == null) {
            json = "";
        } else {
            json = jsonObject.toString();
        }
        dispatchRequest(url, encryptUrl,json, rsaPublic, "application/json; charset=utf-8", null, callback);

    }

    private static <T> void dispatchRequest(String url, String encryptUrl, String json, String rsaPublic, String type,
                                            Map<String, String> headers,
                                            BaseTradeCallback<T> callback) {
        // Both key and token must be present; if either is null or empty a full key exchange runs
        // first.
        String aesKey = aesKeys.get(rsaPublic);
        String token = tokens.get(rsaPublic);

        if (TextUtils.isEmpty(aesKey) || TextUtils.isEmpty(token)) {
            // 1、请求服务器，获取密钥Token
            exchangeKey(encryptUrl, json, rsaPublic, new RequestCallback2() {
                @Override
                public void onSuccess(String aesKey, String token) {
                    // 2、发起服务器请求
                    encryptRequest(url,encryptUrl, json, rsaPublic, type, headers, callback);
                }

                @Override
                public void onError2(String params, int errorCode, String message) {
                    ZyLogger.d("HttpUtils"," \n响应Post回包error\n请求地址 "+ url +"\n请求参数 " + params +"\n异常原因 " + message);
                    // Exchange failure is reported through notifyFailure, not parseResponse.
                    callback.notifyFailure(errorCode, message);
                }
            });
        } else {
            // 2、发起服务器请求
            encryptRequest(url, encryptUrl, json, rsaPublic, type, headers, callback);
        }
    }

    /**
     * 加密本次请求
     */
    private static <T> void encryptRequest(String url, String encryptUrl, String json, String rsaPublic, String type,
                                           Map<String, String> headers,
                                           BaseTradeCallback<T> callback) {
        String aesKey = aesKeys.get(rsaPublic);
        String token = tokens.get(rsaPublic);
        // If key or token is still empty, for example after an exchange that returned a null
        // result, the plain json is sent unencrypted with its original type.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(aesKey)) {
            // 加密后的表单请求以纯文本类型提交
            if ("application/x-www-form-urlencoded; charset=utf-8".equals(type)) {
                type = "application/text";
            }
            // Written into the shared static map, so the token stays set for every later
            // sendHttpRequest, key exchanges included.
            HttpUtils.headers.put("token", token);
            // 密钥前16位为AES密钥，其余为向量
            String bizData = EncryptUtil.encryptByAes(json, aesKey.substring(0, 16), aesKey.substring(16));
            // Both the ciphertext and the plain json are passed on so that a 9901/9902 retry can
            // encrypt the original body again with the new key.
            sendHttpRequest(url,encryptUrl, bizData, json, rsaPublic, type, headers, callback);
        } else {
            sendHttpRequest(url, encryptUrl, json, json, rsaPublic ,type, headers, callback);
        }
    }

    /**
     * 发送Http请求
     */
    private static <T> void sendHttpRequest(String url, String encryptUrl,
                                            String json, String jsond,  String rsaPublickey, String type,
                                            Map<String, String> headers,
                                            BaseTradeCallback<T> callback) {
        // 2、发起服务器请求
        Request2.builder()
                .url(url)
                .headers(HttpUtils.headers)
                .body(json, type)
                // A failure, not an error callback: Request2 then hands a refusal (a non-zero code) on
                // whole, result included, to handleResponse; an HTTP error still reaches notifyFailure.
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        // HTTP status errors report their status code; any other throwable, such
                        // as a network failure, reports -1.
                        if (null != callback && e instanceof HttpException) {
                            callback.notifyFailure(((HttpException) e).code(), ((HttpException) e).message());
                        } else if (null != callback) {
                            callback.notifyFailure(-1, e.getMessage());
                        }
                    }
                })
                .builder()
                .post()
                .enqueue(new SuccessCallback<JsonObject>() {
                    @Override
                    public void success(JsonObject o) {
                        handleResponse(o);
                    }

                    public void handleResponse(JsonObject jsonObject) {
                        // 3、解析结果
                        // 9902 ／9901 重新获取秘钥，并重发请求
                        int code = jsonObject.get("code").getAsInt();
                        // Every reply must carry a numeric code field for this check.
                        if (code == 9902 || code == 9901) {
                            // Clearing both entries means that later requests for this RSA key
                            // also exchange first if this retry's exchange fails.
                            aesKeys.put(rsaPublickey, null);
                            tokens.put(rsaPublickey, null);
                            // Each 9901/9902 reply starts one exchange and one resend of jsond,
                            // the unencrypted body.
                            exchangeKey(encryptUrl, jsond, rsaPublickey, new RequestCallback2() {
                                @Override
                                public void onSuccess(String aesKey, String token) {
                                    encryptRequest(url, encryptUrl, jsond, rsaPublickey, type, headers, callback);
                                }

                                @Override
                                public void onError2(String params, int errorCode, String message) {
                                    ZyLogger.d("HttpUtils"," \n响应Post回包error\n请求地址 "+ url +"\n请求参数 " + params +"\n异常原因 " + message);
                                    callback.notifyFailure(errorCode, message);
                                }
                            });

                        } else {
                            if (null != callback) {
                                // Every other code, error codes included, goes to parseResponse
                                // with the whole reply.
                                callback.parseResponse(jsonObject);
                            }

                        }
                    }
                });
    }


    /**
     * 获取密钥对
     */
    private static void exchangeKey(String encryptUrl, String json, String rsaPublickey,  final RequestCallback2 requestCallback) {
        // A fresh random key is made on every exchange and becomes the cached session key only if
        // the server answers code 0.
        String aesKey = EncryptUtil.encryptByMd5(EncryptUtil.getRandomString());
        if (TextUtils.isEmpty(rsaPublickey)) {
            // Thrown before any request is sent.
            throw new NullPointerException("公钥未初始化");
        }
        String gData = "";
        try {
            // The session key is RSA-encrypted with the public key and Base64-encoded in the
            // URL-safe alphabet for the form field.
            gData = Base64.encodeToString(
                    EncryptUtil.encryptByRSA(aesKey.getBytes(), rsaPublickey), Base64.URL_SAFE);
        } catch (Exception e) {
            // 加密失败时提交空值
        }


        FormParams params = new FormParams();
        params.append2("paramKey", gData);

        // The exchange goes through sendHttpRequest like any request, so a 9901/9902 reply to it
        // passes through the same clear-and-retry step.
        sendHttpRequest(encryptUrl, encryptUrl, params.build(), json, rsaPublickey,
                "application/x-www-form-urlencoded; charset=utf-8", null,
                new BaseTradeCallback<String>(null) {
                    @Override
                    protected void onSuccess(JsonObject jsonObject) {
                        if (null != jsonObject) {
                            int code = jsonObject.get("code").getAsInt();
                            String msg = "";
                            if (jsonObject.has("msg") && !jsonObject.get("msg").isJsonNull()) {
                                msg = jsonObject.get("msg").getAsString();
                            }
                            // Only code 0 stores the key and token and continues; other codes are
                            // only logged, and requestCallback is not called.
                            if (0 == code) {
                                String result = null;
                                // A JSON-null result is stored as a null token, which
                                // encryptRequest treats as missing.
                                if (!jsonObject.get("result").isJsonNull()) {
                                    result = jsonObject.get("result").getAsString();
                                }
                                ZyLogger.i("EncryptHttpUtils", "请求私钥成功");
                                // Cached before the callback runs so that encryptRequest finds
                                // them in the maps.
                                aesKeys.put(rsaPublickey, aesKey);
                                tokens.put(rsaPublickey, result);

                                // 3、发送真正的查询请求
                                if (requestCallback != null) {
                                    requestCallback.onSuccess(aesKey, result);
                                }
                            } else {
                                ZyLogger.i("EncryptHttpUtils", "请求私钥失败：" + "code=" + code + ", msg=" + msg + "\n公钥：" + rsaPublickey);
                            }
                        }
                    }

                    @Override
                    public void notifyFailure(int code, String message) {
                        super.notifyFailure(code, message);
                        if (requestCallback != null) {
                            // The failure code and message are passed on after super.notifyFailure
                            // has run. The form params that were sent are passed along.
                            requestCallback.onError2(params.build(), code, message);
                        }
                    }
                });

    }
    /**
     * Reports a key exchange's outcome: onSuccess with the new key and token, onError2 with the
     * sent form params and the failure code and message.
     */
    public interface RequestCallback2 {
        void onSuccess(String aesKey, String token);

        void onError2(String params, int errorCode, String message);

    }
}
