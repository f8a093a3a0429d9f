/*
 * Fetches three kinds of server configuration: the enabled feature modules, a set of common config
 * values, and the emoji list. The access result is written into ModuleAccess and signalled through
 * an optional listener. Config values and emojis are published through LiveData fields owned by
 * the repository, so repeated loads update the same object an observer already holds.
 */
package com.obtato.zytg.data.config;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.config.ModuleAccess;
import com.obtato.zytg.model.bean.CommConfigBean;
import com.obtato.zytg.model.bean.LocalEmojiEntity;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.model.form.AccessPermissionForm;
import com.obtato.zytg.model.form.CommonAppConfigForm;
import com.obtato.zytg.model.form.EmojiForm;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import java.util.Arrays;
import java.util.List;

public class ConfigRepository {
    /**
     * May be null. It is checked before each call.
     */
    public AccessListener listener;
    /**
     * Both the sms load and the general load write into this one LiveData, so whichever response
     * arrives last replaces the other.
     */
    private final MutableLiveData<CommConfigBean> commConfigData = new MutableLiveData<>();
    private final MutableLiveData<LocalEmojiEntity> emojiData = new MutableLiveData<>();

    public interface AccessListener {
        void onAccessUpdated();
    }

    public void setListener(AccessListener listener) {
        this.listener = listener;
    }

    /**
     * Sends every known feature name, and the returned list is passed to
     * ModuleAccess.setEnabledFeatures. Only the success path is handled here.
     */
    public void loadAccessCategories(ZYTGActivity owner) {
        AccessPermissionForm form = new AccessPermissionForm();
        form.accessCodes = ModuleAccess.getAllFeatureNames();
        Request2.builder().url("/api/v2/uc/access/category").body(form).lifecycle(owner).build().post().execute(
                new SuccessCallback<Result<List<String>>>() {
                    @Override
                    public void success(Result<List<String>> result) {
                        // When the data is null, ModuleAccess is left unchanged and the listener
                        // is not notified.
                        if (result.getData() != null) {
                            ModuleAccess.setEnabledFeatures(result.getData());
                            if (listener != null) {
                                listener.onAccessUpdated();
                            }
                        }
                    }
                });
    }

    /**
     * Returns the LiveData at once, and it is filled when the response arrives. A server error, a
     * transport failure and empty data all set null, so observers must treat null as no config.
     */
    public MutableLiveData<CommConfigBean> loadCommConfig(LifecycleOwner owner, boolean isLoadSmsConfig) {
        CommonAppConfigForm form = new CommonAppConfigForm();
        // The flag picks one of two fixed key lists. The sms list is immutable because it is built
        // with List.of.
        if (isLoadSmsConfig) {
            form.configKeys = List.of("sms");
        } else {
            form.configKeys = Arrays.asList("mainForce", "dzSummaryIP", "new_block_center_config", "agency_task", "renewTtl", "webview_domain");
        }

        Request2.builder().url("/api/v2/uc/config/common/list").error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                commConfigData.setValue(null);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure(Throwable t) {
                commConfigData.setValue(null);
            }
        }).body(form).lifecycle(owner).build().post().execute(new SuccessCallback<Result<CommConfigBean>>() {
            @Override
            public void success(Result<CommConfigBean> result) {
                // An empty payload is published as null, just like a failure.
                if (!CheckUtil.isEmpty(result.getData())) {
                    commConfigData.setValue(result.getData());
                } else {
                    commConfigData.setValue(null);
                }
            }
        });
        return commConfigData;
    }

    /**
     * Returns the shared emoji LiveData at once. The value is set only by a successful response.
     */
    public LiveData<LocalEmojiEntity> loadEmojis() {
        EmojiForm form = new EmojiForm();
        // Asks for at most 1000 emojis in one request.
        form.limit = 1000;
        form.type = "";

        Request2.builder().url("/api/v2/tc/room/listEmojiNew").failure(new FailureCallback() {
            // Failures are ignored, so the LiveData keeps its previous value, or stays unset on
            // the first load.
            @Override
            public void onFailure(Throwable t) {
            }
        }).body(form).build().post().execute(new SuccessCallback<LocalEmojiEntity>() {
            @Override
            public void success(LocalEmojiEntity response) {
                // Publishes only when both the response and its data are non-null. Otherwise the
                // last published list stays in place.
                if (response != null && response.getData() != null) {
                    emojiData.setValue(response);
                }
            }
        });
        return emojiData;
    }
}
