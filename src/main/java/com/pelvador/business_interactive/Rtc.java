/*
 * Defines the abstract base for interactive live rooms that concrete classes extend from
 * RtcInternal. It holds the shared settings (context, local stream option, webinar info,
 * definition and callbacks) and declares the room, publishing, chat and device operations that
 * subclasses must implement. Several methods are empty or return null, so a subclass overrides
 * only what it supports. The two short broadCastRoom overloads forward with ignoreLog false. Room
 * events reach the app through RoomCallback, whose field starts as a no-op SimpleRoomCallBack, or
 * through RoomCallbackV2, which is the room delegate with nothing added.
 */
package com.pelvador.business_interactive;

import android.content.Context;

import com.pelvador.business.ChatServer;
import com.pelvador.business.MessageServer;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business_interactive.internal.VHInteractiveListener;
import com.pelvador.ilss.VHInteractive;
import com.pelvador.vhallrtc.client.Room;
import com.pelvador.vhallrtc.client.Stream;
import com.pelvador.vhallrtc.client.VHRenderView;
import com.pelvador.vhss.CallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 互动直播类
 */
public abstract class Rtc extends RtcInternal {

    protected Context mContext;
    protected boolean softEchoCanceller;
    protected JSONObject localStreamOption = null;
    protected WebinarInfo webinarInfo;
    protected VHInteractiveListener listener = null;
    /**
     * Starts at 3 and changes here only through setDefinition, which does no range check.
     */
    protected int mDefinition = 3;
    protected boolean mAutoDefinition = true;
    /**
     * Starts as a no-op implementation, so code that calls it before the app assigns one does
     * nothing instead of hitting a NullPointerException.
     */
    protected RoomCallback roomCallback = new SimpleRoomCallBack();
    protected ChatServer.Callback mChatCallback;
    /**
     * Starts as a no-op for the same reason as roomCallback.
     */
    protected RoomCallbackV2 roomCallbackV2 = new SimpleRoomCallbackV2();
    protected MessageServer.Callback messageCallback;

    /**
     * 监听房间回调
     */
    public interface RoomCallback {

        /**
         * Implementers must provide the seven abstract methods; the four default methods below are
         * optional and do nothing unless overridden.
         */
        void onDidConnect();

        void onDidError();

        void onDidPublishStream();

        void onDidUnPublishStream();

        void onDidSubscribeStream(Stream stream, VHRenderView vhRenderView);

        void onDidRemoveStream(Room room, Stream stream);

        void onDidRoomStatus(Room room, Room.VHRoomStatus status);

        /**
         * The default bodies are empty, so implementations such as SimpleRoomCallBack compile
         * without overriding them.
         */
        default void onDidUpdateOfStream(Stream stream, JSONObject changedAttributes) {
        }

        default void onDidInternalStreamAdded(Room room, Stream stream) {
        }

        default void onDidInternalStreamRemoved(Room room, Stream stream) {
        }

        default void onDidInternalStreamFailed(Room room, Stream stream, JSONObject failedOption) {
        }
    }

    /**
     * Adds no methods, so an implementer receives the full Room.RoomDelegate events with their
     * Room arguments instead of RoomCallback's reduced signatures.
     */
    public interface RoomCallbackV2 extends Room.RoomDelegate {
    }

    /**
     * 设置本地推流参数
     *
     * @param localStreamOption 推流参数
     */
    public void setLocalStreamOption(JSONObject localStreamOption) {
        // Only the reference is stored, so later changes the caller makes to this JSONObject are
        // visible here.
        this.localStreamOption = localStreamOption;
    }

    public WebinarInfo getWebinarInfo() {
        return webinarInfo;
    }

    /**
     * The base body is empty: webinarInfo stays unchanged and callback is never invoked unless a
     * subclass overrides this.
     */
    public void initWebinarInfo(WebinarInfo webinarInfo, final RequestCallback callback) {
    }

    public abstract void enterRoom();

    public abstract void leaveRoom();

    public abstract void setLocalView(VHRenderView vhRenderView, Stream.PelvadorStreamType pelvadorStreamType, String streamId);

    public abstract void setLocalView(VHRenderView vhRenderView, int pelvadorStreamType, String streamId);

    public abstract void setReconnectTimes(int count);

    public abstract void switchCamera();

    public abstract void publish();

    public abstract void unpublish(RequestCallback callback);

    public abstract void setRoomBroadCastMixOption(JSONObject options, RequestCallback requestCallback);

    @Override
    public abstract void startDocCloudRender(RequestCallback callback);

    @Override
    public abstract void stopDocCloudRender(RequestCallback callback);

    public void setMixLayoutMode(int layoutMode, CallBack callBack){}
    public void setCropType(int type){}
    public void setDefinition(int definition) {
        // No validation is done; the value is kept as given.
        this.mDefinition = definition;
    }

    public void sendMsg(String msg, String nickName, final CallBack callBack) {
    }

    public void broadCastRoom(int handleType, int type, final CallBack callBack) {
        // Forwards with ignoreLog false; in this class the target is an empty method, so callBack
        // fires only if a subclass overrides it.
        broadCastRoom(handleType,type,false,callBack);
    }

    public void broadCastRoom(int handleType, JSONObject obj, final CallBack callBack) {
        // Forwards with ignoreLog false to the JSONObject variant.
        broadCastRoom(handleType,obj,false,callBack);
    }

    public void broadCastRoom(int handleType, int type,boolean ignoreLog, final CallBack callBack) {}

    public void broadCastRoom(int handleType, JSONObject obj,boolean ignoreLog, final CallBack callBack) {}

    public abstract void acquireChatRecord(int pageSize, int pageNum, String keyWord, String startTime, String endTime, ChatServer.ChatRecordCallback callback);

    public abstract void acquireChatRecord(int pos, ChatServer.ChatRecordCallback callback);

    public abstract void acquireChatRecord(boolean isRecommend, ChatServer.ChatRecordCallback callback);

    public abstract void sendQuestion(String content, final RequestCallback callback);

    public abstract void onRaiseHand(String accountId, int status, final RequestCallback callback);

    public void sendCustom(JSONObject body, final RequestCallback callback) {
    }

    public abstract void forceLeaveRoom(WebinarInfo info, final RequestCallback callback);

    public abstract void replyInvitation(String accountId, int status, final RequestCallback callback);

    public abstract Stream getLocalStream();

    public Stream initLocalStream(JSONObject publishOption, String streamId) {
        // The base returns null, so callers must handle a null stream unless a subclass overrides
        // this.
        return null;
    }


    public abstract void onDestroy();

    public void unpublished() {

    }

    public abstract void switchDevice(int deviceKind, int enableType, RequestCallback callback);

    public VHInteractive getVhilss() {
        // The base returns null.
        return null;
    }

    /**
     * Builds one mix entry, e.g. getMaxJson(true, false, "s1") gives
     * {"config":[{"mixOption":{"mixAudio":true,"mixVideo":false},"streamID":"s1"}]}.
     */
    public JSONObject getMaxJson(boolean mixAudio, boolean mixVideo, String streamID) {
        JSONObject jsonObject = new JSONObject();
        JSONObject j1 = new JSONObject();
        JSONObject j2 = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            j2.put("mixAudio", mixAudio);
            j2.put("mixVideo", mixVideo);
            j1.put("mixOption", j2);
            // With org.json, putting a null streamID removes the key, so the entry then holds only
            // mixOption.
            j1.put("streamID", streamID);
            jsonArray.put(j1);
            jsonObject.put("config", jsonArray);
        } catch (JSONException e) {
            // On failure the trace is printed and the partly built object is returned; because
            // config is added last, this can be an empty object.
            e.printStackTrace();
        }
        return jsonObject;
    }
}
