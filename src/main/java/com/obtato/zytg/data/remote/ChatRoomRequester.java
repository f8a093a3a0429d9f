/*
 * Sends chat-room HTTP requests through the Request2 builder and passes the decoded results to a
 * ChatMessageCallback supplied with each call. Each public method first checks the room code and
 * returns without sending anything when it is empty. Otherwise it builds a GET or POST with the
 * given lifecycle owner, and the success handler filters the Result before forwarding its data.
 * The class keeps no state, so calls are independent and may run in any order. Results arrive
 * asynchronously through the callback, never as return values.
 */
package com.obtato.zytg.data.remote;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.ChatMessageCallback;
import com.obtato.zytg.dz.util.ObjectUtils;
import com.obtato.zytg.model.bean.AtMsgListBean;
import com.obtato.zytg.model.bean.ChatRoomUserBean;
import com.obtato.zytg.model.bean.HistoryMsgListBean;
import com.obtato.zytg.model.bean.PushMsgListBean;
import com.obtato.zytg.model.bean.SavePushSetBean;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

public class ChatRoomRequester {

    /**
     * 加载成员列表中的老师列表的第一页
     */
    public void loadMemberList(String roomCode, LifecycleOwner mLifecycleOwner, ChatMessageCallback callback) {
        // An empty room code returns before any request is built, so the callback is never invoked
        // for that call.
        if (CheckUtil.isEmpty(roomCode)) return;
        Request2.builder()
                .url("/api/v2/tc/members/{roomCode}/list/teacher/{cursorId}")
                .pathParam("roomCode", roomCode)
                .pathParam("cursorId", 0)
                .lifecycle(mLifecycleOwner)
                .build()
                .get()
                .execute(new SuccessCallback<Result<ChatRoomUserBean>>() {
                    @Override
                    public void success(Result<ChatRoomUserBean> loaderResponse) {
                        handleMemberList(loaderResponse);
                    }

                    private void handleMemberList(Result<ChatRoomUserBean> result) {
                        // A missing Result or null data stops here, so getMemberListResult only
                        // ever receives non-null data.
                        if (CheckUtil.isEmpty(result) || (result.getData() == null))
                            return;
                        // When callback is null the response is simply dropped.
                        if (callback != null){
                            callback.getMemberListResult(result.getData());
                        }
                    }
                });
    }

    /**
     * api/v2/tc/message/push/save
     */
    public void savePushSet(String roomCode, LifecycleOwner mLifecycleOwner, SavePushSetBean savePushSetBean, ChatMessageCallback callback) {
        // The room code only gates the request. It is not placed in the URL or parameters; the
        // POST carries only savePushSetBean as its body.
        if (CheckUtil.isEmpty(roomCode)) return;
        Request2.builder()
                .url("/api/v2/tc/message/push/save")
                .lifecycle(mLifecycleOwner)
                .body(savePushSetBean)
                .build()
                .post()
                .execute(new SuccessCallback<Result<Boolean>>() {
                    @Override
                    public void success(Result<Boolean> loaderResponse) {
                        handleSavePushSet(loaderResponse);
                    }

                    private void handleSavePushSet(Result<Boolean> result) {
                        // The Boolean is forwarded only when both the Result and its data are
                        // non-null, so savePushSet never receives a null Boolean.
                        if (CheckUtil.isEmpty(result) || (result.getData() == null))
                            return;
                        if (callback != null){
                            callback.savePushSet(result.getData());
                        }
                    }
                });
    }

    public void inquireAtMsgList(LifecycleOwner mLifecycleOwner, int cursorId, String roomCode, int type, ChatMessageCallback callback) {
        if (ObjectUtils.isEmpty(roomCode)) return;
        Request2.builder()
                .url("/api/v2/tc/messages/list/{cursorId}")
                .lifecycle(mLifecycleOwner)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                })
                .pathParam("cursorId", cursorId)
                .param("roomCode", roomCode)
                .param("type", type)
                .build()
                .get()
                .execute(new SuccessCallback<Result<AtMsgListBean>>() {
                    @Override
                    public void success(Result<AtMsgListBean> loaderResponse) {
                        handleAtMsgList(loaderResponse);
                    }

                    private void handleAtMsgList(Result<AtMsgListBean> result) {
                        // Only a code of 0 forwards anything, and the data is passed on without a
                        // null check, so onAtMsgListResult may receive null. Any other code ends
                        // with no callback at all.
                        if (result.getCode() == 0) {
                            if (callback != null){
                                callback.onAtMsgListResult(result.getData());
                            }
                        }
                    }
                });
    }

    public void inquirePushMsgList(String traceId, String roomCode, int type, LifecycleOwner mLifecycleOwner, ChatMessageCallback callback) {
        if (ObjectUtils.isEmpty(roomCode)) return;
        Request2.builder()
                .url("/api/v2/tc/messages/list/traceId")
                .lifecycle(mLifecycleOwner)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                })
                .param("traceId", traceId)
                .param("roomCode", roomCode)
                .param("type", type)
                .build()
                .get()
                .execute(new SuccessCallback<Result<PushMsgListBean>>() {
                    @Override
                    public void success(Result<PushMsgListBean> loaderResponse) {
                        handlePushMsgList(loaderResponse);
                    }

                    private void handlePushMsgList(Result<PushMsgListBean> result) {
                        // As with the at-message list, code 0 forwards the data unchecked and any
                        // other code produces no callback.
                        if (result.getCode() == 0) {
                            if (callback != null){
                                callback.inquirePushMsgList(result.getData());
                            }
                        }
                    }
                });
    }

    public void loadHistoryMsgList(LifecycleOwner mLifecycleOwner, int cursorId, String roomCode, ChatMessageCallback callback) {
        if (ObjectUtils.isEmpty(roomCode)) return;
        Request2.builder()
                .url("/api/v2/tc/messages/list/{cursorId}")
                .lifecycle(mLifecycleOwner)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                })
                .pathParam("cursorId", cursorId)
                .param("roomCode", roomCode)
                .param("type", 0)
                .build()
                .get()
                .execute(new SuccessCallback<Result<HistoryMsgListBean>>() {
                    @Override
                    public void success(Result<HistoryMsgListBean> loaderResponse) {
                        handleHistoryMsgList(loaderResponse);
                    }

                    private void handleHistoryMsgList(Result<HistoryMsgListBean> result) {
                        // A nonzero code leaves onHistoryMsgListResult uncalled, so a caller
                        // waiting on it sees no response of any kind.
                        if (result.getCode() == 0) {
                            if (callback != null){
                                callback.onHistoryMsgListResult(result.getData());
                            }
                        }
                    }
                });
    }

}
