/*
 * Plays a live room for a viewer and wires chat (IM), a document component and a live player
 * around that room. setWebinarInfo keeps the room data, enters the IM room with a message
 * listener, joins the document component and builds the player. start() then checks the room
 * status or the host-director role and starts the player with the room id and access token.
 * innerListener marks available definitions and syncs the document delay before passing player
 * callbacks on, and the chat, question, hand-raise and invite calls all go to network requests
 * keyed by roomInfo's room id.
 */
package com.pelvador.business;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.pelvador.business.common.LogReportManager;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.impl.PelvadorNetApiFactory;
import com.pelvador.business.utils.DocWatermarkHelper;
import com.pelvador.lss.play.VHLivePlayer;
import com.pelvador.message.ConnectServer;
import com.pelvador.ops.VHOPS;
import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.stream.play.impl.VHVideoPlayerView;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.data.ChatListData;
import com.pelvador.vhss.data.WebinarInfoData;
import com.pelvador.vhss.network.ChatNetworkRequest;
import com.pelvador.vhss.network.InteractNetworkRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pelvador.com.vss2.module.room.callback.IVssCallBackListener;

/**
 * Package-private, so only code in this package can construct it; it fills the inherited Live
 * fields such as context, listener, videoView and webinarInfo, and adds the player, the document
 * component and the IM listeners.
 */
class WatchLiveH5New extends Live {
    private static final String TAG = "WatchLiveH5";
    /**
     * Assigned once, from the first WebinarInfo that carries room data, and never replaced
     * afterward. Every chat, question, hand-raise, invite and chat-record request reads room_id or
     * channel_id from it, so those calls need it to be non-null.
     */
    private WebinarInfoData roomInfo;
    /*
     * IM消息监听类
     */
    private H5MessageChange iMessageListener;
    //IM连接状态回调
    private IVssCallBackListener iVssCallBackListener = new IVssCallBackListener() {
        @Override
        public void onStateChanged(ConnectServer.State state, int i) {
            switch (state) {
                case STATE_CONNECTED:
                    if (chatCallback != null) {
                        chatCallback.onChatServerConnected();
                    }
                    break;
                case STATE_DISCONNECT:
                    if (chatCallback != null) {
                        chatCallback.onChatServerClosed();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onError(int i, String s) {
            if (chatCallback != null) {
                chatCallback.onConnectFailed();
            }
        }


    };

    @Override
    public void connectChatServer() {

    }

    @Override
    public void disconnectChatServer() {

    }


    @Override
    public void connectMsgServer() {

    }

    @Override
    public void disconnectMsgServer() {

    }


    /**
     * Built lazily by setWebinarInfo or start(), whichever runs first with a null player. Until
     * then the delegating getters fall back to "" or false, and the setters do nothing.
     */
    private VHLivePlayer mPlayer;

    @Override
    public String getDefinition() {
        if (mPlayer != null)
            return mPlayer.getDpi();
        else
            return "";
    }

    @Override
    public void setDefinition(String definition) {
        if (mPlayer != null)
            mPlayer.setDPI(definition);
    }

    @Override
    public boolean isPlaying() {
        if (mPlayer != null)
            return mPlayer.isPlaying();
        return false;
    }

    @Override
    public void mute() {
        if (mPlayer != null)
            mPlayer.mute();
    }

    @Override
    public void unMute() {
        if (mPlayer != null)
            mPlayer.unmute();
    }


    @Override
    public void setPCSwitchDefinition() {
        if (mPlayer != null)
            mPlayer.pushMsgInfo();
    }


    /**
     * Only copies the builder's settings. No player, document session or IM room exists until
     * setWebinarInfo supplies room data.
     */
    WatchLiveH5New(WatchLive.Builder builder) {
        super();
        context = builder.context;
        videoContainer = builder.videoContainer;
        listener = builder.listener;
        videoView = builder.videoView;
        buffSeconds = builder.buffSeconds;
        connectTimeout = builder.connectTimeout;
        //Message
        this.messageCallback = builder.messageCallback;
        //Chat
        this.chatCallback = builder.chatCallback;
    }

    @Override
    protected void setWebinarInfo(WebinarInfo webinarInfo) {
        // The base class is updated first because judgeHostDirector, initDoc, initIM and the
        // watermark reads below all use the inherited webinarInfo field, not the argument.
        super.setWebinarInfo(webinarInfo);
        // Later calls, such as those from H5MessageChange's dataChange, find roomInfo already set
        // and only refresh the base info, so IM, document and player are set up once. If the info
        // carries no room data, roomInfo stays null and the next call tries again.
        if (this.roomInfo == null) {
            this.roomInfo = webinarInfo.getWebinarInfoData();
            if (roomInfo != null) {
                //初始化直播信息成功，开始执行业务功能
                //判断活动的状态
                if (listener != null && roomInfo.webinar.type != 1) {
                    boolean isHost = judgeHostDirector();
                    if (!isHost) {
                        listener.onError(
                                -17, -17,
                                context.getString(R.string.no_playing)
                        );
                    }
                }
                //初始化聊天
                initIM();
                //初始化文档
                initDoc();
                // These watermark values are only stored here; start() applies them to the player
                // after playback begins.
                VR = webinarInfo.is_publish_vr == 1;
                waterMarkUrl = webinarInfo.watermark.imgUrl;
                waterMarkGravity = webinarInfo.watermark.imgPosition;
                waterMarkAlpha = webinarInfo.watermark.imgAlpha;
                //初始化播放器
                if (mPlayer == null) {
                    // A missing container is reported as event 20202, but the player is still
                    // built and success event 20300 is still sent below.
                    if (videoContainer != null) {
                        initWH(
                                videoContainer.getWidth(),
                                videoContainer.getHeight()
                        );
                    } else {
                        if (listener != null) {
                            listener.onEvent(
                                    20202,
                                    PelvadorSDK.mContext.getString(R.string.error_empty_play_view)
                            );
                        }
                    }
                    // Unlike the player built in start(), this one sets no reconnectTimes. Because
                    // start() only builds when mPlayer is null, the player built here is the one
                    // that is used whenever setWebinarInfo runs first.
                    mPlayer = new VHLivePlayer.Builder()
                            .videoPlayer(videoView)
                            .bufferSeconds(buffSeconds)
                            .connectTimeout(connectTimeout)
                            .listener(innerListener)
                            .build();
                    mPlayer.setDefaultRealtimeSubtitle(true);
                }
                if (listener != null)
                    listener.onEvent(
                            20300,
                            context.getString(R.string.event_init_play_success)
                    );
            } else {//获取不到直播信息,通知直播播放信息错误
                if (listener != null)
                    listener.onEvent(
                            20202,
                            PelvadorSDK.mContext.getString(R.string.error_video_msg_init)
                    );
            }
        }
    }


    /**
     * Returns true only when role_name is exactly "1" and is_director is 1; start() applies the
     * same test inline.
     */
    private boolean judgeHostDirector() {
        boolean isHost = false;
        if (TextUtils.equals("1", webinarInfo.role_name) &&
                webinarInfo.is_director == 1) {
            isHost = true;
        }
        return isHost;
    }

    /**
     * 初始化文档
     */
    private void initDoc() {
        // Creates the document session once, using the room's channel id, room id and access
        // token, then registers opsListener and joins. A second call does nothing while vhops
        // exists.
        if (vhops == null) {
            vhops = new VHOPS(context, roomInfo.interact.channel_id,
                    roomInfo.interact.room_id, roomInfo.interact.paas_access_token);
            // The watermark option is applied only when the helper reports it enabled for the
            // current webinar info, and it is set before join().
            if (DocWatermarkHelper.isDocWatermarkEnable(webinarInfo)) { // 接口返回开启水印
                vhops.setWatermark(DocWatermarkHelper.makeWatermarkOption(webinarInfo.watermark));
            }

            vhops.setListener(opsListener);
            vhops.join();
        }
    }

    /**
     * Null until initDoc runs. setOPSDelay and innerListener skip the document delay while it is
     * null, and destroy() leaves the session only if it exists.
     */
    protected VHOPS vhops;
    /**
     * 文档回调
     */
    private VHOPS.EventListener opsListener = new VHOPS.EventListener() {


        @Override
        public void onEvent(String key, String type, String jsonStr) {
            MessageServer.MsgInfo msgInfo = null;
            // key and type are compared with equals on the received value, so both must be
            // non-null for an operate event.
            if (key.equals(VHOPS.KEY_OPERATE)) {
                if (type.equals(VHOPS.TYPE_ACTIVE)) {
                    msgInfo = new MessageServer.MsgInfo();
                    msgInfo.event = 65;
                    msgInfo.h5DocView = vhops.getActiveView();
                } else if (type.equals(VHOPS.TYPE_SWITCHOFF)) {
                    msgInfo = new MessageServer.MsgInfo();
                    msgInfo.event = 64;
                    msgInfo.watchType = 0;
                } else if (type.equals(VHOPS.TYPE_SWITCHON)) {
                    msgInfo = new MessageServer.MsgInfo();
                    msgInfo.event = 64;
                    msgInfo.watchType = 1;
                }
                if (null != msgInfo && messageCallback != null) {
                    messageCallback.onEvent(msgInfo);
                }
            }
        }

        @Override
        public void onError(int i, int i1, String data) {
            // Only code 101 is handled: its data is parsed as a JSON object, and malformed JSON is
            // caught and printed rather than thrown.
            switch (i) {
                case 101:
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        jsonObject.optString("msg");
                        jsonObject.optString("cid");
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 初始化im
     */
    private void initIM() {
        //初始化IM
        NewH5ImManager.getInstance().leaveRoom();
        // The IM manager is a shared singleton, so any room it is already in is left before this
        // room is entered.
        NewH5ImManager.getInstance().enterRoom(roomInfo);
        if (iMessageListener == null) {
            // Built once per instance and reused on later calls. It gets the webinarInfo current
            // at creation time along with this instance's message and chat callbacks.
            iMessageListener = new H5MessageChange(messageCallback, chatCallback, webinarInfo, new H5MessageChange.WebinarInfoChangeCallBack() {
                @Override
                public void dataChange(WebinarInfo webinarInfo) {
                    // Feeds updated info back into setWebinarInfo; because roomInfo is already
                    // set, only the base info changes.
                    setWebinarInfo(webinarInfo);
                }

                @Override
                public void kickedOut() {
                    // Being kicked out reaches the outer listener as event 20023.
                    if (listener != null)
                        listener.onEvent(
                                20023,
                                PelvadorSDK.mContext.getString(R.string.error_login_more)
                        );
                }
            });
        }
        // Both listeners are registered on every initIM call; destroy() later removes the message
        // listener.
        NewH5ImManager.getInstance().setMessageListener(iMessageListener);
        NewH5ImManager.getInstance().setVssCallBackListener(iVssCallBackListener);
    }

    @Override
    public void start() {
        // When isAvaliable() is false, error 20202 is reported and nothing starts.
        if (!isAvaliable()) {

            if (listener != null)
                listener.onError(
                        20202, 0,
                        context.getString(R.string.error_video_msg_init)
                );
            return;
        }
        boolean isPlay = false;

        //需要判断是否是角色
        if (webinarInfo.status == 1) {
            isPlay = true;
        } else {
            isPlay = TextUtils.equals("1", webinarInfo.role_name) &&
                    webinarInfo.is_director == 1;
        }
        if (!isPlay) {
            if (listener != null) {
                listener.onError(
                        20209, 0,
                        String.format(
                                context.getString(R.string.playing_status),
                                webinarInfo.getStatusStr()
                        )
                );
            }
            return;
        }
        // Builds the player here when setWebinarInfo has not, and this player retries a connection
        // up to 3 times.
        if (mPlayer == null) {
            if (videoContainer != null) {
                initWH(
                        videoContainer.getWidth(),
                        videoContainer.getHeight()
                );
            }
            mPlayer = new VHLivePlayer.Builder()
                    .videoPlayer(videoView)
                    .bufferSeconds(buffSeconds)
                    .connectTimeout(connectTimeout)
                    .reconnectTimes(3)
                    .listener(innerListener)
                    .build();
            mPlayer.setDefaultRealtimeSubtitle(true);
        }
        // If roomInfo is still null, nothing plays and no error is reported. If the player is
        // already playing, the method returns early, so the watermark is not applied again.
        if (mPlayer != null && roomInfo != null) {
            if (mPlayer.isPlaying())
                return;
            mPlayer.start(roomInfo.interact.room_id,
                    roomInfo.interact.paas_access_token);
            mPlayer.setWaterMark(waterMarkUrl, waterMarkGravity, waterMarkAlpha);
        }

    }

    @Override
    public void stop() {
        if (mPlayer != null)
            mPlayer.stop();
    }

    /**
     * Order matters: the player is released and the document session left before IM cleanup. The
     * IM room is left only when no message listener remains, so other registered listeners keep
     * their room after this instance goes away.
     */
    @Override
    public void destroy() {
        releasePlayer();
        if (vhops != null)
            vhops.leave();

        NewH5ImManager.getInstance().removeMessageListener(iMessageListener);
        if (NewH5ImManager.getInstance().getMessageListenerListSize() < 1) {
            NewH5ImManager.getInstance().leaveRoom();
        }
        LogReportManager.doReport("115012");
    }

    /**
     * Applies only when videoView is a VHVideoPlayerView. A null view or any other view type
     * reports error 20001 and returns false. The background-image and screenshot methods below
     * follow the same rule.
     */
    @Override
    public boolean setVideoBackgroundColor(int color) {
        if (videoView != null) {
            if (videoView instanceof VHVideoPlayerView) {
                VHVideoPlayerView vhVideoPlayerView = (VHVideoPlayerView) videoView;
                vhVideoPlayerView.setVideoBackgroundColor(color);
                return true;
            } else {
                if (listener != null)
                    listener.onError(
                            20001, 0,
                            PelvadorSDK.mContext.getString(R.string.error_video_view)
                    );
            }
        } else {
            if (listener != null)
                listener.onError(
                        20001, 0,
                        PelvadorSDK.mContext.getString(R.string.error_video_view)
                );
        }
        return false;
    }

    @Override
    public boolean setVideoBackgroundImage(Bitmap bitmap) {
        if (videoView != null) {
            if (videoView instanceof VHVideoPlayerView) {
                VHVideoPlayerView vhVideoPlayerView = (VHVideoPlayerView) videoView;
                vhVideoPlayerView.setVideoBackgroundImage(bitmap);
                return true;
            } else {
                if (listener != null)
                    listener.onError(
                            20001, 0,
                            PelvadorSDK.mContext.getString(R.string.error_video_view)
                    );
            }
        } else {
            if (listener != null)
                listener.onError(
                        20001, 0,
                        PelvadorSDK.mContext.getString(R.string.error_video_view)
                );
        }
        return false;
    }

    @Override
    public boolean takeVideoScreenshot(VHVideoPlayerView.ScreenShotCallback l) {
        if (videoView != null) {
            if (videoView instanceof VHVideoPlayerView) {
                VHVideoPlayerView vhVideoPlayerView = (VHVideoPlayerView) videoView;
                vhVideoPlayerView.takeVideoScreenshot(l);
                return true;
            } else {
                if (listener != null)
                    listener.onError(
                            20001, 0,
                            PelvadorSDK.mContext.getString(R.string.error_video_view)
                    );
            }
        } else {
            if (listener != null)
                listener.onError(
                        20001, 0,
                        PelvadorSDK.mContext.getString(R.string.error_video_view)
                );
        }
        return false;
    }


    /**
     * Returns true even when no player exists yet and the setting is therefore not applied.
     */
    public boolean setLiveSubtitle(boolean open) {
        if (mPlayer != null)
            mPlayer.setRealtimeSubtitle(open);
        return true;

    }

    @Override
    public void startPlay(String str) {
        if (mPlayer != null)
            mPlayer.startPlay(str);
    }

    @Override
    public void releasePlayer() {
        if (mPlayer != null)
            mPlayer.release();
    }


    /**
     * Sits between the player and the outer listener: it updates the document delay and the
     * definition flags first, then forwards every state, event and error unchanged.
     */
    private VHPlayerListener innerListener = new VHPlayerListener() {

        @Override
        public void onStateChanged(
                Constants.State state) {
            // The document delay is synced to the buffer whether or not an outer listener is set.
            if (state == Constants.State.START) {
                if (vhops != null) {
                    vhops.setDealTime(mockOpsDelayTime());
                }
            }
            if (listener != null) {
                listener.onStateChanged(state);
            }
        }

        /**
         * code为-261时，msg为可用清晰度列表
         * @param code 事件code
         * @param msg 事件说明
         */
        @Override
        public void onEvent(int code, String msg) {
            // For code -261 the message is a JSON array of definition names. Each name sets valid
            // = 1 on the matching webinarInfo entry, and unknown names are skipped. For example,
            // ["720p","a"] marks UHD and A as valid. Flags are only set here, never cleared, and
            // malformed JSON is caught and printed.
            if (code == -261) {
                try {
                    JSONArray jsonArray = new JSONArray(msg);

                    if (jsonArray.length() > 0) {

                        for (int i = 0; i < jsonArray.length(); i++) {
                            String defination = (String) jsonArray.opt(i);
                            switch (defination) {

                                case "360p":
                                case "SD":
                                    webinarInfo.SD.valid = 1;
                                    break;
                                case "480p":
                                case "HD":
                                    webinarInfo.HD.valid = 1;
                                    break;
                                case "720p":
                                case "UHD":
                                    webinarInfo.UHD.valid = 1;
                                    break;
                                case "A":
                                case "a":
                                    webinarInfo.A.valid = 1;
                                    break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The event is forwarded after the definition flags are set, including for code -261,
            // so the outer listener sees the updated flags.
            if (listener != null) {
                listener.onEvent(code, msg);
            }
        }

        @Override
        public void onError(int code, int extra, String message) {
            if (listener != null) {
                listener.onError(code, extra, message);
            }
        }
    };

    /**
     * Sent through the shared IM manager with an empty second argument. The success data is
     * dropped and the callback only gets onSuccess.
     */
    @Override
    public void sendChat(String content, final RequestCallback callback) {
        NewH5ImManager.getInstance().sendMsg(content, "", new CallBack() {
            @Override
            public void onSuccess(Object data) {
                if (callback != null)
                    callback.onSuccess();
            }

            @Override
            public void onError(int errorId, String errorMsg) {
                if (callback != null)
                    callback.onError(errorId, errorMsg);
            }

        });
    }

    /**
     * The JSON payload is sent as its string form, addressed by the room id and channel id.
     */
    @Override
    public void sendCustom(JSONObject content, final RequestCallback callback) {

        ChatNetworkRequest.sendCustomMessage(roomInfo.interact.room_id,
                roomInfo.interact.channel_id, content.toString(), new CallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        if (callback != null)
                            callback.onSuccess();
                    }

                    @Override
                    public void onError(int errorId, String errorMsg) {
                        if (callback != null)
                            callback.onError(errorId, errorMsg);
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
        // Only the room id is needed; the answer data is dropped and success is reported without a
        // value.
        ChatNetworkRequest.submitQuestion(roomInfo.interact.room_id, content, new CallBack() {
            @Override
            public void onSuccess(Object data) {
                if (callback != null)
                    callback.onSuccess();
            }

            @Override
            public void onError(int errorId, String errorMsg) {
                if (callback != null)
                    callback.onError(errorId, errorMsg);
            }
        });
    }

    /**
     * @param type     1 举手，其他 取消举手
     * @param callback
     */
    @Override
    public void onRaiseHand(String data, final int type, final RequestCallback callback) {
        // The two early exits call the callback without a null check, so it must be non-null when
        // the user is not logged in or join_id is empty. The later branches tolerate null. Checks
        // run in order: login (20004), join_id (20003), then context (20001).
        if (!PelvadorSDK.isLogin()) {
            callback.onError(20004, ErrorCode.ERROR_MSG_ISLOGIN);
            return;
        }
        if (webinarInfo == null || TextUtils.isEmpty(webinarInfo.join_id)) {
            callback.onError(20003, ErrorCode.ERROR_PARAM_STR);
            return;
        }
        if (context != null) {
            LogReportManager.doReport("115013",
                    new String[]{"micro_apply_type"}, new String[]{String.valueOf(type)});
            // The report is sent before the request. Type 1 applies, and any other type cancels an
            // application.
            if (type == 1) {
                InteractNetworkRequest.apply(roomInfo.interact.room_id, new CallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        if (callback != null)
                            callback.onSuccess();
                    }

                    @Override
                    public void onError(int errorId, String errorMsg) {
                        if (callback != null)
                            callback.onError(errorId, errorMsg);
                    }
                });
            } else {
                InteractNetworkRequest.cancelApply(roomInfo.interact.room_id, new CallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        if (callback != null)
                            callback.onSuccess();
                    }

                    @Override
                    public void onError(int errorId, String errorMsg) {
                        if (callback != null)
                            callback.onError(errorId, errorMsg);
                    }
                });
            }
        } else {
            if (callback != null)
                callback.onError(20001, ErrorCode.ERROR_MSG_INIT);
        }
    }

    /**
     * @param type     回复邀请 1 同意 2 拒绝
     * @param callback
     */
    @Override
    public void replyInvitation(String data, final int type, final RequestCallback callback) {
        // As in onRaiseHand, the early exits need a non-null callback. Type 1 accepts and type 2
        // rejects. Any other type sends no request but is still reported and never answers the
        // callback.
        if (!PelvadorSDK.isLogin()) {
            callback.onError(20004, ErrorCode.ERROR_MSG_ISLOGIN);
            return;
        }
        if (webinarInfo == null || TextUtils.isEmpty(webinarInfo.join_id)) {
            callback.onError(20003, ErrorCode.ERROR_PARAM_STR);
            return;
        }
        if (type == 1) {
            InteractNetworkRequest.agreeInvite(roomInfo.interact.room_id, new CallBack() {
                @Override
                public void onSuccess(Object data) {
                    if (callback != null)
                        callback.onSuccess();
                }

                @Override
                public void onError(int errorId, String errorMsg) {
                    if (callback != null)
                        callback.onError(errorId, errorMsg);
                }
            });
        } else if (type == 2) {
            InteractNetworkRequest.rejectInvite(roomInfo.interact.room_id, new CallBack() {
                @Override
                public void onSuccess(Object data) {
                    if (callback != null)
                        callback.onSuccess();
                }

                @Override
                public void onError(int errorId, String errorMsg) {
                    if (callback != null)
                        callback.onError(errorId, errorMsg);
                }
            });
        }
        LogReportManager.doReport("115014",
                new String[]{"reply_inv_type"}, new String[]{String.valueOf(type)});
    }


    /**
     * Fetches the page at pos with a fixed size of 20 and converts the response with
     * chatHistoryNew before handing it over.
     */
    @Override
    public void acquireChatRecord(final int pos, final ChatServer.ChatRecordCallback chatRecordCallback) {
        ChatNetworkRequest.chatGetList(roomInfo.interact.room_id, pos, 20, new CallBack<ChatListData>() {
            @Override
            public void onSuccess(ChatListData data) {
                if (chatRecordCallback != null) {
                    chatRecordCallback.onDataLoaded(PelvadorNetApiFactory.createChatApi().chatHistoryNew(data));
                }
            }

            @Override
            public void onError(int errorId, String errorMsg) {
                if (chatRecordCallback != null) {
                    chatRecordCallback.onFailed(errorId, errorMsg);
                }
            }
        });
    }

    @Override
    public void acquireChatRecord(boolean isAllData, final ChatServer.ChatRecordCallback chatRecordCallback) {
        // Always fetches page 1, with 100 records when isAllData is true and 20 otherwise.
        ChatNetworkRequest.chatGetList(roomInfo.interact.room_id, 1, isAllData ? 100 : 20, new CallBack<ChatListData>() {
            @Override
            public void onSuccess(ChatListData data) {
                if (chatRecordCallback != null) {
                    chatRecordCallback.onDataLoaded(PelvadorNetApiFactory.createChatApi().chatHistoryNew(data));
                }
            }

            @Override
            public void onError(int errorId, String errorMsg) {
                if (chatRecordCallback != null) {
                    chatRecordCallback.onFailed(errorId, errorMsg);
                }
            }
        });
    }


    @Override
    public void acquireChatRecord(int pos, int limit, String starttime, String endTime,
                                  String keyword, final ChatServer.ChatRecordCallback chatRecordCallback) {
        // Clamps limit to 1..100 before the request. For example, 250 becomes 100, and 0 or -5
        // becomes 1.
        limit = limit > 100 ? 100 : limit;
        limit = limit < 1 ? 1 : limit;
        ChatNetworkRequest.chatGetList(roomInfo.interact.room_id, pos, limit, starttime, endTime, keyword, new CallBack<ChatListData>() {
            @Override
            public void onSuccess(ChatListData data) {
                if (chatRecordCallback != null) {
                    chatRecordCallback.onDataLoaded(PelvadorNetApiFactory.createChatApi().chatHistoryNew(data));
                }
            }

            @Override
            public void onError(int errorId, String errorMsg) {
                if (chatRecordCallback != null) {
                    chatRecordCallback.onFailed(errorId, errorMsg);
                }
            }
        });
    }

    /**
     * The base class stores the type first, and the draw mode is then applied directly to the
     * video view when there is one.
     */
    @Override
    public void setScaleType(int type) {
        super.setScaleType(type);
        if (videoView != null) {
            videoView.setDrawMode(type);
        }
    }

    @Override
    public String getOriginalUrl() {
        // Returns the player's source URL only when cast_screen is 1 and a player exists; in every
        // other case it returns null.
        if (webinarInfo.getCast_screen() == 1) {
            if (mPlayer != null)
                return mPlayer.getOriginalUrl();
        }
        return null;
    }

    @Override
    protected void setOPSDelay(int sec) {
        // A negative value switches to the buffer-based delay: with a real buffer of 1000 ms, -1
        // becomes 3500. Zero and positive values pass through unchanged. Nothing happens while
        // vhops is null.
        if (vhops != null) {
            if (sec < 0) {//小于0时采用sdk内部的延迟策略
                sec = mockOpsDelayTime();
            }
            vhops.setDealTime(sec);
        }

    }

    /**
     * 文档延迟时间：播放器实际缓冲时间加2500ms
     *
     * @return 延迟时间
     */
    private int mockOpsDelayTime() {
        // Reads mPlayer without a null check, so the player must already exist. The START callback
        // in innerListener meets this because it comes from the player itself. For example, a
        // reported buffer of 3000 gives 5500.
        int bufferTime = mPlayer.getRealityBufferTime();
        int delayTime = 2500;
        bufferTime += delayTime;
        return bufferTime;
    }

}
