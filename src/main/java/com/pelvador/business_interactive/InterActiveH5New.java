/*
 * Connects one webinar user to an interactive real-time room and to the room's chat, and turns
 * room events into calls on the caller's callbacks. initWebinarInfo must run first: it copies the
 * room, channel and webinar ids from the webinar info, joins the shared IM room (unless round is
 * set) and initializes the VHInteractive client, retrying once after one second on error 30009.
 * After that, the caller sets up a local stream with setLocalView or initLocalStream, then calls
 * enterRoom and publish. RoomListener keeps mPublishingUsers current and resizes the local camera
 * through switchDef under mLocalStreamLock. leaveRoom and onDestroy release the client, the
 * stream, the IM listener and the VHOPS session.
 */
package com.pelvador.business_interactive;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelvador.beautify.VHBeautifyKit;
import com.pelvador.business.ChatServer;
import com.pelvador.business.ErrorCode;
import com.pelvador.business.H5MessageChange;
import com.pelvador.business.MessageServer;
import com.pelvador.business.NewH5ImManager;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.common.LogReportManager;
import com.pelvador.business.core.IInteractiveNetApi;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.impl.PelvadorNetApiFactory;
import com.pelvador.business.support.VHSupportUtils;
import com.pelvador.business.utils.DocWatermarkHelper;
import com.pelvador.business.utils.VHInternalUtils;
import com.pelvador.ilss.VHInteractive;
import com.pelvador.ilss.VHInteractiveApi;
import com.pelvador.logmanager.VLog;
import com.pelvador.ops.VHOPS;
import com.pelvador.vhallrtc.client.FinishCallback;
import com.pelvador.vhallrtc.client.Room;
import com.pelvador.vhallrtc.client.Stream;
import com.pelvador.vhallrtc.client.VHRenderView;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.data.ChatListData;
import com.pelvador.vhss.data.DocListInfoData;
import com.pelvador.vhss.data.UserStateListData;
import com.pelvador.vhss.data.WebinarInfoData;
import com.pelvador.vhss.network.ActivityNetworkRequest;
import com.pelvador.vhss.network.ChatNetworkRequest;
import com.pelvador.vhss.network.InteractNetworkRequest;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs on top of the superclass, which supplies webinarInfo, mContext, mDefinition,
 * mAutoDefinition, localStreamOption, listener, roomCallback, roomCallbackV2, messageCallback and
 * mChatCallback; this class only reads or assigns them. Field initializers, including vhilss,
 * mLocalStreamLock and opsListener declared further down, run before the constructor body, so they
 * are ready before any callback can fire.
 */
class InterActiveH5New extends Rtc {
    /**
     * REST-style API behind the moderation and list methods near the end of the class; each call
     * is keyed by mRoomId, and some also by mChannelId or mWebinarId.
     */
    private IInteractiveNetApi mInteractiveApi;
    /**
     * mRoomId, mChannelId and mWebinarId are set only in initData, so any delegating method called
     * before initWebinarInfo succeeds passes null ids.
     */
    private String mRoomId;
    private String mChannelId;
    private String mWebinarId;
    /**
     * Created once by initIM and registered with the NewH5ImManager singleton; onDestroy
     * unregisters it before deciding whether to leave the IM room.
     */
    private H5MessageChange vssMessageLister;
    /**
     * When true, onDestroy leaves the IM room even if other listeners are still registered with
     * the shared manager.
     */
    protected boolean leaveRoom = false;
    /**
     * User ids of streams seen as published or subscribed, used by switchGuestDefByNum to count
     * speakers. Because it is a set, a user added by both publish and subscribe events counts
     * once. Entries are removed on unpublish or remove events, and the set is cleared in
     * onDestroy.
     */
    private CopyOnWriteArraySet<String> mPublishingUsers = new CopyOnWriteArraySet<>();
    /**
     * True when the last IM speaker-switch event named this user; switchDef then gives the camera
     * the 640x480 format.
     */
    private boolean isMainHost = false;
    /**
     * With noDelay, initIlss passes "live" and "administrator" to init and may join VHOPS; without
     * it, both arguments are empty strings.
     */
    private boolean noDelay;
    /**
     * When round is true, IM is skipped, remote streams are not auto-subscribed (internal streams
     * still are), publish skips the speak request, and no render view is built for subscribed
     * streams.
     */
    private boolean round = false;
    /**
     * Passed to setRoomBroadCastBackgroundImage after a successful broadcast with item 1.
     */
    public int cropType = 1;
    protected VHOPS vhops;
    /**
     * Bound to the main looper; room events and the init success are posted through it so callers
     * receive them on the main thread.
     */
    private Handler handler;
    private static final String TAG = "InterActiveH5New";


    @Override
    public void setCropType(int cropType) {
        this.cropType = cropType;
    }

    //直播&连麦
    public InterActiveH5New(boolean round, Context context, boolean interactiveOption, boolean noDelay, RoomCallback roomCallback, MessageServer.Callback messageCallback, ChatServer.Callback callback) {

        // RoomListener is wired in here, so every room event from this client reaches the listener
        // methods below. vhilss is created only here, so once leaveRoom sets it to null this
        // instance cannot rejoin.
        vhilss = new VHInteractive(context, new RoomListener(), interactiveOption);
        this.mContext = context;
        handler = new Handler(Looper.getMainLooper());
        this.noDelay = noDelay;
        this.roomCallback = roomCallback;
        this.messageCallback = messageCallback;
        this.round = round;
        mChatCallback = callback;
        mInteractiveApi = PelvadorNetApiFactory.createInteractiveApi();
        // Sends a usage report with a fixed event code; the same reporter is used in enterRoom,
        // leaveRoom and the room listener.
        LogReportManager.doReport("115039");
    }

    @Override
    public VHInteractive getVhilss() {
        return vhilss;
    }

    private VHInteractive vhilss;

    @Override
    public void initWebinarInfo(WebinarInfo info, RequestCallback callback) {
        // The info is stored before validation, so an invalid info still replaces the previous one
        // while the caller receives error 20001.
        webinarInfo = info;
        if (info == null || info.getWebinarInfoData() == null) {
            if (callback != null) {
                callback.onError(20001, ErrorCode.ERROR_MSG_INIT);
            }
            return;
        }
        initData(callback);
    }

    private WebinarInfoData roomInfo;

    /**
     * Expects join_info, interact and webinar to be non-null in the room data; they are
     * dereferenced without checks. Order matters: the user id and role are copied into webinarInfo
     * before initIM, because the IM listener and switchDef compare against webinarInfo.user_id.
     */
    private void initData(final RequestCallback callback) {
        roomInfo = webinarInfo.getWebinarInfoData();
        webinarInfo.user_id = roomInfo.join_info.third_party_user_id;
        webinarInfo.role_name = roomInfo.join_info.role_name;
        mRoomId = roomInfo.interact.room_id;
        mChannelId = roomInfo.interact.channel_id;
        mWebinarId = roomInfo.webinar.id;
        if (!round) {
            initIM();
        }
        // Wraps the caller's callback so that success is re-posted to the main thread and error
        // 30009 triggers a single delayed retry. Any other code is passed straight through.
        initIlss(new RequestCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess();
                        }
                    });
                }
            }

            @Override
            public void onError(final int code, final String msg) {
                // For 30009, when the SSO flag in the room data is 1, the previous session is
                // force-left by inav id and token first. The retry happens whether that request
                // fails or succeeds.
                if (code == 30009) {
                    if (roomInfo != null && roomInfo.ssoBean != null && roomInfo.ssoBean.enabled == 1 && roomInfo.interact != null) {
                        VHInteractiveApi.forceLeaveRoom(roomInfo.interact.inav_id, roomInfo.interact.paas_access_token, roomInfo.join_info.third_party_user_id, new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                reInitIlss(callback, code, msg);
                            }

                            @Override
                            public void onResponse(Call call, Response response) {
                                // The response body is not needed. Closing it releases the HTTP
                                // connection before the retry starts.
                                response.close();
                                reInitIlss(callback, code, msg);
                            }
                        });
                    } else {
                        reInitIlss(callback, code, msg);
                    }

                } else {
                    if (callback != null) {
                        callback.onError(code, msg);
                    }
                }
            }
        });
    }

    /**
     * Waits 1000 ms on a new thread, then calls initIlss with the caller's own callback rather
     * than the wrapper. A second failure, even another 30009, therefore goes straight to the
     * caller, so each initData makes at most one retry. If the sleep is interrupted, the original
     * code and message are reported.
     */
    private void reInitIlss(final RequestCallback callback, final int code, final String msg) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    initIlss(callback);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError(code, msg);
                    }
                }
            }
        }).start();
    }

    /**
     * The listener is built only on the first call, but enterRoom and setMessageListener run on
     * every call. webinarInfo is replaced whenever the IM reports changed data. A kick-out is
     * surfaced as event 20023 through the inherited listener. A speaker switch recomputes
     * isMainHost and then re-applies the camera format.
     */
    private void initIM() {
        if (vssMessageLister == null) {
            vssMessageLister = new H5MessageChange(messageCallback, mChatCallback, webinarInfo, new H5MessageChange.WebinarInfoChangeCallBack() {
                @Override
                public void dataChange(WebinarInfo info) {
                    webinarInfo = info;
                }

                @Override
                public void kickedOut() {
                    if (listener != null) {
                        listener.onEvent(20023, PelvadorSDK.mContext.getString(R.string.error_login_more));
                    }
                }

                @Override
                public void onVRtcSpeakerSwitch(String userId) {
                    if (webinarInfo != null) {
                        isMainHost = TextUtils.equals(webinarInfo.user_id, userId);
                    }
                    switchDef();
                }
            });
        }
        NewH5ImManager.getInstance().enterRoom(roomInfo);
        NewH5ImManager.getInstance().setMessageListener(vssMessageLister);
    }


    /**
     * Holds mLocalStreamLock so the stream cannot be disposed or replaced while its format
     * changes. Roles that VHInternalUtils.isHost accepts keep their current format. The main
     * speaker is set to 640x480 at 15 fps, and everyone else is sized by speaker count.
     */
    private void switchDef() {
        synchronized (mLocalStreamLock) {
            if (webinarInfo == null || mLocalStream == null) {
                return;
            }
            if (VHInternalUtils.isHost(webinarInfo.role_name)) {
                return;
            }
            if (isMainHost) {
                mLocalStream.ChangeCarameFormat(640, 480, 15);
            } else {
                switchGuestDefByNum();
            }
        }
    }

    /**
     * Runs only with automatic definition on and only if this user is among the publishers; it is
     * called from switchDef with the lock held and webinarInfo checked. Example: 6 publishers
     * gives 480x360, 7 to 11 give 320x240, and 12 or more give 240x160, all at 15 fps.
     */
    private void switchGuestDefByNum() {
        if (mAutoDefinition) {
            if (mPublishingUsers.contains(webinarInfo.user_id)) {
                int num = mPublishingUsers.size();
                if (num <= 6) {
                    mLocalStream.ChangeCarameFormat(480, 360, 15);
                } else if (num <= 11) {
                    mLocalStream.ChangeCarameFormat(320, 240, 15);
                } else {
                    mLocalStream.ChangeCarameFormat(240, 160, 15);
                }
            }
        }
    }

    /**
     * 初始化互动SDK
     */
    private void initIlss(final RequestCallback callback) {
        // Uses the inav id, token and room id from initData, so initData must have set roomInfo.
        // The success callback posts to the main thread; the failure callback is passed on
        // directly on whatever thread the SDK uses.
        vhilss.init(roomInfo.interact.inav_id, roomInfo.interact.paas_access_token, roomInfo.interact.room_id, noDelay ? "live" : "", noDelay ? "administrator" : "", new VHInteractive.InitCallback() {
            @Override
            public void onSuccess() {
                // VHOPS joins only with noDelay, outside round mode, and when the join role name
                // is exactly "2". The watermark and listener are set before join so the first
                // events already carry them.
                if (noDelay && !round && roomInfo.getJoin_info()!=null && TextUtils.equals(roomInfo.getJoin_info().role_name,"2")){
                    vhops = new VHOPS(mContext,roomInfo.interact.channel_id,roomInfo.interact.room_id,roomInfo.interact.paas_access_token);
                    if (DocWatermarkHelper.isDocWatermarkEnable(webinarInfo)) {
                        vhops.setWatermark(DocWatermarkHelper.makeWatermarkOption(webinarInfo.watermark));
                    }
                    vhops.setListener(opsListener);
                    vhops.join();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
                // Once init succeeds and SSO is enabled, ownerNoSpeak is sent with no callback;
                // any result is ignored.
                if (roomInfo.ssoBean != null && roomInfo.ssoBean.enabled == 1 && !round) {
                    InteractNetworkRequest.ownerNoSpeak(roomInfo.interact.room_id, null);
                }
            }

            @Override
            public void onFailure(final int code, final String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }
        });
        // Runs right after init is requested, whatever its outcome; setReconnectTimes can later
        // override the value 2.
        vhilss.setReconnectTimes(2);
    }

    @Override
    public void enterRoom() {
        // Does nothing unless initData has run and leaveRoom has not cleared the client. A
        // JSONException is only printed, so the room may be entered with a partial option object.
        if (webinarInfo != null && roomInfo != null && vhilss != null) {
            JSONObject option = new JSONObject();
            try {
                option.put("join_uid", roomInfo.join_info.getJoin_id());
                option.put("join_uname", roomInfo.join_info.nickname);
                option.put("join_role", roomInfo.join_info.role_name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            vhilss.enterRoom(option.toString());
            LogReportManager.doReport("115040", new String[]{"role"}, new String[]{roomInfo.join_info.role_name});
        }
    }

    /**
     * Roles accepted by isHost publish at once. Other users publish at once in round mode or when
     * the local stream has type 5; because && binds tighter than ||, the condition reads round ||
     * (stream present && type 5). In every other case the server speak request must succeed first.
     * If it fails, the failure is only logged and the caller hears nothing.
     */
    @Override
    public void publish() {
        if (vhilss != null) {
            if (roomInfo == null) {
                VLog.e(TAG, "sorry you have not init");
                return;
            }
            if (roomInfo.getJoin_info() != null &&
                    VHInternalUtils.isHost(roomInfo.getJoin_info().role_name)) {
                vhilss.publish();
            } else {
                if (round || mLocalStream != null && mLocalStream.getStreamType() == 5) {
                    vhilss.publish();
                } else {
                    InteractNetworkRequest.speak(roomInfo.interact.room_id, new CallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            vhilss.publish();
                        }

                        @Override
                        public void onError(int code, String msg) {
                            VLog.e(TAG, "publish  onError");
                        }
                    });
                }

            }

        }
    }


    @Override
    public void broadCastRoom(final int broadcastItem, final int broadcastType, boolean isRehearsal,final CallBack callback) {
        if (vhilss != null) {
            // The base SimpleCallback closes the response first; only the status is read
            // afterwards. A non-2xx status reports the HTTP code and message. Item 1 applies the
            // skin background image and then reports through liveStart, so the caller's result
            // depends on that second request. Any other item succeeds with null.
            SimpleCallback vhCallback = new SimpleCallback(callback) {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    super.onResponse(call, response);
                    if (!response.isSuccessful()) {
                        if (callback != null) {
                            callback.onError(response.code(), response.message());
                        }
                        return;
                    }
                    if (broadcastItem == 1) {
                        if (roomInfo.skinData != null) {
                            vhilss.setRoomBroadCastBackgroundImage(roomInfo.skinData.finalVideoBackground, cropType, null);
                        }
                        liveStart(callback,isRehearsal);
                    } else if (callback != null) {
                        callback.onSuccess(null);
                    }
                }
            };
            //设置直播背景属性
            setBroadcastRoomBg(broadcastItem);
            vhilss.broadcastRoom(broadcastItem, broadcastType, vhCallback);
        } else {
            if (callback != null) {
                // Error -1 is reported when leaveRoom has already cleared the client.
                callback.onError(-1, "no ");
            }
        }
    }

    @Override
    public void setMixLayoutMode(int layoutMode, final CallBack callBack) {
        if (vhilss != null) {
            // Status 200 delivers msg to onSuccess; any other status goes to onError. When vhilss
            // is null, the callback is never invoked.
            vhilss.setMixLayoutMode(layoutMode, "", new FinishCallback() {
                @Override
                public void onFinish(int status, String msg) {
                    if (status == 200) {
                        if (callBack != null) {
                            callBack.onSuccess(msg);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onError(status, msg);
                        }
                    }
                }
            });

        }
    }

    @Override
    public void broadCastRoom(int broadcastItem, int broadcastType, CallBack back) {
        // Same as the rehearsal variant with isRehearsal false.
        broadCastRoom(broadcastItem, broadcastType, false, back);
    }

    @Override
    public void broadCastRoom(int broadcastItem, JSONObject option, CallBack callback) {
        // Same as the rehearsal variant with isRehearsal false, passing the JSON option through.
        broadCastRoom(broadcastItem, option, false, callback);
    }

    @Override
    public void broadCastRoom(final int broadcastItem, JSONObject option, boolean isRehearsal, final CallBack callback) {
        if (vhilss != null) {
            // Handles the response the same way as the int-type variant; only the form of the
            // broadcast request differs.
            SimpleCallback vhCallback = new SimpleCallback(callback) {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    super.onResponse(call, response);
                    if (!response.isSuccessful()) {
                        if (callback != null) {
                            callback.onError(response.code(), response.message());
                        }
                        return;
                    }
                    if (broadcastItem == 1) {
                        if (roomInfo.skinData != null) {
                            vhilss.setRoomBroadCastBackgroundImage(roomInfo.skinData.finalVideoBackground, cropType, null);
                        }
                        liveStart(callback,isRehearsal);
                    } else if (callback != null) {
                        callback.onSuccess(null);
                    }
                }
            };
            setBroadcastRoomBg(broadcastItem);
            vhilss.broadcastRoom(broadcastItem, option, vhCallback);
        } else {
            if (callback != null) {
                callback.onError(-1, "no ");
            }
        }
    }

    //设置直播背景属性
    public void setBroadcastRoomBg(int broadcastItem) {
        if (broadcastItem == 1) {
            if (roomInfo.skinData != null) {
                vhilss.resetRoomBroadCastBackgroundImage(null);//清除所有本地图片，
                vhilss.setRoomBroadCastBackgroundColor(roomInfo.skinData.videoBackGroundColor, null);
                vhilss.setRoomBroadCastBorderColor(1, roomInfo.skinData.videoBackGroundColor, null);
            }
        }
    }

    @Override
    public void sendMsg(String msg, String id, CallBack back) {
        // Chat text goes through the shared IM manager, not the RTC client, so it works in round
        // mode only if the IM room was entered elsewhere.
        NewH5ImManager.getInstance().sendMsg(msg, id, back);
    }

    @Override
    public void sendCustom(JSONObject option, final RequestCallback callback) {
        // On this path callback is invoked without a null check, so callers must pass one.
        if (roomInfo == null || roomInfo.interact == null) {
            callback.onError(-1, "no roomInfo");
            return;
        }
        ChatNetworkRequest.sendCustomMessage(roomInfo.interact.room_id, roomInfo.interact.channel_id, option.toString(), new CallBack() {
            @Override
            public void onSuccess(Object data) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }
        });
    }

    @Override
    public void sendQuestion(String content, final RequestCallback callback) {
        // When the user is not logged in, the callback gets error 20004 and nothing is sent.
        if (!PelvadorSDK.isLogin()) {
            if (callback != null)
                callback.onError(20004, ErrorCode.ERROR_MSG_ISLOGIN);
            return;
        }
        // The room id comes from roomInfo, so initData must have completed before a question is
        // sent.
        ChatNetworkRequest.submitQuestion(roomInfo.interact.room_id, content, new CallBack() {
            @Override
            public void onSuccess(Object data) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }
        });
    }

    @Override
    public void onRaiseHand(String userId, int action, final RequestCallback callback) {
        // The checks run in order: login (20004), then a non-empty join_id in webinarInfo (20003),
        // then a context (20001). The first two call callback without a null check.
        if (!PelvadorSDK.isLogin()) {
            callback.onError(20004, ErrorCode.ERROR_MSG_ISLOGIN);
            return;
        }
        if (webinarInfo == null || TextUtils.isEmpty(webinarInfo.join_id)) {
            callback.onError(20003, ErrorCode.ERROR_PARAM_STR);
            return;
        }

        if (mContext != null) {
            // Action 1 applies to speak; any other value cancels the application.
            if (action == 1) {
                InteractNetworkRequest.apply(roomInfo.interact.room_id, new CallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });

            } else {
                InteractNetworkRequest.cancelApply(roomInfo.interact.room_id, new CallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
            }

        } else {
            if (callback != null) {
                callback.onError(20001, ErrorCode.ERROR_MSG_INIT);
            }
        }
    }

    @Override
    public void replyInvitation(String userId, int action, final RequestCallback callback) {
        if (!PelvadorSDK.isLogin()) {
            callback.onError(20004, ErrorCode.ERROR_MSG_ISLOGIN);
            return;
        }
        if (webinarInfo == null || TextUtils.isEmpty(webinarInfo.join_id)) {
            callback.onError(20003, ErrorCode.ERROR_PARAM_STR);
            return;
        }
        // Action 1 accepts the invitation and action 2 rejects it. Any other value sends nothing
        // and never calls the callback.
        if (action == 1) {
            InteractNetworkRequest.agreeInvite(roomInfo.interact.room_id, new CallBack() {
                @Override
                public void onSuccess(Object data) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (callback != null) {
                        callback.onError(code, msg);
                    }
                }
            });
        } else if (action == 2) {
            InteractNetworkRequest.rejectInvite(roomInfo.interact.room_id, new CallBack() {
                @Override
                public void onSuccess(Object data) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (callback != null) {
                        callback.onError(code, msg);
                    }
                }
            });
        }

    }


    @Override
    public void acquireChatRecord(int pageNum, final ChatServer.ChatRecordCallback chatRecordCallback) {
        // Fixed page size of 20; the raw list is converted by chatHistoryNew before it reaches the
        // caller.
        ChatNetworkRequest.chatGetList(roomInfo.interact.room_id, pageNum, 20, new CallBack<ChatListData>() {
            @Override
            public void onSuccess(ChatListData data) {
                if (chatRecordCallback != null) {
                    chatRecordCallback.onDataLoaded(PelvadorNetApiFactory.createChatApi().chatHistoryNew(data));
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (chatRecordCallback != null) {
                    chatRecordCallback.onFailed(code, msg);
                }
            }
        });
    }

    @Override
    public void acquireChatRecord(boolean timeBefore, final ChatServer.ChatRecordCallback chatRecordCallback) {
        // Always reads page 1: 100 records when timeBefore is true, otherwise 20.
        ChatNetworkRequest.chatGetList(roomInfo.interact.room_id, 1, timeBefore ? 100 : 20, new CallBack<ChatListData>() {
            @Override
            public void onSuccess(ChatListData data) {
                if (chatRecordCallback != null) {
                    chatRecordCallback.onDataLoaded(PelvadorNetApiFactory.createChatApi().chatHistoryNew(data));
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (chatRecordCallback != null) {
                    chatRecordCallback.onFailed(code, msg);
                }
            }
        });
    }

    @Override
    public void acquireChatRecord(int pageNum, int pageSize, String content, String startTime, String endTime, final ChatServer.ChatRecordCallback chatRecordCallback) {
        // The page size is clamped to 1..100 before the request; for example 250 becomes 100, and
        // 0 or -5 becomes 1. pageNum is passed unchanged.
        if (pageSize > 100) {
            pageSize = 100;
        }
        if (pageSize < 1) {
            pageSize = 1;
        }
        ChatNetworkRequest.chatGetList(roomInfo.interact.room_id, pageNum, pageSize, content, startTime, endTime, new CallBack<ChatListData>() {
            @Override
            public void onSuccess(ChatListData data) {
                if (chatRecordCallback != null) {
                    chatRecordCallback.onDataLoaded(PelvadorNetApiFactory.createChatApi().chatHistoryNew(data));
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (chatRecordCallback != null) {
                    chatRecordCallback.onFailed(code, msg);
                }
            }
        });
    }

    private void liveStart(final CallBack callback,boolean isRehearsal) {
        // The rehearsal flag becomes "2" and a normal start becomes "0"; the other two arguments
        // are fixed. The caller's callback gets null on success.
        ActivityNetworkRequest.liveStart(roomInfo.webinar.id, "", "3", isRehearsal ? "2" : "0", new CallBack() {
            @Override
            public void onSuccess(Object data) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }
        });
    }

    @Override
    public void unpublish(final RequestCallback callback) {
        if (vhilss != null) {
            // Roles accepted by isHost stop publishing locally and report success at once, without
            // waiting for the room's unpublish event. Other roles send ownerNoSpeak first and
            // unpublish only after it succeeds. vhilss is checked again there because leaveRoom
            // may have cleared it in the meantime. If vhilss is null on entry, the callback is
            // never called.
            if (VHInternalUtils.isHost(roomInfo.getJoin_info().role_name)) {
                vhilss.unpublish();
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                InteractNetworkRequest.ownerNoSpeak(roomInfo.interact.room_id, new CallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        if (vhilss != null) {
                            vhilss.unpublish();
                        }
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }

                    }
                });
            }
        }
    }

    /**
     * 启动文档云渲染
     */
    @Override
    public void startDocCloudRender(final RequestCallback callBack) {
        // Needs the client and the interact section of the current webinar data; otherwise error
        // 20001 is reported with a localized message. Code 200 from the SDK means success.
        if (vhilss != null && webinarInfo != null && webinarInfo.getWebinarInfoData() != null && webinarInfo.getWebinarInfoData().interact != null) {
            vhilss.startDocCloudRender(webinarInfo.getWebinarInfoData().interact.paas_app_id,
                    webinarInfo.getWebinarInfoData().interact.channel_id, new FinishCallback() {
                        @Override
                        public void onFinish(int code, String message) {
                            if (code == 200) {
                                if (callBack != null) {
                                    callBack.onSuccess();
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onError(code, message);
                                }
                            }
                        }
                    });
        } else {
            if (callBack != null) {
                callBack.onError(20001, PelvadorSDK.mContext.getString(R.string.error_video_msg_init));
            }
        }
    }

    /**
     * 停止文档云渲染
     */
    @Override
    public void stopDocCloudRender(final RequestCallback callBack) {
        // Mirrors startDocCloudRender: the same preconditions and the same mapping of code 200 to
        // success.
        if (vhilss != null && webinarInfo != null && webinarInfo.getWebinarInfoData() != null && webinarInfo.getWebinarInfoData().interact != null) {
            vhilss.stopDocCloudRender(webinarInfo.getWebinarInfoData().interact.paas_app_id,
                    webinarInfo.getWebinarInfoData().interact.channel_id, new FinishCallback() {
                        @Override
                        public void onFinish(int code, String message) {
                            if (code == 200) {
                                if (callBack != null) {
                                    callBack.onSuccess();
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onError(code, message);
                                }
                            }
                        }
                    });
        } else {
            if (callBack != null) {
                callBack.onError(20001, PelvadorSDK.mContext.getString(R.string.error_video_msg_init));
            }
        }
    }

    /**
     * 执行停止推流，等待回调
     */
    @Override
    public void unpublished() {
        // Unlike unpublish(callback), this skips the server request and gives no direct result;
        // completion arrives as onDidUnPublishStream on the room listener.
        if (vhilss != null) {
            vhilss.unpublish();
        }

    }

    @Override
    public void leaveRoom() {
        // After vhilss is set to null, later calls that guard on it become no-ops, and onDestroy
        // skips release. The local stream and the IM room are left for onDestroy.
        if (vhilss != null) {
            vhilss.leaveRoom();
            vhilss = null;
            LogReportManager.doReport("115043");
        }
        if (vhops!=null){
            vhops.leave();
            vhops = null;
        }
    }


    /**
     * 切换摄像头
     */
    @Override
    public void switchCamera() {
        // Needs both an active client and an existing local stream; otherwise the call is ignored.
        if (vhilss != null && mLocalStream != null) {
            mLocalStream.switchCamera();
        }
    }

    /**
     * The current local stream, replaced by either initLocalStream. Disposal and switchDef hold
     * mLocalStreamLock so a format change never runs on a disposed stream.
     */
    protected Stream mLocalStream;
    private final Object mLocalStreamLock = new Object();
    private VHRenderView mLocalView;
    /**
     * Set by onDidConnect; until then setRoomBroadCastMixOption reports -1.
     */
    private Room myRoom = null;

    @Override
    public void setRoomBroadCastMixOption(JSONObject option, final RequestCallback callback) {
        if (myRoom != null) {
            // Type 200 maps to success; any other value is passed to onError along with the
            // message.
            myRoom.setRoomBroadCastMixOption(option, null, new FinishCallback() {
                @Override
                public void onFinish(int type, String msg) {
                    if (callback != null) {
                        if (type == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(type, msg);
                        }
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onError(-1, "on enterRoom");
            }
        }
    }

    @Override
    public Stream getLocalStream() {
        return mLocalStream;
    }

    @Override
    public void setLocalView(VHRenderView view, Stream.PelvadorStreamType type, String userData) {
        // The view is stored before the stream is built so initLocalStream can attach it as the
        // preview.
        this.mLocalView = view;
        initLocalStream(type, userData);
    }

    @Override
    public void setLocalView(VHRenderView view, int type, String userData) {
        this.mLocalView = view;
        initLocalStream(type, userData);
    }

    private void initLocalStream(Stream.PelvadorStreamType type, String userData) {
        initLocalStream(type.getValue(), userData);
    }

    /**
     * 按当前清晰度创建本地流，并绑定本地预览
     */
    private void initLocalStream(int type, String userData) {
        JSONObject option = new JSONObject();
        try {
            synchronized (mLocalStreamLock) {
                if (mLocalStream != null) {
                    mLocalStream.removeAllRenderView();
                    mLocalStream.stopStats();
                    mLocalStream.dispose();
                    mLocalStream = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int frameResolutionType = Stream.PelvadorFrameResolutionValue.PelvadorFrameResolution480x360.getValue();

        try {
            switch (mDefinition) {
                case 5:
                    frameResolutionType = Stream.PelvadorFrameResolutionValue.PelvadorFrameResolution640x480.getValue();
                    option.put("minBitrateKbps", 200);
                    option.put("currentBitrateKbps", 400);
                    option.put("maxBitrateKbps", 600);
                    break;
                case 4:
                    frameResolutionType = Stream.PelvadorFrameResolutionValue.PelvadorFrameResolution570x432.getValue();
                    option.put("minBitrateKbps", 200);
                    option.put("currentBitrateKbps", 400);
                    option.put("maxBitrateKbps", 600);
                    break;
                case 3:
                    frameResolutionType = Stream.PelvadorFrameResolutionValue.PelvadorFrameResolution480x360.getValue();
                    option.put("minBitrateKbps", 200);
                    option.put("currentBitrateKbps", 400);
                    option.put("maxBitrateKbps", 600);
                    break;
                case 2:
                    frameResolutionType = Stream.PelvadorFrameResolutionValue.PelvadorFrameResolution320x240.getValue();
                    break;
                case 1:
                    frameResolutionType = Stream.PelvadorFrameResolutionValue.PelvadorFrameResolution240x160.getValue();
                    break;
                case 0:
                    frameResolutionType = Stream.PelvadorFrameResolutionValue.PelvadorFrameResolution192x144.getValue();
                    break;
                default:
                    frameResolutionType = Stream.PelvadorFrameResolutionValue.PelvadorFrameResolution480x360.getValue();
                    option.put("minBitrateKbps", 200);
                    option.put("currentBitrateKbps", 400);
                    option.put("maxBitrateKbps", 600);
                    break;
            }
            option.put("streamType", type);
            option.put("frameResolutionType", frameResolutionType);
            option.put("numSpatialLayers", 1);
            // For type 5, audio and video are kept out of the mix, and the audio is muted once the
            // stream exists.
            if (type == 5) {
                option.put("mixAudio", false);
                option.put("mixVideo", false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Without a client, this returns after disposal and leaves mLocalStream null.
        if (vhilss == null) {
            return;
        }
        // A stored localStreamOption that names a frame resolution replaces the option built above
        // completely, including its stream type and bitrates.
        if (localStreamOption != null && !TextUtils.isEmpty(localStreamOption.optString("frameResolutionType"))) {
            mLocalStream = vhilss.createLocalStream(localStreamOption, injectAttributes(userData));
        } else {
            mLocalStream = vhilss.createLocalStream(option, injectAttributes(userData));
        }
        if (type == 5 && mLocalStream != null) {
            mLocalStream.muteAudio(null);
        }
        // Render views are cleared before adding, so the preview is attached exactly once;
        // audio-only streams get no view.
        if (mLocalStream != null && mLocalStream.hasVideo()) {
            mLocalStream.removeAllRenderView();
            if (null != mLocalView) {
                mLocalStream.addRenderView(mLocalView);
            }
        }

        // The beautify switch lives in a shared singleton and is turned off only for type 5, so it
        // affects later streams too.
        VHBeautifyKit.getInstance().setBeautifyEnable(type != 5);
    }

    /**
     * Fills avatar, nickName and role only when those keys are missing, so caller values win.
     * Example: {"nickName":"A"} keeps A and gains avatar and role from the room data. An empty
     * input becomes "{}" before parsing, so a later failure returns "{}"; invalid JSON is returned
     * unchanged.
     */
    private String injectAttributes(String userData) {
        try {
            if (TextUtils.isEmpty(userData)) {
                userData = new JSONObject().toString();
            }
            JSONObject user = new JSONObject(userData);
            if (!user.has("avatar")) {
                user.put("avatar", VHSupportUtils.getHeaderIcon(webinarInfo.getWebinarInfoData()));
            }
            if (!user.has("nickName")) {
                user.put("nickName", roomInfo.getJoin_info().getNickname());
            }
            if (!user.has("role")) {
                user.put("role", roomInfo.getJoin_info().getRole_name());
            }
            return user.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userData;
    }

    @Override
    public void switchDevice(int type, int status, RequestCallback callback) {
        // Converts the numbers to strings and uses the third-party user id from the join info, so
        // initData must have run.
        switchDevice(roomInfo.join_info.third_party_user_id, String.valueOf(type), String.valueOf(status), callback);
    }

    @Override
    public void onDestroy() {
        // Teardown order: client and stream first, then the IM listener, then the IM room. The IM
        // room is left only when leaveRoom is true or no other listener remains on the shared
        // manager, so other users of that manager keep their session. Neither vhilss nor
        // mLocalStream is set to null here.
        if (mPublishingUsers != null) {
            mPublishingUsers.clear();
        }
        if (vhilss != null) {
            vhilss.release();
        }

        if (mLocalStream != null) {
            mLocalStream.stopStats();
            mLocalStream.dispose();
        }
        if (vssMessageLister != null) {
            NewH5ImManager.getInstance().removeMessageListener(vssMessageLister);
        }
        if (leaveRoom) {
            NewH5ImManager.getInstance().leaveRoom();
        } else {
            if (NewH5ImManager.getInstance().getMessageListenerListSize() < 1) {
                NewH5ImManager.getInstance().leaveRoom();
            }
        }
        if (mLocalView != null) {
            mLocalView.release();
            mLocalView = null;
        }
        if (vhops!=null){
            vhops.leave();
            vhops = null;
        }
    }

    /**
     * Returns null without a client, before touching the current stream. With a caller option, it
     * is passed through unchanged and userData gets no injected attributes. When option is null,
     * role "1" gets 640x480 at 400/700/1000 kbps and other roles get 480x360, both audio and video
     * with two spatial layers. If building the default fails, the returned stream is null because
     * the old one was already disposed.
     */
    @Override
    public Stream initLocalStream(JSONObject option, String userData) {
        if (vhilss == null) {
            return null;
        }
        synchronized (mLocalStreamLock) {
            if (mLocalStream != null) {
                mLocalStream.stopStats();
                mLocalStream.dispose();
                mLocalStream = null;
            }
        }
        String user_id = "";
        if (option == null) {
            option = new JSONObject();
            try {
                user_id = getUserId();
                if ("1".equals(roomInfo.getJoin_info().getRole_name())) {
                    option.put("minBitrateKbps", 400);
                    option.put("currentBitrateKbps", 700);
                    option.put("maxBitrateKbps", 1000);
                    option.put("frameResolutionType",
                            Stream.PelvadorFrameResolutionValue.PelvadorFrameResolution640x480.getValue());
                } else {
                    option.put("frameResolutionType",
                            Stream.PelvadorFrameResolutionValue.PelvadorFrameResolution480x360.getValue());
                }

                //音频视频
                option.put("streamType", Stream.PelvadorStreamType.PelvadorStreamTypeAudioAndVideo.getValue());
                option.put("numSpatialLayers", 2);
            } catch (Exception e) {
                e.printStackTrace();
                return mLocalStream;
            }
        }
        mLocalStream = vhilss.createLocalStream(option, userData);
        // user_id is filled only when the default option was built. With a caller option, it stays
        // "", so an empty stream user id stays empty.
        if (mLocalStream != null && TextUtils.isEmpty(mLocalStream.userId)) {
            mLocalStream.userId = user_id;
        }
        // Unlike the view-based path, this always enables beautify in the shared singleton.
        VHBeautifyKit.getInstance().setBeautifyEnable(true);
        return mLocalStream;
    }

    /**
     * Tries the webinar user info first, then the join id, then the third-party user id, taking
     * the first non-empty one. An exception stops the chain and returns what was found so far, or
     * "".
     */
    String getUserId() {
        String user_id = "";
        try {
            if (roomInfo != null) {
                user_id = roomInfo.getWebinar().getUserinfo().user_id;
                if (TextUtils.isEmpty(user_id)) {
                    user_id = roomInfo.getJoin_info().getJoin_id();
                }
                if (TextUtils.isEmpty(user_id)) {
                    user_id = roomInfo.getJoin_info().getThird_party_user_id();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user_id;
    }


    /**
     * 同意申请
     */
    @Override
    public void agreeApply(String userId, RequestCallback callback) {
        // This and the delegating methods below use ids copied in initData, so they need a
        // completed init to address the right room.
        mInteractiveApi.agreeApply(mRoomId, userId, callback);
    }

    /**
     * 拒绝申请
     */
    @Override
    public void rejectApply(String userId, RequestCallback callback) {
        mInteractiveApi.rejectApply(mRoomId, userId, callback);
    }

    /**
     * 拒绝邀请
     */
    @Override
    public void rejectInvite(RequestCallback callback) {
        mInteractiveApi.rejectInvite(mRoomId, callback);
    }

    /**
     * 同意邀请
     */
    @Override
    public void agreeInvite(RequestCallback callback) {
        mInteractiveApi.agreeInvite(mRoomId, callback);
    }

    /**
     * 设备状态修改接口
     */
    @Override
    public void switchDevice(String userId, String deviceType, String status, RequestCallback callback) {
        mInteractiveApi.setDeviceStatus(mRoomId, userId, deviceType, status, callback);
    }

    /**
     * 文档列表
     */
    @Override
    public void getDocList(int page, int page_size, String type, RequestDataCallbackV2<DocListInfoData> callback) {
        mInteractiveApi.getDocList(mWebinarId, mRoomId, page, page_size, type, callback);
    }



    /**
     * 设置主讲人
     */
    @Override
    public void setMainSpeaker(String userId, RequestCallback callback) {
        mInteractiveApi.setMainSpeaker(mRoomId, userId, callback);
    }

    /**
     * 下麦
     */
    @Override
    public void downMic(String userId, RequestCallback callback) {
        mInteractiveApi.downMic(mRoomId, userId, callback);
    }

    /**
     * 邀请用户发言
     */
    @Override
    public void invite(String userId, RequestCallback callback) {
        mInteractiveApi.inviteUserSpeak(mRoomId, userId, callback);
    }

    /**
     * 获取受限人列表
     */
    @Override
    public void getLimitUserList(int pageNo, int pageSize, RequestDataCallbackV2<UserStateListData> callback) {
        mInteractiveApi.getLimitUserList(mRoomId, pageNo, pageSize, callback);
    }

    /**
     * 获取在线用户列表
     */
    @Override
    public void getOnlineUserList(int pageNo, int pageSize, RequestDataCallbackV2<UserStateListData> callback) {
        mInteractiveApi.getOnlineUserList(mRoomId, pageNo, pageSize, callback);
    }

    /**
     * 踢出房间
     */
    @Override
    public void setKickOut(String userId, String role, RequestCallback callback) {
        // Kick-out and ban also send mChannelId, which initData takes from the interact section.
        mInteractiveApi.setKickOut(mRoomId, mChannelId, userId, role, callback);
    }

    /**
     * 禁言
     */
    @Override
    public void setBanned(String userId, String role, RequestCallback callback) {
        mInteractiveApi.setBanned(mRoomId, mChannelId, userId, role, callback);
    }

    /**
     * 主动停止发言
     */
    @Override
    public void setUserNoSpeak(RequestCallback callback) {
        mInteractiveApi.setUserNoSpeak(mRoomId, callback);
    }

    /**
     * 撤销申请
     */
    @Override
    public void cancelApply(RequestCallback callback) {
        mInteractiveApi.cancelApply(mRoomId, callback);
    }

    /**
     * 申请发言
     */
    @Override
    public void apply(RequestCallback callback) {
        mInteractiveApi.apply(mRoomId, callback);
    }

    @Override
    public void setHandsUp(String userId, RequestCallback callback) {
        mInteractiveApi.setHandsUp(mRoomId, userId, callback);
    }

    @Override
    public void setReconnectTimes(int times) {
        // Negative counts are ignored; a valid count replaces the 2 set during init.
        if (vhilss == null || times < 0) {
            return;
        }
        vhilss.setReconnectTimes(times);
    }

    /**
     * 是否开启美颜
     *
     * @param isEnable 是否美颜
     */
    @Override
    public void setEnableBeautify(boolean isEnable) {
        // Applies only to the current local stream; nothing is stored, so the call is ignored when
        // no stream exists yet.
        if (vhilss == null) {
            return;
        }
        if (mLocalStream == null) {
            return;
        }
        mLocalStream.setEnableBeautify(isEnable);
    }

    /**
     * 美颜等级设置
     *
     * @param level 等级
     */
    @Override
    public void setBeautifyLevel(int level) {
        // Like setEnableBeautify, the level goes to the current stream only and is dropped if none
        // exists.
        if (vhilss == null) {
            return;
        }
        if (mLocalStream == null) {
            return;
        }
        mLocalStream.setBeautifyLevel(level);
    }

    @Override
    public void forceLeaveRoom(WebinarInfo data, final RequestCallback callback) {
        // Uses vss_room_id and the token of the given data, not the room stored here, so it can
        // run before initWebinarInfo. Missing pieces report 20001.
        if (data!=null && data.getWebinarInfoData()!=null &&
                data.getWebinarInfoData().interact!=null &&
                data.getWebinarInfoData().join_info!=null){
            VHInteractiveApi.forceLeaveRoom(data.vss_room_id, data.getWebinarInfoData().interact.paas_access_token,
                    data.getWebinarInfoData().join_info.third_party_user_id, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            if (callback != null) {
                                callback.onError(-1, "error network,please try later！");
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            try {
                                // The body is read as JSON with code and msg fields. Server code
                                // 200 is success, and any other code is passed on with its
                                // message. A missing body or an unparsable one reports -1.
                                String result = response.body().string();
                                JSONObject jo = new JSONObject(result);
                                String msg = jo.optString("msg");
                                int code = jo.optInt("code");
                                if (code == 200) {
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onError(code, msg);
                                    }
                                }
                            } catch (Exception e) {
                                if (callback != null) {
                                    callback.onError(-1, "Request data exception");
                                }
                            }
                        }
                    });
        }else {
            if (callback!=null){
                callback.onError(20001, ErrorCode.ERROR_MSG_INIT);
            }
        }
    }

    /**
     * Handles VHOPS events on the thread that delivers them, without posting to the main handler.
     */
    private VHOPS.EventListener opsListener = new VHOPS.EventListener() {
        @Override
        public void onEvent(String key, String type, String value) {
            // Only KEY_OPERATE events are mapped, and other types are dropped. The active type
            // becomes event 65 carrying the current VHOPS view. Switch-off and switch-on become
            // event 64 with watchType 0 and 1.
            if (key.equals(VHOPS.KEY_OPERATE)){
                MessageServer.MsgInfo msglistener = null;
                if (type.equals(VHOPS.TYPE_ACTIVE)){
                    msglistener = new MessageServer.MsgInfo();
                    msglistener.event = 65;
                    msglistener.h5DocView = vhops.getActiveView();
                }else if (type.equals(VHOPS.TYPE_SWITCHOFF)){
                    msglistener = new MessageServer.MsgInfo();
                    msglistener.event = 64;
                    msglistener.watchType = 0;
                }else if (type.equals(VHOPS.TYPE_SWITCHON)){
                    msglistener = new MessageServer.MsgInfo();
                    msglistener.event = 64;
                    msglistener.watchType = 1;
                }
                if (msglistener!=null){
                    if (messageCallback != null) {
                        messageCallback.onEvent(msglistener);
                    }
                }
            }


        }

        @Override
        public void onError(int type, int code, String message) {
            switch (type){
                case -1:
                case 101:
                    try {
                        JSONObject msgObject = new JSONObject(message);
                        String msg = msgObject.optString("msg");
                        String cid = msgObject.optString("cid");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Receives every room event from vhilss. Bookkeeping such as mPublishingUsers, switchDef and
     * subscriptions runs on the delivering thread, while callbacks to the app are posted to the
     * main handler.
     */
    private class RoomListener implements Room.RoomDelegate {

        @Override
        public void onDidConnect(Room room, JSONObject option) {
            // Storing the room enables setRoomBroadCastMixOption. Internal streams are subscribed
            // even in round mode, while ordinary remote streams are subscribed only outside it.
            myRoom = room;
            if (!InterActiveH5New.this.round) {
                for (Stream stream : room.getRemoteStreams()) {
                    room.subscribe(stream);
                }
            }
            for (Stream stream : room.getRemoteInternalStreams()) {
                room.subscribe(stream);
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (roomCallback != null) {
                        roomCallback.onDidConnect();
                    }
                    if (roomCallbackV2 != null) {
                        roomCallbackV2.onDidConnect(room, option);
                    }
                }
            });
            VLog.d("InterActiveH5New", "onDidConnect");
        }

        @Override
        public void onDidError(final Room room, final Room.VHRoomErrorStatus type, final String message) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (roomCallback != null) {
                        roomCallback.onDidError();
                    }
                    if (roomCallbackV2 != null) {
                        roomCallbackV2.onDidError(room, type, message);
                    }
                }
            });
            VLog.e("InterActiveH5New", "onDidError");
            // The report reason is built as the error type followed by ": " and the message.
            LogReportManager.doReport("115045", new String[]{"reason"}, new String[]{type.toString() + ": " + message});
        }

        @Override
        public void onDidPublishStream(final Room room, final Stream stream) {
            // The user is added before switchDef so the new publisher is included in the speaker
            // count.
            mPublishingUsers.add(stream.userId);
            switchDef();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (roomCallback != null) {
                        roomCallback.onDidPublishStream();
                    }
                    if (roomCallbackV2 != null) {
                        roomCallbackV2.onDidPublishStream(room, stream);
                    }
                }
            });
            VLog.d("InterActiveH5New", "onDidPublishStream");
        }

        @Override
        public void onDidInternalStreamAdded(final Room room, final Stream stream) {
            // Outside round mode each new internal stream is subscribed at once; both callback
            // versions are told afterwards, the V2 one first.
            if (!round) {
                room.subscribe(stream);
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (roomCallbackV2 != null) {
                        roomCallbackV2.onDidInternalStreamAdded(room, stream);
                    }
                    if (roomCallback != null) {
                        roomCallback.onDidInternalStreamAdded(room, stream);
                    }
                }
            });
        }

        @Override
        public void onDidInternalStreamRemoved(final Room room, final Stream stream) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (roomCallbackV2 != null) {
                        roomCallbackV2.onDidInternalStreamRemoved(room, stream);
                    }
                    if (roomCallback != null) {
                        roomCallback.onDidInternalStreamRemoved(room, stream);
                    }
                }
            });
        }

        @Override
        public void onDidInternalStreamFailed(final Room room, final Stream stream, final JSONObject option) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (roomCallbackV2 != null) {
                        roomCallbackV2.onDidInternalStreamFailed(room, stream, option);
                    }
                    if (roomCallback != null) {
                        roomCallback.onDidInternalStreamFailed(room, stream, option);
                    }
                }
            });
        }

        @Override
        public void onDidUnPublishStream(final  Room room, final Stream  stream) {
            // Only the publisher set is updated here; the camera format is recalculated when the
            // stream is removed.
            mPublishingUsers.remove(stream.userId);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (roomCallback != null) {
                        roomCallback.onDidUnPublishStream();
                    }
                    if (roomCallbackV2 != null) {
                        roomCallbackV2.onDidUnPublishStream(room,stream);
                    }
                }
            });
            VLog.d("InterActiveH5New", "onDidUnPublishStream");
        }

        @Override
        public void onDidSubscribeStream(final Room room, final Stream stream) {
            // A subscribed stream's user also counts as a publisher for switchGuestDefByNum.
            if (stream != null) {
                mPublishingUsers.add(stream.userId);
            }
            switchDef();
            // Outside round mode a fresh render view is built on the main thread, replaces the
            // stream's views and is handed to roomCallback. This is posted before the V2
            // notification, so on the same looper it runs first.
            if (!round) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        VHRenderView renderView = new VHRenderView(mContext);
                        renderView.init(null, null);
                        stream.removeAllRenderView();
                        stream.addRenderView(renderView);
                        if (roomCallback != null) {
                            roomCallback.onDidSubscribeStream(stream, renderView);
                        }
                    }
                });
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (roomCallbackV2 != null) {
                        roomCallbackV2.onDidSubscribeStream(room, stream);
                    }
                }
            });
            VLog.d("InterActiveH5New", "onDidSubscribeStream");
        }

        @Override
        public void onDidUnSubscribeStream(final Room room, final Stream stream) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (roomCallbackV2 != null) {
                        roomCallbackV2.onDidUnSubscribeStream(room, stream);
                    }
                }
            });
            VLog.d("InterActiveH5New", "onDidUnSubscribeStream");
        }

        @Override
        public void onDidChangeStatus(final Room room, final Room.VHRoomStatus type) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (roomCallback != null) {
                        roomCallback.onDidRoomStatus(room, type);
                    }
                    if (roomCallbackV2 != null) {
                        roomCallbackV2.onDidChangeStatus(room, type);
                    }
                }
            });
            VLog.d("InterActiveH5New", "onDidChangeStatus");
            // The room status is reported as its string form.
            LogReportManager.doReport("115046", new String[]{"status"}, new String[]{type.toString()});
        }

        @Override
        public void onDidAddStream(final Room room, final Stream stream) {
            // Outside round mode every added stream is subscribed, which later triggers
            // onDidSubscribeStream; only the V2 callback hears about the addition.
            if (!round) {
                room.subscribe(stream);
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (roomCallbackV2 != null) {
                        roomCallbackV2.onDidAddStream(room, stream);
                    }
                }
            });
            VLog.d("InterActiveH5New", "onDidAddStream");
        }


        @Override
        public void onDidRemoveStream(final Room room, final Stream stream) {
            // The user is removed before switchDef so a guest moves back to a higher resolution
            // tier when fewer speakers remain.
            mPublishingUsers.remove(stream.userId);
            switchDef();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (roomCallback != null) {
                        roomCallback.onDidRemoveStream(room, stream);
                    }
                    if (roomCallbackV2 != null) {
                        roomCallbackV2.onDidRemoveStream(room, stream);
                    }
                }
            });
            VLog.d("InterActiveH5New", "onDidRemoveStream");
        }

        @Override
        public void onDidUpdateOfStream(final Stream stream, final JSONObject updateAttributes) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (roomCallbackV2 != null) {
                        roomCallbackV2.onDidUpdateOfStream(stream, updateAttributes);
                    }
                    if (roomCallback != null) {
                        roomCallback.onDidUpdateOfStream(stream, updateAttributes);
                    }
                }
            });
            VLog.d("InterActiveH5New", "onDidUpdateOfStream");
        }

        @Override
        public void onReconnect(final int reconnectTotal, final int reconnectCount) {
            // Only the V2 callback receives reconnect progress; the log shows it as count/total.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (roomCallbackV2 != null) {
                        roomCallbackV2.onReconnect(reconnectTotal, reconnectCount);
                    }
                }
            });
            VLog.d("InterActiveH5New", "onReconnect: " + reconnectCount + "/" + reconnectTotal);
        }

        @Override
        public void onStreamMixed(final JSONObject  event) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (roomCallbackV2 != null) {
                        roomCallbackV2.onStreamMixed(event);
                    }
                }
            });
            VLog.e("InterActiveH5New", "onStreamMixed");
        }

    }

    /**
     * Adapts an OkHttp callback to the SDK CallBack. A network failure becomes error -1 with the
     * exception message, or a fixed text when there is no exception. The base onResponse only
     * closes the response, so subclasses call super first and then read just the status.
     */
    private class SimpleCallback implements Callback {

        private CallBack mOriginCallback;

        public SimpleCallback(CallBack callback) {
            mOriginCallback = callback;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (mOriginCallback != null) {
                mOriginCallback.onError(-1, e != null ? e.getMessage() : "broadcast is error,but not catch the error");
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            response.close();
        }

    }
}
