/*
 * Sends the user's interactions (forward or praise votes on an article, emoji votes on a message,
 * and collect toggles) and reports each result to the PraiseCallback given at construction. Every
 * method follows the same pattern: the triggering view is disabled before the request, then
 * re-enabled by either the failure callback or the success handler, so the control cannot fire
 * again while its request is pending. Results reach the callback only when it is non-null, and
 * collect also shows a toast.
 */
package com.obtato.zytg.presenter.content;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.PraiseCallback;
import com.obtato.zytg.model.bean.CollectRequest;
import com.obtato.zytg.model.bean.VoteMessageResponse;
import com.obtato.zytg.model.entity.CollectionEntity;
import com.obtato.zytg.model.entity.PraiseResultOfForwardEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.zy.core.app.AppContext;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import java.util.List;
import java.util.WeakHashMap;

public class InteractionRequest {
    /**
     * Shared by all three methods; when it is null, responses only re-enable the view.
     */
    PraiseCallback callback;



    public InteractionRequest(PraiseCallback callback) {
        this.callback = callback;
    }


    /**
     * The context must be a LifecycleOwner, since it is cast for the request's lifecycle.
     */
    public void voteForward(String type, String article_id, String udid,StatusViewManager statusViewManager, View view, Context context) {
        // Disabling first blocks repeat taps; the failure and success paths below both turn the
        // view back on, so a finished request, failed or not, restores it.
        if (view != null) view.setEnabled(false);

        // type, article_id and udid are sent together as a JSON body through postJson.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("type", type);
        params.put("article_id", article_id);
        params.put("udid", udid);

        Request2.builder()
                .url("/api/v2/interaction/vote")
                .params(params)
                .lifecycle((LifecycleOwner) context)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable msg) {
                        if (view != null) view.setEnabled(true);
                    }
                })
                .build()
                .postJson()
                .execute(new SuccessCallback<PraiseResultOfForwardEntity>() {
                    @Override
                    public void success(PraiseResultOfForwardEntity message) {
                        handleForward(message);
                    }

                    public void handleForward(PraiseResultOfForwardEntity bean) {
                        if (view != null) view.setEnabled(true);

                        List<PraiseResultOfForwardEntity.DataBean> data = bean.getData();
                        if (callback != null) {
                            // Only the first returned item is reported; a null or empty list
                            // leaves the callback uncalled, though the view has already been
                            // re-enabled.
                            if (data != null && data.size() > 0) {
                                callback.praisedOrCancelStatusOfForwardResult(data.get(0));
                            }
                        }
                    }
                });
    }
    /**
     * Unlike the other two, this one also drives the status view and sends msgId, emojiName and
     * score as plain params with post rather than as a JSON body.
     */
    public void voteMessage(String msgId, String emojiName,StatusViewManager statusViewManager ,int score, View view, LifecycleOwner owner ) {
        if (view != null) view.setEnabled(false);

        Request2.builder()
                .url("/api/v2/tc/messages/vote")
                .param("msgId", msgId)
                .param("emojiName", emojiName)
                .param("score", score)
                .statusView(statusViewManager)
                .lifecycle(owner)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable msg) {
                        if (view != null) view.setEnabled(true);
                    }
                })
                .build()
                .post()
                .execute(new SuccessCallback<VoteMessageResponse>() {
                    @Override
                    public void success(VoteMessageResponse message) {
                        handleVote(message);
                    }

                    public void handleVote(VoteMessageResponse bean) {
                        if (view != null) view.setEnabled(true);

                        // The vote data is a single object, not a list, and is reported only when
                        // present.
                        VoteMessageResponse.VoteBean data = bean.getData();
                        if (callback != null) {
                            if (data != null) {
                                callback.praisedOrCancelStatusOfKQSResult(data);
                            }
                        }
                    }
                });
    }


    public void collect(String type, String category_code, String article_id, View view, LifecycleOwner owner) {
        if (view != null) view.setEnabled(false);

        // The body is a CollectRequest object carrying type, category code and article id, sent as
        // JSON.
        CollectRequest request = new CollectRequest();
        request.setType(type);
        request.setCategory_code(category_code);
        request.setArticle_id(article_id);

        Request2.builder()
                .url("/api/v2/client/collect")
                .body(request)
                .lifecycle(owner)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable msg) {
                        if (view != null) view.setEnabled(true);
                    }
                })
                .build()
                .postJson()
                .execute(new SuccessCallback<CollectionEntity>() {
                    @Override
                    public void success(CollectionEntity message) {
                        handleCollect(message);
                    }

                    public void handleCollect(CollectionEntity bean) {
                        if (view != null) view.setEnabled(true);

                        if (callback != null) {
                            if (bean != null) {
                                // The callback gets the response before the toast; is_collection
                                // equal to 1 shows the collected message, and any other value
                                // shows the cancelled message. getData() must be non-null at this
                                // point.
                                callback.collectionOrCancelStatusResult(bean );
                                if (bean.getData().getIs_collection() == 1) {
                                    ToastUtil.showToast(AppContext.getContext().getString(R.string.str_collection_success));
                                } else {
                                    ToastUtil.showToast(AppContext.getContext().getString(R.string.str_collection_cancel));
                                }
                            }

                        }
                    }
                });
    }

}
