/*
 * Fetches a page of inbox notices after a cursor id and passes the list, together with the
 * caller's refresh flag, to the InboxNoticeCallback.
 */
package com.obtato.zytg.messaging;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.InboxNoticeCallback;
import com.obtato.zytg.model.entity.InboxMessageListEntity;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;
import com.zy.core.utils.gson.GsonUtil;

public class InboxNoticeApi {
    private InboxNoticeCallback noticeListener;
    private Context context;

    public InboxNoticeApi(InboxNoticeCallback noticeListener, Context context) {
        this.noticeListener = noticeListener;
        this.context = context;
    }

    /**
     * last_id is placed in the URL path as the cursor. A separate Gson derived from the shared
     * instance parses dates with the pattern yyyy-MM-dd'T'HH:mm:ssXX, where XX accepts a zone
     * offset such as +0800 or a literal Z.
     */
    public void loadNoticeList(long last_id, boolean refresh, StatusViewManager statusViewManager, LifecycleOwner fragmentActivity) {
        Request2.builder().url("/api/v2/uc/inbox/notices/{cursorId}")
                .pathParam("cursorId", last_id)
                .lifecycle(fragmentActivity)
                .gson(GsonUtil
                        .getGsonInstance().newBuilder()
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ssXX").create())
                .failure(new FailureCallback() {
                    // Failures are swallowed; the listener receives nothing when the request
                    // fails.
                    @Override
                    public void onFailure(Throwable e) {
                    }
                })
                .build()
                .get()
                .execute(new SuccessCallback<InboxMessageListEntity>() {
                    @Override
                    public void success(InboxMessageListEntity response) {
                        InboxMessageListEntity newsListBean = response;
                        handleResult(newsListBean);
                    }

                    // refresh is never sent to the server; it is returned unchanged for the
                    // listener's use, and the data list is passed on even if null.
                    void handleResult(InboxMessageListEntity newsListBean) {
                        if (newsListBean == null)
                            return;
                        if (noticeListener != null) {
                            noticeListener.getNoticeList(newsListBean.getData(), refresh);
                        }
                    }
                });
    }


}
