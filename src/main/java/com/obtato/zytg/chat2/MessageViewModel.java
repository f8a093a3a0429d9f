/*
 * Fetches chat data for a room from the server and publishes each successful result through
 * LiveData that the UI observes. Each load method builds a request with the shared request
 * builder. Its success handler writes the payload into the matching LiveData only when the result
 * code is 0, and other codes are dropped without changing the value. The offline-sync LiveData is
 * created lazily, so a sync response is published only if getOfflineData was called before that
 * response arrives.
 */
package com.obtato.zytg.chat2;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obtato.zytg.chat.ChannelSubscription;
import com.obtato.zytg.db.chatSocket.MessageBean;
import com.obtato.zytg.db.chatSocket.MessageDbManager;
import com.obtato.zytg.model.bean.AtUserBean;
import com.obtato.zytg.model.bean.ChatOffLineSyncRequest;
import com.obtato.zytg.model.bean.ChatOfflineResponse;
import com.obtato.zytg.model.bean.NoticMsgListBean;
import com.obtato.zytg.model.bean.TeacherMessageBean;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import java.util.ArrayList;

public class MessageViewModel extends ViewModel {
    /**
     * Holds the latest page of teacher-room messages; each successful load replaces the value
     * rather than adding to it.
     */
    private final MutableLiveData<TeacherMessageBean> teacherMessage = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<AtUserBean>> atUsers = new MutableLiveData<>();
    private final MutableLiveData<NoticMsgListBean> noticeMessages = new MutableLiveData<>();

    /**
     * Stays null until getOfflineData creates it; syncOfflineMessages checks this field and
     * discards its response while it is still null.
     */
    private MutableLiveData<ChatOfflineResponse.DataBean> offlineData;

    public MutableLiveData<ArrayList<AtUserBean>> getAtUsers() {
        return atUsers;
    }

    /**
     * Creates the LiveData on the first call and returns that same instance afterwards, so
     * observers registered on it receive every later offline-sync result.
     */
    public MutableLiveData<ChatOfflineResponse.DataBean> getOfflineData() {
        if (offlineData == null)
            offlineData = new MutableLiveData<>();
        return offlineData;
    }

    public MutableLiveData<NoticMsgListBean> getNoticeMessages() {
        return noticeMessages;
    }

    public MutableLiveData<TeacherMessageBean> getTeacherMessage() {
        return teacherMessage;
    }

    /**
     * Requests one page of up to 20 messages, positioned by cursorId, and publishes it to
     * teacherMessage.
     */
    public void loadTeacherRoomMessages(int userId, String roomCode, com.obtato.zytg.view.widget.statusview.StatusView stateView, int cursorId, SmartRefreshLayout refreshLayout) {
        Request2.builder().url("/api/v2/tc/messages/room/teacher")
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        // On failure, stops the pull-to-refresh indicator only if it is currently
                        // spinning, so finishRefresh is not called on an idle layout.
                        if (refreshLayout.isRefreshing())
                            refreshLayout.finishRefresh();
                    }
                })
                .param("roomCode", roomCode).param("userId", userId)
                .param("cursorId", cursorId).param("pageSize", 20)
                .build().get().execute(new SuccessCallback<Result<TeacherMessageBean>>() {
            @Override
            public void success(Result<TeacherMessageBean> data) {
                handleTeacherRoomMessages(data);
            }

            public void handleTeacherRoomMessages(Result<TeacherMessageBean> result) {
                // Code 0 marks success; any other code leaves teacherMessage at its previous value
                // and shows nothing.
                if (result.getCode() == 0) {
                    teacherMessage.setValue(result.getData());
                }
            }
        });
    }

    /**
     * Looks up room members matching content for @-mentions and publishes the list to atUsers; the
     * failure handler is empty, so a failed lookup keeps the previous list.
     */
    public void loadAtUsers(String roomCode, String content) {
        Request2.builder().url("/api/v2/tc/member/listAtUser")
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                })
                .param("roomCode", roomCode).param("content", content)
                .build().get().execute(new SuccessCallback<Result<ArrayList<AtUserBean>>>() {
            @Override
            public void success(Result<ArrayList<AtUserBean>> data) {
                handleAtUsers(data);
            }

            public void handleAtUsers(Result<ArrayList<AtUserBean>> result) {
                if (result.getCode() == 0) {
                    atUsers.setValue(result.getData());
                }
            }
        });
    }


    /**
     * Fetches the notice messages tied to traceId in the room, with the request bound to
     * lifecycleOwner through context().
     */
    public void loadNoticeMessages(String traceId, String roomCode, LifecycleOwner lifecycleOwner) {
        Request2.builder().url("/api/v2/tc/messages/traceId")
                .context(lifecycleOwner)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                })
                .param("traceId", traceId).param("roomCode", roomCode)
                .build().get().execute(new SuccessCallback<Result<NoticMsgListBean>>() {
            @Override
            public void success(Result<NoticMsgListBean> data) {
                handleNoticeMessages(data);
            }

            public void handleNoticeMessages(Result<NoticMsgListBean> result) {
                if (result.getCode() == 0) {
                    noticeMessages.setValue(result.getData());
                }
            }
        });
    }

    /**
     * Asks the server for messages missed while offline. The request carries the room code plus up
     * to three optional markers: the id of the locally stored message still pending review,
     * lastTick as the last message id and lastCount as the minimum message id. Each marker is set
     * only when CheckUtil.isEmpty reports it non-empty, so absent markers are left out of the
     * body.
     */
    public void syncOfflineMessages(ChannelSubscription channels, LifecycleOwner activity) {
        ChatOffLineSyncRequest request = new ChatOffLineSyncRequest();
        // Reads this channel's pending-review message from the local database; its id tells the
        // server where the unchecked messages start.
        MessageBean pendReviewMessage = MessageDbManager.getPendReviewMessage(channels.name);
        if (!CheckUtil.isEmpty(pendReviewMessage))
            request.setFirstUncheckMsgId(pendReviewMessage.getId());
        if (!CheckUtil.isEmpty(channels.lastTick))
            request.setLastMsgId(channels.lastTick);
        if (!CheckUtil.isEmpty(channels.lastCount))
            request.setMinMsgId(channels.lastCount);
        request.setRoomCode(channels.name);
        Request2.builder().url("/api/v2/tc/room/offlineDataSync").context(activity)
                .body(request)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String message) {
                // A server-side error is shown to the user as a toast with the server's message,
                // while a transport failure shows nothing.
                ToastUtil.showToast(message);
            }
        }).build()
                .post().execute(new SuccessCallback<ChatOfflineResponse>() {
            @Override
            public void success(ChatOfflineResponse data) {
                handleOfflineData(data);
            }

            public void handleOfflineData(ChatOfflineResponse result) {
                // Both conditions are needed: code 0 for success, and a non-null offlineData,
                // which exists only after getOfflineData has been called.
                if (result.getCode() == 0 && offlineData != null) {
                    offlineData.setValue(result.getData());
                }
            }
        });
    }
}
