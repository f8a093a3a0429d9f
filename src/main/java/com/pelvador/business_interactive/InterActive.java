/*
 * Wraps one RTC backend behind a single object: the constructors only store the context, callbacks
 * and echo-canceller flag, and an init variant later builds the real Rtc implementation into the
 * rtc field. The init variants that take a WebinarInfo check it synchronously and create
 * InterActiveH5New. The string-id variant first loads the webinar remotely. When the server
 * reports an old H5 or Flash room, it falls back to InterActiveFlash or InterActiveH5, chosen by
 * vss_token. Most other methods just forward to rtc when it exists, so anything called before init
 * has set rtc is silently dropped. Some forwards also require webinarInfo, and sendMsg,
 * setLocalView and setDefinition add their own steps around the forward.
 */
package com.pelvador.business_interactive;

import android.content.Context;
import android.text.TextUtils;

import com.pelvador.business.ChatServer;
import com.pelvador.business.ErrorCode;
import com.pelvador.business.MessageServer;
import com.pelvador.business.PelvadorCallback;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.core.antation.VHStreamTypeParams;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.WebinarInfoRemote;
import com.pelvador.business.data.WebinarInfoRemoteDataSource;
import com.pelvador.business.data.source.InteractiveDataSource;
import com.pelvador.business.data.source.WebinarInfoDataSource;
import com.pelvador.business.data.source.WebinarInfoRepository;
import com.pelvador.business.utils.VHInternalUtils;
import com.pelvador.business_interactive.internal.VHInteractiveListener;
import com.pelvador.ilss.VHInteractive;
import com.pelvador.vhallrtc.client.Stream;
import com.pelvador.vhallrtc.client.VHRenderView;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.api.CoreApiConstant;
import com.pelvador.vhss.data.DocListInfoData;
import com.pelvador.vhss.data.UserStateListData;

import org.json.JSONObject;

public class InterActive extends Rtc {
    /**
     * Backend that receives every forwarded call; null until an init variant assigns it. The
     * string-id init assigns it only inside an asynchronous callback. init(zip, WebinarInfo, …)
     * replaces any existing backend each time it runs.
     */
    private Rtc rtc;

    public InterActive(Context mContext, RoomCallback roomCallback, MessageServer.Callback messageCallback) {
        // Same as the next constructor with the software echo canceller turned on.
        this(mContext, true, roomCallback, messageCallback);
    }

    /**
     * Only stores state inherited from Rtc; no backend exists until init runs.
     */
    public InterActive(Context mContext, boolean softEchoCanceller, RoomCallback roomCallback, MessageServer.Callback messageCallback) {
        this.mContext = mContext;
        this.roomCallback = roomCallback;
        this.messageCallback = messageCallback;
        this.softEchoCanceller = softEchoCanceller;
    }

    /**
     * 设置混流(连麦)监听接口
     */
    public boolean setListener(VHInteractiveListener listener) {
        // The listener is written straight onto the current backend and is not kept here. Before
        // init has created rtc this returns false and the listener is lost. A backend created by a
        // later init starts without it, so call this after init and again after any re-init.
        if (rtc != null) {
            rtc.listener = listener;
            return true;
        }
        return false;
    }

    /**
     * Stores the V2 room callback and the chat callback. roomCallback and softEchoCanceller are
     * not assigned here, so they keep whatever values Rtc gives them.
     */
    public InterActive(Context mContext, RoomCallbackV2 roomCallbackV2, ChatServer.Callback mChatCallback,
                       MessageServer.Callback messageCallback) {
        this.mContext = mContext;
        this.roomCallbackV2 = roomCallbackV2;
        this.messageCallback = messageCallback;
        this.mChatCallback = mChatCallback;
    }

    /**
     * Like the two-argument constructor plus a chat callback, except that softEchoCanceller is not
     * set here.
     */
    public InterActive(Context mContext, RoomCallback roomCallback, ChatServer.Callback mChatCallback,
                       MessageServer.Callback messageCallback) {
        this.mContext = mContext;
        this.roomCallback = roomCallback;
        this.messageCallback = messageCallback;
        this.mChatCallback = mChatCallback;
    }

    /**
     * Synchronous init for an already-loaded webinar. It fails through the callback, with no
     * exception, in three cases: missing id or data (20001), delayed live (20027), or a host role
     * (20003).
     */
    public void init(final WebinarInfo webinarInfo, final RequestCallback callback) {
        if (webinarInfo == null || TextUtils.isEmpty(webinarInfo.webinar_id)
                || webinarInfo.getWebinarInfoData() == null) {
            if (callback != null) {
                callback.onError(20001, mContext.getString(R.string.error_no_support));
            }
            return;
        }
//        延迟直播不允许连麦
        if (!TextUtils.equals("3", webinarInfo.webinar_type) &&
                webinarInfo.no_delay_webinar == 0) {
            if (callback != null) {
                callback.onError(20027, ErrorCode.ERROR_MSG_DELAY);
            }
            return;
        }
//      区分是嘉宾还是观众
        if (VHInternalUtils.isHost(webinarInfo.role_name)) {
            PelvadorCallback.ErrorCallback(callback, 20003, mContext.getString(R.string.check_permission_setting));
            return;
        }
        this.webinarInfo = webinarInfo;
        // The backend is created only on the first successful call. Later calls reuse it and just
        // re-run initWebinarInfo with the new data. The no-delay flag passed in is true only when
        // no_delay_webinar equals 1.
        if (rtc == null) {
            rtc = new InterActiveH5New(false, mContext, softEchoCanceller, webinarInfo.no_delay_webinar == 1, roomCallback, messageCallback, mChatCallback);
            ((InterActiveH5New) rtc).leaveRoom = true;
        }
        // Copied on every call, including when the backend is reused, so the V2 room callback and
        // chat callback set through the constructors reach it.
        rtc.roomCallbackV2 = roomCallbackV2;
        rtc.mChatCallback = mChatCallback;
        rtc.initWebinarInfo(webinarInfo, callback);
        if (VHInternalUtils.isHost(webinarInfo.role_name)) {
            rtc.setDefinition(5);
        }
    }

    /**
     * Variant that carries the zip flag. It skips the delay and host checks and always builds a
     * fresh InterActiveH5New, replacing any earlier backend.
     */
    public void init(boolean zip, final WebinarInfo webinarInfo, final RequestCallback callback) {
        if (webinarInfo == null || TextUtils.isEmpty(webinarInfo.webinar_id)
                || webinarInfo.getWebinarInfoData() == null) {
            if (callback != null) {
                callback.onError(20001, mContext.getString(R.string.error_no_support));
            }
            return;
        }
        // webinarInfo is assigned before rtc in every init path. Because of this, methods that see
        // a non-null rtc can rely on webinarInfo being set too.
        this.webinarInfo = webinarInfo;
        rtc = new InterActiveH5New(zip, mContext, softEchoCanceller, webinarInfo.no_delay_webinar == 1, roomCallback, messageCallback, mChatCallback);
        rtc.roomCallbackV2 = roomCallbackV2;
        rtc.mChatCallback = mChatCallback;
        rtc.initWebinarInfo(webinarInfo, callback);
    }

    /**
     * Shortcut with zip false and an empty join_id.
     */
    public void init(String webinar_id, String user_name, String user_email, String user_pwd, final RequestCallback callback) {
        init(false, webinar_id, user_name, user_email, user_pwd, "", callback);
    }

    /**
     * Shortcut with zip false.
     */
    public void init(String webinar_id, String user_name, String user_email, String user_pwd, String join_id, final RequestCallback callback) {
        init(false, webinar_id, user_name, user_email, user_pwd, join_id, callback);
    }

    /**
     * Asynchronous init by webinar id. A logged-in SDK user is identified by user_id. Otherwise
     * both user_name and user_email must be non-empty, or the call fails at once with 20003.
     */
    public void init(boolean zip, String webinar_id, String user_name, String user_email, String user_pwd, String join_id, final RequestCallback callback) {
        String userid = PelvadorSDK.isLogin() ? PelvadorSDK.user.user_id : "";
        if (TextUtils.isEmpty(userid) && (TextUtils.isEmpty(user_name) || TextUtils.isEmpty(user_email))) {
            PelvadorCallback.ErrorCallback(callback, 20003, ErrorCode.ERROR_PARAM_STR);
            return;
        }
        // Captured so the anonymous callbacks below can pass the same user id to the fallback
        // lookup.
        final String finalUserid = userid;//转为final变量,后面匿名内部类访问
        // Returns immediately. rtc stays unchanged until the remote lookup answers, so forwarded
        // calls made before then are ignored by the null checks.
        WebinarInfoRemote.getInstance().getWatchWebinarInfo(false, webinar_id, user_name, user_email, user_pwd, userid, "", join_id, null, new WebinarInfoDataSource.LoadWebinarInfoCallback() {
            @Override
            public void onWebinarInfoLoaded(String eventId, WebinarInfo webinarInfo) {
                //        延迟直播不允许连麦
                if (!TextUtils.equals("3", webinarInfo.webinar_type) &&
                        webinarInfo.no_delay_webinar == 0) {
                    if (callback != null) {
                        callback.onError(20027, ErrorCode.ERROR_MSG_DELAY);
                    }
                    return;
                }
                InterActive.this.webinarInfo = webinarInfo;
                // The backend is built from the loaded info. Unlike the synchronous variants,
                // roomCallbackV2 is not copied onto it here.
                rtc = new InterActiveH5New(zip, mContext, softEchoCanceller, InterActive.this.webinarInfo.no_delay_webinar == 1, roomCallback, messageCallback, mChatCallback);
                rtc.initWebinarInfo(InterActive.this.webinarInfo, callback);
            }

            @Override
            public void onError(int errorCode, String msg) {
                // Only the old-H5 and old-Flash error codes trigger the fallback. In zip mode
                // there is no fallback, and the caller gets 20001.
                if (errorCode == CoreApiConstant.ERROR_CODE_OLD_H5 || errorCode == CoreApiConstant.ERROR_CODE_OLD_FLASH) {
//                    兼容旧的h5
                    if (zip) {
                        if (callback != null) {
                            callback.onError(20001, mContext.getString(R.string.error_no_support));
                        }
                    } else {
                        // The legacy lookup returns a WebinarInfo through an Object-typed success
                        // callback, cast below.
                        WebinarInfoRepository.getInstance(WebinarInfoRemoteDataSource.getInstance()).
                                getInteractiveInfo(webinar_id, user_name, user_email, user_pwd, finalUserid, new InteractiveDataSource.InteractiveCallback() {
                                    @Override
                                    public void onSuccess(Object obj) {
                                        InterActive.this.webinarInfo = (WebinarInfo) obj;
                                        // An empty vss_token selects the Flash backend; any
                                        // non-empty token selects the older H5 backend.
                                        if (TextUtils.isEmpty(InterActive.this.webinarInfo.vss_token)) {
                                            rtc = new InterActiveFlash(mContext, softEchoCanceller, roomCallback, messageCallback);
                                        } else {
                                            rtc = new InterActiveH5(mContext, softEchoCanceller, roomCallback, messageCallback);
                                        }
                                        rtc.initWebinarInfo(InterActive.this.webinarInfo, callback);
                                    }

                                    @Override
                                    public void onError(int errorCode, String msg) {
                                        // Errors from the legacy lookup reach the caller with
                                        // their original code and message.
                                        if (callback != null) {
                                            callback.onError(errorCode, msg);
                                        }
                                    }
                                });
                    }
                } else {
                    // Any other lookup error is passed through unchanged.
                    if (callback != null) {
                        callback.onError(errorCode, msg);
                    }
                }
            }
        });

    }

    @Override
    public void enterRoom() {
        // Needs both a completed init and a backend; otherwise the call is a silent no-op with no
        // error reported.
        if (webinarInfo != null && rtc != null) {
            rtc.enterRoom();
        }
    }

    @Override
    public void setCropType(int type) {
        if (rtc != null) {
            rtc.setCropType(type);
        }
    }

    @Override
    public VHInteractive getVhilss() {
        if (rtc != null) {
            return rtc.getVhilss();
        }
        return null;
    }

    @Override
    public void publish() {
        // Like enterRoom, publishing is skipped without any callback if init has not completed.
        if (webinarInfo != null && rtc != null) {
            rtc.publish();
        }
    }

    @Override
    public void startDocCloudRender(RequestCallback callback) {
        // Forwarded on the backend alone, without the webinarInfo check the room and publish calls
        // use.
        if (rtc != null) {
            rtc.startDocCloudRender(callback);
        }
    }

    @Override
    public void stopDocCloudRender(RequestCallback callback) {
        if (rtc != null) {
            rtc.stopDocCloudRender(callback);
        }
    }

    @Override
    public void sendQuestion(String question, RequestCallback callback) {
        // The callback is never invoked when the call is skipped, so callers waiting on it get no
        // answer before init.
        if (webinarInfo != null && rtc != null) {
            rtc.sendQuestion(question, callback);
        }
    }

    @Override
    public void onRaiseHand(String status, int type, RequestCallback callback) {
        if (webinarInfo != null && rtc != null) {
            rtc.onRaiseHand(status, type, callback);
        }
    }

    @Override
    public void replyInvitation(String status, int type, RequestCallback callback) {
        if (webinarInfo != null && rtc != null) {
            rtc.replyInvitation(status, type, callback);
        }
    }

    @Override
    public void acquireChatRecord(boolean isCurrentEvent, ChatServer.ChatRecordCallback callback) {
        if (webinarInfo != null && rtc != null) {
            rtc.acquireChatRecord(isCurrentEvent, callback);
        }
    }

    @Override
    public void acquireChatRecord(int limit, ChatServer.ChatRecordCallback callback) {
        if (webinarInfo != null && rtc != null) {
            rtc.acquireChatRecord(limit, callback);
        }
    }

    @Override
    public void acquireChatRecord(int pos, int limit, String keyword, String fromId, String record, ChatServer.ChatRecordCallback callback) {
        if (webinarInfo != null && rtc != null) {
            rtc.acquireChatRecord(pos, limit, keyword, fromId, record, callback);
        }
    }

    @Override
    public void unpublish(RequestCallback callback) {
        // unpublish carries a callback and needs webinarInfo; unpublished below only needs the
        // backend.
        if (webinarInfo != null && rtc != null) {
            rtc.unpublish(callback);
        }
    }

    @Override
    public void unpublished() {
        // Forwarded without a callback; the backend decides what happens after the stream is gone.
        if (rtc != null) {
            rtc.unpublished();
        }
    }

    @Override
    public void leaveRoom() {
        // Only the backend is required, so leaving works even if the room was never entered
        // through this object.
        if (rtc != null) {
            rtc.leaveRoom();
        }
    }

    @Override
    public void switchCamera() {
        if (webinarInfo != null && rtc != null) {
            rtc.switchCamera();
        }
    }

    @Override
    public void setReconnectTimes(int times) {
        // Stored on the current backend only; a backend created by a later init does not inherit
        // it.
        if (rtc != null) {
            rtc.setReconnectTimes(times);
        }
    }

    /**
     * 设置旁路直播混流选项
     *
     * @param streamLayout 混流布局
     */
    @Override
    public void setRoomBroadCastMixOption(JSONObject streamLayout, RequestCallback callback) {
        // streamLayout is forwarded as-is; its format is defined by the backend.
        if (rtc != null) {
            rtc.setRoomBroadCastMixOption(streamLayout, callback);
        }
    }

    @Override
    public void setLocalView(VHRenderView rtcView, Stream.PelvadorStreamType preview, String custom_stream_id) {
        if (rtc != null) {
            // After the backend sets up the local view, the local stream's userId is blanked. This
            // relies on setLocalView having created a local stream for getLocalStream to return.
            rtc.setLocalView(rtcView, preview, custom_stream_id);
            rtc.getLocalStream().userId = "";
        }
    }

    @Override
    public void setLocalView(VHRenderView rtcView, @VHStreamTypeParams int preview, String custom_stream_id) {
        if (rtc != null) {
            // Same as the PelvadorStreamType overload, but the stream type comes as an annotated
            // int.
            rtc.setLocalView(rtcView, preview, custom_stream_id);
            rtc.getLocalStream().userId = "";
        }
    }

    @Override
    public void setDefinition(int definition) {
        if (rtc != null) {
            // For any non-host role, an explicit definition also turns off the backend's automatic
            // definition. webinarInfo is safe to read here because rtc is only created after it is
            // assigned.
            rtc.setDefinition(definition);
            if (!VHInternalUtils.isHost(webinarInfo.role_name)) {
                rtc.mAutoDefinition = false;
            }
        }
    }

    @Override
    public Stream getLocalStream() {
        // Null before init, and otherwise whatever the backend currently holds.
        if (rtc != null) {
            return rtc.getLocalStream();
        }
        return null;

    }

    @Override
    public void switchDevice(int type, int position, RequestCallback callback) {
        // Requires completed init, unlike the device-id overload further down, which only needs
        // the backend.
        if (webinarInfo != null && rtc != null) {
            rtc.switchDevice(type, position, callback);
        }
    }

    @Override
    public void onDestroy() {
        if (rtc != null) {
            // Does not clear rtc, so later calls still reach the destroyed backend.
            rtc.onDestroy();
        }
    }

    @Override
    public void forceLeaveRoom(WebinarInfo webinarInfo, RequestCallback callback) {
        // Uses the WebinarInfo passed in, not the one stored by init.
        if (rtc != null) {
            rtc.forceLeaveRoom(webinarInfo, callback);
        }
    }

    @Override
    public void broadCastRoom(int rtmpBroadcast, int rtmpRatio, boolean withDraw, CallBack callBack) {
        // rtmpRatio and withDraw are handed to the backend unchanged.
        if (rtc != null) {
            rtc.broadCastRoom(rtmpBroadcast, rtmpRatio, withDraw, callBack);
        }
    }

    @Override
    public void broadCastRoom(int rtmpBroadcast, JSONObject mixStreamInfo, boolean withDraw, CallBack callBack) {
        if (rtc != null) {
            rtc.broadCastRoom(rtmpBroadcast, mixStreamInfo, withDraw, callBack);
        }
    }

    @Override
    public void broadCastRoom(int rtmpBroadcast, int rtmpRatio, CallBack callBack) {
        // Three-argument form always passes withDraw as false.
        if (rtc != null) {
            rtc.broadCastRoom(rtmpBroadcast, rtmpRatio, false, callBack);
        }
    }

    @Override
    public void broadCastRoom(int rtmpBroadcast, JSONObject mixStreamInfo, CallBack callBack) {
        // Three-argument form with a mix-stream layout; withDraw is again false.
        if (rtc != null) {
            rtc.broadCastRoom(rtmpBroadcast, mixStreamInfo, false, callBack);
        }
    }

    @Override
    public void setMixLayoutMode(int modelType, CallBack callBack) {
        if (rtc != null) {
            rtc.setMixLayoutMode(modelType, callBack);
        }
    }

    @Override
    public void sendCustom(JSONObject object, RequestCallback callback) {
        if (rtc != null) {
            rtc.sendCustom(object, callback);
        }
    }

    @Override
    public void sendMsg(String msg, String type, CallBack back) {
        // Local keyword filter for viewers (role_name "2") only. Each filter entry is checked as a
        // substring of msg. For example, with filters ["abc"], the message "xabcx" fails with
        // 20020 and is not sent. The check runs even before rtc exists, msg must be non-null, and
        // on a filter hit back must be non-null.
        if (webinarInfo != null) {
            //观众
            if (TextUtils.equals(webinarInfo.role_name, "2")) {
                if (webinarInfo.filters != null) {
                    for (int i = 0; i < webinarInfo.filters.size(); i++) {
                        if (msg.contains(webinarInfo.filters.get(i))) {
                            back.onError(20020, PelvadorSDK.mContext.getString(R.string.error_chat_forbid));
                            return;
                        }
                    }
                }
            }
        }
        // Messages from other roles, or viewer messages that pass the filter, go to the backend
        // only if it exists.
        if (rtc != null) {
            rtc.sendMsg(msg, type, back);
        }
    }

    @Override
    public Stream initLocalStream(JSONObject options, String custom_stream_id) {
        // Returns null before init; otherwise the backend builds the stream from options and the
        // custom stream id.
        if (rtc != null) {
            return rtc.initLocalStream(options, custom_stream_id);
        }
        return null;

    }

    @Override
    public void agreeApply(String str, RequestCallback callback) {
        // The apply string is passed through unchanged; the backend interprets it.
        if (rtc != null) {
            rtc.agreeApply(str, callback);
        }
    }

    @Override
    public void rejectApply(String str, RequestCallback requestCallback) {
        if (rtc != null) {
            rtc.rejectApply(str, requestCallback);
        }
    }

    @Override
    public void rejectInvite(RequestCallback callback) {
        // Invite answers need only the backend, not the webinarInfo check used by replyInvitation.
        if (rtc != null) {
            rtc.rejectInvite(callback);
        }
    }

    @Override
    public void agreeInvite(RequestCallback callback) {
        if (rtc != null) {
            rtc.agreeInvite(callback);
        }
    }

    @Override
    public void switchDevice(String deviceId, String audioDeviceId, String AudioOutId, RequestCallback callback) {
        // Selects devices by id strings and only needs the backend, with no webinarInfo check.
        if (rtc != null) {
            rtc.switchDevice(deviceId, audioDeviceId, AudioOutId, callback);
        }
    }

    /**
     * 获取文档
     */
    @Override
    public void getDocList(int pageNum, int pageSize, String type, RequestDataCallbackV2<DocListInfoData> callback) {
        // Paging values are passed through; the backend handles ranges and empty pages.
        if (rtc != null) {
            rtc.getDocList(pageNum, pageSize, type, callback);
        }
    }

    /**
     * 设置主讲人
     */
    @Override
    public void setMainSpeaker(String account_id, RequestCallback callback) {
        if (rtc != null) {
            rtc.setMainSpeaker(account_id, callback);
        }
    }

    @Override
    public void downMic(String interact_uid, RequestCallback callback) {
        // interact_uid identifies the user taken off the mic.
        if (rtc != null) {
            rtc.downMic(interact_uid, callback);
        }
    }

    @Override
    public void invite(String account_id, RequestCallback callback) {
        if (rtc != null) {
            rtc.invite(account_id, callback);
        }
    }

    /**
     * 禁言用户列表
     */
    @Override
    public void getLimitUserList(int pageNum, int pageSize, RequestDataCallbackV2<UserStateListData> callback) {
        // Results are delivered through the typed V2 callback with UserStateListData.
        if (rtc != null) {
            rtc.getLimitUserList(pageNum, pageSize, callback);
        }
    }

    /**
     * 在线用户列表
     */
    @Override
    public void getOnlineUserList(int pageNum, int pageSize, RequestDataCallbackV2<UserStateListData> callback) {
        if (rtc != null) {
            rtc.getOnlineUserList(pageNum, pageSize, callback);
        }
    }

    /**
     * 踢出用户
     */
    @Override
    public void setKickOut(String record, String uid, RequestCallback callback) {
        // record and uid are forwarded unchanged to the backend.
        if (rtc != null) {
            rtc.setKickOut(record, uid, callback);
        }
    }

    @Override
    public void setBanned(String record, String uid, RequestCallback callback) {
        if (rtc != null) {
            rtc.setBanned(record, uid, callback);
        }
    }

    /**
     * 全员禁言
     */
    @Override
    @Deprecated
    public void setUserNoSpeak(RequestCallback callback) {
        // Kept only as a forward to the backend.
        if (rtc != null) {
            rtc.setUserNoSpeak(callback);
        }
    }

    /**
     * 取消举手
     */
    @Override
    public void cancelApply(final RequestCallback callback) {
        if (rtc != null) {
            rtc.cancelApply(callback);
        }
    }

    @Override
    public void apply(RequestCallback callback) {
        // apply and cancelApply are paired requests; both need only the backend.
        if (rtc != null) {
            rtc.apply(callback);
        }
    }

    @Override
    public void setHandsUp(String args, RequestCallback callback) {
        if (rtc != null) {
            rtc.setHandsUp(args, callback);
        }
    }

    @Override
    public void setEnableBeautify(boolean mEnableBeauty) {
        // Beauty settings apply to the current backend only and are not kept for a backend created
        // by a later init.
        if (rtc != null) {
            rtc.setEnableBeautify(mEnableBeauty);
        }
    }

    @Override
    public void setBeautifyLevel(int beautifyLevel) {
        if (rtc != null) {
            rtc.setBeautifyLevel(beautifyLevel);
        }
    }
}
