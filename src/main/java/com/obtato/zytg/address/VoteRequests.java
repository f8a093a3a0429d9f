/*
 * Sends a vote card action for a message, either a submit or a check-and-click. Both methods post
 * the same VoteInfoForm shape (chosen ids, button value, message id) and route the returned vote
 * info to one VoteInfoCallback. The caller's tag is never sent to the server. The success callback
 * captures it and returns it unchanged with the data.
 */
package com.obtato.zytg.address;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.VoteInfoCallback;
import com.obtato.zytg.model.entity.VoteInfoEntity;
import com.obtato.zytg.model.form.VoteInfoForm;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import java.util.List;

public class VoteRequests {

    private Context context;
    private VoteInfoCallback listener;

    public VoteRequests(Context context, VoteInfoCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The empty FailureCallback swallows network failures, so the listener gets nothing when the
     * request fails. A null entity or null data also ends without a call.
     */
    public void submitVoteCard(List<String> chooseIds, String btnValue, final String tag, int msgId, LifecycleOwner owner) {
        VoteInfoForm form = new VoteInfoForm();
        form.setChooseIds(chooseIds);
        form.setBtnValue(btnValue);
        form.setMsgId(msgId);
        Request2.builder()
                .setUrl("/api/v2/tc/messages/card/submit")
                .setLifecycleOwner(owner)
                .setBody(form)
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable t) {
                    }
                })
                .build()
                .post()
                .execute(new SuccessCallback<VoteInfoEntity>() {
                    @Override
                    public void success(VoteInfoEntity entity) {
                        handleVoteInfo(entity);
                    }

                    private void handleVoteInfo(VoteInfoEntity entity) {
                        if (entity == null || entity.getData() == null) return;
                        if (listener != null) {
                            // Pairs the vote data with the tag exactly as the caller passed it.
                            listener.getVoteInfo(entity.getData(),tag);
                        }
                    }
                });
    }


    /**
     * Differs from submitVoteCard only in its endpoint. Form contents, failure handling and the
     * null checks before notifying the listener are identical.
     */
    public void checkAndClickVoteCard(List<String> chooseIds, final String btnValue, final String tag, int msgId, LifecycleOwner owner) {
        VoteInfoForm form = new VoteInfoForm();
        form.setChooseIds(chooseIds);
        form.setBtnValue(btnValue);
        form.setMsgId(msgId);
        Request2.builder()
                .setUrl("/api/v2/tc/messages/card/checkAndClick")
                .setLifecycleOwner(owner)
                .setBody(form)
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable t) {
                    }
                })
                .build()
                .post()
                .execute(new SuccessCallback<VoteInfoEntity>() {
                    @Override
                    public void success(VoteInfoEntity entity) {
                        handleVoteInfo(entity);
                    }

                    private void handleVoteInfo(VoteInfoEntity entity) {
                        if (entity == null || entity.getData() == null) return;
                        if (listener != null) {
                            // Same delivery as submitVoteCard: vote data plus the caller's tag,
                            // unchanged.
                            listener.getVoteInfo(entity.getData(),tag);
                        }
                    }
                });
    }

}
