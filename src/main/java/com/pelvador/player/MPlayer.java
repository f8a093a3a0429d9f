/*
 * Wraps one concrete player behind the VHPlayer interface: LivePlayer for the live type, and
 * VodPlayer for both VOD and time-shift. Playback starts from an app id and video id, which
 * LocalDispatch turns into a stream URL. Events from the inner player go to the dispatcher through
 * innerListener. The dispatcher answers through dispatchListener, whose work is posted to a
 * main-looper Handler: it plays the resolved URL, stops, or passes events on. Errors and events
 * meant for the caller are posted to the main thread the same way, and a network-change receiver
 * pauses playback on connection loss and resumes it later. Call setDisplay and setListener before
 * startPlay; release tears down the player, the dispatcher, pending posts and the receiver.
 */
package com.pelvador.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;

import com.pelvador.net.NetBroadcastReceiver;
import com.pelvador.net.NetUtil;
import com.pelvador.player.stream.LivePlayer;
import com.pelvador.player.stream.play.IVHAudioPlayer;
import com.pelvador.player.stream.play.IVHVideoPlayer;
import com.pelvador.player.stream.play.impl.VHYUVRenderer;
import com.pelvador.player.vod.VodPlayer;
import com.pelvador.player.vod.VodPlayerView;

/**
 * 播放器
 * 支持直播、点播、时移功能
 * 使用说明
 * live：
 * MPlayer(context, 1)->创建直播
 * setDisplay(1)->设置渲染view
 * setVideoPlayer(1)->设置直播view。可选
 * setAudioPlayer(1)->设置直播audio对象。可选
 * setListener(1)->设置回调接口
 * startPlay(3)->设置拉流地址，集合。开始播放
 * <p>
 * 可选方法：setDefinition、setLiveSubtitle、pushMsgInfo、stop
 * <p>
 * vod：
 * MPlayer(context, 2)->创建点播
 * setDisplay(1)->设置渲染view
 * setListener(1)->设置回调接口
 * startPlay(3)->设置拉流地址，集合。开始播放
 * <p>
 * 可选方法：stop、seekto、mute、unmute,setSpeed
 * <p>
 * timeShift时移：
 * MPlayer(context, 3)->创建时移
 * setDisplay(1)->设置渲染view
 * setListener(1)->设置回调接口
 * startPlay(3)->设置拉流地址，集合。开始播放
 * <p>
 * 可选方法：stop、mute、unmute
 */
public class MPlayer implements VHPlayer {
    /**
     * The type is fixed in the constructor; it picks the concrete player and gates the many
     * type-only methods below.
     */
    public static final int PLAYER_TYPE_LIVE = 1;//直播
    public static final int PLAYER_TYPE_VOD = 2;//点播
    public static final int PLAYER_TYPE_LIVE_TIMESHIFT = 3;//直播时移
    private Context mContext;
    private VHPlayerInnerListener innerListener;
    private DispatchListener dispatchListener;
    private VHPlayerListener outListener;
    /**
     * Assigned once in the constructor according to playerType, and every VHPlayer call is
     * forwarded to it.
     */
    public VHPlayer mPlayer;//实际处理播放
    /**
     * Holds the stream type, definition and subtitle choices that each dispatch uses, and reports
     * results back through dispatchListener.
     */
    public LocalDispatch mDispatcher;//统一调度
    private int playerType = PLAYER_TYPE_LIVE;
    /**
     * Set only when a network loss paused active playback, so the next connectivity notice resumes
     * it once and then clears it.
     */
    private boolean reconnectNet = false;

    private NetUtil netUtil;

    public MPlayer(Context context, int type) {
        playerType = type;
        mContext = context;
        mDispatcher = new LocalDispatch();
        // Inner player events go to the dispatcher, not straight to the caller.
        innerListener = new VHPlayerInnerListener() {
            @Override
            public void onEvent(final int what, final String msg) {
                mDispatcher.setPlayEvent(what, msg);
            }
        };
        dispatchListener = new DispatchListener() {
            @Override
            public void onStop() {
                // The dispatch Handler is declared further down, but field initializers run before
                // this constructor body, so it exists by the time these callbacks post.
                dispatch.post(new Runnable() {
                    @Override
                    public void run() {
                        mPlayer.stop();
                    }
                });
            }

            @Override
            public void onEvent(final int code, final String msg, final String url) {
                dispatch.post(new Runnable() {
                    @Override
                    public void run() {
                        // Code -260 carries a resolved URL: it is forwarded to the caller, kept in
                        // currentUrl, and played or prepared. Code 3 reports error -1 to the
                        // caller and stops. Code -261 is only forwarded. Any other code goes to
                        // LivePlayer.dealEvent and is dropped for VOD and time-shift.
                        switch (code) {
                            case -260:
                                sendEvent(code, msg);
                                currentUrl = url;
                                prepareOrPlay(url);
                                break;
                            case 3:
                                sendError(-1, msg);
                                mPlayer.stop();
                                break;
                            case -261:
                                sendEvent(code, msg);
                                break;
                            default:
                                if (mPlayer instanceof LivePlayer) {
                                    ((LivePlayer) mPlayer).dealEvent(code, msg);
                                }
                                break;
                        }
                    }
                });
            }
        };
        mDispatcher.setDispatchListener(dispatchListener);//设置调度监听
        // Each type sets its default dispatcher stream-type key, and both VodPlayer types are
        // marked as fed by dispatch.
        switch (playerType) {
            case PLAYER_TYPE_LIVE:
                mPlayer = new LivePlayer.Builder().build();
                mDispatcher.mCurrentStreamType = "rtmp_url";
                ((LivePlayer) mPlayer).setInnerListener(innerListener);
                break;
            case PLAYER_TYPE_VOD:
                mPlayer = VodPlayer.newInstance(context);
                mDispatcher.mCurrentStreamType = "hls_domainname";
                ((VodPlayer) mPlayer).setInnerListener(innerListener);
                ((VodPlayer) mPlayer).setHasDispatch(true);
                break;
            case PLAYER_TYPE_LIVE_TIMESHIFT:
                mPlayer = VodPlayer.newInstance(context);
                mDispatcher.mCurrentStreamType = "hls_url";
                ((VodPlayer) mPlayer).setInnerListener(innerListener);
                ((VodPlayer) mPlayer).setHasDispatch(true);
                break;
        }
        // Registers with the constructor context; a later call from setVideoPlayer does nothing
        // once netUtil exists.
        registerNetBroadCastReceiver();
    }

    public String currentUrl = "";
    private Handler dispatch = new Handler(Looper.getMainLooper());
    /**
     * True when the pending dispatch came from prepare(appId, videoId), so the resolved URL is
     * only prepared, not started.
     */
    private boolean mVideoPrepare;
    private long mDelay = 0;

    private void prepareOrPlay(String url) {
        // Example: a time-shift delay of 120 turns URL u into u&delay=120, while a delay of zero
        // or less leaves it unchanged.
        if (playerType == PLAYER_TYPE_LIVE_TIMESHIFT && mDelay > 0) {
            url += "&delay=" + mDelay;
        }
        if (mVideoPrepare) {
            mPlayer.prepare(url);
        } else {
            mPlayer.startPlay(url);
        }

    }

    /**
     * The overloads default the token to "" and the delay to 0.
     */
    public void startPlay(String appId, String videoId) {
        startPlay(appId, videoId, "");
    }

    public void startPlay(String appId, String videoId, String token) {
        startPlay(appId, videoId, token, 0);
    }

    /**
     * 时移和回看专用
     *
     * @param appId
     * @param videoId
     * @param delay
     */
    public void startPlay(String appId, String videoId, long delay) {
        startPlay(appId, videoId, "", delay);
    }

    /**
     * Last appId for which dispatchImpl reset a VodPlayer's max seek.
     */
    private String curDispatchUrl = "";

    /**
     * 时移和回看专用
     *
     * @param appId
     * @param videoId
     * @param delay
     */
    public void startPlay(String appId, String videoId, String token, long delay) {
        // Clears any earlier prepare request so the resolved URL is started.
        mVideoPrepare = false;
        if (playerType == PLAYER_TYPE_LIVE_TIMESHIFT) {
            mDelay = delay;
            // Applies only to time-shift, and other types ignore delay. Example: a delay of 30
            // picks "hls_url", while a delay of 120 picks "timeshift".
            mDispatcher.mCurrentStreamType = delay < 90 ? "hls_url" : "timeshift";
        }
        dispatchImpl(appId, videoId, token);
    }

    public void prepare(String appId, String videoId) {
        // Does nothing while playing, so a prepare never interrupts current playback.
        if (mPlayer.isPlaying()) {
            return;
        }
        mVideoPrepare = true;
        dispatchImpl(appId, videoId, "");
    }

    private void dispatchImpl(String appId, String videoId, String token) {
        //如果是vodplayer 每次init时 先把播放总时间归0
        if (!TextUtils.equals(curDispatchUrl, appId)) {
            if (mPlayer instanceof VodPlayer) {
                ((VodPlayer) mPlayer).setMaxSeek(0);
                curDispatchUrl = appId;
            }
        }
        mDispatcher.onStart(appId, videoId, token);
    }

    /**
     * 设置拉流类型
     *
     * @param type
     */
    public void setStreamType(String type) {
        mDispatcher.mCurrentStreamType = type;
    }

    /**
     * 清晰度切换
     *
     * @param id 清晰度
     */
    public void setDefinition(String id) {
        // While playing, it pauses (which also stops the dispatcher) and re-dispatches with the
        // new id. Otherwise it only stores the id for the next start.
        VHYUVRenderer.setSwitchThreadSkipFrames(2);
        if (mPlayer.isPlaying()) {
            pause();
            mDispatcher.onStart(id);
        } else {
            mDispatcher.mCurrentDPI = id;
        }
    }


    /**
     * 字幕切换
     *
     * @param index 字幕设置
     */
    public void setLiveSubtitle(int index) {
        // An unchanged index returns early, which avoids a needless pause and re-dispatch.
        if (mDispatcher.live_subtitle == index) {
            return;
        }
        mDispatcher.live_subtitle = index;
        if (mPlayer.isPlaying()) {
            pause();
            mDispatcher.onStart();
        }
    }

    /**
     * MPS字幕切换
     *
     * @param live_subtitle_mps style id
     */
    public void setLiveSubtitleMPS(String live_subtitle_mps) {
        // Same flow as setLiveSubtitle, but with a string style id.
        if (mDispatcher.live_subtitle_mps.equals(live_subtitle_mps)) {
            return;
        }
        mDispatcher.live_subtitle_mps = live_subtitle_mps;
        if (mPlayer.isPlaying()) {
            pause();
            mDispatcher.onStart();
        }
    }

    /**
     * 当前视频是否支持字幕切换
     *
     * @return 支持 true
     */
    public boolean getLiveSubtitleSupport() {
        // Supported when live_subtitle is 1 or an MPS style id is set.
        return mDispatcher.live_subtitle == 1 || !TextUtils.isEmpty(mDispatcher.live_subtitle_mps);
    }

    public void pushMsgInfo() {
        mDispatcher.pushMsgInfo();
    }

    /**
     * 设置直播视频播放对象，仅直播有效
     *
     * @param player
     */
    @Override
    public void setVideoPlayer(IVHVideoPlayer player) {
        // Ignored for VOD and time-shift.
        if (playerType == PLAYER_TYPE_LIVE) {
            mPlayer.setVideoPlayer(player);
            if (player instanceof View) {
                // Switches to the view's context; the receiver is only created here if none was
                // registered before.
                mContext = ((View) player).getContext();
                registerNetBroadCastReceiver();
            }
        }
    }

    /**
     * 设置直播音频播放对象，仅直播有效
     *
     * @param player
     */
    @Override
    public void setAudioPlayer(IVHAudioPlayer player) {
        if (playerType == PLAYER_TYPE_LIVE) {
            mPlayer.setAudioPlayer(player);
        }
    }

    /**
     * 获取当前播放状态
     *
     * @return
     */
    @Override
    public Constants.State getState() {
        return mPlayer.getState();
    }

    /**
     * 设置渲染view
     *
     * @param videoView
     */
    @Override
    public void setDisplay(SurfaceView videoView) {
        this.mPlayer.setDisplay(videoView);
    }

    /**
     * Only a VodPlayer takes this view type; for live it is ignored.
     */
    public void setDisplay(VodPlayerView videoView) {
        if (mPlayer instanceof VodPlayer) {
            ((VodPlayer) mPlayer).setDisplay(videoView);
        }
    }

    /**
     * 播放指定地址
     *
     * @param path
     */
    @Override
    public void startPlay(String path) {
        // Skips the dispatcher and plays the given URL directly.
        mPlayer.startPlay(path);
    }

    /**
     * 准备播放指定地址
     *
     * @param path
     */
    @Override
    public void prepare(String path) {
        mPlayer.prepare(path);
    }

    /**
     * 停止播放，等同于pause
     */
    @Override
    public void stop() {
        // Stop and pause do the same thing.
        pause();
    }

    @Override
    public void pause() {
        // The dispatcher is halted together with the player.
        mDispatcher.stop();
        mPlayer.pause();
    }

    @Override
    public void resume() {
        // A network state of -1 is handled like the receiver's loss case: it reports -3 and does
        // not resume.
        if (NetUtil.getNetWorkState(mContext) == -1) {
            sendError(-3, "网络连接断开");
            return;
        }
        // Live resumes by dispatching again, and only if the dispatcher reports it can. VOD and
        // time-shift resume the inner player.
        if (playerType == PLAYER_TYPE_LIVE) {
            if (mDispatcher.resumeAble()) {
                mDispatcher.onStart();
            }
        } else {
            mPlayer.resume();
        }
    }

    public boolean resumeAble() {
        return mDispatcher.resumeAble();
    }

    /**
     * 释放播放器
     */
    @Override
    public void release() {
        // Clearing outListener makes any posted callbacks that still run skip the caller, and the
        // remaining queued posts are then removed.
        mPlayer.release();
        outListener = null;
        mDispatcher.release();
        dispatch.removeCallbacksAndMessages(null);
        if (netUtil != null) {
            netUtil.release();
            netUtil = null;
        }
    }

    /**
     * 仅点播有效
     */
    @Override
    public void seekto(long pos) {
        // Seeking is ignored outside VOD, including for time-shift.
        if (playerType == PLAYER_TYPE_VOD) {
            mPlayer.seekto(pos);
        }
    }

    // 设置日志上报参数
    @Override
    public void setLogParam(String param) {
        mPlayer.setLogParam(param);
    }

    /**
     * 设置播放速度，点播时限制在0.25到2之间
     */
    @Override
    public float setSpeed(float speed) {
        // Clamped only for VOD, e.g. 3.0 becomes 2 and 0.1 becomes 0.25. Other types pass the
        // speed through, and the inner player's return value is returned.
        if (playerType == PLAYER_TYPE_VOD) {
            if (speed < 0.25) speed = 0.25f;
            else if (speed > 2) speed = 2;
        }
        return mPlayer.setSpeed(speed);
    }

    /**
     * 获取播放位置，只支持点播
     *
     * @return
     */
    @Override
    public long getPosition() {
        // Live and time-shift always report 0.
        if (playerType == PLAYER_TYPE_VOD) {
            return mPlayer.getPosition();
        }
        return 0;
    }

    /**
     * 已经缓冲到的位置，只支持点播
     *
     * @return
     */
    public long getBufferPosition() {
        if (playerType == PLAYER_TYPE_VOD) {
            // The VOD type always builds a VodPlayer in the constructor.
            return ((VodPlayer) mPlayer).getBufferedPosition();
        }
        return 0;
    }

    /**
     * 获取视频时长，只支持点播
     *
     * @return
     */
    @Override
    public long getDuration() {
        if (playerType == PLAYER_TYPE_VOD) {
            return mPlayer.getDuration();
        }
        return 0;
    }

    /**
     * 判断是否播放
     *
     * @return
     */
    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }


    /**
     * 设置消息回调
     *
     * @param listener
     */
    @Override
    public void setListener(VHPlayerListener listener) {
        // Stored for the posted errors and events, and also given to the inner player for its own
        // callbacks.
        outListener = listener;
        mPlayer.setListener(listener);
    }

    /**
     * 视频显示屏幕自适应效果
     *
     * @param type 显示模式
     */
    @Override
    public void setDrawMode(int type) {
        mPlayer.setDrawMode(type);
    }

    /**
     * 静音
     */
    @Override
    public void mute() {
        mPlayer.mute();
    }

    /**
     * 取消静音
     */
    @Override
    public void unmute() {
        mPlayer.unmute();
    }

    /**
     * 设置回放/时移 快进是否可用
     *
     * @param enable true 可快进
     */
    public void setFreeSeekAble(boolean enable) {
        // Works for VOD and time-shift, since both build a VodPlayer.
        if (mPlayer instanceof VodPlayer) {
            ((VodPlayer) mPlayer).setFreeSeekAble(enable);
        }
    }

    /**
     * 回放/时移 快进是否可用
     *
     * @return true 可快进
     */
    public boolean isFreeSeekAble() {
        if (mPlayer instanceof VodPlayer) {
            return ((VodPlayer) mPlayer).isFreeSeekAble();
        }
        return false;
    }

    /**
     * 获取原始播放地址
     *
     * @return
     */
    public String getOriginalUrl() {
        return mDispatcher.getOriginalUrl();
    }

    /**
     * 获取直播底层播放器当前缓冲时间，只支持直播
     *
     * @return
     */
    public int getRealityBufferTime() {
        if (playerType == PLAYER_TYPE_LIVE) {
            // The live type always builds a LivePlayer.
            return ((LivePlayer) mPlayer).getRealityBufferTime();
        }
        return 0;
    }


    /**
     * Delivers onError on the main thread with the second argument fixed at 0, and skips it when
     * no listener is set.
     */
    private void sendError(final int what, final String msg) {
        dispatch.post(new Runnable() {
            @Override
            public void run() {
                if (null != outListener) {
                    outListener.onError(what, 0, msg);
                }
            }
        });
    }

    private void sendEvent(final int what, final String msg) {
        dispatch.post(new Runnable() {
            @Override
            public void run() {
                if (null != outListener) {
                    outListener.onEvent(what, msg);
                }
            }
        });
    }

    /**
     * Posts a state change to the caller on the main thread, skipped when no listener is set.
     */
    private void changeState(final Constants.State msg) {
        dispatch.post(new Runnable() {
            @Override
            public void run() {
                if (null != outListener) {
                    outListener.onStateChanged(msg);
                }
            }
        });
    }

    /**
     * 连接超时时间，仅直播有效
     *
     * @param timeOut
     */
    public void setmConnectTimeout(int timeOut) {
        // These live-only setters go straight to LivePlayer and are ignored for other types.
        if (playerType == PLAYER_TYPE_LIVE) {
            ((LivePlayer) mPlayer).setmConnectTimeout(timeOut);
        }
    }

    /**
     * 缓冲设置，仅直播有效
     *
     * @param seconds
     */
    public void setmBufferSeconds(int seconds) {
        if (playerType == PLAYER_TYPE_LIVE) {
            ((LivePlayer) mPlayer).setmBufferSeconds(seconds);
        }
    }

    /**
     * 解码模式设置，仅直播有效
     *
     * @param mMediaCodecMode
     */
    public void setmDecodeMode(int mMediaCodecMode) {
        if (playerType == PLAYER_TYPE_LIVE) {
            ((LivePlayer) mPlayer).setmDecodeMode(mMediaCodecMode);
        }
    }

    /**
     * 流类型设置，仅直播有效
     *
     * @param mType
     */
    public void setmStreamType(int mType) {
        if (playerType == PLAYER_TYPE_LIVE) {
            ((LivePlayer) mPlayer).setmStreamType(mType);
        }
    }

    /**
     * 重连次数，仅直播有效
     *
     * @param reconnectTimes
     */
    public void setmReconnectTimes(int reconnectTimes) {
        if (playerType == PLAYER_TYPE_LIVE) {
            ((LivePlayer) mPlayer).setmReconnectTimes(reconnectTimes);
        }
    }

    private void registerNetBroadCastReceiver() {
        // Creates at most one receiver; a null context defers registration until a context is
        // available.
        if (mContext != null && null == netUtil) {
            netUtil = new NetUtil(mContext, new NetBroadcastReceiver.NetChangeListener() {
                @Override
                public void onChangeListener(int status) {
                    // Statuses 0 and 1 resume only playback that a loss had paused. resume()
                    // itself checks the network again and may report -3.
                    switch (status) {
                        case 0:
                        case 1:
                            if (reconnectNet) {
                                resume();
                                reconnectNet = false;
                            }
                            break;
                        // Playback is paused and marked for reconnect only if it was playing, but
                        // the -3 error is sent in every case.
                        case -1:
                            // 断网时暂停播放，网络恢复后自动重连
                            if (mPlayer != null && isPlaying()) {
                                pause();
                                reconnectNet = true;
                            }
                            sendError(-3, "网络连接断开");
                            break;
                    }
                }
            });
        }
    }
}
