/*
 * Wraps the two-factor HTTP endpoints, each sent as a JSON request through one encrypted
 * BaseRequest to the store's base URL plus a path. Every method builds its parameters, passes the
 * lifecycle owner along, and adapts the response in a BaseTradeCallback subclass. That subclass
 * turns the response into a list for the BaseListCallback it was given. Command-style calls return
 * a one-element list carrying the server message. Device and config queries parse the "result"
 * array with Gson, and queryConfig also stores the parsed config through TwoFactorStore.
 */
package com.obtato.zytg.dz.app.main.trade.fa2.verification;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.obtato.zytg.dz.app.base.AppUrls;
import com.obtato.zytg.dz.app.main.trade.fa2.TwoFactorStore;
import com.obtato.zytg.dz.app.main.trade.twofa.model.BindCheckResult;
import com.obtato.zytg.dz.app.main.trade.twofa.model.BoundDevice;
import com.obtato.zytg.dz.app.main.trade.twofa.model.ConfigItem;
import com.obtato.zytg.dz.app.main.trade.request.BaseTradeCallback;
import com.obtato.zytg.dz.callback.BaseListCallback;
import com.obtato.zytg.dz.http.BaseRequest;
import com.obtato.zytg.dz.http.JsonParams;
import com.obtato.zytg.dz.util.JsonUtil;

import java.util.List;

class TwoFactorApi {
    /**
     * Read once per instance, so a change to the host URL applies only to instances created after
     * it.
     */
    private final String baseUrl = TwoFactorStore.getApiBaseUrl();
    /**
     * Every call goes through this client, built with the public key and save-key host from
     * AppUrls, whose isEncrypted override returns true.
     */
    private final BaseRequest httpClient = new BaseRequest(AppUrls.getPublicKey(), AppUrls.getSaveKeyHostUrl()) {
        @Override
        public boolean isEncrypted() {
            return true;
        }
    };

    TwoFactorApi() {
    }

    private String buildUrl(String path) {
        return baseUrl + path;
    }

    /**
     * Several status codes count as success here, as listed in isSuccess. Each is a different
     * bind-check outcome that the repository branches on, so none of them should be routed to the
     * error path.
     */
    public void preBindDevice(LifecycleOwner owner, String account, String deviceToken, String clientId, BaseListCallback<BindCheckResult> resultHandler) {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("orgCode", clientId);
        jsonParams.put("account", account);
        jsonParams.put("devicetoken", deviceToken);
        jsonParams.put("language", TwoFactorStore.getLanguage());
        // buildUrl joins the base URL and path with no separator check, so each path starts with a
        // slash.
        httpClient.requestJson(buildUrl("/preBindDevice"), jsonParams.getJson(), owner,
                new BaseTradeCallback<BindCheckResult>(resultHandler) {
                    @Override
                    protected void onSuccess(JsonObject response) {
                        if (callback != null) {
                            // Always delivers exactly one BindCheckResult, even when the body is
                            // null, so the repository can read element 0. Numeric fields default
                            // to 0 and strings to "" when the server sends JSON null.
                            List<BindCheckResult> dataList = callback.createList(1);
                            BindCheckResult result = new BindCheckResult();
                            if (response != null) {
                                result.maxLimit = !response.get("maxLimit").isJsonNull() ? response.get("maxLimit").getAsInt() : 0;
                                result.bindCount = !response.get("bindCount").isJsonNull() ? response.get("bindCount").getAsInt() : 0;
                                result.type = !response.get("type").isJsonNull() ? response.get("type").getAsInt() : 0;
                                result.mobile = !response.get("mobile").isJsonNull() ? response.get("mobile").getAsString() : "";
                                result.email = !response.get("email").isJsonNull() ? response.get("email").getAsString() : "";
                            }
                            // The status code and message are copied in because the status passed
                            // below is successCode for every accepted outcome. The real outcome is
                            // therefore visible only on the result.
                            result.code = getCode();
                            result.message = getMessage();
                            dataList.add(result);
                            callback.callback(dataList, successCode, getMessage());
                        }
                    }

                    // Status codes that carry a bind-check result instead of an error
                    @Override
                    protected boolean isSuccess(int code) {
                        return code == 100
                                || code == 103
                                || code == 200
                                || code == 0
                                || code == 101
                                || code == 102;
                    }
                });
    }

    public void sendVerifyCode(LifecycleOwner owner, String clientId, String account, String imei, int authType, BaseListCallback<String> resultHandler) {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("orgCode", clientId);
        jsonParams.put("account", account);
        jsonParams.put("codeType", authType);
        jsonParams.put("devicetoken", imei);
        httpClient.requestJson(buildUrl("/sendCode"), jsonParams.getJson(), owner,
                new BaseTradeCallback<String>(resultHandler) {
                    @Override
                    protected void onSuccess(JsonObject json) {
                        if (callback != null) {
                            // On successCode the listener gets a one-element list holding the
                            // server message; any other code yields an empty list with that code
                            // and message.
                            if (code == successCode) {
                                List<String> dataList = callback.createList(1);
                                dataList.add(message);
                                callback.callback(dataList, code, message);
                            } else {
                                callback.callback(callback.createList(0), code, message);
                            }
                        }
                    }
                });
    }

    /**
     * type is fixed at 3 and name carries verifyDetail. The outcome is reported as in
     * sendVerifyCode: one message on successCode and an empty list otherwise.
     */
    public void bindDevice(LifecycleOwner owner, String account, String deviceToken, String verifyDetail, String verifyCode, String clientId, BaseListCallback<String> resultHandler) {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("orgCode", clientId);
        jsonParams.put("account", account);
        jsonParams.put("devicetoken", deviceToken);
        jsonParams.put("name", verifyDetail);
        jsonParams.put("type", 3);
        jsonParams.put("code", verifyCode);
        httpClient.requestJson(buildUrl("/bindDevice"), jsonParams.getJson(), owner,
                new BaseTradeCallback<String>(resultHandler) {
                    @Override
                    protected void onSuccess(JsonObject json) {
                        if (callback != null) {
                            if (code == successCode) {
                                List<String> dataList = callback.createList(1);
                                dataList.add(message);
                                callback.callback(dataList, code, message);
                            } else {
                                callback.callback(callback.createList(0), code, message);
                            }
                        }
                    }
                });
    }

    /**
     * Parses the "result" array into BoundDevice objects. An absent or empty array, or one that
     * parses to nothing, goes to notifyFailure with maxCode. A non-success code goes to
     * notifyFailure with that code. In neither case is an empty list delivered.
     */
    public void queryDevices(LifecycleOwner owner, final String account, final String deviceToken, String clientId, BaseListCallback<BoundDevice> callback) {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("account", account);
        jsonParams.put("devicetoken", deviceToken);
        jsonParams.put("orgCode", clientId);

        httpClient.requestJson(buildUrl("/queryDevice"), jsonParams.getJson(), owner,
                new BaseTradeCallback<BoundDevice>(callback) {
                    @Override
                    protected void onSuccess(JsonObject json) {
                        if (callback != null) {
                            if (code == successCode) {
                                JsonArray array = json.getAsJsonArray("result");
                                if (array != null && array.size() > 0) {
                                    List<BoundDevice> dataList = JsonUtil.jsonToBeanList(array.toString(), new TypeToken<List<BoundDevice>>() {
                                    }.getType());
                                    if (dataList != null && dataList.size() > 0) {
                                        callback.callback(dataList, successCode, message);
                                    } else {
                                        notifyFailure(maxCode, message);
                                    }
                                } else {
                                    notifyFailure(maxCode, message);
                                }
                            } else {
                                notifyFailure(code, message);
                            }
                        }
                    }
                });
    }

    /**
     * Sends the device id and token together with the verification code; the result is reported as
     * in bindDevice.
     */
    public void deleteDevice(LifecycleOwner owner, int id, String account, String deviceToken, String clientId, String code, BaseListCallback<String> callback) {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("id", id);
        jsonParams.put("account", account);
        jsonParams.put("devicetoken", deviceToken);
        jsonParams.put("orgCode", clientId);
        jsonParams.put("code", code);
        httpClient.requestJson(buildUrl("/delDevice"), jsonParams.getJson(), owner,
                new BaseTradeCallback<String>(callback) {
                    @Override
                    protected void onSuccess(JsonObject json) {
                        if (callback != null) {
                            if (code == successCode) {
                                List<String> dataList = callback.createList(1);
                                dataList.add(message);
                                callback.callback(dataList, code, message);
                            } else {
                                callback.callback(callback.createList(0), code, message);
                            }
                        }
                    }
                });
    }

    /**
     * clientType is fixed at 3, and the language goes out under fontType.
     */
    public void queryConfig(LifecycleOwner owner, String clientId, String language, BaseListCallback<ConfigItem> callback) {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("orgCode", clientId);
        jsonParams.put("clientType", 3);
        jsonParams.put("fontType", language);
        httpClient.requestJson(buildUrl("/getConfig"), jsonParams.getJson(), owner, new BaseTradeCallback<ConfigItem>(callback) {
            @Override
            protected void onSuccess(JsonObject json) {
                if (callback != null) {
                    if (code == successCode) {
                        JsonArray array = json.getAsJsonArray("result");
                        if (array != null && array.size() > 0) {
                            List<ConfigItem> dataList = JsonUtil.jsonToBeanList(array.toString(), new TypeToken<List<ConfigItem>>() {
                            }.getType());
                            if (dataList != null && dataList.size() > 0) {
                                // Persisted before the callback runs, so TwoFactorStore lookups
                                // made from the callback already see the new config. The raw array
                                // JSON is stored for ensureConfigLoaded to reparse later.
                                TwoFactorStore.saveConfig(dataList, array.toString());
                                callback.callback(dataList, successCode, message);
                            } else {
                                // Empty or unparseable data is treated as a failure, so the cached
                                // config is left unchanged.
                                notifyFailure(maxCode, message);
                            }
                        } else {
                            notifyFailure(maxCode, message);
                        }
                    } else {
                        notifyFailure(code, message);
                    }
                }
            }
        });
    }
}
