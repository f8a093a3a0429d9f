/*
 * Wraps the bullet-chat and live-discussion HTTP endpoints: each public method builds a Request2
 * call and forwards the decoded response to one of two listener fields. Which listener is set
 * depends on the constructor used. The DanmuCallback constructor serves room joining, chat list
 * loading and live sending. The BulletChatCallback constructor serves the detail and today-list
 * loads. The other field stays null, and the null checks in the success handlers mean a method
 * called on an instance built with the other constructor drops its result.
 */
package com.obtato.zytg.messaging;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.BulletChatCallback;
import com.obtato.zytg.callback.DanmuCallback;
import com.obtato.zytg.model.entity.BulletCahtSaveBean;
import com.obtato.zytg.model.entity.BulletChatDetailsEntity;
import com.obtato.zytg.model.entity.BulletChatDetailsListEntity;
import com.obtato.zytg.model.entity.BulletChatListEntity;
import com.obtato.zytg.model.entity.DanmuDiscussEntity;
import com.obtato.zytg.model.entity.EntityBase;
import com.obtato.zytg.model.form.BulletChatLiveSendForm;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

public class BulletChatApi {
    private Context context;
    /**
     * Set only by the BulletChatCallback constructor; null otherwise.
     */
    private BulletChatCallback detailListener;
    /**
     * Set only by the DanmuCallback constructor; null otherwise.
     */
    private DanmuCallback chatListener;

    public BulletChatApi(Context context, DanmuCallback chatListListener) {
        this.context = context;
        this.chatListener = chatListListener;
    }

    public BulletChatApi(Context context, BulletChatCallback detailListener) {
        this.context = context;
        this.detailListener = detailListener;
    }

    /**
     * Posts the save bean to the member-info path, with the room code appended directly to the
     * URL. The response body is not inspected: any successfully decoded reply counts as a join,
     * and the listener is told the room code. Unlike the other methods, no lifecycle owner or
     * status view is attached to this request.
     */
    public void joinRoomMember(int roomCode, final BulletCahtSaveBean saveBean) {
        Request2.builder().url("/api/v2/tc/room/member/info/" + roomCode).body(saveBean)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        chatListener.onFailAndOff();
                    }
                })
                .build()
                .post()
                .execute(new SuccessCallback<EntityBase>() {
                    @Override
                    public void success(EntityBase response) {
                        EntityBase entityBase = response;
                        handleResult(entityBase);
                    }

                    void handleResult(EntityBase entityBase) {
                        if (chatListener != null) {
                            chatListener.onSuccessAndOff(roomCode);
                        }
                    }
                });
    }


    /**
     * Loads a room's chat list for the given time. The status view manager and lifecycle owner are
     * handed to Request2, and a failure reaches onFailBulletChat only when a chat listener is set.
     */
    public void getBulletChatList(String room_id, String time, StatusViewManager mStatusViewManager, LifecycleOwner context) {
        Request2.builder()
                .url("/api/v2/interaction/bullet/chat/list")
                .statusView(mStatusViewManager)
                .lifecycle(context)
                .param("room_id", room_id)
                .param("time", time)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        if (chatListener != null) {
                            chatListener.onFailBulletChat();
                        }
                    }
                })
                .build()
                .get().execute(new SuccessCallback<BulletChatListEntity>() {
            @Override
            public void success(BulletChatListEntity response) {
                BulletChatListEntity entity = response;
                handleResult(entity);
            }

            void handleResult(BulletChatListEntity entity) {
                if (chatListener != null) {
                    chatListener.onSuccessBulletChat(entity);
                }
            }
        });

    }

    /**
     * Sends text to a live room as a discussion post. The form fixes the talkshow code to "0" and
     * the source type to a constant tag; only the room code and content come from the caller.
     * Success is reported through onSuccessDiscuss, and no failure handler is attached here.
     */
    public void sendLiveDanmu(String live_room_code, String text, StatusViewManager statusViewManager, LifecycleOwner owner) {
        BulletChatLiveSendForm sendForm = new BulletChatLiveSendForm();
        sendForm.setTalkshow_code("0");
        sendForm.setLive_room_code(live_room_code);
        sendForm.setContent(text);
        sendForm.setSource_type("kgs");
        Request2.builder()
                .url("/api/v2/interaction/live/discuss")
                .statusView(statusViewManager)
                .lifecycle(owner)
                .body(sendForm)
                .build()
                .post().execute(new SuccessCallback<DanmuDiscussEntity>() {
            @Override
            public void success(DanmuDiscussEntity response) {
                DanmuDiscussEntity entity = response;
                handleResult(entity);
            }

            void handleResult(DanmuDiscussEntity entity) {
                if (chatListener != null) {
                    chatListener.onSuccessDiscuss(entity);
                }

            }
        });
    }


    /**
     * Fetches one chat entry by id. The detail listener is called only when the reply carries a
     * non-null data bean, so a reply without data produces no callback.
     */
    public void getBulletChatDetails(int id, StatusViewManager statusViewManager, LifecycleOwner fragmentActivity) {
        Request2.builder()
                .url("/api/v2/interaction/bullet/chat/info")
                .statusView(statusViewManager)
                .lifecycle(fragmentActivity)
                .param("id", id)
                .build()
                .get()
                .execute(new SuccessCallback<BulletChatDetailsEntity>() {
                    @Override
                    public void success(BulletChatDetailsEntity response) {
                        BulletChatDetailsEntity bulletChatDetailsEntity = response;
                        handleResult(bulletChatDetailsEntity);
                    }

                    void handleResult(BulletChatDetailsEntity result) {
                        if (detailListener != null) {
                            BulletChatDetailsEntity.DataBean dataBean = result.getData();
                            if (dataBean != null) {
                                detailListener.onSuccessBulletChatDetails(dataBean);
                            }
                        }
                    }
                });
    }


    /**
     * Pages through today's chat entries ten at a time, with last_bullet_chat_id as the cursor.
     * loadMore is not sent to the server; it is passed back unchanged with the list for the
     * listener to use.
     */
    public void getTodayBulletChatList(String room_id, int last_bullet_chat_id, boolean loadMore, StatusViewManager statusViewManager,  LifecycleOwner context) {
        Request2.builder()
                .url("/api/v2/interaction/bullet/chat/today/list")
                .statusView(statusViewManager)
                .lifecycle(context)
                .param("room_id", room_id)
                .param("last_bullet_chat_id", last_bullet_chat_id)
                .param("page_size", 10)
                .failure(new FailureCallback() {
                    // Failures are swallowed, so the listener gets no callback when the request
                    // fails.
                    @Override
                    public void onFailure(Throwable e) {

                    }
                })
                .build()
                .get()
                .execute(new SuccessCallback<BulletChatDetailsListEntity>() {
                    @Override
                    public void success(BulletChatDetailsListEntity response) {
                        BulletChatDetailsListEntity bulletChatDetailsListEntity = response;
                        handleResult(bulletChatDetailsListEntity);
                    }

                    void handleResult(BulletChatDetailsListEntity result) {
                        if (detailListener != null) {
                            // A null data bean ends handling silently; a non-null one passes its
                            // list even if that list is empty.
                            BulletChatDetailsListEntity.DataBean dataBean = result.getData();
                            if (dataBean != null) {
                                detailListener.onSuccessBulletChatList(dataBean.getBullet_chat_list(), loadMore);
                            }
                        }
                    }
                });

    }

}
