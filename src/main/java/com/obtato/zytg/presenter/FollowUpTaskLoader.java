/*
 * Wraps the follow-up task endpoints: fetching a paged task list, fetching one record's track, and
 * confirming, adding content to or ending a record. Each method builds a Request2 call bound to
 * the given lifecycle owner and, on success, hands the response data to one of two callback
 * fields. Each constructor sets only one of those fields, so the other stays null. The list
 * request reports through listCallback and every other request through upfollowCallback, so a
 * loader built for one kind silently drops the results of the other.
 */
package com.obtato.zytg.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.UpFollowListCallback;
import com.obtato.zytg.callback.UpFollowTrackCallback;
import com.obtato.zytg.model.bean.FollowTrackBean;
import com.obtato.zytg.model.bean.UpFollowList;
import com.obtato.zytg.model.entity.EntityCRMBase;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import java.util.List;

public class FollowUpTaskLoader {
    private UpFollowListCallback listCallback;
    private UpFollowTrackCallback upfollowCallback;

    /**
     * Builds a loader that reports only requestUpfollowList results; upfollowCallback stays null,
     * so the track, confirm, content and end handlers never fire.
     */
    public FollowUpTaskLoader(UpFollowListCallback listCallback) {
        this.listCallback = listCallback;
    }

    /**
     * Builds a loader for the track, confirm, content and end requests; listCallback stays null,
     * so list results are dropped.
     */
    public FollowUpTaskLoader(UpFollowTrackCallback upfollowCallback) {
        this.upfollowCallback = upfollowCallback;
    }

    /**
     * @param lastId 最后的索引
     */

    public void requestUpfollowList(StatusViewManager statusView, LifecycleOwner owner, int lastId, int type, final boolean refresh) {
        // Sends last_id and type as parameters of a GET; refresh is not sent and is only handed
        // back to the callback together with the list.
        Request2.builder().url("/apiv3/task/contact/list")
                .bindLifecycle(owner)
                .param("last_id", lastId)
                .param("type", type)
                .build().get()
                .execute(new SuccessCallback<EntityCRMBase<List<UpFollowList>>>() {
                    @Override
                    public void success(EntityCRMBase<List<UpFollowList>> o) {
                        handleResult(o);
                    }

                    public void handleResult(EntityCRMBase<List<UpFollowList>> result) {
                        // A response without data produces no callback at all, so the caller gets
                        // no signal for that case.
                        if (listCallback != null && result.getData() != null) {
                            listCallback.getUpfollowList(result.getData(), refresh);
                        }
                    }
                });
    }

    /**
     * @param recordId 跟进流水的索引
     */

    public void requestUpfollowTrack(LifecycleOwner owner, int recordId, int type) {
        // GET on the track path with type; addTrackContent uses the same path with POST and
        // content instead, so only the request method separates reading a track from adding to it.
        Request2.builder().url("/apiv3/task/contact/track")
                .bindLifecycle(owner)
                .param("record_id", recordId)
                .param("type", type)
                .build().get()
                .execute(new SuccessCallback<EntityCRMBase<FollowTrackBean>>() {
                    @Override
                    public void success(EntityCRMBase<FollowTrackBean> o) {
                        handleResult(o);
                    }

                    public void handleResult(EntityCRMBase<FollowTrackBean> result) {
                        if (upfollowCallback != null && result.getData() != null) {
                            upfollowCallback.getUpfollowTrack(result.getData());
                        }
                    }
                });
    }

    /**
     * 当条跟进任务 领取/确认 任务
     *
     * @param recordId 跟进流水的索引
     */
    public void confirmUpfollow(LifecycleOwner owner, int recordId) {
        // POST carrying only record_id.
        Request2.builder().url("/apiv3/task/contact/confirm")
                .bindLifecycle(owner)
                .param("record_id", recordId)
                .build().post()
                .execute(new SuccessCallback<EntityCRMBase>() {
                    @Override
                    public void success(EntityCRMBase o) {
                        handleResult(o);
                    }

                    // The raw EntityCRMBase received in success is treated here as carrying a
                    // String payload, which is passed to submitConfirm.
                    public void handleResult(EntityCRMBase<String> result) {
                        if (upfollowCallback != null && result.getData() != null) {
                            upfollowCallback.submitConfirm(result.getData());
                        }
                    }
                });
    }

    /**
     * 录入跟进记录内容
     *
     * @param recordId
     * @param content
     */
    public void addTrackContent(int recordId, LifecycleOwner owner, String content) {
        // POST to the same path that requestUpfollowTrack reads with GET; the typed text goes in
        // the content parameter.
        Request2.builder().url("/apiv3/task/contact/track")
                .bindLifecycle(owner)
                .param("record_id", recordId)
                .param("content", content)
                .build().post()
                .execute(new SuccessCallback<EntityCRMBase>() {
                    @Override
                    public void success(EntityCRMBase o) {
                        handleResult(o);
                    }

                    public void handleResult(EntityCRMBase<String> result) {
                        if (upfollowCallback != null && result.getData() != null) {
                            // Confirm, add-content and end responses all arrive through
                            // submitConfirm, so the callback cannot tell from the call alone which
                            // of the three finished.
                            upfollowCallback.submitConfirm(result.getData());
                        }
                    }
                });
    }

    /**
     *结束当前的跟进流程
     * @param recordId  跟进流水的索引
     */
    public void endUpfollow(int recordId, LifecycleOwner owner) {
        // POST with only record_id; its result takes the same submitConfirm path as
        // confirmUpfollow and addTrackContent.
        Request2.builder().url("/apiv3/task/contact/end")
                .bindLifecycle(owner)
                .param("record_id", recordId)
                .build().post()
                .execute(new SuccessCallback<EntityCRMBase>() {
                    @Override
                    public void success(EntityCRMBase o) {
                        handleResult(o);
                    }

                    public void handleResult(EntityCRMBase<String> result) {
                        if (upfollowCallback != null && result.getData() != null) {
                            upfollowCallback.submitConfirm(result.getData());
                        }
                    }
                });
    }
}
