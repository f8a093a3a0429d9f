/*
 * Plays a live stream over a peer connection, with automatic retries. startPlay with five
 * arguments checks and stores the start and stop URLs, the stream URL, the room id and the user
 * id, then calls startPlay(key). That call builds a connection with a local audio track and
 * creates an offer; the offer is handed to the connection and then posted as JSON to the start
 * URL, and the answer SDP in the response becomes the remote description. Failures from the offer,
 * the descriptions, HTTP, ICE or a stalled byte counter all post vhrun, and reStartPlay then runs
 * timed retries of startPlay until a countdown runs out. Listener callbacks go through mDispatch
 * on the main looper, connection callbacks run on a single-thread executor, and each timer runs on
 * its own thread, so the shared fields are touched from several threads.
 */
package com.pelvador.player.stream;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.SurfaceView;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.pelvador.logmanager.VLog;
import com.pelvador.player.AsyncHttpsURLConnection;
import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayer;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.stream.RtcLiveRenderView.VHRtcRenderView;
import com.pelvador.player.stream.RtcMsgAndRrport.RtcLiveLogReport;
import com.pelvador.player.stream.RtcMsgAndRrport.RtcLogReport;
import com.pelvador.player.stream.RtcMsgAndRrport.RtcSessionDescriptionMessage;
import com.pelvador.player.stream.play.IVHAudioPlayer;
import com.pelvador.player.stream.play.IVHVideoPlayer;
import com.pelvador.player.utils.AppRTCAudioManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;
import org.vhwebrtc.AudioTrack;
import org.vhwebrtc.DataChannel;
import org.vhwebrtc.DtmfSender;
import org.vhwebrtc.IceCandidate;
import org.vhwebrtc.MediaConstraints;
import org.vhwebrtc.MediaStream;
import org.vhwebrtc.MediaStreamTrack;
import org.vhwebrtc.PeerConnection;
import org.vhwebrtc.PeerConnectionFactory;
import org.vhwebrtc.RtpReceiver;
import org.vhwebrtc.RtpSender;
import org.vhwebrtc.SdpObserver;
import org.vhwebrtc.SessionDescription;
import org.vhwebrtc.StatsObserver;
import org.vhwebrtc.SurfaceViewRenderer;
import org.vhwebrtc.VideoTrack;
import org.vhwebrtc.a.a_2;
import org.vhwebrtc.ar;
import org.vhwebrtc.audio.JavaAudioDeviceModule;
import org.vhwebrtc.d_2;
import org.vhwebrtc.n_2;
import org.vhwebrtc.o_2;

public class RtcLivePlayer implements VHPlayer {

    private static final String TAG = "RtcLivePlayer";
    /**
     * 音频
     */
    private PeerConnectionFactory mFactory;
    /**
     * Constraints for the local audio source that startPlay(key) creates on every attempt; public,
     * so a caller may replace it before starting.
     */
    public MediaConstraints audioConstraints;
    /**
     * Started in the constructor and again in resume, and stopped in stop, so it follows each play
     * and stop cycle.
     */
    private AppRTCAudioManager audioManager;
    /**
     * 视频
     */

    private PeerConnection mPeerConnection = null;
    /**
     * The remote stream stored by onAddStream; stats polling reads its tracks, and it is passed to
     * the connection before each teardown.
     */
    private MediaStream mMediaStream = null;
    private MediaStream audiomediaStream = null;
    /**
     * One worker thread, so connection callbacks and the local-description work run one at a time
     * and in arrival order; release shuts it down.
     */
    ExecutorService mClientThread = Executors.newSingleThreadExecutor();
    private VHRtcRenderView mVHRtcRenderView = null;// 渲染视图
    /**
     * NONE until the first start, BUFFER while connecting, START once the remote stream is
     * attached, and STOP after stop; isPlaying, getStats, stop and reStartPlay branch on it.
     */
    private Constants.State state= Constants.State.NONE;
    private Context mContext;

    //回调给客户的监听
    private VHPlayerListener outListener = null;
    /**
     * Background looper that runs vhrun and changeVideorun, so restart and resolution logic stays
     * off the main thread and off the callback executor.
     */
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    /**
     * Main-looper handler for every listener callback; release sets it to null, after which
     * sendError, sendEvent and changeState post nothing.
     */
    private Handler mDispatch;
    //重连机制
    private String starturl, stopurl,webRtcUrl,roomId, userId;
    /**
     * Seconds; setConnectTimeout turns it into period, so setConnectTimeout(5) gives 5000 ms
     * between retries and between traffic checks.
     */
    private int mConnectTimeout = 10;
    /**
     * Retries per reconnect cycle; 0 still schedules the retry timer, but its first tick finds no
     * retries left and ends the cycle.
     */
    private int mReconnectTimes = 3;
    /**
     * Retries left in the current cycle, counting down from mReconnectTimes. It starts at
     * mReconnectTimes and is set only by setReconnectTimes, by a connected stream, and when a
     * cycle gives up.
     */
    private int mReconnectTimesed = mReconnectTimes;
    /**
     * Drives reconnect retries, not stats; while it is non-null a retry cycle is scheduled, and
     * reStartPlay will not create a second one.
     */
    private Timer mStatsTimer; //重连计时器
    private TimerTask timerTask;
    /**
     * Milliseconds, default 3000; it is both the delay and the interval for the retry timer and
     * for the traffic poller.
     */
    private long period = 3*1000;
    /**
     * Milliseconds (6000) before the fallback check of a resolution switch runs.
     */
    private long period_ = 6*1000;
    /**
     * Set when a reconnect cycle begins, cleared by a connected stream, by a cycle giving up, by
     * stop and by setLogParam; while it is true, further failures do not start another cycle.
     */
    private boolean mIsReconnecting;
    //流量检测
    private Timer mStreamStatsTimer; //流量检测计时器
    private TimerTask mStreamtimerTask;
    /**
     * Consecutive traffic polls in which received video bytes did not grow; two in a row force a
     * restart.
     */
    private int nobytes; //检测流量
    private long bytes;
    /**
     * Last byte count that grew; 0 means no sample yet, so the first poll only records a value.
     */
    private long lastbytes;
    //切换分辨率
    private Timer mSendDtmfTimer;
    private TimerTask mSendDtmfTask;
    /**
     * True from a successful DTMF send until changeVideorun sees a new frame size; the fallback
     * timer does not reset it.
     */
    private boolean mIsChangeResolutioning = false;
    /**
     * Updated from the render view's frame callback; lastWidth and lastHeight hold the size
     * captured when a switch starts, for comparison.
     */
    private int currentWidth = 0;
    private int currentHeight = 0;
    private int lastWidth = 0;
    private int lastHeight = 0;
    //report
    private RtcLiveLogReport mRtcLiveLogReport = null;
    private RtcLogReport mRtcLogReport = null;

    /**
     * Chooses how RtcHttpRequest handles responses: only START parses an SDP answer and retries on
     * failure, while STOP only logs success.
     */
    public enum HTTP_REQUEST_TYPE {
        /// 请求start接口
        HTTP_START(0),//START
        HTTP_STOP(1);
        private int _value;
        HTTP_REQUEST_TYPE(int value) { _value = value; }
        public int getValue() { return _value; }
    }

    //[STUN /TURN/SturnServers]
    private List<PeerConnection.e_2> mIceServers;
    static {
        // Runs once when the class loads, so the native library is present before any constructor
        // touches the factory.
        System.loadLibrary("jingle_vhpeerconnection_so");
    }

    private RtcLivePlayer() {

    }

    /**
     * Starts the handler thread and builds the connection factory with the encoder, decoder and
     * audio device module (media usage, music content), then starts the audio manager; every later
     * start reuses this factory.
     */
    public RtcLivePlayer(Context context) {
        mContext = context;
        mHandlerThread = new HandlerThread("HandlerThread");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
        mDispatch = new Handler(Looper.getMainLooper());
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        // Create peer connection audioDeviceModule.
        JavaAudioDeviceModule audioDeviceModule = JavaAudioDeviceModule.a(context)
                .a(audioAttributes)
                .a();
        audioDeviceModule.a(true);
        a_2.a(true);
        o_2 encoderFactory=
                new o_2(null, true, true);
        n_2 decoderFactory = new n_2(null);
        PeerConnectionFactory.a(PeerConnectionFactory.b_2.a(context).a());
        mFactory = PeerConnectionFactory.a().a(encoderFactory).a(decoderFactory).a(audioDeviceModule).a();
        if (mFactory == null) {
            // Only a report is sent here; mFactory stays null and construction goes on.
            RtcLogReport.instance().reportLogWithKeyAndStreamId(184904, "", 0);
        }

        audioManager = AppRTCAudioManager.create(context);
        if (audioManager != null) {
            audioManager.start(null);
        }
        if (audioConstraints == null) {
            audioConstraints = new MediaConstraints();
        }
    }

    @Override
    public Constants.State getState() {
        return state;
    }

    @Override
    public void setDisplay(SurfaceView display) {
        // The view must be a VHRtcRenderView or the cast throws ClassCastException; a null view
        // passes the cast and just skips the delegate.
        mVHRtcRenderView = (VHRtcRenderView) display;
        if(mVHRtcRenderView != null) {
            // Each frame size change is recorded, and then changeVideorun is posted to the handler
            // thread, where it is compared with the size captured at switch time.
            mVHRtcRenderView.setRenderViewDelegate(new VHRtcRenderView.VHRtcRenderViewDelegate() {
                @Override
                public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
                    currentWidth = videoWidth;
                    currentHeight = videoHeight;
                    if (mHandler != null){
                        mHandler.post(changeVideorun);
                    }
                }
            });
        }
    }

    @Override
    public void setLogParam(String logParam) {
        if (logParam == null) {
            return;
        }
        // Also clears the reconnect flag, so a new log session starts with no cycle marked active.
        mIsReconnecting = false;
        mRtcLiveLogReport = new RtcLiveLogReport(logParam);
        mRtcLiveLogReport.setRtcPlayerInstance(this);
        // mRtcLogReport is assigned only here, and stop, the start checks, the HTTP handlers and
        // the observers call it without a null check, so this must run with a non-null param
        // before playback.
        mRtcLogReport = RtcLogReport.instance();
        mRtcLogReport.setLogDataInfo(logParam);
        if (mRtcLiveLogReport != null ){
            mRtcLiveLogReport.sendReport(102001,0);
        }
        mRtcLogReport.reportLogWithKeyAndStreamId(182104, "", 0);
    }

    @Override
    public boolean isPlaying() {
        // BUFFER also counts as playing, so the player reports true while it is still connecting.
        return state == Constants.State.START || state == Constants.State.BUFFER;
    }

    @Override
    public void setListener(VHPlayerListener listener) {
        this.outListener = listener;
    }

    @Override
    public void setDrawMode(int drawMode) {
        if (mVHRtcRenderView != null){
            SurfaceViewRenderer.a_2 mode = SurfaceViewRenderer.a_2.kVHRenderViewScalingModeNone;
            // 0 maps to no scaling, 1 to aspect fit and 2 to aspect fill; any other value keeps
            // the default of no scaling.
            switch (drawMode) {
                case 0:
                    mode = SurfaceViewRenderer.a_2.kVHRenderViewScalingModeNone;
                    break;
                case 1:
                    mode = SurfaceViewRenderer.a_2.kVHRenderViewScalingModeAspectFit;
                    break;
                case 2:
                    mode = SurfaceViewRenderer.a_2.kVHRenderViewScalingModeAspectFill;
                    break;
            }
            mVHRtcRenderView.setScalingMode(mode);
        }

    }

    @Override
    public void prepare(String path) {

    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public long getPosition() {
        return 0;
    }

    @Override
    public void seekto(long position) {

    }

    @Override
    public float setSpeed(float speed) {
        return 0;
    }

    @Override
    public void pause() {
        // Pausing is a full stop: the stop request is sent if started and the connection is torn
        // down, so resume must rebuild everything.
        stop();
    }

    @Override
    public void resume() {
        // All five values come from startPlay with five arguments; before that call, resume only
        // logs an error.
        if (starturl != null && stopurl != null && webRtcUrl != null && roomId != null && userId != null ) {
            if (audioManager != null) {
                audioManager.start(null);
            }
            startPlay(starturl);
            if (mRtcLiveLogReport != null ){
                mRtcLiveLogReport.startPlayer();
            }
        } else {
            VLog.e(TAG, "player is not init!");
        }
    }

    @Override
    public void release() {
        // Setting the listener and dispatcher to null turns queued callbacks into no-ops;
        // quitSafely lets messages that are already due finish. The timers and the connection are
        // not touched, so stop should run first.
        outListener = null;
        mDispatch = null;
        mHandler= null;
        if (mHandlerThread != null) {
            mHandlerThread.quitSafely();
            mHandlerThread = null;
        }
        mClientThread.shutdown();
    }

    @Override
    public void setAudioPlayer(IVHAudioPlayer player) {

    }

    @Override
    public void setVideoPlayer(IVHVideoPlayer player) {

    }

    /**
     * 设置拉流失败的重连等待时间
     * @param second 秒
     */
    public void setConnectTimeout(int second) {
        mConnectTimeout = second;
        // Only timers scheduled after this call use the new period; a running retry or poll timer
        // keeps the interval it was scheduled with.
        period = mConnectTimeout*1000;
    }

    /**
     * 设置重连次数
     * @param reConnectNum 0 不重连。
     */
    public void setReconnectTimes(int reConnectNum) {
        mReconnectTimes = reConnectNum;
        // Both are reset, so the next reconnect cycle starts with the full count.
        mReconnectTimesed = reConnectNum;
    }

    /**
     * Mode of the last successful DTMF send; the fallback check expects smaller frames after mode
     * 1 and equal or larger frames after mode 0.
     */
    private int lastChangeStream = 1;

    /**
     * One shared runnable that every failure path posts to mHandler; it runs reStartPlay on the
     * handler thread.
     */
    private Runnable vhrun = new Runnable() {
        @Override
        public void run() {
            reStartPlay();
        }
    };

    private Runnable changeVideorun = new Runnable() {
        @Override
        public void run() {
            if (mIsChangeResolutioning){
                // Any change in width or height counts as success here, whichever way it goes;
                // only the fallback timer checks the direction.
                if (lastWidth != currentWidth || lastHeight != currentHeight){
                    sendEvent(205,"change resolution sucess!");
                    //初始化标志位
                    mIsChangeResolutioning = false;
                    //取消唯一的定时请求
                    if (mSendDtmfTimer != null) {
                        mSendDtmfTimer.cancel();
                        mSendDtmfTimer = null;
                    }
                    if (mSendDtmfTask != null) {
                        mSendDtmfTask.cancel();
                        mSendDtmfTask = null;
                    }
                }
            }
            // Sent for every frame size change, whether or not a switch is pending.
            sendEvent(207,"ResolutionChange Width:"+String.valueOf(currentWidth)+" Height:"+String.valueOf(currentHeight));
        }
    };

    /**
     * Starts one reconnect cycle. It tears down the current connection and then schedules a timer
     * whose ticks call startPlay until the countdown is used up. Example with 3 retries and 3000
     * ms: ticks at 3, 6 and 9 s start attempts, leaving 2, 1 and 0, and the tick at 12 s gives up
     * and resets the count. An onAddStream in between cancels the timer.
     */
    private void reStartPlay() {
        // A stopped player or a cycle already running absorbs the failure; the retry timer is
        // cancelled in this branch only when state is START.
        if (state == Constants.State.STOP || mIsReconnecting){
            //取消重连的一切定时器
            if (state == Constants.State.START) {
                if (mStatsTimer != null) {
                    mStatsTimer.cancel();
                    mStatsTimer = null;
                }
                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                }
            }
            return;
        }
        mIsReconnecting = true;
        // Traffic polling stops, so the stall check cannot post vhrun again while retries are
        // running.
        switchStreamStat(false);
        // mIceServers is set in startPlay(key), so this path assumes at least one start has run.
        if (mIceServers.size() > 0) {
            mIceServers.clear();
        }

        try {
            if (mPeerConnection != null) {
                if (mMediaStream != null) mPeerConnection.b(mMediaStream);
                mPeerConnection.c();
                mPeerConnection = null;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        // playerError is reported only when the countdown is still full, which is the first
        // failure of a cycle, or when retries are off.
        if (mReconnectTimes == 0 || mReconnectTimesed == mReconnectTimes) {
            if (mRtcLiveLogReport != null){
                mRtcLiveLogReport.playerError();
            }
        }
        // schedule with a delay and a period runs the first attempt after one period and then
        // keeps fixed-delay spacing.
        if (mStatsTimer == null) {
            mStatsTimer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (mReconnectTimesed > 0) {
                        mReconnectTimesed--;
                        startPlay(starturl);
                        // Carries the count left after the decrement, so with 3 retries the first
                        // attempt reports 2.
                        sendEvent(203,"Player Start Reconnect： " + String.valueOf(mReconnectTimesed));
                    } else {
                        if (mStatsTimer != null) {
                            mStatsTimer.cancel();
                            mStatsTimer = null;
                        }
                        if (timerTask != null){
                            timerTask.cancel();
                            timerTask = null;
                        }
                        // The count is restored and the flag cleared, so the next failure can
                        // start a new cycle.
                        mReconnectTimesed = mReconnectTimes;
                        mIsReconnecting = false;
                    }
                }
            };
            mStatsTimer.schedule(timerTask, period, period);
        }
    }

    /// start拉流
    /// - Parameters:
    ///   - starturl: start接口地址
    ///   - stopurl: stop接口地址
    ///   - webRtcUrl:webRtcUrl
    ///   - roomId: 房间id
    ///   - userId: 流id
    /// - Returns: 无
    public void startPlay(String start, String stop, String webRtc,String roomId_, String userId_) {

        // Any null argument ends the call with error 204, and nothing is stored.
        if (start == null || webRtc == null || stop == null || roomId_ == null || userId_ == null) {
            VLog.e(TAG,"param is null");
            sendError(204, "parma is null!");
            return;
        }
        //必须是webrtc://格式
        if (!webRtc.contains("webrtc")) {
            mRtcLogReport.reportLogWithKeyAndStreamId(184903, "", 0);
            VLog.e(TAG,"webRtcUrl is not check!");
            sendError(204,"webRtcUrl is not check!");
            return;
        }
        if (mRtcLiveLogReport != null) {
            mRtcLiveLogReport.sendReport(102009, 0);
        }
        /// 赋值
        this.roomId = roomId_;
        this.userId = userId_;
        this.starturl = start;
        this.stopurl = stop;
        this.webRtcUrl = webRtc;
        startPlay(this.starturl);
    }

    /**
     * Builds a new connection for one attempt: counters are reset, a new empty ICE server list is
     * made, any old connection is torn down, and the local audio track is added. State becomes
     * BUFFER, and an offer asking to receive audio and video is created, which continues in
     * didCreateSessionDescription.
     */
    @Override
    public void startPlay(String key) {
        //config配置
        bytes = 0;
        lastbytes = 0;
        nobytes = 0;
        MediaConstraints mediaConstraints = defaultPeerConnectionConstraints();
        mIceServers = new ArrayList<>();
        PeerConnection.RTCConfiguration config = new PeerConnection.RTCConfiguration(mIceServers);
        config.e = PeerConnection.j_2.ENABLED;
        // A later reconnect tick replaces the previous attempt's connection, so close that first.
        try {
            if (mPeerConnection != null) {
                if (mMediaStream != null) mPeerConnection.b(mMediaStream);
                mPeerConnection.c();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        mPeerConnection = mFactory.a(config, mediaConstraints, peerConnectionObserver);
        d_2  audioSource = mFactory.a(audioConstraints);
        AudioTrack localAudioTrack = mFactory.a("LCMSa0", audioSource);
        mPeerConnection.a(localAudioTrack);
        // BUFFER is set before the offer, so stop during connection sends no stop request, because
        // only START does.
        state = Constants.State.BUFFER;
        changeState(state);

        mPeerConnection.a(new SdpObserver() {
            @Override
            public void onCreateSuccess(SessionDescription sessionDescription) {
                // The offer's type and text are wrapped with the value 1 and passed on with a null
                // error, which is the only case didCreateSessionDescription acts on.
                RtcSessionDescriptionMessage.VHSessionDescription vhSessionDescription = new RtcSessionDescriptionMessage.VHSessionDescription(
                        sessionDescription.type, sessionDescription.description, 1);
                didCreateSessionDescription(vhSessionDescription,null);
            }

            @Override
            public void onSetSuccess() {
            }

            @Override
            public void onCreateFailure(String s) {
                // A failed offer triggers a reconnect, is logged, and is reported as error 202.
                mHandler.post(vhrun);
                mRtcLogReport.reportLogWithKeyAndStreamId(184902, "", 0);
                sendError(202,"createOffer Failed,try to recreateOffer!");
            }

            @Override
            public void onSetFailure(String s) {


            }
        }, defaultOfferConstraints());
    }

    /**
     * The listener is read when the runnable runs, so a release between post and run drops the
     * error; the second onError argument is always 0.
     */
    private void sendError(int code,String msg) {
        if (mDispatch != null) {
            mDispatch.post(new Runnable() {
                @Override
                public void run() {
                    if (outListener != null)
                        outListener.onError(code, 0, msg);
                }
            });
        }
    }

    private void sendEvent(int code,String msg) {
        if (mDispatch != null) {
            mDispatch.post(new Runnable() {
                @Override
                public void run() {
                    if (outListener != null)
                        outListener.onEvent(code, msg);
                }
            });
        }
    }

    /**
     * The parameter hides the field, so listeners get the state as it was at call time even if it
     * changes before the main thread runs.
     */
    private void changeState(final Constants.State state) {
        if (mDispatch != null) {
            mDispatch.post(new Runnable() {
                @Override
                public void run() {
                    if (outListener != null) {
                        outListener.onStateChanged(state);
                    }
                }
            });
        }
    }

    /**
     * Each callback hops to mClientThread, so they are handled in order and never on the
     * connection's own callback thread.
     */
    private PeerConnection.Observer peerConnectionObserver = new PeerConnection.Observer() {
        @Override
        public void onSignalingChange(PeerConnection.SignalingState signalingState) {
            mClientThread.execute(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
            mClientThread.execute(new Runnable() {
                @Override
                public void run() {
                    // FAILED and DISCONNECTED both start a reconnect and report error 202; every
                    // other ICE state is ignored.
                    switch (iceConnectionState) {
                        case FAILED:{
                            mHandler.post(vhrun);
                            mRtcLogReport.reportLogWithKeyAndStreamId(184907, "", 0);
                            sendError(202,"ice failed");
                        }

                        break;
                        case DISCONNECTED: {
                            mHandler.post(vhrun);
                            mRtcLogReport.reportLogWithKeyAndStreamId(184907, "", 0);
                            sendError(202,"ice disconnect");
                        }
                        break;
                    }
                }
            });
        }

        @Override
        public void onIceConnectionReceivingChange(boolean b) {
            mClientThread.execute(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
            mClientThread.execute(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        public void onIceCandidate(IceCandidate iceCandidate) {
            mClientThread.execute(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
            mClientThread.execute(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        // Success path of an attempt. Video tracks are attached to the render view, and the player
        // goes to START, begins traffic polling, cancels the retry timer and resets the reconnect
        // state. Without a view, error 202 is sent, state stays BUFFER and any retry timer keeps
        // running.
        @Override
        public void onAddStream(MediaStream mediaStream) {
            //视频则音频也被加入
            mClientThread.execute(new Runnable() {
                @Override
                public void run() {
                    if (mVHRtcRenderView != null) {
                        List<VideoTrack> videoTrackList = mediaStream.b;
                        for (VideoTrack videoTrack : videoTrackList) {
                            //非ui线程
                            videoTrack.a(mVHRtcRenderView);
                        }
                        // The stream must be stored before polling starts, because
                        // getRTCLegacyStatsReport returns at once when mMediaStream is null.
                        mMediaStream = mediaStream;
                        state = Constants.State.START;
                        changeState(state);
                        switchStreamStat(true);
                        mRtcLogReport.reportLogWithKeyAndStreamId(182102, "", 0);
                        if (mStatsTimer != null) {
                            mStatsTimer.cancel();
                            mStatsTimer = null;
                        }

                        if (timerTask != null){
                            timerTask.cancel();
                            timerTask = null;
                        }
                        mIsReconnecting = false;
                        // Back to the full count, so a later drop gets every retry again.
                        mReconnectTimesed = mReconnectTimes;
                        if (mRtcLiveLogReport != null) {
                            mRtcLiveLogReport.startPlayer();
                        }
                        sendEvent(201,"Player connect success!");
                    } else {
                        sendError(202,"VHRtcRenderView is null!");
                    }
                }
            });
        }

        @Override
        public void onRemoveStream(MediaStream mediaStream) {
            mClientThread.execute(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        public void onDataChannel(DataChannel dataChannel) {
            mClientThread.execute(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        public void onRenegotiationNeeded() {
            mClientThread.execute(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {
        }
    };

    /**
     * On the executor, an offer with no error is passed to mPeerConnection. Only after that
     * reports onSetSuccess is it posted to starturl as
     * {"streamUrl","roomId","userId","localSdp":{"type":"offer","sdp":...}}. A failure in either
     * callback reconnects.
     */
    private void didCreateSessionDescription(final SessionDescription sessionDescription, final String errorDescription) {
        mClientThread.execute(new Runnable() {
            @Override
            public void run() {
                if (sessionDescription != null && errorDescription == null) {
                    mPeerConnection.a(new SdpObserver() {
                        @Override
                        public void onCreateSuccess(SessionDescription sessionDescription) {

                        }

                        @Override
                        public void onSetSuccess() {
                            // 构建RtcSessionDescriptionMessage
                            RtcSessionDescriptionMessage descriptionMessage = new RtcSessionDescriptionMessage(sessionDescription, null, null);
                            JSONObject sessionDescriptionJSON = new JSONObject();
                            JSONObject sessionDescriptionJSONTwo = new JSONObject();
                            try{
                                sessionDescriptionJSON.put("streamUrl", RtcLivePlayer.this.webRtcUrl);
                                sessionDescriptionJSON.put("roomId", RtcLivePlayer.this.roomId);
                                sessionDescriptionJSON.put("userId",RtcLivePlayer.this.userId);
                                sessionDescriptionJSONTwo.put("type", "offer");
                                // Refers to the outer offer parameter, since onSetSuccess has none
                                // of its own; a JSONException only prints, so the body may be
                                // incomplete.
                                sessionDescriptionJSONTwo.put("sdp", descriptionMessage.getSessionDescription().description);
                                sessionDescriptionJSON.put("localSdp",sessionDescriptionJSONTwo);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            RtcHttpRequest(starturl,sessionDescriptionJSON.toString(),HTTP_REQUEST_TYPE.HTTP_START);
                        }

                        @Override
                        public void onCreateFailure(String s) {
                            mHandler.post(vhrun);
                            sendError(202,"setLocalDescription Failed,try to resetLocalDescription!");
                        }

                        @Override
                        public void onSetFailure(String s) {
                            mHandler.post(vhrun);
                            sendError(202,"setLocalDescription Failed,try to resetLocalDescription!");
                        }
                    }, sessionDescription);
                }
            }
        });
    }

    /**
     * Sends parma as an asynchronous POST to url. For START, an error or a non-zero errCode
     * reconnects, and a response such as {"errCode":0,"remoteSdp":{"sdp":"v=0..."}} feeds the
     * answer into setRemoteSessionDescription. A missing remoteSdp, a missing sdp or an empty sdp
     * does nothing more here.
     */
    private void RtcHttpRequest(String url, String parma, final HTTP_REQUEST_TYPE type) {
        new AsyncHttpsURLConnection(url, new AsyncHttpsURLConnection.VhHttpsURLCallBack() {
            @Override
            public void onError(int code, String msg) {
                if (type == HTTP_REQUEST_TYPE.HTTP_START){
                    //start 接口失败 触发重连
                    mHandler.post(vhrun);
                    sendError(202,msg);
                }
            }

            @Override
            public void onSuccess(String successdata) {
                if(type == HTTP_REQUEST_TYPE.HTTP_START) {
                    try {
                        JSONObject mResponseData = new JSONObject(successdata);
                        if (mResponseData.has("errCode") && mResponseData.getInt("errCode") == 0) {
                            //start接口成功
                            if (mResponseData.has("remoteSdp")) {
                                JSONObject remoteSdpDict = mResponseData.getJSONObject("remoteSdp");
                                if (remoteSdpDict.has("sdp")) {
                                    String sdp = remoteSdpDict.getString("sdp");
                                    if (sdp.length() > 0) {
                                        // 接受服务器 sdp
                                        mRtcLogReport.reportLogWithKeyAndStreamId(182103, "", 0);
                                        setRemoteSessionDescription(sdp);
                                    }
                                }
                            }
                        }else {
                            //start接口失败 触发重连
                            mHandler.post(vhrun);
                            mRtcLogReport.reportLogWithKeyAndStreamId(184901, "", 0);
                            sendError(202,mResponseData.getString("errMsg"));
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON, or a failed lookup in it, only prints; no retry
                        // starts from this path.
                        e.printStackTrace();
                    }
                }else {
                    mRtcLogReport.reportLogWithKeyAndStreamId(182106, "", 0);
                }
            }
        }).post(parma);
    }

    /// 设置remotesdp
    /// - Parameters:
    ///   - sdp: sdp
    private void setRemoteSessionDescription(String sdp) {
        String tempSdp;
        // Only the exact text "a=group:BUNDLE 0 1" is rewritten; "a=group:BUNDLE 0 1 2" would
        // become "a=group:BUNDLE audio video 2".
        tempSdp = sdp.replace("a=group:BUNDLE 0 1", "a=group:BUNDLE audio video");
        String sdpString2 = tempSdp;
        // The server's reply is treated as an ANSWER to the local offer.
        SessionDescription sdpRemote = new SessionDescription(SessionDescription.a_2.ANSWER, sdpString2);
        mPeerConnection.a(2000,2000,2000);
        mPeerConnection.b(new SdpObserver() {
            @Override
            public void onCreateSuccess(SessionDescription sessionDescription) {
               VLog.d(TAG,"onCreateSuccess: setRemoteSessionDescription");
            }

            @Override
            public void onSetSuccess() {
                VLog.d(TAG,"onSetSuccess: setRemoteSessionDescription");
                mRtcLogReport.reportLogWithKeyAndStreamId(182105, "", 0);
            }

            @Override
            public void onCreateFailure(String s) {
                VLog.d(TAG,"onCreateFailure: setRemoteSessionDescription");
                //setRemoteSDP error，rtc连接失败 拉流异常 触发重连
                mHandler.post(vhrun);
                mRtcLogReport.reportLogWithKeyAndStreamId(184906, "", 0);
                sendError(202,s);
            }

            @Override
            public void onSetFailure(String s) {
                //setRemoteSDP error，rtc连接失败 拉流异常 触发重连
                mHandler.post(vhrun);
                VLog.d(TAG,"onSetFailure: setRemoteSessionDescription");
                sendError(202,s);
            }
        }, sdpRemote);
    }

    private MediaConstraints defaultOfferConstraints() {
        MediaConstraints mediaConstraints = new MediaConstraints();
        mediaConstraints.a.add(new MediaConstraints.a_2("OfferToReceiveAudio", "true"));//是否从远端接收音频
        mediaConstraints.a.add(new MediaConstraints.a_2("OfferToReceiveVideo", "true"));//是否从远端接收视频
        return mediaConstraints;
    }

    private MediaConstraints defaultPeerConnectionConstraints() {
        MediaConstraints pcConstraints = new MediaConstraints();
        // Added fresh on every call to the list that is passed, together with the config, to
        // create each connection.
        pcConstraints.b.add(new MediaConstraints.a_2("DtlsSrtpKeyAgreement", "true"));
        return pcConstraints;
    }

    /**
     * Ends playback. Timers are cancelled, and a stop request is sent only from START, so stopping
     * while connecting sends none. State becomes STOP and is announced, and polling, the reconnect
     * flag, the audio manager and the connection are cleared.
     */
    @Override
    public void stop() {
        if (mRtcLiveLogReport != null) {
            mRtcLiveLogReport.stop();
        }
        // 取消一切定时器
        if (mStatsTimer != null) {
            mStatsTimer.cancel();
            mStatsTimer = null;
        }
        if (timerTask != null){
            timerTask.cancel();
            timerTask = null;
        }
        // The stop body uses lower-case keys (streamurl, roomid, userid), unlike the camel-case
        // keys of the start body.
        if(state == Constants.State.START){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("streamurl", webRtcUrl);
                jsonObject.put("roomid", roomId);
                jsonObject.put("userid", userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RtcHttpRequest(stopurl,jsonObject.toString(),HTTP_REQUEST_TYPE.HTTP_STOP);
        }
        // STOP is set before the teardown, so a late failure callback that posts vhrun finds STOP
        // in reStartPlay and returns.
        state = Constants.State.STOP;
        changeState(state);
        switchStreamStat(false);
        mIsReconnecting = false;
        mRtcLogReport.reportLogWithKeyAndStreamId(182107, "", 0);
        mRtcLogReport.reportLogWithKeyAndStreamId(182108, "", 0);

        try {
            if (audioManager != null) {
                audioManager.stop();
            }
            if (mPeerConnection != null) {
                if (mMediaStream != null) mPeerConnection.b(mMediaStream);
                mPeerConnection.c();
                mPeerConnection = null;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks mPeerConnection.a() and returns b() of the first sender whose a() and b() are both
     * non-null, or null when there is none or the list is empty.
     */
    private DtmfSender getDtmfSender() {
        List<RtpSender> rtpSenderData = mPeerConnection.a();
        if (rtpSenderData.size() > 0){
            for (RtpSender rtpSender: rtpSenderData) {
                if (rtpSender.a() != null) {
                    if (rtpSender.b() != null){
                        return rtpSender.b();
                    }
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Asks the server to switch resolution by sending the mode as DTMF text (mode 1 sends "1").
     * Success is decided either by changeVideorun on the next frame size change or, after period_,
     * by the fallback timer.
     */
    public void changeStreamResolution(int mode) {
        if (mPeerConnection == null ){
            return;
        }
        DtmfSender dtmfSender = getDtmfSender();
        if (dtmfSender != null){
            if (dtmfSender.a()){
                // The size is captured before the send, so it is overwritten even when the send
                // fails.
                lastWidth = currentWidth;
                lastHeight = currentHeight;
                if (dtmfSender.a(String.valueOf(mode),200,50)){
                    lastChangeStream = mode;
                    mIsChangeResolutioning = true;
                    sendEvent(0,"send dtmf success!");
                    // While a fallback timer is pending, a second switch reuses it instead of
                    // scheduling another.
                    if (mSendDtmfTimer == null) {
                        mSendDtmfTimer = new Timer();
                        mSendDtmfTask = new TimerTask() {
                            @Override
                            public void run() {
                                // Mode 1 succeeds if either side shrank (1280x720 to 640x360 gives
                                // 205); mode 0 succeeds if neither side shrank, so an unchanged
                                // 640x360 also gives 205. Anything else gives 206.
                                if ((lastChangeStream == 1 && (lastWidth > currentWidth || lastHeight > currentHeight)) || (lastChangeStream == 0 && (lastWidth <= currentWidth && lastHeight <=currentHeight))){
                                    sendEvent(205,"change resolution sucess!");
                                }else {
                                    sendEvent(206,"change resolution failed!");
                                }
                                // The timer cancels itself in its first run, so the check happens
                                // once.
                                if (mSendDtmfTimer != null) {
                                    mSendDtmfTimer.cancel();
                                    mSendDtmfTimer = null;
                                }
                                if (mSendDtmfTask != null) {
                                    mSendDtmfTask.cancel();
                                    mSendDtmfTask = null;
                                }
                            }
                        };
                        mSendDtmfTimer.schedule(mSendDtmfTask, period_, period_);
                    }
                }else {
                    sendEvent(206,"send dtmf failed!");
                }
            }
        }

    }

    /**
     * true starts one poller, which first runs after one period and then every period; false stops
     * it. Each tick asks for stats, and for video entries it compares bytesReceived with
     * lastbytes. Example: lastbytes 50000 followed by two polls of 50000 gives nobytes 1 and then
     * 2, which posts vhrun and resets the count.
     */
    private void switchStreamStat(boolean isOpen){
        if (isOpen) {
            if (mStreamStatsTimer == null) {
                mStreamStatsTimer = new Timer();
                mStreamtimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        getRTCLegacyStatsReport(new StatsReportCallback() {
                            @Override
                            public void onResponse(int trackCount, int indexOftrack, Map<String, String> ssrcMap) {
                                if ((ssrcMap.get("mediaType")).equals("video")){
                                    //设置定时检测接收流量
                                    bytes = (Long.valueOf(ssrcMap.get(kRTCStatsBytesReceived))).longValue();
                                    VLog.d(TAG,"bytes: "+String.valueOf(bytes)+"lastbytes"+String.valueOf(lastbytes));
                                    // A counter that did not grow (or dropped) counts as a stall
                                    // only once a baseline exists; any growth stores the new value
                                    // and clears the stall count.
                                    if (lastbytes != 0 && bytes <= lastbytes){
                                        nobytes ++;
                                        VLog.d(TAG,"nobytes:"+String.valueOf(nobytes));
                                        if(nobytes == 2) {
                                            //更换线路
                                            mHandler.post(vhrun);
                                            nobytes = 0;
                                            VLog.d(TAG,"nobytes > 2, reStartPlay" + ssrcMap.get(kRTCStatsBytesReceived));
                                        }
                                    }else {
                                        lastbytes = bytes;
                                        nobytes = 0;
                                    }
                                }
                            }
                        });
                    }
                };
                mStreamStatsTimer.schedule(mStreamtimerTask, period, period);
            }
        }else {
            if (mStreamStatsTimer != null){
                mStreamStatsTimer.cancel();
                mStreamStatsTimer = null;
            }
            if (mStreamtimerTask != null){
                mStreamtimerTask.cancel();
                mStreamtimerTask = null;
            }
        }
    }

    /**
     * Locks on this and asks for stats only in START with a live connection; false otherwise,
     * which the caller logs.
     */
    public boolean getStats(final StatsObserver listener, final MediaStreamTrack track) {
        synchronized(this) {
            if (state == Constants.State.START && mPeerConnection != null) {
                return mPeerConnection.a(listener, track);
            } else {
                return false;
            }
        }
    }

    /**
     * Called once for each ssrc entry of each track, so one poll can call it several times.
     */
    public interface StatsReportCallback {
        void onResponse(int trackCount, int indexOftrack, Map<String, String> ssrcMap);
    }

    private static final String kRTCStatsTypeSSRC = "ssrc";
    private static final String kRTCStatsBytesReceived = "bytesReceived";

    /**
     * Lists video tracks first and then audio tracks, and requests stats for each. Entries whose b
     * equals "ssrc" are flattened into a key/value map and passed on with the track count and the
     * track's index. With one video and one audio track, trackCount is 2, video is index 0 and
     * audio is index 1.
     */
    public void getRTCLegacyStatsReport(final StatsReportCallback reportCallBack) {
        if(mMediaStream == null){
            return;
        }
        final LinkedList<MediaStreamTrack> tracks = new LinkedList<>();
        for (VideoTrack videoTrack: mMediaStream.b){
            tracks.add(videoTrack);
        }

        for (AudioTrack audioTrack: mMediaStream.a) {
            tracks.add(audioTrack);
        }

        final int trackCount = tracks.size();
        for (final MediaStreamTrack track: tracks) {
            boolean result = getStats(new StatsObserver() {
                @Override
                public void onComplete(ar[] vhRTCLegacyStatsReport) {
                    for (ar report: vhRTCLegacyStatsReport){
                        if (report.b.equals(kRTCStatsTypeSSRC)){
                            Map<String, String> dict = new HashMap<>();
                            for (ar.a_2 item: report.d) {
                                dict.put(item.a, item.b);
                            }
                            if (reportCallBack != null){
                                reportCallBack.onResponse(trackCount, tracks.indexOf(track), dict);
                            }
                        }
                    }
                }
            }, track);

            if (!result) {
                VLog.e(TAG,"getRTCLegacyStatsReport: peerConnection.getStats error!");
            }
        }
    }

    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            /**
             * 监听网络连接的设置，包括wifi和移动数据的打开和关闭。
             */
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // getActiveNetworkInfo returns null when no network is active, hence the check below.
            ConnectivityManager connectivityManager=(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo=connectivityManager.getActiveNetworkInfo();
            if(networkInfo!=null){
                networkInfo.isAvailable();
            }
        }
    }

}
