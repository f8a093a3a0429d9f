/*
 * Runs a player screen for talkshow entries on top of ZsBaseActivity, starting playback through
 * PelvadorSDK.initWatch. startZsFadePlayer records a click event and launches the screen with a
 * "live_status" extra. That status decides the lifecycle path: 1 or 2 plays, stops and resumes the
 * player, and 0 polls until the start time. initVVStoken is the shared start path: it resets the
 * login time, tracker and a one-second Timer that counts playTime while isPlayNow is true, stores
 * the watch id in the user params, then calls initPlayerNoToken. sendLiveEvent reports and zeroes
 * playTime under the activity lock that the timer thread also takes.
 */
package com.obtato.zytg.view.activity.zsplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.source.WebinarInfoDataSource;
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
import com.obtato.zytg.view.activity.person.ChangeNameActivity;
import com.zy.core.utils.log.ZyLogger;

import java.util.Timer;
import java.util.TimerTask;

public class ZsFadeLiveActivity extends ZsBaseActivity {
    public static final String TAG = "ZsFadeLiveActivity";
    /**
     * Pelvador email read in initPlayerNoToken and passed to initWatch.
     */
    private String email;
    /**
     * Session start, reset on every initVVStoken; sent with quitTime in the session event.
     */
    private String loginTime;
    /**
     * Stored user params; watchId is overwritten with the entry's vod id before initWatch reads it
     * together with key.
     */
    private Param param;
    private String quitTime;
    /**
     * Only one Timer is live at a time; initVVStoken cancels the previous one and onDestroy
     * cancels the last one.
     */
    private Timer timer;
    private TimerTask countTime;
    private CourseLiveTracker videoEvent;
    /**
     * Seconds counted by the Timer thread while isPlayNow is true; read and zeroed in
     * sendLiveEvent, always under the activity's monitor.
     */
    private long playTime = 0;

    /**
     * Returns without doing anything on a null context; otherwise it closes any picture-in-picture
     * activity, then starts this screen with the status and entry in the extras.
     */
    public static void startZsFadePlayer(Activity context, int status, LiveListEntity.DataBean.TalkshowListBean bean, int vodType) {
        if (context == null) {
            return;
        }
        ActivityStack.finishPipActivity();
        Intent intent = new Intent(context, ZsFadeLiveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("live_status", status);
        bundle.putSerializable("LiveBean", bean);
        CourseLiveTracker videoEvent = new CourseLiveTracker();
        // The static source fields are set before the click is tracked.
        AnalyticsTracker.sourceEntrance = "直播";
        AnalyticsTracker.sourcePage = "首页";
        // Only tracking depends on the entry being non-empty; the activity is started either way.
        if (!CheckUtil.isEmpty(bean)) {
            videoEvent.trackLiveClick(bean.getCategory_name(), bean.getTitle(), null, bean.getTeacher_name(), bean.getSdk_video_vodid(), vodType, bean.getStart_timestamp());
        }
        context.startActivity(intent.putExtras(bundle));
    }

    /**
     * err is not read; the helper is restored and playback seeks to the saved position whatever
     * the result.
     */
    protected void joinRusult(int err) {
        helper.restore();
        seekToPositionVh();
    }


    @Override
    protected void reJoinPlayer() {
        ZyLogger.d(TAG, "reJoinPlayer: ");
        // Waits 1000 ms; rejoinRunnable builds a player only if none exists by then, so repeated
        // calls do not stack players.
        myHandler.postDelayed(rejoinRunnable, 1000);
    }

    @Override
    public void onBackPressed() {
        // In landscape this only returns to portrait; super.onBackPressed() runs only in
        // portrait.
        if (isLANDSCAPE) {
            changeLandScape();
            return;
        } else {
            releaseZsPlayer(true);
            // releaseZsPlayer does not remove the start-time poll, so it is removed here before
            // the screen closes.
            myHandler.removeCallbacks(startRunnableVss);
        }
        super.onBackPressed();
    }

    @Override
    public void releaseZsPlayer(boolean isBack) {
        // addBatch() runs before addTs and stayTime are zeroed. The player is stopped only for
        // pelvador "play" entries, and the activity finishes only when isBack is true.
        addBatch();
        addTs = 0;
        stayTime = 0;
        // Handler callbacks are removed and the player freed only for pelvador "play" entries.
        // Setting watchPlayback to null is what lets onRestart and rejoinRunnable rebuild it later
        // through initVVStoken.
        if (liveBean.getSdk_video_vendor().equals("video_pelvador") && liveBean.getType().equals("play")) {
            myHandler.removeCallbacks(startRunnable);
            myHandler.removeCallbacks(rejoinRunnable);
            if (watchPlayback != null) {
                watchPlayback.stop();
                watchPlayback.releasePlayer();
                watchPlayback = null;
            }
        }
        if (isBack) {
            finish();
        }
    }

    @Override
    protected void onStop() {
        ZyLogger.e("sssss", "伪直播onStop");
        ZyLogger.d(TAG, "onStop: " + vodId);
        super.onStop();
        // In picture-in-picture the window stays visible, so playback is not stopped.
        if (isInPictureInPicture) {
            return;
        }
        if (liveBean.getSdk_video_vendor().equals("video_pelvador")) {
            int playStatus = getIntent().getExtras().getInt("live_status");
            // Status 0 means the session has not started, so there is no player to stop.
            if (playStatus == 2 || playStatus == 1) {
                if (watchPlayback != null) {
                    watchPlayback.stop();
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A kept player resumes from its position. A null one, for example after a jump to another
        // screen released it, gets the full start path again, including a new timer and login
        // time.
        if (liveBean.getSdk_video_vendor() != null && liveBean.getSdk_video_vendor().equals("video_pelvador")) {
            int playStatus = getIntent().getExtras().getInt("live_status");
            if (playStatus == 2 || playStatus == 1) {
                if (watchPlayback != null) {
                    seekToPositionVh();
                } else {
                    initVVStoken();
                }
            }
        }
    }

    @Override
    protected void seekResult() {
        // Any seek result sets status 2.
        setStatus(2);
    }


    @Override
    protected void onResume() {
        ZyLogger.e("sssss", "伪直播onResume");
        super.onResume();
        if (liveBean.getSdk_video_vendor().equals("video_pelvador")) {
            int playStatus = getIntent().getExtras().getInt("live_status");
            if (playStatus == 2 || playStatus == 1) {
                if (watchPlayback != null) {
                    watchPlayback.onResume();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports on every pause; because sendLiveEvent zeroes playTime, the next report counts
        // only the seconds since this one.
        sendLiveEvent();
    }

    @Override
    public void jump2VodPlayer(String contentCode, String contentType, String watchId) {
        // Returns only when both codes are empty; with one of them set the jump still happens.
        if (CheckUtil.isEmpty(contentType) && CheckUtil.isEmpty(contentCode)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("detailId", contentCode);
        bundle.putString("feedId", contentType);
        // watchId is passed under "categoryKey" and contentType under "feedId".
        bundle.putString("categoryKey", watchId);
        startEnterActivityForResult(ZsVodActivity.class, bundle, 0);
        // Releases without finishing, so this screen stays open and onRestart rebuilds the player
        // on return.
        releaseZsPlayer(false);
    }

    @Override
    public void jump2SetNickName() {
        startEnterActivityForResult(ChangeNameActivity.class, 0);
        releaseZsPlayer(false);
    }

    @Override
    protected void initVVsPlayer() {
        super.initVVsPlayer();
        initVVStoken();
    }

    @Override
    protected void liveEnd() {
        super.liveEnd();
        sendLiveEvent();
    }

    /**
     * Synchronized on the activity, the same lock the timer task takes. Example: play_status 40
     * with playTime 10 sends a session of 10 seconds; with playTime 3 nothing is sent, because the
     * check is strictly greater than 3. Either way playTime is reset to 0.
     */
    private synchronized void sendLiveEvent() {
        quitTime = DateTimeUtils.getLocalTime();
        if (!CheckUtil.isEmpty(liveBean) && liveBean.getPlay_status() == 40) {
            if (videoEvent != null && playTime > 3) {
                videoEvent.trackLiveSession(liveBean.getSdk_video_vodid()
                        , liveBean.getCategory_name(), liveBean.getTitle(),
                        TimeUtils.TimeStamp2Date(liveBean.getStart_timestamp() + "", ""), loginTime, quitTime, liveBean.getTeacher_name(), playTime);
            }
        }
        playTime = 0;
    }

    /**
     * Posted 1000 ms after reJoinPlayer; builds a player only for pelvador entries that have none.
     */
    private Runnable rejoinRunnable = new Runnable() {
        @Override
        public void run() {
            if (liveBean.getSdk_video_vendor().equals("video_pelvador") && watchPlayback == null) {
                initVVsPlayer();
            }
        }
    };
    /**
     * Moves to status 2 through seekResult; removed in releaseZsPlayer and onDestroy.
     */
    private Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            seekResult();
        }
    };
    // Polls every 5 seconds until the scheduled start time is reached, then starts the player
    private Runnable startRunnableVss = new Runnable() {
        @Override
        public void run() {
            // Both values are compared in the same units as start_timestamp. Example: now 100 and
            // start 112 repost the check after 5000 ms, and it keeps repeating until now reaches
            // 112, when the player is started once.
            int nowTime = (int) TimeUtils.getNowTime();
            int startTime = liveBean.getStart_timestamp();
            ZyLogger.e(TAG, "nowTime开始:" + nowTime + "====startTime开始" + startTime);
            if (nowTime >= startTime) {
                initVVStoken();
                // Clears any queued copy so the start path does not run twice.
                myHandler.removeCallbacks(startRunnableVss);
                ZyLogger.e(TAG, "startRunnable停止");
            } else {
                myHandler.postDelayed(this, 5000);
                ZyLogger.e(TAG, "startRunnable:轮询");
            }
        }
    };

    @Override
    protected void reJoinPlayerVss() {
        super.reJoinPlayerVss();
        helper.restore();
        // Status 1 or 2 destroys the old player and starts again; 0 begins the start-time poll
        // after 100 ms; other statuses only restore the helper.
        int playStatus = getIntent().getExtras().getInt("live_status");
        if (playStatus == 2 || playStatus == 1) {
            if (watchPlayback != null) {
                watchPlayback.destroy();
            }
            initVVStoken();
        } else if (playStatus == 0) {
            myHandler.postDelayed(startRunnableVss, 100);
        }
    }


    private void initVVStoken() {
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Falls back to a fixed guest name when there is no user or the nickname is empty.
        if (UserSession.getUser() != null && !CheckUtil.isEmpty(UserSession.getUser().getNickName())) {
            nickName = UserSession.getUser().getNickName();
        } else {
            nickName = "游客";
        }
        loginTime = DateTimeUtils.getLocalTime();
        videoEvent = new CourseLiveTracker();
        // A cancelled Timer cannot be scheduled again, so a new one replaces it; without the
        // cancel, two tasks would both add to playTime.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        countTime = new TimerTask() {
            @Override
            public void run() {
                synchronized (ZsFadeLiveActivity.this) {
                    if (isPlayNow) {
                        playTime += 1;
                        Log.i("开始计时 ->", "" + playTime);
                    } else {
                        Log.i("停止计时 ->", "" + playTime);
                    }
                }
            }
        };
        // First tick runs at once, then every 1000 ms on the Timer's own thread, which is why the
        // task synchronizes on the activity.
        timer.schedule(countTime, 0, 1000);
        param = UserParamStore.getUserParam();
        // The vod id is saved into the stored params before initPlayerNoToken reads param.watchId.
        param.watchId = liveBean.getSdk_video_vodid();
        UserParamStore.saveUserParam(param);
        initPlayerNoToken();
    }

    public void initPlayerNoToken() {
        // Hides the container and shows the player view before the SDK call returns.
        mVallRelativeLayout.setVisibility(View.GONE);
        mSurfaceView.setVisibility(View.VISIBLE);
        email = EmailUtil.getPelvadorEmail();
        PelvadorSDK.initWatch(
                param.watchId, //观看页面时需要参数id
                email,//观看页面的用户邮箱
                nickName,//观看页面的用户昵称
                param.key,
                4
                , new WebinarInfoDataSource.LoadWebinarInfoCallback() {
                    @Override
                    public void onWebinarInfoLoaded(String s, WebinarInfo webinarInfo) {
                        getWatchPlayback().setWebinarInfo(webinarInfo);
                        // addTs is set and stayTime zeroed only once webinar info loads;
                        // releaseZsPlayer zeroes them again.
                        addTs = TimeUtils.getNowTime();
                        stayTime = 0;
                        btnShow = true;
                        iv_wait.setVisibility(View.GONE);
                        tv_wait.setVisibility(View.GONE);
                        live_viewpager.setCurrentItem(0);
                        seekToPositionVh();
                    }

                    // On failure the SDK message is shown and the helper restored; the timer
                    // started in initVVStoken keeps running.
                    @Override
                    public void onError(int i, String s) {
                        ToastUtil.showToast(s);
                        helper.restore();
                    }
                }
        );
    }

    @Override
    protected void onDestroy() {
        // Destroys the player, stops the timer thread and removes all three runnables, so no
        // delayed task touches this activity after it is gone.
        super.onDestroy();
        if (watchPlayback != null) {
            watchPlayback.destroy();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        myHandler.removeCallbacks(startRunnableVss);
        myHandler.removeCallbacks(startRunnable);
        myHandler.removeCallbacks(rejoinRunnable);
    }
}
