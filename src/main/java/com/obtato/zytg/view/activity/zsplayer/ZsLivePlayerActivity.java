/*
 * Plays a live session: through the pelvador SDK when the session vendor is "video_pelvador", and
 * through the base class's VOD player otherwise. startZsPlayer packs the status and the session
 * bean into the intent. When that status is 2, onResume sets up the pelvador player, initVVStoken
 * asks the SDK for the webinar info, and its callback starts the lazily built WatchLive.
 * PlayerStateListener sets isPlayNow, which a one-second CountDownTimer reads to grow playTime.
 * onPause and liveEnd report the counted seconds through sendLiveEvent, while onStop,
 * onBackPressed and onDestroy stop or free the player.
 */
package com.obtato.zytg.view.activity.zsplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.pelvador.business.MessageServer;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.WatchLive;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.source.WebinarInfoDataSource;
import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayerListener;
import com.obtato.zytg.config.UserParamStore;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.model.bean.Param;
import com.obtato.zytg.model.entity.LiveListEntity;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.tracking.CourseLiveTracker;
import com.obtato.zytg.utils.EmailUtil;
import com.obtato.zytg.utils.common.ActivityStack;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.TimeUtils;
import com.obtato.zytg.utils.common.ToastUtil;
import com.zy.core.utils.log.ZyLogger;

@SensorsDataIgnoreTrackAppViewScreen
public class ZsLivePlayerActivity extends ZsBaseActivity implements View.OnTouchListener {

    /**
     * Created anew in each initVVStoken; sendLiveEvent reports nothing while it is still null.
     */
    private CourseLiveTracker videoEvent; //直播神策数据采集


    //直播时长统计
    private long     playTime      = 0;    //直播时长
    /**
     * Local-time strings from DateTimeUtils: loginTime is taken when the token is requested, and
     * quitTime on each sendLiveEvent.
     */
    private String   quitTime;
    private String   loginTime;

    /**
     * Built once in initVVStoken with a Long.MAX_VALUE span, so it stops only when cancelled.
     * onPause cancels it, and onResume starts it again.
     */
    private CountDownTimer timer;

    /**
     * Built on first use by getWatchLive, and set back to null only when releaseZsPlayer(true)
     * frees it. onRestart and releaseZsPlayer check it first, so they never build a player.
     */
    private WatchLive watchLive;

    //当前直播的状态
    private volatile boolean isPlayNow = false;

    /**
     * Base-class hook to join again; here it just runs joinPlayer.
     */
    @Override
    protected void reJoinPlayer() {
        joinPlayer();
    }

    private void TryToJoinLive() {
        if (tryJoin) {
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    joinPlayer();
                }
            }, 15 * 1000);
        }
    }

    @Override
    protected void joinPlayer() {
    }

    /**
     * @param activity  实例
     * @param liveState 直播状态
     * @param liveBean  直播的Bean
     */
    public static void startZsPlayer(Activity activity, int liveState, LiveListEntity.DataBean.TalkshowListBean liveBean, int index) {
        // A null activity makes the call do nothing: no tracking and no start.
        if (null == activity)
            return;
        // Any picture-in-picture player is closed through ActivityStack before the new screen
        // opens.
        ActivityStack.finishPipActivity();
        Intent intent = new Intent(activity, ZsLivePlayerActivity.class);
        Bundle bundle = new Bundle();
        // onResume reads the status back under this same key, so the two must stay in step.
        bundle.putInt("live_status", liveState);//直播状态
        bundle.putSerializable("LiveBean", liveBean);//课程的信息


        // These are static fields on AnalyticsTracker, set on every launch through here before the
        // click is tracked.
        AnalyticsTracker.sourceEntrance = "直播";//神策入口位置
        AnalyticsTracker.sourcePage = "首页";
        CourseLiveTracker liveTracker = new CourseLiveTracker();

        // The click event, with the list position index and the start timestamp, is sent only when
        // CheckUtil does not find the bean empty. The launch itself happens either way.
        if (!CheckUtil.isEmpty(liveBean)) {
            liveTracker.trackLiveClick(liveBean.getCategory_name()
                    , liveBean.getTitle(), null, liveBean.getTeacher_name(), liveBean.getSdk_video_vodid(), index, liveBean.getStart_timestamp());
        }


        activity.startActivity(intent.putExtras(bundle));
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // After onStop has stopped, but not freed, the pelvador player, coming back restarts the
        // same WatchLive. If none was built yet, nothing happens.
        if (liveBean.getSdk_video_vendor().equals("video_pelvador")) {
            if (watchLive != null) {
                getWatchLive().start();
            }
        }
    }

    @Override
    public void releaseZsPlayer(boolean isFinish) {
        tryJoin = false;
        addBatch();
        addTs = 0;
        stayTime = 0;
        if (liveBean.getSdk_video_vendor().equals("video_pelvador")) {
            if (watchLive != null) {
                watchLive.stop();
            }
            if (isFinish) {
                if (watchLive == null) {
                    finish();
                    return;
                }
                watchLive.releasePlayer();
                watchLive = null;
                finish();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // In picture-in-picture the activity is stopped but still showing, so the player is left
        // running.
        if (isInPictureInPicture)
            return;
        releaseZsPlayer(false);
    }


    @Override
    protected void onResume() {
        super.onResume();
        isFirst = true;
        tryJoin = true;
        // The timer restarts from its full span, which loses nothing because the count lives in
        // playTime.
        if (timer != null) {
            timer.start();
        }

        // For any other vendor, the base VOD player is set up and joinPlayer runs on every resume.
        if (!liveBean.getSdk_video_vendor().equals("video_pelvador")) {
            initVodPlayer();
            joinPlayer();
        } else {
            Bundle bunder = getIntent().getExtras();
            // For pelvador the player is set up only when live_status is 2, the value startZsPlayer
            // put in the extras.
            if (bunder.getInt("live_status") == 2) {
                initVVsPlayer();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Releasing with isFinish already calls finish() for pelvador, before the default back
        // handling runs.
        releaseZsPlayer(true);
        super.onBackPressed();
    }

    @Override
    protected void initVVsPlayer() {
        // The base setup runs first, then the token and webinar-info request.
        super.initVVsPlayer();
        initVVStoken();
    }

    @Override
    protected void reJoinPlayerVss() {
        // As in initVVsPlayer, the base step runs before the token is fetched again.
        super.reJoinPlayerVss();
        initVVStoken();
    }

    /*
     * 获取微吼token
     * */
    private void initVVStoken() {
        String email = EmailUtil.getPelvadorEmail();
        // Uses the logged-in user's nickname, or the fixed guest name when there is no user or the
        // nickname is empty.
        if (UserSession.getUser()!=null&&!CheckUtil.isEmpty(UserSession.getUser().getNickName())){
            nickName = UserSession.getUser().getNickName();
        }else{
            nickName = "游客";
        }
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // loginTime marks the start of the span that sendLiveEvent reports, and videoEvent is
        // replaced each time this runs.
        loginTime = DateTimeUtils.getLocalTime();
        videoEvent = new CourseLiveTracker();

        if (timer == null) {
            // Only one timer is ever built; later calls keep it and its count. With a 1000 ms
            // interval, 90 ticks while isPlayNow is true leave playTime at 90.
            timer = new CountDownTimer(Long.MAX_VALUE, 1000) {
                @Override
                public void onTick(long l) {
                    if (isPlayNow) {
                        playTime = playTime + 1;
                        Log.i("开始计时 ->", "" + playTime);
                    } else {
                        Log.i("停止计时 ->", "" + playTime);
                    }
                }

                @Override
                public void onFinish() {

                }
            };
            timer.start();
        }

        // The session's vod id is stored as watchId in the saved user param. The field keeps param
        // for getWatchLive, which reads bufferSecond from it, so it must be set before that first
        // call.
        param = UserParamStore.getUserParam();
        param.watchId = liveBean.getSdk_video_vodid();
        UserParamStore.saveUserParam(param);

        PelvadorSDK.initWatch(param.watchId, email, nickName, param.key, 1, new WebinarInfoDataSource.LoadWebinarInfoCallback() {
            @Override
            public void onWebinarInfoLoaded(String watchId, WebinarInfo webinarInfo) {
                // On success the container is shown, addTs is set to now and stayTime to 0 so
                // timing starts here, and playback begins on the lazily built player.
                mVallRelativeLayout.setVisibility(View.VISIBLE);
                getWatchLive().setWebinarInfo(webinarInfo);
                addTs = TimeUtils.getNowTime();
                stayTime = 0;
                btnShow = true;
                helper.restore();
                getWatchLive().start();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // On failure only the message is shown and helper restored; no player is built or
                // started.
                ToastUtil.showToast(errorMsg);
                helper.restore();
            }
        });


    }


    private Param param;

    //get WatchLive
    public WatchLive getWatchLive() {
        // The builder reads param and mVallRelativeLayout, so both must be set first. The player
        // gets a 10000 ms connect timeout and both listeners below.
        if (null == watchLive) {
            WatchLive.Builder builder = new WatchLive.Builder();
            watchLive = builder.context(getApplicationContext())
                    .containerLayout(mVallRelativeLayout)
                    .bufferDelay(param.bufferSecond)// 设置直播缓冲延迟大小
                    .callback(new PlayerStateListener())
                    .messageCallback(new MessageCallbackListener())
                    .connectTimeoutMils(10000)// 连接超时设置
                    .build();
        }
        return watchLive;
    }

    @Override
    protected void onPause() {
        // Pausing stops the count and reports the span, which also resets playTime, so each pause
        // closes one reported span.
        super.onPause();
        if (timer != null) {
            timer.cancel();
        }
        sendLiveEvent();
    }

    @Override
    protected void liveEnd() {
        // When the base class signals the end, the span is reported at once.
        super.liveEnd();
        sendLiveEvent();
    }


    private void sendLiveEvent() {
        // quitTime is taken on every call, even when nothing is sent.
        quitTime = DateTimeUtils.getLocalTime();
        /**
         * 课程直播是否结束判断，作为是否发送课程统计
         */
        if (!CheckUtil.isEmpty(liveBean)) {
            // Sent only when play_status is 40 and more than 3 seconds were counted: playTime 3
            // sends nothing, while 4 sends.
            if (liveBean.getPlay_status() == 40) {//直播已结束
                if (videoEvent != null && playTime > 3)
                    videoEvent.trackLiveSession(liveBean.getSdk_video_vodid(),
                            liveBean.getCategory_name(),
                            liveBean.getTitle(),
                            TimeUtils.TimeStamp2Date(liveBean.getStart_timestamp() + "", ""),
                            loginTime,
                            quitTime,
                            liveBean.getTeacher_name(),
                            playTime
                    );
            }
        }
        // Reset on every call, sent or not, so the next span counts from 0.
        playTime = 0;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A player that releaseZsPlayer(true) already freed is null here, so destroy only reaches
        // one still held. The timer is cancelled so its ticks stop with the activity.
        if (watchLive != null) {
            watchLive.destroy();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    //PlayerStateListener
    private class PlayerStateListener implements VHPlayerListener {

        @Override
        public void onStateChanged(Constants.State state) {
            // isPlayNow is volatile and is what the timer's tick reads. START sets it and base
            // status 2, STOP only clears it, and END clears it and sets status 4. Other states
            // change nothing.
            switch (state) {
                case START:
                    isPlayNow = true;
                    setStatus(2);
                    break;
                case STOP:
                    isPlayNow = false;
                    break;
                case END:
                    isPlayNow = false;
                    setStatus(4);
                    break;
            }
        }

        @Override
        public void onError(int errorType, int errorCode, String errorMsg) {
            // Only logs errorType and errorMsg; errorCode is not used. An errorType of -1 adds a
            // second connect-error line.
            ZyLogger.e("微吼直播", "errorCode  " + errorType + " msg: " + errorMsg);
            if (errorType == -1) {
                ZyLogger.e("微吼直播", "ERROR_CONNECT  " + errorMsg);
            }
        }

        @Override
        public void onEvent(int i, String s) {

        }
    }

    //MessageCallbackListener
    private class MessageCallbackListener implements MessageServer.Callback {
        @Override
        public void onMsgServerConnected() {

        }

        @Override
        public void onEvent(MessageServer.MsgInfo msgInfo) {
            // Message events are only logged by their event field; connect, close and failure
            // callbacks do nothing.
            Log.e("TAG", "messageInfo " + msgInfo.event);
        }

        @Override
        public void onMsgServerClosed() {

        }

        @Override
        public void onConnectFailed() {

        }
    }

}
