/*
 * Sends trade POSTs either through HttpUtils' encrypted path or directly through Request2, chosen
 * by the subclass's isEncrypted answer. On the plain path, both the response and any error reach
 * the callback's parseResponse, the error first wrapped by refusal into a code/message object. On
 * the encrypted path, the key and exchange URL kept by the constructor are used, and the lifecycle
 * owner is not passed on.
 */
package com.obtato.zytg.dz.http;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonObject;
import com.obtato.zytg.dz.app.main.trade.request.BaseTradeCallback;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import org.json.JSONObject;

/**
 * 请求基类：是否加密处理
 */
public abstract class BaseRequest {

    private String rsaPublicKey;
    private String encryptUrl;

    protected BaseRequest(String rsaPublicKey, String encryptUrl) {
        // isEncrypted runs here, before subclass field initializers, so its answer must not depend
        // on subclass fields; when it returns false both key fields stay null.
        if (isEncrypted()) {
            this.rsaPublicKey = rsaPublicKey;
            this.encryptUrl = encryptUrl;
        }
    }

    /**
     * Must give the same answer on every call: it decides at construction whether the key and URL
     * are kept, and again on each request which path is taken.
     */
    public abstract boolean isEncrypted();

    public <T> void requestForm(String url, String json, LifecycleOwner owner, final BaseTradeCallback<T> callback) {

        if (isEncrypted()) {
            // The already-built form string is handed to HttpUtils, which encrypts it before
            // sending.
            HttpUtils.postForm(url, encryptUrl, json, rsaPublicKey, callback);
        } else {
            // Plain path: the json string is posted unencrypted as the body.
            Request2.builder()
                    .url(url)
                    .body(json)
                    .lifecycle(owner)
                    .execute(new ErrorCallback() {
                        @Override
                        public void onError(int errorCode, String message) {
                            // Errors go to parseResponse, not a failure method, so the callback
                            // sees them as a response carrying that code.
                            callback.parseResponse(refusal(errorCode, message));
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
                            callback.parseResponse(jsonObject);
                        }
                    });
        }
    }

    /**
     * Like requestForm but takes a JSONObject; the plain path calls toString on it, so it must be
     * non-null there, while the encrypted path sends an empty body for null.
     */
    public <T> void requestJson(String url, JSONObject jsonObject, LifecycleOwner owner, final BaseTradeCallback<T> callback) {
        if (isEncrypted()) {
            HttpUtils.postJson(url, encryptUrl, jsonObject, rsaPublicKey, callback);
        } else {
            Request2.builder()
                    .url(url)
                    .body(jsonObject.toString())
                    .lifecycle(owner)
                    .execute(new ErrorCallback() {
                        @Override
                        public void onError(int errorCode, String message) {
                            callback.parseResponse(refusal(errorCode, message));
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
                            callback.parseResponse(jsonObject);
                        }
                    });
        }
    }

    /** A refusal the request reports as code and text, as the counter's envelope, so its special codes are handled. */
    private static JsonObject refusal(int code, String message) {
        // Example: refusal(500, "Server Error") gives {"code":500,"message":"Server Error"}.
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("message", message);
        return envelope;
    }
}
