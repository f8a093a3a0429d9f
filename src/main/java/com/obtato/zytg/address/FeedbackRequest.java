/*
 * Posts a user feedback report, returning at once when no user is logged in. Otherwise it
 * serialises the attachment list to a JSON string and posts it with the contact, content, type,
 * app version and device fields, showing a loading dialog and the status view. Server errors reach
 * listener.onFail with their message, and success reaches onSuccess with the response body unused.
 */
package com.obtato.zytg.address;

import android.content.Context;
import android.view.ContextThemeWrapper;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.SuccessFailCallback;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.entity.EntityCRMBase;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;
import com.zy.core.utils.gson.GsonUtil;

import java.util.List;
import java.util.WeakHashMap;

public class FeedbackRequest {
    private Context context;
    private SuccessFailCallback listener;

    public FeedbackRequest(Context context, SuccessFailCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * lifecycle is also cast to ContextThemeWrapper for the loading dialog, so it must be an
     * activity-like owner or a ClassCastException follows. listener must be non-null, because both
     * callbacks call it without a check.
     */
    public void submitFeedback(String mobile, String email, String content, int type, List<String> attachment, String appVersion, String device, StatusViewManager statusViewManager, LifecycleOwner lifecycle) {
        if (UserSession.getUser() == null) {
            return;
        }
        // Attachments are sent as one JSON array string, for example ["a.png","b.png"], rather
        // than as repeated fields.
        String attachsStr = GsonUtil.getGsonInstance().toJson(attachment);
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // The mobile argument fills open_id and the email argument fills user_name.
        params.put("open_id", mobile);
        params.put("content", content);
        params.put("type",type);
        params.put("user_name",email);
        params.put("attachment",attachsStr);
        params.put("app_version",appVersion);
        params.put("device",device);
        Request2.builder().url("/apiv3/user/report")
                .lifecycle(lifecycle)
                .loading((ContextThemeWrapper) lifecycle)
                .params(params)
                .statusView(statusViewManager)
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String errMsg) {
                        listener.onFail(errMsg);
                    }
                })
                .build().post()
                .request(new SuccessCallback<EntityCRMBase>() {
                    @Override
                    public void success(EntityCRMBase o) {
                        handleEntity(o);
                    }

                    private void handleEntity(EntityCRMBase entity) {
                        listener.onSuccess();
                    }
                });
    }
}
