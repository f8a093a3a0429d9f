/*
 * Looks up a company profile for a stock code and language, and hands the result list to a
 * ListUpdateListener. getProfile posts a ProfileParams object to the server's profile endpoint.
 * The request is bound to a LifecycleOwner supplied on each call, since this repository holds no
 * fields. parseProfile then reads the server's own status code and message and passes them on to
 * the listener.
 */
package com.obtato.zytg.dz.app.main.info.news;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.obtato.zytg.dz.app.base.AppUrls;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.util.JsonUtil;
import com.obtato.zytg.model.bean.dz.bean.ProfileBean;
import com.obtato.zytg.model.bean.dz.bean.ProfileParams;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import java.util.List;

/**
 * 公司简介查询业务处理
 *
 */

public class ProfileRepository {

    public ProfileRepository() {}

    /**
     * 获取 公司简介
     *
     * @param stockCode
     * @param language
     * @param listener
     */
    public void getProfile(String stockCode, String language,
            final ListUpdateListener<ProfileBean> listener, LifecycleOwner owner) {
        ProfileParams params = new ProfileParams();
        params.setLanguage(language);
        params.setStockCode(stockCode);

        Request2.builder().url(AppUrls.buildServerUrl("/f10/profile/query_profile"))
                .body(params).lifecycle(owner).onError(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        if (listener != null) {
                            listener.onUpdateError(code, msg);
                        }
                    }
                }).build().post().execute(new SuccessCallback<JsonObject>() {
                    @Override
                    public void success(JsonObject data) {
                        parse(data);
                    }

                    public void parse(JsonObject data) {
                        // With no listener the response is not parsed.
                        if (listener != null)
                            parseProfile(data, listener);
                    }
                });
    }

    // 解析
    private void parseProfile(JsonObject data, ListUpdateListener<ProfileBean> listener) {
        try {
            // Both "code" and "message" must be present; if either is missing, an exception is
            // thrown and reported as error -1.
            int code = data.get("code").getAsInt();
            String message = data.get("message").getAsString();
            // Only code 0 counts as success. For example, a response with code 1 goes straight to
            // onUpdateError(1, message) without reading "result".
            if (code == 0) {
                JsonArray result = data.getAsJsonArray("result");
                if (result != null && result.size() > 0) {
                    List<ProfileBean> list = JsonUtil.jsonToBeanList(result.toString(),
                            new TypeToken<List<ProfileBean>>() {}.getType());
                    // The data path and both empty paths forward the server's message rather than
                    // fixed text.
                    if (list != null && list.size() > 0) {
                        listener.onUpdateDataList(list, code, message);
                    } else {
                        listener.onUpdateEmptyList(message);
                    }
                } else {
                    listener.onUpdateEmptyList(message);
                }
            } else {
                listener.onUpdateError(code, message);
            }
        } catch (Exception ex) {
            listener.onUpdateError(-1, "Error:" + ex.getMessage());
        }
    }

}
