/*
 * Wraps one Room and at most one local Stream behind a single facade: the constructor builds the
 * Room and an audio manager, and each create call swaps out the previous local stream before
 * making a new one. Most public methods check that the Room exists and forward to it, first
 * building the JSON option objects that the Room calls take. The local stream's capture callback
 * forwards camera events to whatever camera listener is set when the event fires. The usual order
 * is construct, set the listener, create a stream, enterRoom, publish, then leaveRoom or release,
 * which tears everything down.
 */
package com.pelvador.rtc;

import android.content.Context;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelvador.beautify.VHBeautifyKit;
import com.pelvador.rtc.beautify.CaptureBufferCallbackImpl;
import com.pelvador.vhallrtc.client.FinishCallback;
import com.pelvador.vhallrtc.client.IFocusModeChangeListener;
import com.pelvador.vhallrtc.client.Room;
import com.pelvador.vhallrtc.client.Stream;
import com.pelvador.vhallrtc.common.AppRTCAudioManager;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;
import org.vhwebrtc.p_2;

public class PelvadorRTC implements IPelvadorRTC {
    private static final String TAG = "PelvadorRTC";
    /**
     * Kept so that streams created later and the beautify device check can use it; init rejects
     * null, so it is never null after construction.
     */
    protected Context mContext;
    /**
     * Set once in init and never reassigned here, so the null checks in the forwarding methods
     * only matter if a subclass clears it.
     */
    protected Room mRoom;
    /**
     * Holds only the stream made last: both create methods dispose the old one first, and publish
     * and unpublish act on whichever stream is current.
     */
    protected Stream mLocalStream;
    /**
     * Obtained once in init and shared by the Room and every Stream built here; release calls i()
     * on it after the stream and Room are disposed.
     */
    protected p_2 mRootEglBase;
    /**
     * Bound to the main looper, so audio manager start and stop run on the main thread whatever
     * thread calls enterRoom or leaveRoom.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private AppRTCAudioManager audioManager;

    public PelvadorRTC(Context context, boolean isSFU) {
        init(context, isSFU, true);
    }

    public PelvadorRTC(Context context, boolean isSFU, boolean isAutoSubscribeAudio) {
        init(context, isSFU, isAutoSubscribeAudio);
    }

    /**
     * Both constructors end here; the two-argument one passes true for isAutoSubscribeAudio, and
     * the flag goes to the Room constructor as its last argument.
     */
    private void init(Context context, boolean isSFU, boolean isAutoSubscribeAudio) {
        if (context == null) {
            throw new IllegalArgumentException("context should not be null");
        }
        mContext = context;
        mRootEglBase = p_2.b();
        mRoom = new Room(mContext, null, isSFU, mRootEglBase, false,isAutoSubscribeAudio);
        audioManager = AppRTCAudioManager.create(context);
    }

    public void setDataReport(JSONObject extension) {
        if (mRoom != null) {
            mRoom.setReportLogData(extension);
        }
    }

    /**
     * @param streamType  视频帧分辨率切换，对应 Stream.FrameResolutionType
     * @param attributes  媒体流自定义属性
     * @param simulcastNumber 发布不同分辨率的流路数
     * @return 返回媒体流实例
     */
    public Stream createLocalStream(int streamType, String attributes, int simulcastNumber) {
        // If a put throws, the exception is only printed and the partly filled option is still
        // used. Example: createLocalStream(type, attrs, 2) asks for two spatial layers at a fixed
        // 15 fps.
        JSONObject option = new JSONObject();
        try {
            option.put("videoFps", 15);
            option.put("streamType", Stream.PelvadorStreamType.PelvadorStreamTypeAudioAndVideo.getValue());
            option.put("frameResolutionType",streamType);
            option.put("numSpatialLayers",simulcastNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createLocalStream(option, attributes);
    }

    @Override
    public Stream createLocalStream(JSONObject option, String attributes) {
        // The old stream's stats are stopped and it is disposed, and the beautify kit is released,
        // before the new stream is built, so no two local streams are alive at once.
        if (mLocalStream != null) {
            mLocalStream.stopStats();
            mLocalStream.dispose();
            mLocalStream = null;
            VHBeautifyKit.getInstance().release();
        }
        mLocalStream = new Stream(mContext, mRootEglBase, mRoom.getPeerConnectionFactory(), option, attributes);
        // A stream returned from here always has the capture callback attached and enabled.
        withCaptureBufferCallback(mLocalStream);
        return mLocalStream;
    }

    @Override
    public Stream createScreenLocalStream(MediaProjection mediaProjection, JSONObject option, String attributes) {
        // Same swap as in the camera overload, but the beautify kit is not released here;
        // withCaptureBufferCallback then loads its face processor again for the new stream.
        if (mLocalStream != null) {
            mLocalStream.stopStats();
            mLocalStream.dispose();
            mLocalStream = null;
        }
        mLocalStream = new Stream(1, mediaProjection, mContext, mRootEglBase, mRoom.getPeerConnectionFactory(), option, attributes);
        withCaptureBufferCallback(mLocalStream);
        return mLocalStream;
    }
    /**
     * Uses fixed values of 1280x720 at 15 fps with a 700–1024 kbps bitrate range starting at 800;
     * only the spatial layer count comes from the caller.
     */
    public Stream createScreenLocalStream(MediaProjection mediaProjection, String attributes, int simulcastNumber) {
        // 1280*720, 15fps
        JSONObject screenConfig = new JSONObject();
        try {
            screenConfig.put("videoFps", 15);
            screenConfig.put("streamType", Stream.PelvadorStreamType.PelvadorStreamTypeScreen.getValue());
            screenConfig.put("videoWidth", 1280);
            screenConfig.put("videoHeight", 720);
            screenConfig.put("minBitrateKbps", 700);
            screenConfig.put("currentBitrateKbps", 800);
            screenConfig.put("maxBitrateKbps", 1024);
            screenConfig.put("numSpatialLayers",simulcastNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createScreenLocalStream(mediaProjection, screenConfig, attributes);
    }


    /**
     * Runs on every stream creation: it loads the face processor, checks the device level through
     * a weak reference to the context, then installs a callback. Each override calls super first,
     * so the base handling always runs before the listener sees the event.
     */
    private Stream withCaptureBufferCallback(Stream stream) {
        VHBeautifyKit.getInstance().loadFaceProcessor();
        if (mContext != null) {
            WeakReference<Context> mContextWeakReference = new WeakReference<>(mContext);
            VHBeautifyKit.getInstance().judgeDeviceLevel(mContextWeakReference);
        }
        stream.setCaptureBufferCallback(new CaptureBufferCallbackImpl() {
            @Override
            public void onCameraError(String errorMessage) {
                super.onCameraError(errorMessage);
                // mCameraListener is read when the event fires, not when the callback is built, so
                // a listener set after stream creation still gets the events.
                if (mCameraListener != null){
                    mCameraListener.onCameraError(errorMessage);
                }
            }
            @Override
            public void onCameraFreezed(String errorMessage) {
                // A freeze reaches the listener through onCameraError, because IOnCameraListener
                // has no separate freeze method.
                super.onCameraFreezed(errorMessage);
                if (mCameraListener != null){
                    mCameraListener.onCameraError(errorMessage);
                }
            }
            @Override
            public void onFirstFrameAvailable() {
                super.onFirstFrameAvailable();
                if (mCameraListener != null){
                    mCameraListener.onFirstFrame();
                }
            }
        });
        // Enabled only after the callback is set, so the stream has a callback in place from the
        // moment capture callbacks are turned on.
        stream.setEnableCaptureCallback(true);
        return stream;
    }

    @Override
    public void enterRoom(String token ,final String info) {
        // An empty or null token skips the connect, but the audio manager is still started below.
        if(!TextUtils.isEmpty(token)  && mRoom != null ){
            mRoom.connectWithEncodedToken(token, info);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                audioManager.start(null);
            }
        });
    }
    /**
     * 设置默认音频设备
     * @param device
     */
    public void setDefaultAudioDevice(AppRTCAudioManager.AudioDevice device){
        audioManager.setDefaultAudioDevice(device);
    }

    public void subscribeStream(Stream stream) {
        if (stream != null && mRoom != null) {
            mRoom.subscribe(stream);
        }
    }

    /**
     * 取消订阅
     */
    public void unsubscribeStream(Stream stream) {
        if (stream != null&&mRoom !=null) {
            mRoom.unsubscribe(stream);
        }

    }


    /**
     * 升级或者降级（大流或者小流互换）
     *
     * @param tFinishCallback
     */
    public void switchDualStream(Stream stream, int uid, FinishCallback tFinishCallback) {
        // Forwards directly to the stream and does not need a Room; a null stream is silently
        // ignored.
        if (stream != null) {
            stream.switchDualStream(uid, tFinishCallback);
        }

    }

    /**
     * 设置重连次数
     *
     */
    public void setReconnectTimes(int times) {
        if (mRoom != null ){
            // A negative count is ignored without any report; zero is passed through.
            if(times >=0 ) {
                mRoom.setReconnectTimes(times);
            }
        }
    }

    /**
     * 推流
     */
    public void publish() {
        if (mLocalStream != null && mRoom != null) {
            mRoom.publish(mLocalStream);
        }
    }

    /**
     * 取消推流
     */
    public void unpublish() {
        // Stats are stopped before the Room unpublishes, so no stats are collected while the
        // stream is being taken down.
        if (mLocalStream != null) {
            mLocalStream.stopStats();
        }
        if (mRoom != null) {
            mRoom.unpublish();
        }
    }

    /**
     * 离开房间
     */
    public void leaveRoom() {
        // Guarded so that an exception from unpublish cannot stop the Room from leaving or the
        // audio manager from stopping.
        try {
            unpublish();
        }catch (Exception e){
            e.printStackTrace();
        }
        if (mRoom != null) {
            mRoom.leave();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                audioManager.stop();
            }
        });
    }



    public void configRoomBroadCast(JSONObject option,String data, FinishCallback tFinishCallback){
        if(mRoom != null ){
            mRoom.configRoomBroadCast(option,data,tFinishCallback);
        }
    }
    public void setMixLayoutMode(int mode,String data, FinishCallback mFinishCallback){
        if(mRoom != null ){
            // Values of 1000 and above choose the adaptive layout, and the offset is stripped:
            // 1003 becomes adaptive mode 3 and data is not passed. Below 1000, for example 2, mode
            // and data go unchanged to setMixLayoutMode.
            if (mode>=1000) {
                mRoom.setMixAdpaptiveLayoutMode(mode-1000, mFinishCallback);
            }else{
                mRoom.setMixLayoutMode(mode,data,mFinishCallback);
            }
        }
    }

    public void startDocCloudRender(String appId, String channelId, FinishCallback tFinishCallback){
       // Passes -1 as the delay, which the next overload takes as "no delay" and leaves out of the
       // options.
       startDocCloudRender(appId,channelId ,  -1,  tFinishCallback) ;
    }
    public void startDocCloudRender(String appId, String channelId, long delayStopTime, FinishCallback tFinishCallback){
       if(mRoom == null)return;

        JSONObject option = new JSONObject();
        try {
            option.put("appId", appId);
            option.put("channelId", channelId);
            // Any value of -1 or less omits delayStopTime; 0 is kept and sent.
            if(delayStopTime > -1) {
                option.put("delayStopTime", delayStopTime);
            }
            startDocCloudRender(option,tFinishCallback);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void startDocCloudRender(JSONObject option,FinishCallback tFinishCallback) {
        if(mRoom != null ){
            mRoom.startDocCloudRender(option,tFinishCallback);
        }
    }
    public void stopDocCloudRender(String appId, String channelId, FinishCallback tFinishCallback){
        // Uses "rtc" as the default mode; the next overload omits the mode key when the mode is
        // null or empty.
        stopDocCloudRender(appId,channelId,"rtc", tFinishCallback);
    }
    public void stopDocCloudRender(String appId,String channelId,String mode,FinishCallback tFinishCallback){
        if(mRoom == null)return;
        JSONObject option = new JSONObject();
        try {
            option.put("appId", appId);
            option.put("channelId", channelId);
            if(!TextUtils.isEmpty(mode)) {
                option.put("mode", mode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        stopDocCloudRender(option,tFinishCallback);
    }
    public void stopDocCloudRender(JSONObject option, FinishCallback tFinishCallback) {
        if(mRoom != null ){
            mRoom.stopDocCloudRender(option,tFinishCallback);
        }
    }
    public void startRoomBroadCast(String option, FinishCallback tFinishCallback) {
        if(mRoom != null ){
            mRoom.startRoomBroadCast(option,tFinishCallback);
        }
    }
    public void stopRoomBroadCast(String option, FinishCallback tFinishCallback) {
        if(mRoom != null ){
            mRoom.stopRoomBroadCast(option,tFinishCallback);
        }
    }



    /**
     * 释放sdk资源
     */
    public void release() {
        // leaveRoom runs first, so the stream is unpublished and the Room has left before the
        // stream and the Room are disposed. The beautify kit is released last.
        leaveRoom();
        if (mLocalStream != null) {
            mLocalStream.dispose();
        }
        if (mRoom != null) {
            mRoom.dispose();
        }
        if(mRootEglBase!=null){
            mRootEglBase.i();
        }
        VHBeautifyKit.getInstance().release();
    }


    /**
     * sdk 事件回调
     */
    @Override
    public void setListener(Room.RoomDelegate tRoomDelegate) {
        if(mRoom != null ){
            mRoom.setRoomDeleagte(tRoomDelegate);
        }
    }


    private IOnCameraListener mCameraListener = null;
    public void setCameraListener(IOnCameraListener mCameraListener) {
        this.mCameraListener = mCameraListener;
    }

    /**
     * 切换混流背景图片
     *
     * @param imagePath 图片
     */
    @Override
    public void setRoomBroadCastBackgroundImage(String imagePath, int backgroundType, FinishCallback tFinishCallback) {
        // The URL is checked before the Room, so a bad URL reports the URL error even when there
        // is no Room. On success the Room receives {"config":{"backgroundImage":…,"cropType":…}}
        // with null as its second argument.
        if (isUrlLeagal(imagePath)) {
            if (mRoom != null) {
                JSONObject option = new JSONObject();
                JSONObject config = new JSONObject();
                boolean isConfigDataSuccess = true;
                String errorMessage = null;
                try {
                    config.put("backgroundImage", imagePath);
                    config.put("cropType", backgroundType);
                    option.put("config",config);
                } catch (JSONException e) {
                    errorMessage = e.getMessage();
                    isConfigDataSuccess = false;
                    e.printStackTrace();
                }
                if (isConfigDataSuccess) {

                    mRoom.setRoomBroadCastBackgroundImage(option,null, tFinishCallback);
                } else {
                    if (tFinishCallback != null) {
                        // A JSON failure is reported through the callback with code 20031, the
                        // same code the URL and missing-Room errors use, so the message text is
                        // what tells them apart.
                        tFinishCallback.onFinish(20031, errorMessage);
                    }
                }
            } else {
                sendRoomNullError(tFinishCallback);
            }
        } else {
            sendUrlIllegalError(tFinishCallback);
        }
    }

    /**
     * 恢复混流背景图默认值
     */
    @Override
    public void resetRoomBroadCastBackgroundImage(FinishCallback tFinishCallback) {
        if (mRoom != null) {
            JSONObject option = new JSONObject();
            try {
                // Both reset methods send only {"mode":"mix"}; no image path is involved.
                option.put("mode","mix");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mRoom.reSetRoomBroadCastBackgroundImage(option,null, tFinishCallback);
        } else {
            sendRoomNullError(tFinishCallback);
        }
    }

    /**
     * 设置混流占位图URL
     *
     * @param imagePath 占位图URL
     * @param tFinishCallback
     */
    @Override
    public void setRoomBroadCastPlaceholderImage(String imagePath, FinishCallback tFinishCallback) {
        // Follows the same order of checks and the same error reporting as the background image
        // setter, but the config holds only placeholderImage.
        if (isUrlLeagal(imagePath)) {
            if (mRoom != null) {
                JSONObject option = new JSONObject();
                JSONObject config = new JSONObject();
                boolean isConfigDataSuccess = true;
                String errorMessage = null;
                try {
                    config.put("placeholderImage", imagePath);
                    option.put("config",config);
                } catch (JSONException e) {
                    errorMessage = e.getMessage();
                    isConfigDataSuccess = false;
                    e.printStackTrace();
                }
                if (isConfigDataSuccess) {
                    mRoom.setRoomBroadCastPlaceholderImage(option,null, tFinishCallback);
                } else {
                    if (tFinishCallback != null) {
                        tFinishCallback.onFinish(20031, errorMessage);
                    }
                }
            } else {
                sendRoomNullError(tFinishCallback);
            }
        } else {
            sendUrlIllegalError(tFinishCallback);
        }
    }

    /**
     * 恢复默认占位图
     */
    @Override
    public void resetRoomBroadCastPlaceholderImage(final FinishCallback callback) {
        if (mRoom != null) {
            JSONObject option = new JSONObject();
            try {
                option.put("mode","mix");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mRoom.reSetRoomBroadCastPlaceholderImage(option,null, callback);
        } else {
            sendRoomNullError(callback);
        }
    }

    @Override
    public void switchAutoFocusMode(boolean isAutoFoucsMode, IFocusModeChangeListener mFocuModeListener) {
        // Does nothing when no local stream has been created, and the focus listener is then never
        // called.
        if (mLocalStream != null) {
            mLocalStream.switchAutoFocusMode(isAutoFoucsMode, mFocuModeListener);
        }
    }

    private boolean isUrlLeagal(String imagePath) {
        boolean isLegal = false;
        if (!TextUtils.isEmpty(imagePath)) {
            if (imagePath.startsWith("https")) {
                isLegal = true;
            }
        }
        return isLegal;
    }

    /**
     * Each error helper ignores a null callback, so callers can pass null without any checks of
     * their own.
     */
    private void sendUrlIllegalError(FinishCallback tFinishCallback) {
        if (tFinishCallback != null) {
            tFinishCallback.onFinish(20031, "bg url is invalid, only support https");
        }
    }

    private void sendRoomNullError(FinishCallback tFinishCallback) {
        if (tFinishCallback != null) {
            tFinishCallback.onFinish(20031, "Room instance should not be null");
        }
    }

    /**
     * 相机回调
     */
    public interface IOnCameraListener {
        /**
         * Receives both capture errors and capture freezes from the stream callback.
         */
        void onCameraError(String error);
        /**
         * Called when the stream reports its first available frame, once its base callback
         * handling has run.
         */
        void onFirstFrame();
    }

}
