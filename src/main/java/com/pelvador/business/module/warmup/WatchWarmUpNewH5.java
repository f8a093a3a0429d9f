/*
 * Plays a warm-up recording with a VHVodPlayer and joins the room's message channel.
 * setWebinarInfo acts only the first time it gets info with webinar info data: it keeps that data
 * as roomInfo, creates the player bound to the view and innerListener, and enters the room through
 * NewH5ImManager with an H5MessageChange listener. start initialises the player with the
 * recording's paas_record_id and the room's access token; playback itself begins when the player
 * reports event -256. destroy releases the player, removes the message listener and leaves the
 * room.
 */
package com.pelvador.business.module.warmup;

import com.pelvador.business.H5MessageChange;
import com.pelvador.business.NewH5ImManager;
import com.pelvador.business.R;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.common.LogReportManager;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.vhss.data.WarmInfoData;
import com.pelvador.vhss.data.WebinarInfoData;
import com.pelvador.vod.VHVodPlayer;

/**
 * 观看H5暖场<br>
 */
public class WatchWarmUpNewH5 extends WarmUp {
    /**
     * 播放内核
     */
    private VHVodPlayer mPlayer;
    /**
     * Set once from the first webinar info data. While it is non-null, later setWebinarInfo calls
     * skip player and room setup.
     */
    private WebinarInfoData roomInfo = null;
    private H5MessageChange iMessageListener;


    WatchWarmUpNewH5(WatchWarmUp.Builder builder) {
        this.context = builder.context;
        if (builder.vodPlayerView != null) {
            vodPlayerView = builder.vodPlayerView;
        }
        this.listener = builder.listener;
        this.chatCallback = builder.chatCallback;
        this.messageCallback = builder.messageCallback;
        LogReportManager.doReport("115024");
    }

    @Override
    public void setWebinarInfo(WebinarInfo info) {
        // The base class is updated on every call, including those after the one-time setup.
        super.setWebinarInfo(info);
        if ((roomInfo == null) && (info.getWebinarInfoData() != null)) {
            roomInfo = info.getWebinarInfoData();
            initPlay();
            initIM();
        }
    }


    private void initIM() {
        // Guarded so the listener is created, the room entered and the listener installed at most
        // once per instance.
        if (iMessageListener == null) {
            iMessageListener = new H5MessageChange(messageCallback, chatCallback, webinarInfo, new H5MessageChange.WebinarInfoChangeCallBack() {
                @Override
                public void dataChange(WebinarInfo info) {
                    // Updated webinar info from the message channel goes back through
                    // setWebinarInfo. Because roomInfo is already set, it only reaches the base
                    // class and does not recreate the player.
                    setWebinarInfo(info);
                }

                @Override
                public void kickedOut() {
                    // Reports event 20023 with a text taken from the SDK-wide context rather than
                    // this object's context.
                    if (listener != null) {
                        listener.onEvent(20023, PelvadorSDK.mContext.getString(R.string.error_login_more));
                    }
                }
            });
            NewH5ImManager.getInstance().enterRoom(roomInfo);
            NewH5ImManager.getInstance().setMessageListener(iMessageListener);
        }
    }

    private void initPlay() {
        // Each call creates a new player; start calls this again when destroy has set mPlayer to
        // null.
        mPlayer = new VHVodPlayer(context);
        if (vodPlayerView != null) {
            mPlayer.setDisplay(vodPlayerView);
        }
        // innerListener is always attached: it tracks isPlaying and starts playback on -256, and
        // forwards to the outer listener only when one is set.
        mPlayer.setListener(innerListener);
    }


    private VHPlayerListener innerListener = new VHPlayerListener() {
        @Override
        public void onStateChanged(Constants.State netState) {
            // The isPlaying flag follows player states: START sets it, PAUSE, STOP and END clear
            // it, and any other state leaves it as it was. The state is forwarded afterwards in
            // every case.
            switch (netState) {
                case START:
                    isPlaying = true;
                    break;
                case PAUSE:
                case STOP:
                case END:
                    isPlaying = false;
                    break;
                default:
                    break;

            }
            if (listener != null) {
                listener.onStateChanged(netState);
            }
        }

        @Override
        public void onEvent(int code, String msg) {
            // For -256, the outer listener first gets event 20300 and the player is started. The
            // -256 event itself is then forwarded too, so the listener sees both, in that order.
            if (code == -256) {
                if (listener != null) {//初始化播放器成功
                    listener.onEvent(20300, context.getString(R.string.event_init_play_success));
                }
                if (mPlayer != null) {
                    mPlayer.start();
                }
            }
            if (listener != null) {
                listener.onEvent(code, msg);
            }

        }

        @Override
        public void onError(int type, int code, String msg) {
            if (listener != null) {
                listener.onError(type, code, msg);
            }
        }

    };


    @Override
    public void setScaleType(int scaleType) {
        super.setScaleType(scaleType);
        if (mPlayer != null) {
            mPlayer.setDrawMode(scaleType);
        }
    }

    /**
     * Written only by innerListener's state handling.
     */
    private boolean isPlaying = false;

    /**
     * 查询是否处于播放状态
     *
     * @return true 为正在播放  false 非播放状态 <br>
     */
    @Override
    public boolean isPlaying() {
        // The flag counts only while a player exists; after destroy this returns false even if the
        // last state left the flag true.
        if (mPlayer != null) {
            return isPlaying;
        }
        return false;
    }


    /**
     * 设置当前的路数 <br>
     *
     * @param mCurrentDpi
     */
    @Override
    public void setDefinition(String mCurrentDpi) {
        // The value is kept in the inherited field even without a player, but is pushed only to a
        // player that already exists.
        this.mCurrentDpi = mCurrentDpi;
        if (mPlayer != null) {
            mPlayer.setDPI(this.mCurrentDpi);
        }
    }

    @Override
    public void start(WarmInfoData.RecordListBean bean) {
        // Fails with error 20202 before touching the player when room data or its interact part is
        // missing, for example when setWebinarInfo has not yet supplied data.
        if (roomInfo == null || roomInfo.interact == null) {
            if (listener != null) {
                listener.onError(20202, 0, context.getString(R.string.error_video_msg_init));
            }
            return;
        }
        if(mPlayer==null){
            initPlay();
        }
        // init only loads the recording; innerListener calls start once the player answers with
        // event -256.
        mPlayer.init(bean.paas_record_id, roomInfo.interact.paas_access_token);
    }

    /**
     * 暂停 <br>
     */
    @Override
    public void pause() {
        if (mPlayer != null) mPlayer.pause();
    }

    /**
     * 继续播放 <br>
     */
    @Override
    public void resume() {
        if (mPlayer != null) mPlayer.resume();
    }

    /**
     * 停止播放 <br>
     */
    @Override
    public void stop() {
        if (mPlayer != null) mPlayer.stop();
    }

    /**
     * 获取当前播放位置 <br>
     *
     * @return 当前播放时间
     */
    @Override
    public long getCurrentPosition() {
        if (mPlayer != null) {
            return mPlayer.getPosition();
        }
        return 0;
    }

    /**
     * 获取视频总时长 <br>
     *
     * @return 视频总长度
     */
    @Override
    public long getDuration() {
        if (mPlayer != null) {
            return mPlayer.getDuration();
        }
        return 0;
    }


    /**
     * 定位播放进度 <br>
     *
     * @param time 跳转位置
     */
    @Override
    public void seekTo(long time) {
        if (mPlayer != null) mPlayer.seekto(time);
    }


    /**
     * 获取播放状态 <br>
     */
    @Override
    public Constants.State getPlayerState() {
        if (mPlayer != null) {
            return mPlayer.getState();
        }
        // Without a player, this returns State.NONE rather than null.
        return Constants.State.NONE;
    }

    /**
     * 调整播放速度 <br>
     *
     * @param speed 期望播放速度
     * @return 实际播放速度
     */
    @Override
    public float setSpeed(float speed) {
        if (mPlayer != null) {
            return mPlayer.setSpeed(speed);
        }
        return 1f;
    }


    /**
     * 销毁 <br>
     */
    @Override
    public void destroy() {
        if (mPlayer != null) mPlayer.release();
        // Clearing mPlayer turns the control calls into no-ops until start creates a new player.
        mPlayer = null;
        // iMessageListener and roomInfo are kept, so a later setWebinarInfo on this instance does
        // not enter the room again.
        NewH5ImManager.getInstance().removeMessageListener(iMessageListener);
        NewH5ImManager.getInstance().leaveRoom();
    }


}
