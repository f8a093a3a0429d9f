/*
 * Runs a live-show screen made of a video player, a two-tab pager whose first page is a
 * ZsLiveQAFragment chat, and a landscape overlay chat list fed from the same comment stream.
 * initViews reads the intent's LiveBean and builds the pager, indicator, keyboard listener and
 * landscape list. initData picks a layout from the live_status extra and calls getDiscussList,
 * which requests up to 200 comments and starts two timers on mHandler: one refetches every 60
 * seconds, the other moves one or two buffered comments into the visible list every 500 to 1500
 * ms. isLANDSCAPE, isInPictureInPicture and isStopped are shared flags that clicks, lifecycle
 * callbacks and player callbacks all read, and changeLandScape copies chat history between the two
 * lists when orientation flips. Player start, rejoin and release go through hooks such as
 * initVVsPlayer, reJoinPlayer and releaseZsPlayer, which do nothing in this class.
 */
package com.obtato.zytg.view.activity.zsplayer;

import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.pelvador.business.WatchPlayback;
import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.vod.VodPlayerView;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.callback.LiveDiscussCallback;
import com.obtato.zytg.callback.LiveInputCallback;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.dz.app.base.recycler.GridSpacingDecoration;
import com.obtato.zytg.dz.app.common.AppUtils2;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.util.StatusBarCompat;
import com.obtato.zytg.g.comment.DiscussManager;
import com.obtato.zytg.model.bean.LiveDiscussBean;
import com.obtato.zytg.model.bean.MedalBean;
import com.obtato.zytg.model.bean.PublishDiscussBean;
import com.obtato.zytg.model.entity.LiveListEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.KeyboardStateObserver;
import com.obtato.zytg.utils.PipPermissionsUtils;
import com.obtato.zytg.utils.business.DialogUtils;
import com.obtato.zytg.utils.business.TimeHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.TimeUtils;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.utils.gesture.DoubleClickUtil;
import com.obtato.zytg.utils.loadstateutil.LoadViewHelper;
import com.obtato.zytg.utils.loadstateutil.VaryViewHelperX;
import com.obtato.zytg.utils.message.MessageDialogManager;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.activity.person.ChangeNameActivity;
import com.obtato.zytg.view.adapter.LiveQALandAdapter;
import com.obtato.zytg.view.adapter.TabTitleAdapter;
import com.obtato.zytg.view.adapter.ZsLiveAdapter;
import com.obtato.zytg.view.fragment.zsplayer.ZsLiveQAFragment;
import com.obtato.zytg.view.widget.LandLiveChatKeyboard;
import com.zy.core.app.AppContext;
import com.zy.core.utils.dimen.SizeUtils;
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 直播页面基类
 */
public class ZsBaseActivity extends BaseActivity implements View.OnTouchListener, LiveInputCallback, LiveDiscussCallback {

    private static final String TAG = "ZsBaseActivity";

    @BindView(R.id.iv_full)
    ImageView iv_full;
    @BindView(R.id.iv_change_land_scape)
    ImageView iv_change_land_scape;
    @BindView(R.id.ll_bg)
    LinearLayout ll_bg;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_pip)
    ImageView iv_pip;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_vod_btn)
    RelativeLayout rl_vod_btn;
    @BindView(R.id.top_bg)
    View top_bg;
    @BindView(R.id.bottom_bg)
    View bottom_bg;
    @BindView(R.id.ll_belowplayer)
    LinearLayout ll_belowplayer;
    @BindView(R.id.top_relative)
    RelativeLayout top_relative;
    @BindView(R.id.land_bg)
    RelativeLayout land_bg;
    @BindView(R.id.landscape_relative)
    RelativeLayout landscape_relative;
    @BindView(R.id.landscape_layout)
    LinearLayout landscape_layout;
    @BindView(R.id.landscape_recycle)
    RecyclerView landscape_recycle;
    @BindView(R.id.land_live_keyboard)
    LandLiveChatKeyboard land_live_keyboard;
    @BindView(R.id.iv_barrage)
    ImageView iv_barrage;
    @BindView(R.id.fl_player)
    RelativeLayout fl_player;
    @BindView(R.id.live_indicator)
    MagicIndicator live_indicator;
    @BindView(R.id.iv_wait)
    ImageView iv_wait;
    @BindView(R.id.tv_wait)
    TextView tv_wait;
    @BindView(R.id.live_viewpager)
    ViewPager live_viewpager;
    @BindView(R.id.et_chat)
    TextView et_chat;
    @BindView(R.id.iv_barrage_off)
    ImageView iv_barrage_off;
    @BindView(R.id.btn_new_msg)
    TextView btn_new_msg;
    /**
     * Video surface handed to WatchPlayback in getWatchPlayback; onConfigurationChanged,
     * picture-in-picture entry and restoreFullScreenUI each rewrite its layout params.
     */
    @BindView(R.id.rl_video_view)
    VodPlayerView mSurfaceView;
    /**
     * Player container, made visible by initData only when the live bean's vendor string matches,
     * before the player is started or rejoined.
     */
    @BindView(R.id.rl_container)
    RelativeLayout mVallRelativeLayout;
    /**
     * Pager adapter whose page 0 is cast to ZsLiveQAFragment in many places, so the chat tab has
     * to stay first in titles.
     */
    protected ZsLiveAdapter zsLiveAdapter;
    /**
     * Created on the first picture-in-picture request and reused for every later one.
     */
    PictureInPictureParams.Builder mPictureInPictureParamsBuilder;
    protected LoadViewHelper helper;
    /**
     * addTs marks when viewing time began (setStatus(2) or the before-start branch of
     * seekToPositionVh) and stayTime accumulates in addBatch; addTs of 0 means nothing is counted.
     */
    protected long addTs = 0, stayTime = 0;
    /**
     * Tab titles shared by the pager adapter and the indicator's TabTitleAdapter, so both show the
     * same two tabs.
     */
    protected List<String> titles = Arrays.asList("直播互动", "节目表");
    protected LiveListEntity.DataBean.TalkshowListBean liveBean;
    /**
     * Current orientation as driven by changeLandScape, which reads it before flipping it;
     * initData resets it to false.
     */
    protected boolean isLANDSCAPE;

    /**
     * Buffer of fetched comments not yet shown; setDiscussList appends to it and updateDiscuss
     * drains it a few at a time.
     */
    private CopyOnWriteArrayList<LiveDiscussBean> liveDiscussBeanList;
    private LinearLayoutManager layoutManager;
    private DiscussManager livePresenter;
    /**
     * isFirst and tryJoin are reset on return through onActivityResult; isLonging is set in
     * onStart and cleared once seekToPositionVh actually seeks, so only the first START after
     * onStart seeks to the live position.
     */
    protected boolean isFirst = true, tryJoin = true, towBack = false, isLonging = true;
    /**
     * Set by WatchPlaybackListener on START and cleared on STOP and END.
     */
    public volatile boolean isPlayNow = false;
    /**
     * True while the tap-to-show player controls are visible; processClick toggles it and the
     * auto-hide runnable clears it.
     */
    protected boolean btnShow;
    /**
     * Last value passed to setStatus; taps on the player are ignored while it is 0.
     */
    protected int liveStatus;
    protected String number;
    protected String nickName;
    private Runnable mUpdateRunnable;
    private Handler mHandler;
    private Runnable mGetListRunnable;
    /**
     * Interval in milliseconds between background refetches of the newest comments.
     */
    private long defaultTime = 60000;
    /**
     * Id of the last comment in the most recent non-empty batch, passed with every loadDiscussList
     * request; 0 until the first such batch arrives.
     */
    private int newCommentId;
    /**
     * isFrist is true from each getDiscussList call until the next updateDiscuss run, which then
     * shows every buffered comment examined over a minute ago and scrolls to the end;
     * isDefaultMode turns the 60-second refetch on or off, see handleDefaultMode.
     */
    private boolean isFrist = true, isDefaultMode = true;

    /**
     * Comments this user published, recorded in sendSuccess so the same ids arriving from the
     * server are filtered out by getLiveDiscussBeanList.
     */
    private CopyOnWriteArrayList<LiveDiscussBean> sendDiscussBeanList;
    /**
     * Running total size and count of comment batches, reset after every second batch by
     * handleDefaultMode.
     */
    private int consecutiveSizes;
    private int consecutiveCount;
    private int initialHeightDiff;
    private LiveQALandAdapter liveQAAdapter;
    /**
     * Set while a publish request is in flight and cleared through resetPublishing, so further
     * sends are dropped until then.
     */
    private boolean publishing;
    protected String vodId;
    protected String domain;
    /**
     * Set true in updatePictureInPictureActions before the window changes, then kept in sync by
     * onPictureInPictureModeChanged; while true, comment loading, end dialogs, orientation toggles
     * and the player stop in onStop are skipped.
     */
    public boolean isInPictureInPicture = false;
    private boolean isAndroidQNeedRestore = false;
    /**
     * Set in onStop and cleared in onResume; onResume reloads comments when it was set, and
     * leaving picture-in-picture while it is set finishes the activity.
     */
    public boolean isStopped = false;

    /**
     * isBarrage remembers whether the landscape chat overlay is on across orientation switches;
     * isLandKeyBoardShow tracks the soft keyboard while in landscape.
     */
    private boolean isBarrage = true, isLandKeyBoardShow = false;

    /**
     * Handler with no message handling of its own; it is only used to post and cancel the controls
     * auto-hide runnable below.
     */
    protected Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Auto-hide for the player controls, posted 3 seconds after a tap shows them; in landscape it
     * also hides the back button and sets the window fullscreen again.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (btnShow) {
                btnShow = false;
            }
            rl_vod_btn.setVisibility(View.GONE);
            bottom_bg.setVisibility(View.GONE);
            if (isLANDSCAPE) {
                iv_back.setVisibility(View.GONE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    };

    /**
     * Besides returning the layout, applies a black dark-mode status bar and keeps the screen on,
     * so both take effect whenever the base class asks for the layout id.
     */
    @Override
    public int getLayoutId() {
        StatusBarCompat.compatDarkMode(this, Color.parseColor("#000000"));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_zslive;
    }

    /**
     * Re-arms isLonging so the next START from the player seeks to the live position again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        isLonging = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Order matters: liveBean must be read before initTitle uses it, the pager adapter must exist
     * before initIndicator binds to it, and setStatus(0) needs the bound views to show the waiting
     * state.
     */
    @Override
    public void initViews() {
        this.liveBean = (LiveListEntity.DataBean.TalkshowListBean) getIntent().getSerializableExtra("LiveBean");
        helper = new LoadViewHelper(new VaryViewHelperX(ll_bg));
        initTitle();
        initViewPager();
        initIndicator();
        setStatus(0);
        keyboardStateObserver();
        initRecycler();
        setTitle("");
    }

    /**
     * Applies the UI for a status code: 0 shows the waiting image and text and hides the
     * fullscreen and picture-in-picture buttons; 1 only hides the waiting views; 2 restarts
     * stay-time tracking from now, shows picture-in-picture and hides the controls; 4 shows the
     * end dialog. Any other code only updates liveStatus.
     */
    protected void setStatus(int status) {
        this.liveStatus = status;
        switch (liveStatus) {
            case 0:
                rl_vod_btn.setVisibility(View.VISIBLE);
                iv_wait.setVisibility(View.VISIBLE);
                tv_wait.setVisibility(View.VISIBLE);
                iv_full.setVisibility(View.GONE);
                iv_pip.setVisibility(View.GONE);
                break;
            case 1:
                iv_wait.setVisibility(View.GONE);
                tv_wait.setVisibility(View.GONE);
                break;
            case 2:
                addTs = TimeUtils.getNowTime();
                stayTime = 0;
                btnShow = false;
                iv_wait.setVisibility(View.GONE);
                tv_wait.setVisibility(View.GONE);
                iv_full.setVisibility(View.GONE);
                iv_pip.setVisibility(View.VISIBLE);
                rl_vod_btn.setVisibility(View.GONE);
                break;
            case 4:
                // Returns before the dialog, so in picture-in-picture liveStatus becomes 4 and
                // nothing else changes.
                if (isInPictureInPicture) {
                    return;
                }
                DialogUtils.showDialog(this, "本次直播已结束，谢谢观看", "我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        releaseZsPlayer(true);
                    }
                });
                break;
        }
    }

    /**
     * All clicks go to processClick; fl_player also gets a touch listener so a press closes the
     * input panels before its click is handled.
     */
    @Override
    public void initListener() {
        setOnClick(iv_back);
        setOnClick(iv_full);
        setOnClick(fl_player);
        setOnClick(iv_pip);
        setOnClick(iv_change_land_scape);
        setOnClick(iv_barrage);
        setOnClick(iv_barrage_off);
        setOnClick(btn_new_msg);
        setOnClick(et_chat);
        fl_player.setOnTouchListener(this);
    }

    /**
     * Shows a transparent loading cover first; it is cleared at once for status 0 and otherwise
     * only when the player reports START. Statuses 1 and 2 take the same path, and getDiscussList
     * runs for every status.
     */
    @Override
    public void initData() {
        helper.showTransparencyLoading();
        isLANDSCAPE = false;
        tv_title.setVisibility(View.GONE);
        AnalyticsTracker.contentType = "直播";
        ((ZsLiveQAFragment) zsLiveAdapter.getItem(0)).setLiveBean(this.liveBean);
        // getExtras() is read directly, so the starting intent has to carry a bundle; a missing
        // live_status key reads as 0.
        int status = getIntent().getExtras().getInt("live_status");
        if (status == 0) {
            iv_wait.setVisibility(View.VISIBLE);
            tv_wait.setVisibility(View.VISIBLE);
            // Status 0 opens the second tab, while statuses 1 and 2 open the chat tab at page 0.
            live_viewpager.setCurrentItem(1);
            helper.restore();
            // Only the vendor string checked here gets the player container and reJoinPlayerVss;
            // any other vendor leaves the container as the layout defines it.
            if (liveBean != null && liveBean.getSdk_video_vendor().equals("video_pelvador")) {
                mVallRelativeLayout.setVisibility(View.VISIBLE);
                reJoinPlayerVss();
            }
        } else if (status == 2) {  // 观看中的直播
            if (liveBean != null && liveBean.getSdk_video_vendor().equals("video_pelvador")) {
                mVallRelativeLayout.setVisibility(View.VISIBLE);
                iv_wait.setVisibility(View.GONE);
                tv_wait.setVisibility(View.GONE);
                live_viewpager.setCurrentItem(0);
                ZyLogger.e(TAG, "伪直播Base");
                initVVsPlayer();
            }
        } else if (status == 1) {  // 观看中的直播
            if (liveBean != null && liveBean.getSdk_video_vendor().equals("video_pelvador")) {
                mVallRelativeLayout.setVisibility(View.VISIBLE);
                iv_wait.setVisibility(View.GONE);
                tv_wait.setVisibility(View.GONE);
                live_viewpager.setCurrentItem(0);
                ZyLogger.e(TAG, "伪直播Base");
                initVVsPlayer();
            }
        }
        getDiscussList();
    }

    /*
     * 伪直播
     * */
    protected void initVVsPlayer() {

    }


    /**
     * Resizes only the video surface; fl_player itself is resized by changeLandScape. The portrait
     * height is 205 dp converted with the display density, e.g. 615 px at density 3.0. The scale
     * type is set only when a player already exists, so this never creates one.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewGroup.LayoutParams VideoParams = mSurfaceView.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//全屏视频
            if(watchPlayback!=null){
                getWatchPlayback().setScaleType(1);
            }
            VideoParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            VideoParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mSurfaceView.setLayoutParams(VideoParams);
        } else {
            VideoParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 205, getResources().getDisplayMetrics());
            VideoParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mSurfaceView.setLayoutParams(VideoParams);
        }
    }

    /**
     * Toggles orientation using the value of isLANDSCAPE before the toggle; the flag is flipped
     * only on the last line, so changeBtnMargin, setHideInputView and the chat sync below all see
     * the old orientation.
     */
    protected void changeLandScape() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fl_player.getLayoutParams();
        if (isLANDSCAPE) {
            // Leaving landscape: restores the 205 dp player, the content below it, the fullscreen
            // button, resize-mode input and the navigation bar, and hides every landscape-only
            // view.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 205, getResources().getDisplayMetrics());
            layoutParams.width = -1;
            ll_belowplayer.setVisibility(View.VISIBLE);
            tv_title.setGravity(Gravity.CENTER);
            tv_title.setVisibility(View.GONE);
            iv_change_land_scape.setVisibility(View.GONE);
            iv_full.setVisibility(View.VISIBLE);
            landscape_layout.setVisibility(View.GONE);
            land_bg.setVisibility(View.GONE);
            land_live_keyboard.setVisibility(View.GONE);
            iv_barrage_off.setVisibility(View.GONE);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            Tool.showNavigationBar(this);
        } else {
            // Entering landscape: closes the keyboard and pending message dialogs first, then
            // fills the screen with the player; the overlay chat and its off switch follow the
            // remembered isBarrage choice, and input switches to pan mode with the navigation bar
            // hidden.
            Tool.hideKeyboard(this);
            MessageDialogManager.getInstance().clearMessageDialog();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            layoutParams.height = -1;
            layoutParams.width = -1;
            ll_belowplayer.setVisibility(View.GONE);
            tv_title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            tv_title.setVisibility(View.VISIBLE);
            iv_full.setVisibility(View.GONE);
            iv_change_land_scape.setVisibility(View.VISIBLE);
            landscape_layout.setVisibility(isBarrage ? View.VISIBLE : View.GONE);
            iv_barrage_off.setVisibility(isBarrage ? View.GONE : View.VISIBLE);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            Tool.hideNavigationBar(this);
        }
        fl_player.setLayoutParams(layoutParams);
        changeBtnMargin();
        setHideInputView();
        // Chat history is copied across so the list that becomes visible continues where the other
        // left off; setData keeps only the last 100 items when entering landscape.
        if (isLANDSCAPE) {
            if (liveQAAdapter != null) { //退出全屏，将横屏聊天消息同步到直播互动页
                ((ZsLiveQAFragment) zsLiveAdapter.getItem(0)).setData(liveQAAdapter.getList());
            }
        } else {
            //进入全屏，将直播互动页的聊天消息同步到横屏列表
            setData(((ZsLiveQAFragment) zsLiveAdapter.getItem(0)).getDataList());
        }
        isLANDSCAPE = !isLANDSCAPE;
    }

    /**
     * Runs before isLANDSCAPE flips, so the first branch lays out the bars for portrait (no side
     * margins, 44 dp bars, 16 dp back margin) and the second for landscape (30 and 24 dp side
     * margins, 56 dp top bar, 96 dp bottom bar, 40 dp back margin).
     */
    private void changeBtnMargin() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) top_relative.getLayoutParams();
        ViewGroup.LayoutParams top_bg_layoutParams = top_bg.getLayoutParams();
        ViewGroup.LayoutParams bottom_bg_layoutParams = bottom_bg.getLayoutParams();
        RelativeLayout.LayoutParams iv_back_layoutParams = (RelativeLayout.LayoutParams) iv_back.getLayoutParams();
        if (isLANDSCAPE) {
            layoutParams.leftMargin = SizeUtils.dp2px(0);
            layoutParams.rightMargin = SizeUtils.dp2px(0);
            top_bg_layoutParams.height = SizeUtils.dp2px(44);
            bottom_bg_layoutParams.height = SizeUtils.dp2px(44);
            iv_back_layoutParams.leftMargin = SizeUtils.dp2px(16);
        } else {
            layoutParams.leftMargin = SizeUtils.dp2px(30);
            layoutParams.rightMargin = SizeUtils.dp2px(24);
            top_bg_layoutParams.height = SizeUtils.dp2px(56);
            bottom_bg_layoutParams.height = SizeUtils.dp2px(96);
            iv_back_layoutParams.leftMargin = SizeUtils.dp2px(40);
        }
        top_relative.setLayoutParams(layoutParams);
        top_bg.setLayoutParams(top_bg_layoutParams);
        bottom_bg.setLayoutParams(bottom_bg_layoutParams);
        iv_back.setLayoutParams(iv_back_layoutParams);
    }

    /**
     * onStop cancelled both comment timers, so a return after a stop reloads comments, which also
     * restarts the timers.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isStopped) {
            getDiscussList();
        }
        isStopped = false;
        if (isAndroidQNeedRestore) { //Android10 退出画中画的时候从此处走恢复竖屏UI
            isAndroidQNeedRestore = false;
            restoreFullScreenUI();
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    /**
     * 横屏聊天列表初始化
     */
    private void initRecycler() {
        layoutManager = new LinearLayoutManager(this);
        landscape_recycle.setLayoutManager(layoutManager);
        liveQAAdapter = new LiveQALandAdapter(context);
        landscape_recycle.setAdapter(liveQAAdapter);
        int spanCount = 0;
        int space = StockUiUtils.dpToPx(2);
        landscape_recycle.addItemDecoration(new GridSpacingDecoration(spanCount, space, 0, space));
        // Scrolling to the bottom hides the new-message button that scrollToBottom shows when
        // items arrive while older ones are on screen.
        landscape_recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (AppUtils2.isAtBottom(recyclerView)) {
                    // 已滑动到底
                    if (btn_new_msg != null && btn_new_msg.getVisibility() == View.VISIBLE) {
                        btn_new_msg.setVisibility(View.GONE);
                    }
                    Log.d("scrollToBottom", "isSlideToBottom");
                }
            }
        });


    }

    /**
     * Runs after a 100 ms delay on the app handler. With isAtBottomNow it jumps to the last item;
     * otherwise it compares the last visible position with the position before the itemCount new
     * items. Example: 50 items after adding 2 with last visible 40 gives 40 < 50 - 2 - 1 = 47, so
     * the button is shown; with last visible 47 the list scrolls to item 49.
     */
    private void scrollToBottom(boolean isAtBottomNow, int itemCount) {
        AppContext.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (landscape_recycle != null) {
                    if (isAtBottomNow) {
                        landscape_recycle.scrollToPosition(liveQAAdapter.getItemCount() - 1);
                    } else {
                        if (layoutManager.findLastVisibleItemPosition() < liveQAAdapter.getItemCount() - itemCount - 1) {
                            btn_new_msg.setVisibility(View.VISIBLE);
                            Log.d("scrollToBottom", "正在看历史记录");
                        } else {
                            landscape_recycle.scrollToPosition(liveQAAdapter.getItemCount() - 1);
                        }
                    }
                }
            }
        }, 100);
    }

    /**
     * 增加数据
     */
    public void addData(CopyOnWriteArrayList<LiveDiscussBean> copyOnWriteArrayList, boolean isAtBottomNow, int itemCount) {
        // Batches that CheckUtil reports empty are ignored; otherwise the landscape adapter
        // appends and scrollToBottom chooses between following the list and showing the
        // new-message button.
        if (CheckUtil.isEmpty(copyOnWriteArrayList)) {
            return;
        }
        if (liveQAAdapter != null) {
            liveQAAdapter.addList(copyOnWriteArrayList);
            scrollToBottom(isAtBottomNow, itemCount);
        }
    }

    /**
     * 全部数据
     */
    public void setData(CopyOnWriteArrayList<LiveDiscussBean> copyOnWriteArrayList) {
        // Replaces the landscape list with at most the last 100 items, e.g. 130 items become
        // subList(30, 130), then scrolls to the end; an empty source leaves the current list
        // untouched.
        if (CheckUtil.isEmpty(copyOnWriteArrayList)) {
            return;
        }
        if (liveQAAdapter != null) {
            CopyOnWriteArrayList<LiveDiscussBean> list = copyOnWriteArrayList;
            if (copyOnWriteArrayList.size() > 100) {
                list = new CopyOnWriteArrayList<>(copyOnWriteArrayList.subList(copyOnWriteArrayList.size() - 100, copyOnWriteArrayList.size()));
            }
            liveQAAdapter.setList(list);
            scrollToBottom(true, 0);
        }

    }

    /**
     * 发送成功消息
     */
    private void sendSuccess(PublishDiscussBean publishDiscussBean) {
        // Turns the publish response into a chat item flagged as the user's own, records it so the
        // server copy is filtered later, adds the worn medal image if any, and appends it to the
        // landscape list with a forced scroll. The medal is set after recording, but
        // getLiveDiscussBeanList compares only ids, so the order does not matter there.
        if (CheckUtil.isEmpty(publishDiscussBean)) {
            return;
        }
        LiveDiscussBean liveDiscussBean = new LiveDiscussBean();
        liveDiscussBean.setContent(publishDiscussBean.getContent());
        liveDiscussBean.setCustomer_name(publishDiscussBean.getCustomer_name());
        liveDiscussBean.setId(publishDiscussBean.getId());
        liveDiscussBean.setIcon_url(publishDiscussBean.getIcon_url());
        liveDiscussBean.setIs_self(1);
        addLocalDiscuss(liveDiscussBean);

        MedalBean medalBean = UserSession.getMedal();
        if (!CheckUtil.isEmpty(medalBean)) {
            boolean imgVisibleState = medalBean.getIfWearing() == 1;
            String achieve_img = medalBean.getMedalImg();
            if (imgVisibleState && !CheckUtil.isEmpty(achieve_img)) {
                liveDiscussBean.setAchieve_img(achieve_img);
            }
        }

        if (liveQAAdapter != null) {
            liveQAAdapter.addItem(liveDiscussBean);
            scrollToBottom(true, 0);
        }
    }

    /**
     * Repeated clicks that DoubleClickUtil judges fast with 400 are dropped before any case runs.
     */
    @Override
    public void processClick(View v) {
        if (DoubleClickUtil.isFastClick(400)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                // In landscape, back first returns to portrait instead of leaving the page.
                if (isLANDSCAPE) {
                    changeLandScape();
                } else {
                    onBackPressed();
                }
                break;
            case R.id.btn_new_msg:
                if (landscape_recycle != null) {
                    if (liveQAAdapter.getItemCount() > 0) {
                        landscape_recycle.scrollToPosition(liveQAAdapter.getItemCount() - 1);
                    }
                }
                btn_new_msg.setVisibility(View.GONE);
                break;
            case R.id.et_chat:
                land_live_keyboard.showKeyboard(); //弹出键盘
                break;
            case R.id.fl_player:
                // No controls toggle while the status is 0.
                if (liveStatus == 0) {
                    return;
                }
                // btnShow still holds the old state here: if the controls were hidden they are
                // shown and a 3-second auto-hide is queued; if shown, the pending auto-hide is
                // cancelled and they are hidden now. The flag flips at the end of the case.
                if (btnShow) {
                    myHandler.removeCallbacks(runnable);
                } else {
                    myHandler.removeCallbacks(runnable);
                    myHandler.postDelayed(runnable, 3000);
                }
                if (btnShow && isLANDSCAPE)
                    iv_back.setVisibility(View.GONE);
                else {
                    iv_back.setVisibility(View.VISIBLE);
                }
                rl_vod_btn.setVisibility(btnShow ? View.GONE : View.VISIBLE);
                bottom_bg.setVisibility(btnShow ? View.GONE : View.VISIBLE);
                if (isLANDSCAPE) {
                    iv_full.setVisibility(View.GONE);
                } else if (btnShow) {
                    iv_full.setVisibility(View.GONE);
                } else {
                    iv_full.setVisibility(View.VISIBLE);
                }


                btnShow = !btnShow;
                break;
            case R.id.iv_full:
            case R.id.iv_change_land_scape:
                // Orientation changes are ignored in picture-in-picture.
                if (isInPictureInPicture) {
                    break;
                }
                changeLandScape();
                break;
            case R.id.iv_barrage:
                // Turning the overlay off is only allowed in landscape; turning it back on through
                // iv_barrage_off works in either orientation, though that button is only made
                // visible in landscape.
                if (isLANDSCAPE) {
                    iv_barrage_off.setVisibility(View.VISIBLE);
                    landscape_layout.setVisibility(View.GONE);
                    isBarrage = false;
                } else {
                    ToastUtil.showToast("竖屏下不能开启弹幕");
                }
                break;
            case R.id.iv_barrage_off:
                isBarrage = true;
                iv_barrage_off.setVisibility(View.GONE);
                landscape_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_pip:
                // Picture-in-picture needs API 26. Landscape is undone first; without the app's
                // picture-in-picture permission the settings page is opened instead of entering
                // the mode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (isLANDSCAPE) {
                        changeLandScape();
                    }
                    if (PipPermissionsUtils.hasPipPermission(this)) {
                        MessageDialogManager.getInstance().clearMessageDialog();
                        initPictureInPictureActions();
                    } else {
                        PipPermissionsUtils.startPiPSettingsActivity(this);
                    }
                } else {
                    ToastUtil.showToast("此功能需8.0及以上手机系统版本支持");
                }

                break;
        }

    }

    /**
     * 画中画
     */

    private void initPictureInPictureActions() {
        updatePictureInPictureActions(false);
    }

    /**
     * Marks the activity as in picture-in-picture, stretches fl_player to fill its parent and
     * builds params with an empty action list. With true it only updates the params of an existing
     * window; with false it asks the system to enter the mode. Nothing happens once the activity
     * is finishing.
     */
    void updatePictureInPictureActions(boolean callsetPictureInPictureParams) {
        if (this.isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            isInPictureInPicture = true;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fl_player.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            fl_player.setLayoutParams(layoutParams);
            if (mPictureInPictureParamsBuilder == null) {
                mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
            }
            final ArrayList<RemoteAction> actions = new ArrayList<>();
            mPictureInPictureParamsBuilder.setActions(actions);

            if (callsetPictureInPictureParams) {
                setPictureInPictureParams(mPictureInPictureParamsBuilder.build());
            } else {
                enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());
            }
        } else {
            ToastUtil.showToast("此功能需8.0及以上手机系统版本支持");
        }
    }

    /**
     * Entering hides everything except the video, fills the surface with a 2 dp bottom margin and
     * stops the comment timers. Leaving reloads comments and restores the portrait layout, except
     * on API 29 where the restore waits for onResume. If onStop already ran while in the small
     * window, leaving runs onStop again, now with the flag false so it counts stay time and stops
     * the player, then finishes.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        this.isInPictureInPicture = isInPictureInPictureMode;
        if (isInPictureInPictureMode) {
            isAndroidQNeedRestore = false;
            // 进入画中画，视频全屏播放，隐藏除播放器外的view
            rl_vod_btn.setVisibility(View.GONE);
            ll_belowplayer.setVisibility(View.GONE);
            iv_back.setVisibility(View.GONE);
            if(watchPlayback!=null){
                getWatchPlayback().setScaleType(1);
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSurfaceView.getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.setMargins(0, 0, 0, SizeUtils.dp2px(2));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mSurfaceView.setLayoutParams(layoutParams);
            removeCallbacks();
        } else {
            if (isStopped) {
                onStop();
                finish();
                return;
            }
            getDiscussList();
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                //Android10 退出画中画只能切换到横屏状态，onPictureInPictureModeChanged中无法完成竖屏UI恢复。此处延迟到onResume中恢复
                isAndroidQNeedRestore = true;
                return;
            }
            restoreFullScreenUI();
        }
    }

    /**
     * Undoes the picture-in-picture layout: fl_player back to 205 dp high, the surface filling it
     * with a -2 dp bottom margin, and the controls bar, area below the player, back, fullscreen
     * and picture-in-picture buttons shown again.
     */
    public void restoreFullScreenUI() {
        // 退出画中画，恢复播放前页面视图
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fl_player.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 205, getResources().getDisplayMetrics());
        fl_player.setLayoutParams(layoutParams);
        if(watchPlayback!=null){
            getWatchPlayback().setScaleType(1);
        }
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mSurfaceView.getLayoutParams();
        layoutParams1.width = -1;
        layoutParams1.height = -1;
        layoutParams1.setMargins(0, 0, 0, -SizeUtils.dp2px(2));
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mSurfaceView.setLayoutParams(layoutParams1);
        rl_vod_btn.setVisibility(View.VISIBLE);
        ll_belowplayer.setVisibility(View.VISIBLE);
        iv_back.setVisibility(View.VISIBLE);
        iv_full.setVisibility(View.VISIBLE);
        iv_pip.setVisibility(View.VISIBLE);
    }

    /**
     * Pushes the title, category and a video id into the landscape keyboard, which reports back
     * through this activity's LiveInputCallback methods. The id is the vod id, an underscore and
     * the start timestamp as formatted by TimeUtils; each value is skipped when the bean or that
     * field is empty.
     */
    protected void initTitle() {
        if (!CheckUtil.isEmpty(liveBean) && !CheckUtil.isEmpty(liveBean.getTitle()))
            tv_title.setText(liveBean.getTitle());

        land_live_keyboard.setContext(this);
        land_live_keyboard.setOnLiveKeyboardListener(this);
        if (!CheckUtil.isEmpty(liveBean)) {
            if (!CheckUtil.isEmpty(liveBean.getTitle())) {
                land_live_keyboard.setContentTitle(liveBean.getTitle());
            }

            if (!CheckUtil.isEmpty(liveBean.getCategory_name())) {
                land_live_keyboard.setColumnTitle(liveBean.getCategory_name());
            }
        }
        if (!CheckUtil.isEmpty(liveBean)) {
            if (!CheckUtil.isEmpty(liveBean.getSdk_video_vodid())) {
                String videoId = liveBean.getSdk_video_vodid() + "_" + TimeUtils.TimeStamp2Date(liveBean.getStart_timestamp() + "", "");
                land_live_keyboard.setVideoId(videoId);
            }
        }
    }

    /**
     * Returns 0 when no live bean was passed in.
     */
    public int getTalkshowId() {
        if (CheckUtil.isEmpty(liveBean)) {
            return 0;
        }

        return liveBean.getId();
    }

    /**
     * 跳转回放直播
     */
    public void jump2VodPlayer(String plan_date, String feed_id, String vod_type) {
        // Skips only when both ids are empty. Uses request code 0, which onActivityResult handles
        // as a return to this page, then calls releaseZsPlayer(false).
        if (CheckUtil.isEmpty(feed_id) && CheckUtil.isEmpty(plan_date)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("detailId", plan_date);
        bundle.putString("feedId", feed_id);
        bundle.putString("categoryKey", vod_type);
        startEnterActivityForResult(ZsVodActivity.class, bundle, 0);
        releaseZsPlayer(false);
    }


    /**
     * An off-screen limit of 2 keeps both tabs' fragments attached while switching between them.
     */
    protected void initViewPager() {
        zsLiveAdapter = new ZsLiveAdapter(getSupportFragmentManager(), titles);
        live_viewpager.setAdapter(zsLiveAdapter);
        live_viewpager.setOffscreenPageLimit(2);
    }


    /**
     * The navigator spreads the titles across the width in adjust mode, and ViewPagerHelper keeps
     * the indicator in step with page swipes.
     */
    protected void initIndicator() {
        CommonNavigator navigator = new CommonNavigator(context);
        navigator.setAdjustMode(true);
        navigator.setScrollPivotX(0.15f);
        navigator.setAdapter(new TabTitleAdapter(titles, live_viewpager, this));
        live_indicator.setNavigator(navigator);
        ViewPagerHelper.bind(live_indicator, live_viewpager);
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    /**
     * Request code 0 covers returns from both ZsVodActivity and ChangeNameActivity. For the
     * matching vendor string it only sets isVhStart and towBack; for other vendors a status of 2
     * is lowered to 1 and reJoinPlayer runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            isFirst = true;
            tryJoin = true;
            if (liveBean.getSdk_video_vendor().equals("video_pelvador")) {
                ZyLogger.e(TAG, "进入微吼直播房间");
                isVhStart = true;
                towBack = true;
            } else {
                if (liveStatus == 2)
                    setStatus(1);
                reJoinPlayer();
            }
        }
    }

    /**
     * Returning false lets the touch go on to the click handler, so one tap on the player both
     * closes input panels and toggles the controls.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.fl_player:
                    setHideInputView();
                    break;
            }
        }
        return false;
    }

    /**
     * Hides both input surfaces: the landscape keyboard and, when showing, the chat tab's
     * keyboard. In landscape it also removes the dim background and copies any draft back into
     * et_chat.
     */
    public void setHideInputView() {
        land_live_keyboard.setVisibility(View.GONE);
        land_live_keyboard.hideInput(false, fl_player);
        if (((ZsLiveQAFragment) zsLiveAdapter.getItem(0)).getLive_keyboard() != null && ((ZsLiveQAFragment) zsLiveAdapter.getItem(0)).getLive_keyboard().getShowing())
            ((ZsLiveQAFragment) zsLiveAdapter.getItem(0)).getLive_keyboard().hideKeyboard(false);
        if (isLANDSCAPE) {
            land_bg.setVisibility(View.GONE);
            updateEtChat();
        }

    }

    /**
     * Comment timers stop on every stop. In picture-in-picture the player keeps running and stay
     * time is not counted; otherwise stay time is added and playback stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isStopped = true;
        removeCallbacks();

        if (isInPictureInPicture) {
            return;
        }
        addBatch();
        if (watchPlayback != null) {
            watchPlayback.stop();
        }
    }

    /**
     * Created on demand by getWatchPlayback; code that must not create it checks this field
     * directly.
     */
    public WatchPlayback watchPlayback;

    public WatchPlayback getWatchPlayback() {
        // Builds the player once, bound to mSurfaceView and reporting to WatchPlaybackListener;
        // later calls return the same instance.
        if (watchPlayback == null) {
            watchPlayback = new WatchPlayback.Builder()
                    .context(this)
                    .vodPlayView(mSurfaceView)
                    .callback(new WatchPlaybackListener())
                    .build();
        }
        return watchPlayback;
    }

    /**
     * Set on player START and on return through onActivityResult; seekToPositionVh only seeks
     * while it is true.
     */
    boolean isVhStart = false;

    /**
     * Maps player states onto the page: START clears the loading cover and leads to setStatus(2),
     * END stops the player and shows the end dialog.
     */
    private class WatchPlaybackListener implements VHPlayerListener {

        @Override
        public void onStateChanged(Constants.State state) {
            switch (state) {
                case START:
                    isPlayNow = true;
                    isVhStart = true;
                    helper.restore();
                    if (isLonging) {
                        seekToPositionVh();
                    }
                    setStatus(2);
                    break;
                case STOP:
                    isPlayNow = false;
                    ZyLogger.e("state", "STOP==  " + state);
                    break;
                case END:
                    isPlayNow = false;
                    // A second END that DoubleClickUtil judges fast with 2000 returns here, so the
                    // end handling does not repeat.
                    if(DoubleClickUtil.isFastClick(2000)) {
                        return;
                    }
                    getWatchPlayback().stop();
                    mSurfaceView.setVisibility(View.GONE);
                    liveEnd();
                    // liveEnd still runs in picture-in-picture; only the dialog is skipped.
                    if (isInPictureInPicture) {
                        return;
                    }
                    DialogUtils.showDialog(ZsBaseActivity.this, "本次直播已结束，谢谢观看", "我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            releaseZsPlayer(true);
                        }
                    });
                    break;
            }
        }

        @Override
        public void onEvent(int event, String msg) {
            // Event -256 starts playback with scale type 1; all other events are ignored.
            if (event == -256) {
                // 设置缩放类型并开始播放
                int horizontal_vertical = 1;
                getWatchPlayback().setScaleType(horizontal_vertical);
                getWatchPlayback().start();
            }
        }

        @Override
        public void onError(int code, int error, String msg) {
            if (code == -1) {
                ZyLogger.e("微吼直播", "ERROR_CONNECT  "+msg);
            }
        }
    }

    /**
     * Acts only for the vendor string and type play. The offset from the start timestamp is
     * multiplied by 1000 before seeking: with start 1000 and now 1090 it seeks to 90000 and clears
     * isLonging. Past the end it stops and releases the player and shows the end dialog outside
     * picture-in-picture; before the start it resets stay-time tracking and shows the controls.
     */
    public void seekToPositionVh() {
        if (liveBean.getSdk_video_vendor().equals("video_pelvador") && liveBean.getType().equals("play")) { // 观看直播
            long seekTo = 0;
            int now = (int) TimeUtils.getNowTime();
            if (now > liveBean.getEnd_timestamp()) {  //直播就结束了，弹窗提示
                if (watchPlayback != null) {
                    watchPlayback.stop();
                    watchPlayback.releasePlayer();
                }
                mSurfaceView.refreshDrawableState();
                if (!isInPictureInPicture) {
                    DialogUtils.showDialog(this, "本次直播已结束，谢谢观看", "我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            releaseZsPlayer(true);
                        }
                    });
                }

            }
            if (now < liveBean.getStart_timestamp()) { //直播还没开始
                addTs = TimeUtils.getNowTime();
                stayTime = 0;
                btnShow = true;
                iv_wait.setVisibility(View.GONE);
                tv_wait.setVisibility(View.GONE);
                live_viewpager.setCurrentItem(0);
                rl_vod_btn.setVisibility(View.VISIBLE);
                iv_full.setVisibility(View.VISIBLE);
            }
            if (now >= liveBean.getStart_timestamp() && now <= liveBean.getEnd_timestamp()) {
                if (watchPlayback != null && isVhStart) {
                    seekTo = (now - liveBean.getStart_timestamp()) * 1000;
                    getWatchPlayback().seekTo((int) seekTo);
                    isLonging = false;
                }

            }
        }
    }


    /**
     * Does nothing in this class; the end dialogs call it with true and the jumps to other pages
     * with false.
     */
    public void releaseZsPlayer(boolean isBack) {

    }

    /**
     * Called after the player reports END; empty here.
     */
    protected void liveEnd() {

    }

    /**
     * Called from onActivityResult for other vendors; empty here.
     */
    protected void reJoinPlayer() {

    }

    /**
     * Called from initData for status 0 with the matching vendor; empty here.
     */
    protected void reJoinPlayerVss() {

    }

    protected void joinPlayer() {

    }

    protected void initVodPlayer() {
    }

    /**
     * Creates the DiscussManager once, even in picture-in-picture, but loads nothing there.
     * Otherwise it marks the next update run as the first, requests up to 200 comments with
     * newCommentId and this activity as callback, and starts both timers.
     */
    private void getDiscussList() {
        if (livePresenter == null) {
            livePresenter = new DiscussManager(this, this);
        }
        if (isInPictureInPicture) {
            return;
        }
        isFrist = true;
        if (liveBean != null) {
            livePresenter.loadDiscussList(liveBean.getTalkshow_code(), newCommentId, 200, this);
        }
        startGetDiscuss();
    }

    protected void seekResult() {
    }

    /**
     * Each response counts toward the mode check, advances newCommentId, drops the user's own sent
     * comments and buffers the rest. While isFrist is set it restarts the update timer with a
     * fresh random delay, so the first batch appears soon after it arrives.
     */
    @Override
    public void setDiscussList(List<LiveDiscussBean> data) {
        if (data == null) return;
        if (this.liveDiscussBeanList == null) {
            this.liveDiscussBeanList = new CopyOnWriteArrayList<>();
        }

        consecutiveCount++;
        consecutiveSizes += data.size();
        handleDefaultMode();

        if (data.size() > 0) {
            // Taken before own comments are filtered out, so newCommentId still advances past
            // them.
            this.newCommentId = data.get(data.size() - 1).getId();
        }
        List<LiveDiscussBean> liveDiscussBeans = getLiveDiscussBeanList(data);
        this.liveDiscussBeanList.addAll(liveDiscussBeans);

        if (isFrist) {
            mHandler.removeCallbacks(mUpdateRunnable);
            mHandler.postDelayed(mUpdateRunnable, getRandomInterval());
        }
    }

    @Override
    public void setPublishSuccess(PublishDiscussBean publishDiscussBean) {
        sendSuccess(publishDiscussBean);
    }

    @Override
    public void resetPublishing() {
        publishing = false;
    }

    /**
     * Removes, in place, every item whose id matches a comment the user sent here and returns the
     * same list, so the list passed in must support Iterator.remove. Cost is the batch size times
     * the number of sent comments.
     */
    private List<LiveDiscussBean> getLiveDiscussBeanList(List<LiveDiscussBean> data) {
        if (sendDiscussBeanList == null || sendDiscussBeanList.size() == 0 || data.size() == 0) {
            return data;
        }

        Iterator<LiveDiscussBean> iterator = data.iterator();
        while (iterator.hasNext()) {
            LiveDiscussBean liveDiscussBean = iterator.next();
            for (LiveDiscussBean sendDiscussBean : sendDiscussBeanList) {
                if (liveDiscussBean.getId() == sendDiscussBean.getId()) {
                    iterator.remove();
                    break;
                }
            }
        }

        return data;
    }

    /**
     * Judges two consecutive batches together. Example: batches of 200 and 250 make 450 >= 400, so
     * default mode ends and the 60-second refetch stops; later batches of 50 and 60 make 110 <
     * 160, so it resumes. Counters reset after every second batch whether or not the mode changed.
     */
    private void handleDefaultMode() {
        // isDefaultMode 决定是否定时拉取最新评论
        // consecutiveCount 连续2次消息量多的表示消息真的多
        if (isDefaultMode && consecutiveCount == 2 && consecutiveSizes >= 200 * 2) {
            isDefaultMode = false;
        }

        if (!isDefaultMode && consecutiveCount == 2 && consecutiveSizes < 80 * 2) {
            isDefaultMode = true;
        }

        if (consecutiveCount >= 2) {
            consecutiveSizes = 0;
            consecutiveCount = 0;
        }
    }

    /**
     * Creates the handler and both runnables once. The refetch runnable is posted now and reposts
     * itself every 60 seconds, fetching 200 comments only in default mode; the update runnable is
     * only created here and is first posted by setDiscussList, after which it reposts itself at
     * random intervals.
     */
    private void startGetDiscuss() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        if (mGetListRunnable == null) {
            mGetListRunnable = () -> {
                if (isDefaultMode) {
                    getLatestComment(200);
                }
                mHandler.postDelayed(mGetListRunnable, defaultTime);
            };
        }
        mHandler.postDelayed(mGetListRunnable, defaultTime);

        if (mUpdateRunnable == null) {
            mUpdateRunnable = () -> {
                updateDiscuss();
                mHandler.postDelayed(mUpdateRunnable, getRandomInterval());
            };
        }
    }

    /**
     * Moves buffered comments into the visible list and returns early when nothing is buffered.
     * Outside default mode, fewer than 10 buffered comments also trigger a request for 80 more.
     * The first run after a load takes every comment examined over 60 seconds ago; later runs take
     * the first one or two.
     */
    private void updateDiscuss() {
        if (liveDiscussBeanList == null || liveDiscussBeanList.size() == 0) {
            return;
        }

        int size = liveDiscussBeanList.size();
        // 消息量小于10并且不是默认模式，直接拉取80条展示
        if (size < 10 && !isDefaultMode) {
            getLatestComment(80);
        }

        // 更新个数，固定取1或者2条
        int updateNum = new Random().nextInt(2) + 1;
        // updateNum from nextInt(2) + 1 is 1 or 2; size becomes the smaller of it and the buffer
        // size, e.g. a buffer of 1 with updateNum 2 gives 1.
        if (size >= updateNum) {
            size = updateNum;
        }

        // 本次待填充的数据
        CopyOnWriteArrayList<LiveDiscussBean> mCopyArray = new CopyOnWriteArrayList<>();

        // 首次进入页面只填充审核时间在60秒前的消息
        if (isFrist) {
            // Comments whose examine time parses to within the last minute stay buffered for later
            // runs.
            long nowTime = System.currentTimeMillis();
            for (int m = 0; m < liveDiscussBeanList.size(); m++) {
                long examTime = TimeHandleUtils.getTimestamp(liveDiscussBeanList.get(m).getExamine_at());
                if (nowTime - examTime > 60 * 1000) {
                    mCopyArray.add(liveDiscussBeanList.get(m));
                }
            }
        } else {
            for (int k = 0; k < size; k++) {
                mCopyArray.add(liveDiscussBeanList.get(k));
            }
        }

        // removeAll drops every buffered element equal to a chosen one, so chosen items are not
        // shown twice.
        liveDiscussBeanList.removeAll(mCopyArray);

        // The batch goes to whichever list is visible; isFrist forces a scroll to the bottom on
        // the first run.
        if (isLANDSCAPE) {
            addData(mCopyArray, isFrist, size);
        } else {
            ((ZsLiveQAFragment) zsLiveAdapter.getItem(0)).addData(mCopyArray, isFrist, size);
        }

        isFrist = false;
    }

    /**
     * nextInt(1001) gives 0 to 1000, so the delay is 500 to 1500 ms.
     */
    private long getRandomInterval() {
        Random random = new Random();
        int interval = random.nextInt(1001) + 500;
        return interval;
    }

    /**
     * Does nothing before getDiscussList has created the manager or when there is no live bean.
     */
    private void getLatestComment(int size) {
        if (livePresenter != null && liveBean != null) {
            livePresenter.loadDiscussList(liveBean.getTalkshow_code(), newCommentId, size, null);
        }
    }

    /**
     * Closes the landscape input before sending. While publishing is true further sends are
     * dropped; the flag is cleared by resetPublishing and success arrives through
     * setPublishSuccess.
     */
    @Override
    public void publishDiscuss(String content) {
        this.land_live_keyboard.setVisibility(View.GONE);
        this.land_live_keyboard.hideInput(true, fl_player);
        if (livePresenter != null && liveBean != null && !publishing) {
            publishing = true;
            livePresenter.publishDiscuss(liveBean.getTalkshow_code(), liveBean.getLive_room_code(), content, null, this);
        }
    }

    /**
     * Opens the name editor with request code 0, so returning goes through the same path in
     * onActivityResult as returning from a replay.
     */
    @Override
    public void jump2SetNickName() {
        startEnterActivityForResult(ChangeNameActivity.class, 0);
        releaseZsPlayer(false);
    }

    /**
     * Toggles the emoji panel inside the landscape keyboard; onKeyboardHide keeps land_bg visible
     * while this panel is showing.
     */
    @Override
    public void onEmojiClick(boolean isShowEmotion) {
        if (isShowEmotion) {
            land_live_keyboard.showEmotionPanel(land_live_keyboard);
        } else {
            land_live_keyboard.hideEmotionPanel(land_live_keyboard);
        }
    }

    /**
     * Creates the list on first use; entries are never removed, so every id the user sent stays
     * filtered for the life of the page.
     */
    public void addLocalDiscuss(LiveDiscussBean liveDiscussBean) {
        if (sendDiscussBeanList == null) {
            sendDiscussBeanList = new CopyOnWriteArrayList<>();
        }
        sendDiscussBeanList.add(liveDiscussBean);
    }

    /**
     * Adds the time since addTs to stayTime, e.g. addTs 100 and now 160 add 60. Nothing is added
     * until setStatus(2) or the before-start branch of seekToPositionVh has set addTs.
     */
    protected void addBatch() {
        if (addTs == 0) {
            return;
        }
        stayTime += (TimeUtils.getNowTime() - addTs);
        ZyLogger.e("zyq", "addTs:" + addTs + "|||stayTime:" + stayTime);
    }

    /**
     * Stops both comment timers so no posted runnable touches the views after the activity is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeCallbacks();
    }

    /**
     * Does nothing before startGetDiscuss has created mHandler.
     */
    private void removeCallbacks() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mGetListRunnable);
            mHandler.removeCallbacks(mUpdateRunnable);
        }
    }


    /**
     * Floats land_live_keyboard above the soft keyboard, only in landscape. The layout params
     * object is fetched once and changed in both callbacks. On show it cancels the controls
     * auto-hide and, 200 ms later, sets the bar to the screen width with a bottom margin equal to
     * the keyboard height; on hide the margin returns to 0 and the bar is hidden.
     */
    private void keyboardStateObserver() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) land_live_keyboard.getLayoutParams();
        KeyboardStateObserver.getKeyboardStateObserver(this).setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
            @Override
            public void onKeyboardShow(int keyboardHeight) {
                if (isLANDSCAPE) {
                    isLandKeyBoardShow = true;
                    land_bg.setVisibility(View.VISIBLE);
                    myHandler.removeCallbacks(runnable);
                    iv_back.setVisibility(View.GONE);
                    rl_vod_btn.setVisibility(View.GONE);
                    AppContext.getHandler().postDelayed(() -> {
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        layoutParams.width = dm.widthPixels;
                        layoutParams.bottomMargin = keyboardHeight;
                        land_live_keyboard.setLayoutParams(layoutParams);
                        land_live_keyboard.setVisibility(View.VISIBLE);
                    }, 200);
                }
            }

            @Override
            public void onKeyboardHide() {
                if (isLANDSCAPE) {
                    isLandKeyBoardShow = false;
                    // The dim background stays while the emoji panel is open.
                    if (!land_live_keyboard.isEmotionPanelShowing()) {
                        land_bg.setVisibility(View.GONE);
                    }
                    layoutParams.bottomMargin = 0;
                    land_live_keyboard.setLayoutParams(layoutParams);
                    land_live_keyboard.setVisibility(View.GONE);
                    updateEtChat();
                }
            }
        });
    }

    /**
     * Mirrors the keyboard's draft into et_chat so the closed bar shows unsent text in white, or
     * the default hint in the dimmer colour when there is none.
     */
    private void updateEtChat() {
        if (land_live_keyboard == null) {
            return;
        }
        String content = land_live_keyboard.getDiscussContent();
        if (CheckUtil.isEmpty(content)) {
            et_chat.setText(getString(R.string.chat_default_hint));
            et_chat.setTextColor(getResources().getColor(R.color.alp_90_white));
        } else {
            et_chat.setText(content);
            et_chat.setTextColor(getResources().getColor(R.color.white));
        }
    }

}
