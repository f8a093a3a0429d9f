/*
 * Fetches the KGS twitter content for one feed and passes the parsed ContentDetailsEntity to the
 * KGSJiepanCallback set at construction.
 */
package com.obtato.zytg.presenter.content;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.KGSJiepanCallback;
import com.obtato.zytg.model.entity.ContentDetailsEntity;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

public class KgsRequest {
    KGSJiepanCallback callback;

    public KgsRequest(KGSJiepanCallback callback) {
        this.callback = callback;
    }

    public void requestKgsTwitter(String feed_id, StatusViewManager mStatusViewManager, LifecycleOwner owner) {
        // An empty feed id skips the request entirely, so the callback never fires.
        if (CheckUtil.isEmpty(feed_id)) return;

        // The feed id is sent under the parameter name source_id.
        Request2.builder()
                .url("/api/v2/client/kgs/twitter")
                .param("source_id", feed_id)
                .lifecycle(owner)
                .build()
                .get()
                .execute(new SuccessCallback<ContentDetailsEntity>() {
                    @Override
                    public void success(ContentDetailsEntity message) {
                        handleKgsTwitter(message);
                    }

                    public void handleKgsTwitter(ContentDetailsEntity entity) {
                        // The entity is passed on whole, with no check that its data list is
                        // non-empty, unlike the detail handling in ContentRequest.
                        if (callback != null) {
                            callback.getKGSJiepanResult(entity);
                        }
                    }
                });
    }
}
