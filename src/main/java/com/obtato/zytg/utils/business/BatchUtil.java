/*
 * Stores batches of view records as JSON in a private SharedPreferences file named "zytg_batch"
 * and uploads them. savePlayerBatch serializes a form under a caller-chosen key, getPlayerBatch
 * parses it back, and updateBatchForm posts the stored form for a key and notifies the callback on
 * success. All three reach the preferences through getSP, which caches one instance.
 */
package com.obtato.zytg.utils.business;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtato.zytg.callback.BatchUploadCallback;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.model.form.UserViewAddBatchForm;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;
import com.zy.core.utils.gson.GsonUtil;

import java.util.Date;

public class BatchUtil {
    /**
     * Created on the first getSP call from that caller's context and reused afterwards, so later
     * contexts are not consulted.
     */
    private static SharedPreferences sp;

    public static void updateBatchForm(Context context, String key, final BatchUploadCallback listener) {
        // The body is whatever is currently persisted under key, not any caller's in-memory list;
        // only a success callback is attached here.
        Request2.builder().url("/api/v2/ua/views/batch").body(getPlayerBatch(context, key)).builder().post().execute(new SuccessCallback<Result>() {
            @Override
            public void success(Result result) {
                listener.setSuccessResult();
            }

        });
    }

    /**
     * 保存用户批量请求
     */
    public static void savePlayerBatch(Context context, String key, UserViewAddBatchForm form) {
        String str = GsonUtil.getGsonInstance().toJson(form);
        // commit writes synchronously, so the stored copy is complete when this returns.
        getSP(context).edit().putString(key, str).commit();
    }


    public static UserViewAddBatchForm getPlayerBatch(Context context, String key) {
        String str = getSP(context).getString(key, "");
        return GsonUtil.getGsonInstance().fromJson(str, UserViewAddBatchForm.class);
    }

    public static SharedPreferences getSP(Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences("zytg_batch", Context.MODE_PRIVATE);
        }
        return sp;
    }

    /**
     * 获取当前的秒数
     *
     * @return 当前的秒数
     */
    public static long getNowTime() {
        // Milliseconds divided by 1000 and truncated, e.g. 12,345 ms gives 12.
        return new Date().getTime() / 1000;
    }

}
