/*
 * Runs the course video screen. It takes a course's content detail from the launching Intent or
 * fetches it through ArticleDetailLoader. When the detail grants access (access_deny 0), it builds
 * a WatchPlayback on the VodPlayerView through initVVStoken and initPlayerVAll; otherwise it shows
 * the locked layout with buy and try-to-see entry points. Once the player starts, a 150 ms Timer
 * posts to a main-thread Handler that copies the play position into two SeekBars, and a one-second
 * Timer counts watched seconds into playTime while isPlayNow is set. PlayerStateListener drives
 * the controls from player states, picture-in-picture routes RemoteAction broadcasts into the same
 * pause, resume and seek code, and on stop, back or a video switch the resume point is saved
 * through VideoManager and watch stats go to CourseLiveTracker.
 */
package com.obtato.zytg.view.activity.teacher;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;
import com.pelvador.business.MessageServer;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.WatchPlayback;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.source.WebinarInfoDataSource;
import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.vod.VodPlayerView;
import com.obtato.zytg.config.UserParamStore;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.event.ContentDetailsEvent;
import com.obtato.zytg.event.ContentDetailsHolder;
import com.obtato.zytg.event.CourseVideoEvent;
import com.obtato.zytg.event.RefreshEvent;
import com.obtato.zytg.event.RetryEvent;
import com.obtato.zytg.callback.CustomerInfoCallback;
import com.obtato.zytg.callback.GrantedInfoCallback;
import com.obtato.zytg.callback.PraiseCallback;
import com.obtato.zytg.callback.ContentDetailsCallback2;
import com.obtato.zytg.db.video.VideoDigest;
import com.obtato.zytg.db.video.VideoManager;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.util.StatusBarCompat;
import com.obtato.zytg.data.remote.GrantedRepository;
import com.obtato.zytg.presenter.CustomerApi;
import com.obtato.zytg.g.comment.ArticleDetailLoader;
import com.obtato.zytg.presenter.content.InteractionRequest;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.tracking.CourseLiveTracker;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.model.bean.ArticlesBean;
import com.obtato.zytg.model.bean.CustomerInfoBean;
import com.obtato.zytg.model.bean.DiscoveryBean;
import com.obtato.zytg.model.bean.Param;
import com.obtato.zytg.model.bean.VoteMessageResponse;
import com.obtato.zytg.model.entity.CollectionEntity;
import com.obtato.zytg.model.entity.ContentDetailsEntity;
import com.obtato.zytg.model.entity.CourseVideoListEntityAdd;
import com.obtato.zytg.model.entity.PraiseResultOfForwardEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.EmailUtil;
import com.obtato.zytg.utils.LocalRecordsUtils;
import com.obtato.zytg.utils.PipPermissionsUtils;
import com.obtato.zytg.utils.business.CheckConditionUtil;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.DipPxConversion;
import com.obtato.zytg.utils.common.TimeUtils;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.utils.common.PelvadorUtil;
import com.obtato.zytg.utils.loadstateutil.LoadViewHelper;
import com.obtato.zytg.utils.loadstateutil.VaryViewHelperX;
import com.obtato.zytg.utils.message.MessageDialogManager;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.activity.discovery.PrivateWorkChatActivity;
import com.obtato.zytg.view.adapter.FontScaleTabAdapter;
import com.obtato.zytg.view.adapter.LearnCoursePagerAdapter;
import com.obtato.zytg.view.fragment.learn.CourseVideoListFragment;
import com.obtato.zytg.view.widget.CustomLinearLayout;
import com.zy.core.app.AppContext;
import com.zy.core.utils.dimen.SizeUtils;
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, touch and SeekBar listener and as the callback target of the detail,
 * granted-info, customer-info and praise loaders. Most state therefore lives in fields written by
 * one callback and read by another, and the two Timers, the player and the picture-in-picture
 * receiver created here are cancelled or released in onDestroy or on leaving picture-in-picture.
 */
@SensorsDataIgnoreTrackAppViewScreen
public class TeacherCourseActivity extends BaseActivity implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener, CustomerInfoCallback, GrantedInfoCallback, PraiseCallback, ContentDetailsCallback2 {


    public static final String TAG = "TeacherCourseActivity";
    /**
     * 进度条
     */
    @BindView(R.id.mSeekBar)
    SeekBar mSeekBar;
    /**
     * Second progress bar, shown only in picture-in-picture. Every seek and position update writes
     * both bars, and the 15-second seek helpers read their start position from this one, so the
     * two must stay in step.
     */
    @BindView(R.id.teacher_video_pic_seekbar)
    SeekBar teacherVideoPicSeekbar;

    /**
     * 播放器
     */
    @BindView(R.id.mSurfaceView)
    VodPlayerView mSurfaceView;

    /**
     * 多tab导航栏
     */
    @BindView(R.id.course_indicator)
    MagicIndicator course_indicator;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    /**
     * 多tab pager
     */
    @BindView(R.id.course_viewpager)
    ViewPager course_viewpager;
    /**
     * 拨打电话 phone_tv
     */
    @BindView(R.id.phone_tv)
    TextView phone_tv;
    private CommonNavigator commonNavigator;
    private ArticleDetailLoader vodPresenter;
    private LoadViewHelper helper;
    private boolean btnShow;// 视频播放的控制按钮现在是否显示false：不显示，true：显示
    @BindView(R.id.ll_probar)
    LinearLayout ll_probar;
    /**
     * Seconds of actual playback for the current video, incremented on the Timer thread.
     * sendVideoEvent reports the count and resets it to 0, and skips reporting entirely while it
     * is still 0.
     */
    private AtomicInteger playTime;
    @BindView(R.id.rl_vod_btn)
    RelativeLayout rl_vod_btn;
    /**
     * 返回按钮 iv_back
     */
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * 播放按钮iv_play
     */
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.iv_picture_in_pic)
    ImageView iv_picture_in_pic;
    /**
     * 全屏按钮
     */
    @BindView(R.id.iv_full)
    ImageView iv_full;
    /**
     * Last value seen by onProgressChanged, in the same milliseconds as the player's length and
     * position. getDetail and sendVideoEvent reset it to 0, and it is compared with videoDuration
     * to decide completion.
     */
    private volatile int progress;// seekbar的进度
    private boolean isTouch;// 是否通过拖拽得方式播放视频的标记
    private String playerDurationTimeStr = "00:00:00";// 播放器播放的时间
    /**
     * Zero means the content may be played; any other value leads to the buy layout. A missing
     * Intent extra reads as 0.
     */
    private Integer access_deny;
    private String categoryKey;
    private String feedId;
    private String detailId;
    /**
     * 获取到的视频详情
     */
    private ContentDetailsEntity vodDetails;

    private boolean getPlayisPlay = true;
    public ContentDetailsEntity.DataBean detailsBean;
    private String number;
    private DiscoveryBean discoveryBean;
    private GrantedRepository grantedPresenter;
    private CustomerApi mCustomerInfoPresenter;
    private InteractionRequest praiseInfoPresenter;
    /**
     * Set once the position comes within 1000 ms of videoDuration and kept until getDetail loads
     * another video, so a later seek backwards still counts as finished.
     */
    private boolean hasFinishWatch = false;
    /**
     * Total length in milliseconds, read from the player on each START; sendVideoEvent divides it
     * by 1000 for reporting.
     */
    private long videoDuration;
    /**
     * True from END until the next START; makes sendVideoEvent report the full length instead of
     * the current position.
     */
    private boolean isEnd = false;
    /**
     * Set in onStop and cleared in onResume. While it is set, the position poll posts nothing and
     * the -256 player event does not start playback. Leaving picture-in-picture in this state
     * closes the screen.
     */
    private boolean isStopped = false;
    private LearnCoursePagerAdapter learnCoursePagerAdapter;
    private List<String> tabList = new ArrayList<>();

    private CourseLiveTracker videoEvent;
    /**
     * Start mark of the stay-time window. While it is 0, addStayTime adds nothing, which is how
     * the buy button stops stay-time accounting.
     */
    public long addTs = 0;
    /**
     * Time playback last resumed. It is zeroed at every pause so that each interval is added to
     * stayTime only once.
     */
    private long startTime = 0;
    public long stayTime = 0;
    private int lastPosition = 0;
    private AnimationDrawable animationDrawable;
    private boolean isLANDSCAPE;
    private String domain;
    private boolean isClickVideo = false;
    private boolean hasTryFlag = false;
    private boolean isPlayVot = false;
    private boolean isPlayBack = false;
    private boolean isCurrentRunningForeground = true;
    private int duration;
    /**
     * Seek step of the back and forward buttons, in milliseconds (15000 = 15 s).
     */
    private int duration_15 = 15000;    //快退快进 持续时间
    public boolean isTureOnClick = false;
    private Timer timer;
    private TimerTask countTime;
    /**
     * Written on the main thread by the state listener, the position handler and sendVideoEvent,
     * and read by the counting TimerTask on the Timer thread, hence volatile.
     */
    private volatile boolean isPlayNow = false;
    /**
     * Position to report, in milliseconds: the full length after END, otherwise the current
     * position when sendVideoEvent runs. The analytics listener also writes it into the study
     * history.
     */
    private long videoPlannedSpeed = 0;
    /**
     * The buffering animation appears only while this is true; END clears it and IDLE sets it
     * again.
     */
    private boolean isIDLE = true; //是否是播放IDlE状态
    /**
     * The PendingIntents behind the picture-in-picture buttons and the receiver's IntentFilter
     * both use this action, and the extra below carries one of the CONTROL_TYPE values.
     */
    private static final String ACTION_MEDIA_CONTROL = "media_control";
    private static final String EXTRA_CONTROL_TYPE = "control_type";
    /**
     * Picture-in-picture seek state: 0 is normal, 2 follows a back-off that reached the start
     * while paused, and 3 follows a fast-forward that reached the end. In 2 or 3 the receiver
     * treats every button other than back and forward as resume, and in 3 resume replays from 0.
     */
    private int ACTION_MEDIA_TYPE_PLAY = 0;
    private BroadcastReceiver mReceiver;

    /**
     * Values carried in EXTRA_CONTROL_TYPE. LAST runs setBackOff, NEXT runs setFastForward, and
     * PLAY and PAUSE come from the center button.
     */
    private static final int CONTROL_TYPE_PLAY = 1;
    private static final int CONTROL_TYPE_PAUSE = 2;
    private static final int CONTROL_TYPE_LAST = 3;
    private static final int CONTROL_TYPE_NEXT = 4;
    private static final String DURATION = "DURATION";

    /**
     * Set as soon as picture-in-picture is requested, before the system switches modes, so onPause
     * and onStop, which run during the switch, keep the video playing.
     * onPictureInPictureModeChanged then mirrors the real mode.
     */
    private boolean isInPictureInPicture = false;
    /**
     * On API 29 the layout is restored in onResume rather than when picture-in-picture ends; this
     * flag carries that request across.
     */
    private boolean isAndroidQNeedRestore = false;
    /**
     * Set when a paused back-off reaches 0, so the next progress change puts the normal back-off
     * icon back into the picture-in-picture controls.
     */
    private boolean is_back_off_nom = false;
    /**
     * Marks that the coming STOP was caused by a fast-forward to the end, so the STOP handler
     * moves the bars back to the end after its 2-second rewind.
     */
    private boolean isfastForwatrd = false;
    /**
     * Marks a back-off to 0 while paused, so the next STOP at progress 0 leaves isPlay false once.
     */
    private boolean isBackoffStar = false;

    /**
     * While the next-video overlay is up, taps on the player area are ignored, so the controls
     * stay visible alongside it.
     */
    private boolean nextVideoUIShow = false;

    @BindView(R.id.right_img_no_permission)
    ImageView right_img_no_permission;

    @BindView(R.id.right_rl_no_permission)
    RelativeLayout right_rl_no_permission;

    @BindView(R.id.title_tv_no_permission)
    TextView title_tv_no_permission;

    @BindView(R.id.back_iv_no_permission)
    FrameLayout back_iv_no_permission;
    @BindView(R.id.buy_linear)
    LinearLayout buy_linear;

    @BindView(R.id.course_buy_layout)
    LinearLayout course_buy_layout;

    @BindView(R.id.try_see_bt_rl)
    RelativeLayout try_see_bt_rl;
    @BindView(R.id.try_see_bt)
    TextView try_see_bt;

    @BindView(R.id.try_to_see_layout)
    LinearLayout try_to_see_layout;

    @BindView(R.id.fl_player)
    RelativeLayout fl_player;
    /**
     * 根布局线性布局
     */
    @BindView(R.id.ll_bg)
    CustomLinearLayout ll_bg;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;

    @BindView(R.id.ll_course)
    LinearLayout ll_course;
    private String nickName;
    @BindView(R.id.end_cons)
    RelativeLayout end_cons;
    @BindView(R.id.tv_next_title)
    TextView tv_next_title;
    //下一个视频
    private CourseVideoListEntityAdd.DataBean nextData;
    /**
     * The auto-advance countdown. At most one exists at a time, because startCountDown cancels the
     * previous one first.
     */
    private CountDownTimer countDownTimer;
    @BindView(R.id.tv_countdown)
    TextView tv_countdown;
    /**
     * Argument for the next iv_play tap: true means the tap pauses, false means it resumes.
     * pressPlayButton stores the negation of its argument here, and START, END and some STOP cases
     * set it directly.
     */
    private boolean isPlay;
    @BindView(R.id.btn_fast_layout)
    RelativeLayout btn_fast_layout;
    @BindView(R.id.tv_time_speed)
    TextView tv_time_speed;
    /**
     * Set after END or a replay request and cleared by the next START.
     */
    private boolean rePlay;
    @BindView(R.id.btn_cancel)
    Button btn_cancel;
    @BindView(R.id.btn_start)
    Button btn_start;

    @BindView(R.id.tv_time_now)
    TextView tv_time_now;
    @BindView(R.id.tv_time_max)
    TextView tv_time_max;

    @BindView(R.id.img_back_15)
    ImageView img_back_15;
    @BindView(R.id.img_fast_15)
    ImageView img_fast_15;
    @BindView(R.id.iv_load)
    ImageView iv_load;


    @BindView(R.id.tv_title)
    TextView tv_title;

    private Window window;

    /**
     * Created lazily by getWatchPlayback. onBackPressed and initVVStoken set it to null, and the
     * next getWatchPlayback call builds a fresh player wired to the same listeners.
     */
    private WatchPlayback watchPlayback;
    /**
     * Stored user parameters. initVVStoken sets watchId to the current video id, and
     * initPlayerVAll reads watchId and key from it.
     */
    private Param param;

    //PictureInPicture configs
    PictureInPictureParams.Builder mPictureInPictureParamsBuilder;

    @Override
    protected boolean isNeedChangeFontSize() {
        return true;
    }

    /**
     * Never consumes the event, so clicks and SeekBar dragging still reach their own handlers. A
     * view keeps only one touch listener, so mSeekBar ends up with whichever of this and the
     * listener set in initData was registered last.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && v.getId() != R.id.fl_player) {
            switch (v.getId()) {

                default:
                    break;
            }
        }
        return false;
    }

    private String vodId;

    /**
     * Besides returning the layout, sets a black dark-mode status bar and keeps the screen on
     * while this window is shown.
     */
    @Override
    public int getLayoutId() {
        StatusBarCompat.compatDarkMode(this, Color.parseColor("#000000"));
        TeacherCourseActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_course_vod;
    }

    /**
     * Reads the launch extras, creates the loaders and starts the loading animation. access_deny
     * and hasTryFlag decide whether the player area or the locked layout is shown first, and the
     * SeekBar stays disabled until the player reaches START.
     */
    @Override
    public void initViews() {
        vodPresenter = new ArticleDetailLoader(this, this);

        helper = new LoadViewHelper(new VaryViewHelperX(ll_bg));
        grantedPresenter = new GrantedRepository(this, this);
        categoryKey = getIntent().getStringExtra("categoryKey");
        feedId = getIntent().getStringExtra("feedId");
        detailId = getIntent().getStringExtra("detailId");
        access_deny = getIntent().getIntExtra("access_deny", 0);
        vodDetails = (ContentDetailsEntity) getIntent().getSerializableExtra("vodDetails");
        hasTryFlag = getIntent().getBooleanExtra("hasTryFlag", false);
        // iv_load's background must be an AnimationDrawable, or this cast throws.
        animationDrawable = (AnimationDrawable) iv_load.getBackground();
        videoEvent = new CourseLiveTracker();
        playTime = new AtomicInteger(0);
        mSeekBar.setEnabled(false);

        initKfyy();

        // Registration enables onCourseVideoEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // 控制底部bottom高度
        addBottomPadding(true);

        refrashPlayerArea(access_deny == 0, hasTryFlag);
        praiseInfoPresenter = new InteractionRequest(this);
        // 如果是无权限视频为初次播放，需要展示初始化布局
        if (access_deny == 0) {
            course_buy_layout.setVisibility(View.GONE);
            if (animationDrawable != null) {
                animationDrawable.start();
            }
        } else {
            course_buy_layout.setVisibility(View.VISIBLE);
        }
        // This runs once per second on the Timer thread and counts seconds only while isPlayNow is
        // true. START and the position poll set isPlayNow; STOP, a pause seen by the poll and
        // sendVideoEvent clear it. The AtomicInteger lets this thread and the main thread share
        // the count.
        countTime = new TimerTask() {
            @Override
            public void run() {
                if (isPlayNow) {
                    playTime.incrementAndGet();
                    ZyLogger.i("开始计时 ->", playTime.get() + "");
                } else {
                    ZyLogger.i("停止计时 ->", playTime.get() + "");
                }
            }
        };

        // Runs at once and then every 1000 ms until onDestroy cancels it.
        timer = new Timer();
        timer.schedule(countTime, 0, 1000);
    }

    /**
     * Resizes the customer-service icon to 26 dp square, converted with the screen density.
     */
    private void initKfyy() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) right_img_no_permission.getLayoutParams();
        params.width = DipPxConversion.dip2px(getApplicationContext(), 26);
        params.height = DipPxConversion.dip2px(getApplicationContext(), 26);
        right_img_no_permission.setLayoutParams(params);
        right_img_no_permission.setImageResource(R.drawable.customer_service_black);
    }

    /**
     * Every branch sets all four paddings to 0, so the result depends neither on the argument nor
     * on the status bar height.
     */
    private void addBottomPadding(boolean isPlayVod) {
        int bottmPadding = Tool.getStatusBarHeight(getBaseContext());
        if (isPlayVod) {
            if (bottmPadding > 0) {
                ll_bg.setPadding(0, 0, 0, 0);
            } else {
                ll_bg.setPadding(0, 0, 0, 0);
            }

        } else {
            ll_bg.setPadding(0, 0, 0, 0);
        }
    }


    /**
     * Each view passed to setOnClick has a matching case in processClick. Both SeekBars share one
     * change listener, so onProgressChanged and the tracking callbacks run for either bar.
     */
    @Override
    public void initListener() {
        setOnClick(iv_back);
        setOnClick(phone_tv);
        setOnClick(iv_share);
        setOnClick(iv_play);
        setOnClick(iv_full);
        setOnClick(iv_picture_in_pic);
        setOnClick(fl_player);
        setOnClick(buy_linear);
        setOnClick(try_see_bt);
        setOnClick(back_iv_no_permission);
        setOnClick(right_rl_no_permission);
        setOnClick(tv_time_speed);
        setOnClick(btn_cancel);
        setOnClick(btn_start);
        setOnClick(img_back_15);
        setOnClick(img_fast_15);
        mSeekBar.setOnSeekBarChangeListener(this);
        mSeekBar.setOnTouchListener(this);
        teacherVideoPicSeekbar.setOnSeekBarChangeListener(this);
        teacherVideoPicSeekbar.setOnTouchListener(this);
        fl_player.setOnTouchListener(this);
        SCEventListener();
    }

    /**
     * When the app process is in the foreground, shows the pause icon and opens a new stay-time
     * interval.
     */
    @Override
    protected void onStart() {
        super.onStart();
        isCurrentRunningForeground = isRunningForeground();
        ZyLogger.i("onStart() 当前进程是否状态 isCurrentRunningForeground : " + isCurrentRunningForeground);
        if (isCurrentRunningForeground) {
            ZyLogger.e(TAG, "11111");
            iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vod_suspend));
            startTime = TimeUtils.getNowTime();
        }
    }


    /**
     * Switches to another video in place. It hides the next-video overlay while nextData is still
     * set, because setNextVideoUI does nothing once nextData is null. It then releases any current
     * player, clears the per-video completion state and requests the new detail, which comes back
     * through getContentDetailsResult.
     */
    public final void getDetail(String detailId, String categoryKey, boolean isClickVideo) {
        stopTimerAndDismissUI();
        if (watchPlayback != null) {
            getWatchPlayback().releasePlayer();
        }
        nextData = null;
        hasFinishWatch = false;
        progress = 0;
        refrashPlayerArea(access_deny == 0, hasTryFlag);
        this.detailId = detailId;
        this.categoryKey = categoryKey;
        this.isClickVideo = isClickVideo;
        getContentDetail(false);
    }


    /**
     * Builds the three tabs and opens on the third. A detail carried by the Intent is used
     * directly; otherwise it is fetched.
     */
    @Override
    public void initData() {
        AnalyticsTracker.moduleName = "课程";
        tabList.add("课程介绍");
        tabList.add("课程目录");
        tabList.add("精彩评论");
        initIndicator();
        initViewPager();
        isLANDSCAPE = false;
        helper.showTransparencyLoading();


        if (CheckUtil.isEmpty(vodDetails) || CheckUtil.isEmpty(vodDetails.getData())) {
            getContentDetail(false);
        } else {
            detailsBean = vodDetails.getData().get(0);
            // Content that JumpUtil does not accept as a playable video closes the screen with a
            // toast.
            if (!JumpUtil.isVideoPelvador(detailsBean)) {
                ToastUtil.showToast("当前内容不可播放");
                onBackPressed();
                return;
            }
            setVodDetails(detailsBean, false);
            // Both events carry the same bean so listening fragments can refresh.
            EventBus.getDefault().post(new ContentDetailsEvent(detailsBean));
            EventBus.getDefault().post(new ContentDetailsHolder(detailsBean));
        }
        // restore runs here in both branches, not when a fetched detail arrives.
        helper.restore();
        // Releasing the bar resumes playback and syncs the play icon through
        // pressPlayButton(false). Returning false lets the SeekBar still handle the gesture and
        // reach onStopTrackingTouch.
        mSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (watchPlayback != null) {
                        watchPlayback.start();
                    }
                    pressPlayButton(false);
                }
                return false;
            }
        });

    }

    /**
     * Asks the loader for the detail of the current detailId, categoryKey and feedId; the answer
     * arrives in getContentDetailsResult.
     */
    private void getContentDetail(boolean isCache) {
        if (vodPresenter != null) {
            vodPresenter.loadArticleDetail(detailId, categoryKey, feedId, null, this, isCache);
        }

    }

    /**
     * Stores the detail and sets hasTryFlag whenever jump parameters exist; a cached result stops
     * there. A fresh result also updates the ids. If a video id exists and access_deny is 0, it
     * starts the player; otherwise it shows the buy layout, opens the stay-time window and pauses.
     */
    private void setVodDetails(ContentDetailsEntity.DataBean data, boolean isCache) {
        detailsBean = data;
        setDetailsBean(detailsBean);
        if (detailsBean.getJump_params() != null) {
            hasTryFlag = true;
        } else {
            hasTryFlag = false;
        }
        if (!isCache) {
            detailId = detailsBean.getDetail_id();
            categoryKey = detailsBean.getCategory_key();
            if (detailsBean.getJump_params() != null && detailsBean.getJump_params().getSdk_video_vodid() != null) {
                // Only this branch copies access_deny into the field, so a denied detail leaves
                // the earlier value in place.
                if (detailsBean.getAccess_deny() == 0) {
                    access_deny = detailsBean.getAccess_deny();
                    initVVStoken();
                    refrashPlayerArea(access_deny == 0, hasTryFlag);
                    course_buy_layout.setVisibility(View.GONE);
                } else {
                    course_buy_layout.setVisibility(View.VISIBLE);
                    rl_vod_btn.setVisibility(View.VISIBLE);
                    // Opens a new stay-time window for the locked screen; stayTime restarts from
                    // 0.
                    addTs = TimeUtils.getNowTime();
                    stayTime = 0;
                    setTryToSeePlayBtn(false);
                    if (hasTryFlag) {
                        try_see_bt_rl.setVisibility(View.VISIBLE);
                    } else {
                        try_see_bt_rl.setVisibility(View.GONE);
                    }
                }
            } else {
                if (hasTryFlag) {
                    try_see_bt_rl.setVisibility(View.VISIBLE);
                } else {
                    try_see_bt_rl.setVisibility(View.GONE);
                }
            }
            if (!CheckUtil.isEmpty(detailsBean.getTitle())) {
                tv_title.setText(detailsBean.getTitle());
                title_tv_no_permission.setText(detailsBean.getTitle());
            }
        }

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.phone_tv:
                // 拨打电话
                Tool.callPhone(this, phone_tv.getText().toString().trim());
                break;
            case R.id.iv_back:
                // In landscape the back button returns to portrait instead of leaving.
                if (isLANDSCAPE) {
                    changeLandScape();
                } else {
                    onBackPressed();
                }
                break;
            case R.id.iv_share:
                // Sharing needs JumpUtil.startLogin to return true. The click is tracked whenever
                // details exist, even if sharing did not start.
                if (JumpUtil.startLogin(this)) {
                    if (detailsBean != null) {
                        realSharePermission(detailsBean.getSource_url(), detailsBean.getTitle(), true, detailsBean.getContent_id(), detailsBean.getCategory_name());
                    }
                }
                if (detailsBean != null) {
                    ViewClickTracker.getInstance().trackClickWithScreen(v, detailsBean.getTitle(), "课程分享", "课程详情");
                }
                break;
            case R.id.fl_player:
                // 切换视频播放控制按钮的隐藏显示
                if (nextVideoUIShow) {
                    return;
                }
                // Hiding cancels the pending auto-hide; showing schedules runnable to hide the
                // controls again after 5 seconds. btnShow is flipped afterwards, so each tap
                // reverses the previous one.
                if (btnShow) {
                    myHandler.removeCallbacks(runnable);
                    rl_vod_btn.setVisibility(View.GONE);
                    if (isLANDSCAPE) {
                        iv_back.setVisibility(View.GONE);
                    }
                } else {
                    myHandler.postDelayed(runnable, 5 * 1000);
                    rl_vod_btn.setVisibility(View.VISIBLE);
                    if (isLANDSCAPE) {
                        iv_back.setVisibility(View.VISIBLE);
                    }
                }
                btnShow = !btnShow;
                break;
            case R.id.iv_play:
                // The tap also cancels the next-video countdown, so the screen does not
                // auto-advance after the user has taken over.
                pressPlayButton(isPlay);
                stopCountDownTimer();
                break;
            case R.id.buy_linear:
                // Buying pauses playback, closes the stay-time interval and zeroes addTs so no
                // further stay time accrues. It then starts a chain: loadGrantedInfo answers in
                // getGrantedInfo, which requests customer info, and getCustomerInfo either posts
                // RetryEvent or opens the purchase screen.
                btnShow = true;
                rl_vod_btn.setVisibility(View.VISIBLE);
                if (isLANDSCAPE) {
                    iv_back.setVisibility(View.VISIBLE);
                }
                setTryToSeePlayBtn(true);
                addBatch();
                addTs = 0;
                stayTime = 0;
                if (!CheckUtil.isEmpty(categoryKey) && grantedPresenter != null) {
                    grantedPresenter.loadGrantedInfo(categoryKey);
                }
                break;
            case R.id.iv_full:
                changeLandScape();
                break;
            case R.id.iv_picture_in_pic:
                // Picture-in-picture needs API 26. The overlay is dismissed and the screen
                // returned to portrait first. Without the permission the settings screen opens
                // instead; otherwise initPictureInPictureActions enters the mode with buttons that
                // match the current player state.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    stopTimerAndDismissUI();
                    if (isLANDSCAPE) {
                        changeLandScape();
                    }
                    if (!PipPermissionsUtils.hasPipPermission(this)) {
                        PipPermissionsUtils.startPiPSettingsActivity(this);
                    } else {
                        MessageDialogManager.getInstance().clearMessageDialog();
                        initPictureInPictureActions();
                    }
                } else {
                    ToastUtil.showToast("此功能需8.0及以上手机系统版本支持");
                }
                break;
            case R.id.try_see_bt:
                if (detailsBean == null) {
                    return;
                }
                // Starts a player for the preview and shows the player area, while access_deny
                // stays unchanged.
                initVVStoken();
                refrashPlayerArea(true, hasTryFlag);
                break;

            case R.id.back_iv_no_permission:
                if (isLANDSCAPE) {
                    changeLandScape();
                } else {
                    onBackPressed();
                }
                break;

            case R.id.right_rl_no_permission:
                PrivateWorkChatActivity.startPrivateWorkChat(this, -1, null, 10);
                break;

            case R.id.tv_time_speed:
                show(tv_time_speed.getText().toString());
                break;
            case R.id.btn_cancel:
                stopTimerAndDismissUI();
                break;
            case R.id.btn_start:
                // Reports the finished video before getDetail switches, because sendVideoEvent
                // reads the current player and resets the counters.
                sendVideoEvent();
                if (!CheckUtil.isEmpty(nextData)) {
                    getDetail(nextData.getDetail_id(), nextData.getCategory_key(), true);
                }
                break;
            case R.id.img_back_15:
                setBackOff(false);
                break;
            case R.id.img_fast_15:

                setFastForward(false);
                break;

            default:
                break;
        }
    }

    /**
     * Shows or hides the end-of-video overlay. With no next video it returns before touching
     * anything, so it cannot hide the overlay either; callers that clear nextData must call this
     * first.
     */
    private void setNextVideoUI(boolean isShowNext) {
        if (CheckUtil.isEmpty(nextData)) {
            return;
        }
        myHandler.removeCallbacks(runnable);
        if (isShowNext) {
            changeBtnStatus();
            rl_vod_btn.setVisibility(View.VISIBLE);
            // 0x99000000 is black at alpha 0x99 (153 of 255, about 60 %), which dims the video
            // behind the overlay buttons.
            rl_vod_btn.setBackgroundColor(0x99000000);
            end_cons.setVisibility(View.VISIBLE);
            btn_fast_layout.setVisibility(View.GONE);
            startCountDown();
        } else {
            rl_vod_btn.setVisibility(View.GONE);
            rl_vod_btn.setBackgroundColor(Color.TRANSPARENT);
            end_cons.setVisibility(View.GONE);
            btn_fast_layout.setVisibility(View.VISIBLE);
        }
        nextVideoUIShow = isShowNext;
    }

    public void stopTimerAndDismissUI() {
        stopCountDownTimer();
        setNextVideoUI(false);
    }


    /**
     * Sizes the overlay buttons for the current orientation: 158 x 44 dp with 16 sp text in
     * landscape, 80 x 36 dp with 14 sp in portrait. changeLandScape calls this after flipping
     * isLANDSCAPE, so it sees the new value.
     */
    private void changeBtnStatus() {
        LinearLayout.LayoutParams layoutParams_btn_cancel = (LinearLayout.LayoutParams) btn_cancel.getLayoutParams();
        LinearLayout.LayoutParams layoutParams_btn_start = (LinearLayout.LayoutParams) btn_start.getLayoutParams();
        if (isLANDSCAPE) {
            layoutParams_btn_start.width = SizeUtils.dp2px(158);
            layoutParams_btn_start.height = SizeUtils.dp2px(44);
            layoutParams_btn_cancel.width = SizeUtils.dp2px(158);
            layoutParams_btn_cancel.height = SizeUtils.dp2px(44);
            layoutParams_btn_cancel.rightMargin = SizeUtils.dp2px(14);
            layoutParams_btn_start.leftMargin = SizeUtils.dp2px(14);
            btn_cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            btn_start.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            layoutParams_btn_start.width = SizeUtils.dp2px(80);
            layoutParams_btn_start.height = SizeUtils.dp2px(36);
            layoutParams_btn_cancel.width = SizeUtils.dp2px(80);
            layoutParams_btn_cancel.height = SizeUtils.dp2px(36);
            layoutParams_btn_cancel.rightMargin = SizeUtils.dp2px(18);
            layoutParams_btn_start.leftMargin = SizeUtils.dp2px(18);
            btn_cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            btn_start.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        btn_cancel.setBackground(getDrawable(R.drawable.btn_play_backbg_22));
        btn_start.setBackground(getDrawable(R.drawable.btn_play_redbg_22));
        btn_cancel.setLayoutParams(layoutParams_btn_cancel);
        btn_start.setLayoutParams(layoutParams_btn_start);
    }

    /**
     * Counts 6000 ms in 1000 ms ticks, and each tick shows millisUntilFinished / 1000 rounded
     * down. For example, 5998 ms shows 5, so the label steps down by one per second. On finish it
     * reports the old video and loads the next one, the same as btn_start.
     */
    private void startCountDown() {
        stopCountDownTimer();
        countDownTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int count = (int) (millisUntilFinished / 1000);
                tv_countdown.setText(count + "s 后自动播放：");

            }

            @Override
            public void onFinish() {
                sendVideoEvent();
                if (!CheckUtil.isEmpty(nextData)) {
                    getDetail(nextData.getDetail_id(), nextData.getCategory_key(), true);
                }
            }
        }.start();
    }

    private void stopCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    /**
     * Takes the next video from the second pager page, which must be a CourseVideoListFragment or
     * the cast throws. Without an adapter, nextData keeps its old value.
     */
    private void getNextCourseVideo() {
        if (CheckUtil.isEmpty(learnCoursePagerAdapter)) {
            return;
        }
        CourseVideoListFragment courseVideoListFragment = (CourseVideoListFragment) learnCoursePagerAdapter.getItem(1);
        nextData = courseVideoListFragment.getNextVideoData();
        if (!CheckUtil.isEmpty(nextData)) {
            tv_next_title.setText(nextData.getTitle());
        }

    }

    /**
     * Places the 15-second buttons at full width. In landscape they are 64 dp high, 156 dp from
     * the top with 88 dp side margins; in portrait 44 dp high, 86 dp down with 32 dp side margins.
     */
    private void changeFastForwardUI() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btn_fast_layout.getLayoutParams();
        if (isLANDSCAPE) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = SizeUtils.dp2px(64);
            layoutParams.topMargin = SizeUtils.dp2px(156);
            layoutParams.rightMargin = SizeUtils.dp2px(88);
            layoutParams.leftMargin = SizeUtils.dp2px(88);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = SizeUtils.dp2px(44);
            layoutParams.topMargin = SizeUtils.dp2px(86);
            layoutParams.rightMargin = SizeUtils.dp2px(32);
            layoutParams.leftMargin = SizeUtils.dp2px(32);
        }
        btn_fast_layout.setLayoutParams(layoutParams);
    }


    /**
     * 初始化画中画播放控制UI
     */
    private void initPictureInPictureActions() {
        // Chooses the center button from the player state. During START it shows the pause icon
        // and sends CONTROL_TYPE_PLAY with request code 1. After STOP, PAUSE or END it shows the
        // play icon and sends CONTROL_TYPE_PAUSE with request code 2. IDLE only shows a toast, and
        // other states such as BUFFER do nothing, so picture-in-picture is not entered then.
        if (watchPlayback != null) {
            Constants.State playerState = watchPlayback.getPlayerState();
            switch (playerState) {
                case START:
                    updatePictureInPictureActions(R.mipmap.icon_picinpic_back_off, R.drawable.vod_suspend,
                            R.mipmap.icon_picinpic_fast_forward, CONTROL_TYPE_PLAY, 1, false);
                    break;
                case STOP:
                case PAUSE:
                case END:
                    updatePictureInPictureActions(R.mipmap.icon_picinpic_back_off, R.drawable.vod_play,
                            R.mipmap.icon_picinpic_fast_forward, CONTROL_TYPE_PAUSE, 2, false);
                    break;
                case IDLE:
                    ToastUtil.showToast("视频正在加载中，请稍后");
                    break;
                default:
                    break;
            }

        } else {
            ToastUtil.showToast("视频初始化失败!");
        }

    }

    //退出画中画的时候恢复UI
    public void restoreFullScreenUI() {
        // Undoes the picture-in-picture layout: the player goes back to 210 dp high, the PiP bar
        // is hidden, the surface's bottom margin returns to -2 dp, and the controls and tabs
        // reappear. isPlay becomes true when the player is playing or absent and is left unchanged
        // otherwise.
        rl_title.setVisibility(View.VISIBLE);
        teacherVideoPicSeekbar.setVisibility(View.GONE);
        LinearLayout.LayoutParams linearlayoutParam = ((LinearLayout.LayoutParams) fl_player.getLayoutParams());
        linearlayoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        linearlayoutParam.height = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                210, getResources().getDisplayMetrics());
        fl_player.setLayoutParams(linearlayoutParam);
        if (watchPlayback != null) {
            getWatchPlayback().setScaleType(1);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSurfaceView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.setMargins(0, 0, 0, -SizeUtils.dp2px(2));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mSurfaceView.setLayoutParams(layoutParams);
        ll_probar.setVisibility(View.VISIBLE);
        btn_fast_layout.setVisibility(View.VISIBLE);
        iv_back.setVisibility(View.VISIBLE);
        course_viewpager.setVisibility(View.VISIBLE);
        is_back_off_nom = false;
        if (watchPlayback == null || watchPlayback.isPlaying())
            isPlay = true;
    }




    /**
     * 更新画中画模式下的按钮事件
     * controlType 为中间按钮广播的控制类型，requestCode 为其请求码
     */
    void updatePictureInPictureActions(@DrawableRes int iconId1, @DrawableRes int iconId2, @DrawableRes int iconId3,
                                       int controlType, int requestCode, boolean isFullState) {

        // Rebuilds the three picture-in-picture actions (back, center, forward). Nothing happens
        // once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Set before the mode switch, so onPause, which runs during entry, leaves playback
            // running.
            isInPictureInPicture = true;
            LinearLayout.LayoutParams linearlayoutParam = ((LinearLayout.LayoutParams) fl_player.getLayoutParams());
            linearlayoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
            linearlayoutParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
            fl_player.setLayoutParams(linearlayoutParam);
            if (mPictureInPictureParamsBuilder == null) {
                mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
            }
            List<RemoteAction> actions = new ArrayList<>();
            // This is the PendingIntent that is invoked when a user clicks on the action item.
            // You need to use distinct request codes for the center and pause/play action to guarantee
            // that the provided PendingIntent is distinct for each action.
            PendingIntent intent1;
            PendingIntent intent2;
            PendingIntent intent3;
            // From API 31 every PendingIntent must state its mutability, so FLAG_IMMUTABLE is
            // passed above API 30 and older levels pass no flags. The three intents differ only in
            // extras, which PendingIntent matching ignores, so the request codes 4, 3 and the
            // given one are what keep the actions apart.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.R) {

                intent1 = PendingIntent.getBroadcast(this, 4,
                        new Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE,
                                CONTROL_TYPE_LAST), PendingIntent.FLAG_IMMUTABLE);

                intent2 = PendingIntent.getBroadcast(this, requestCode,
                        new Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE,
                                controlType), PendingIntent.FLAG_IMMUTABLE);
                intent3 = PendingIntent.getBroadcast(this, 3,
                        new Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE,
                                CONTROL_TYPE_NEXT), PendingIntent.FLAG_IMMUTABLE);
            } else {
                intent1 = PendingIntent.getBroadcast(this, 4,
                        new Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE,
                                CONTROL_TYPE_LAST), 0);

                intent2 = PendingIntent.getBroadcast(this, requestCode,
                        new Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE,
                                controlType), 0);
                intent3 = PendingIntent.getBroadcast(this, 3,
                        new Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE,
                                CONTROL_TYPE_NEXT), 0);
            }

            // Build the PiP mode actions.
            actions.add(
                    new RemoteAction(
                            Icon.createWithResource(this, iconId1),
                            "",
                            "",
                            intent1));
            actions.add(
                    new RemoteAction(
                            Icon.createWithResource(this, iconId2),
                            "",
                            "1",
                            intent2));
            actions.add(
                    new RemoteAction(
                            Icon.createWithResource(this, iconId3),
                            "",
                            "",
                            intent3));

            // Update the picture-in-picture parameters for this PiP mode.
            mPictureInPictureParamsBuilder.setActions(actions);
            // With isFullState true, only the actions on the already open window are replaced;
            // with false, the mode is entered with them.
            if (isFullState) {
                setPictureInPictureParams(mPictureInPictureParamsBuilder.build());
            } else {
                enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());
            }
        } else {
            ToastUtil.showToast("此功能需8.0及以上手机系统版本支持");
        }
    }


    @Override
    // 当进入或退出PiP时调用的回调方法。
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        // Entering hides the normal controls, shows the PiP bar, gives the surface a +2 dp bottom
        // margin and registers a new receiver for the action buttons. Leaving unregisters that
        // receiver and then either closes the screen, defers the restore on API 29, or restores
        // the layout at once.
        this.isInPictureInPicture = isInPictureInPictureMode;
        if (isInPictureInPictureMode) {
            isAndroidQNeedRestore = false;
            // 切换PiP 我们隐藏UI组件
            btn_fast_layout.setVisibility(View.GONE);
            rl_title.setVisibility(View.GONE);
            ll_probar.setVisibility(View.GONE);
            iv_back.setVisibility(View.GONE);
            course_viewpager.setVisibility(View.GONE);
            teacherVideoPicSeekbar.setVisibility(View.VISIBLE);
            if (watchPlayback != null) {
                getWatchPlayback().setScaleType(1);
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSurfaceView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.setMargins(0, 0, 0, SizeUtils.dp2px(2));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mSurfaceView.setLayoutParams(layoutParams);

            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null
                            || !ACTION_MEDIA_CONTROL.equals(intent.getAction())) {
                        return;
                    }

                    // A broadcast without the extra yields 0, which matches no case and is
                    // ignored.
                    int controlType = intent.getIntExtra(EXTRA_CONTROL_TYPE, 0);
                    // 快退到头或快进到尾之后，快退快进以外的按钮都按继续播放处理
                    if ((ACTION_MEDIA_TYPE_PLAY == 2 || ACTION_MEDIA_TYPE_PLAY == 3)
                            && controlType != CONTROL_TYPE_LAST && controlType != CONTROL_TYPE_NEXT) {
                        controlType = CONTROL_TYPE_PAUSE;
                    }
                    // This is where we are called back from Picture-in-Picture action
                    // items. CONTROL_TYPE_PLAY comes from the button shown while playing and pauses,
                    // CONTROL_TYPE_PAUSE comes from the button shown while paused and resumes.
                    switch (controlType) {
                        case CONTROL_TYPE_PLAY:
                            try {
                                // The icon change is posted, so it runs after the synchronous
                                // pause below.
                                AppContext.getMainHandler().post(new Runnable() {
                                    public void run() {
                                        iv_play.setImageDrawable(ContextCompat.getDrawable(TeacherCourseActivity.this, R.drawable.vod_play));
                                        isPlay = false;
                                        updatePictureInPictureActions(R.mipmap.icon_picinpic_back_off, R.drawable.vod_play,
                                                R.mipmap.icon_picinpic_fast_forward, CONTROL_TYPE_PAUSE, 2, true);
                                    }
                                });
                                if (watchPlayback != null && watchPlayback.isPlaying()) {
                                    watchPlayback.onPause();
                                }
                                ACTION_MEDIA_TYPE_PLAY = 0;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case CONTROL_TYPE_PAUSE:
                            try {
                                AppContext.getMainHandler().post(new Runnable() {
                                    public void run() {
                                        iv_play.setImageDrawable(ContextCompat.getDrawable(TeacherCourseActivity.this, R.drawable.vod_suspend));
                                        isPlay = true;
                                        updatePictureInPictureActions(R.mipmap.icon_picinpic_back_off, R.drawable.vod_suspend, R.mipmap.icon_picinpic_fast_forward, CONTROL_TYPE_PLAY, 1, true);
                                    }
                                });
                                if (watchPlayback != null && !watchPlayback.isPlaying()) {
                                    watchPlayback.start();
                                }
                                // 完成或者结束
                                if (ACTION_MEDIA_TYPE_PLAY == 3) {
                                    if (watchPlayback != null) {
                                        watchPlayback.seekTo(0);
                                        mSeekBar.setProgress(0);
                                        teacherVideoPicSeekbar.setProgress(0);
                                        tv_time_now.setText("00:00");
                                        watchPlayback.start();
                                        rePlay = true;
                                    }
                                }
                                // The same restart applies when the player itself is in END.
                                if (watchPlayback.getPlayerState().equals(Constants.State.END)) {
                                    if (watchPlayback != null) {
                                        watchPlayback.seekTo(0);
                                        mSeekBar.setProgress(0);
                                        teacherVideoPicSeekbar.setProgress(0);
                                        tv_time_now.setText("00:00");
                                        watchPlayback.start();
                                        rePlay = true;
                                    }
                                }
                                ACTION_MEDIA_TYPE_PLAY = 0;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case CONTROL_TYPE_LAST:
                            try {
                                setBackOff(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case CONTROL_TYPE_NEXT:
                            try {
                                setFastForward(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            };
            // A fresh receiver is registered on each entry; the leave branch unregisters it.
            registerReceiver(mReceiver, new IntentFilter(ACTION_MEDIA_CONTROL));
        } else {
            if (mReceiver != null) {
                unregisterReceiver(mReceiver);
                mReceiver = null;
            }
            // If the activity was already stopped, leaving picture-in-picture means its window was
            // closed. onStop runs again, now outside picture-in-picture, so the save and report
            // steps it skipped earlier happen, and then the screen finishes.
            if (this.isStopped) {
                onStop();
                finish();
                return;
            }
            // On API 29 the layout is restored in onResume instead.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                isAndroidQNeedRestore = true;
                return;
            }
            restoreFullScreenUI();
        }
    }

    // 设置快退15S
    private void setBackOff(boolean isPip) {
        // Seeks back 15000 ms from the PiP bar's position, clamped at 0: 40000 goes to 25000, and
        // 9000 goes to 0. Both bars are set to match. When paused and already at 0 in
        // picture-in-picture, only the back icon is dimmed. Reaching 0 while paused records state
        // 2, so the next center tap resumes.
        if (watchPlayback != null && watchPlayback.isPlaying()) {
            int progress_05 = teacherVideoPicSeekbar.getProgress();
            if (progress_05 > duration_15) {
                int progress_03 = progress_05 - duration_15;
                watchPlayback.seekTo(progress_03);
                mSeekBar.setProgress(progress_03);
                teacherVideoPicSeekbar.setProgress(progress_03);
                if (isPip) {
                    updatePictureInPictureActions(R.mipmap.icon_picinpic_back_off, R.drawable.vod_suspend,
                            R.mipmap.icon_picinpic_fast_forward, CONTROL_TYPE_PLAY, 1, true);
                }
            } else {
                watchPlayback.seekTo(0);
                mSeekBar.setProgress(0);
                teacherVideoPicSeekbar.setProgress(0);
                if (isPip) {
                    updatePictureInPictureActions(R.mipmap.icon_picinpic_back_off, R.drawable.vod_suspend,
                            R.mipmap.icon_picinpic_fast_forward, CONTROL_TYPE_PLAY, 1, true);
                }
            }
        } else if (watchPlayback != null && !watchPlayback.isPlaying()) {
            if (teacherVideoPicSeekbar.getProgress() == 0 && isPip) {
                updatePictureInPictureActions(R.mipmap.icon_picinpic_back_off_nom, R.drawable.vod_play,
                        R.mipmap.icon_picinpic_fast_forward, CONTROL_TYPE_PAUSE, 1, true);
                return;
            }
            int progress_05 = teacherVideoPicSeekbar.getProgress();
            if (progress_05 > duration_15) {
                int progress_03 = progress_05 - duration_15;
                watchPlayback.seekTo(progress_03);
                mSeekBar.setProgress(progress_03);
                teacherVideoPicSeekbar.setProgress(progress_03);
                if (isPip) {
                    updatePictureInPictureActions(R.mipmap.icon_picinpic_back_off, R.drawable.vod_play,
                            R.mipmap.icon_picinpic_fast_forward, CONTROL_TYPE_PAUSE, 2, true);
                }
            } else {

                watchPlayback.seekTo(0);
                mSeekBar.setProgress(0);
                teacherVideoPicSeekbar.setProgress(0);
                if (isPip) {
                    updatePictureInPictureActions(R.mipmap.icon_picinpic_back_off_nom, R.drawable.vod_play,
                            R.mipmap.icon_picinpic_fast_forward, CONTROL_TYPE_PAUSE, 1, true);
                }
                is_back_off_nom = true;
                isBackoffStar = true;
                ACTION_MEDIA_TYPE_PLAY = 2;
            }
        }
    }

    // 设置快进15S
    private void setFastForward(boolean isPip) {
        // Seeks forward 15000 ms unless the position is already within the last 15 seconds, in
        // which case it jumps to the end and stops. With a 600000 ms video the limit is 585000:
        // 500000 moves to 515000, while 590000 moves to 600000 and stops, recording state 3 and
        // setting isfastForwatrd for the STOP handler.
        if (watchPlayback != null && watchPlayback.isPlaying()) {
            long duration = watchPlayback.getDuration();
            long l = duration - duration_15;
            int progress_01 = teacherVideoPicSeekbar.getProgress();
            if (progress_01 < l) {
                int progress_02 = progress_01 + duration_15;
                watchPlayback.seekTo(progress_02);
                mSeekBar.setProgress(progress_02);
                teacherVideoPicSeekbar.setProgress(progress_02);
                if (isPip) {
                    updatePictureInPictureActions(R.mipmap.icon_picinpic_back_off, R.drawable.vod_suspend,
                            R.mipmap.icon_picinpic_fast_forward, CONTROL_TYPE_PLAY, 1, true);
                }
            } else {
                isfastForwatrd = true;
                watchPlayback.seekTo(duration);
                mSeekBar.setProgress((int) duration);
                teacherVideoPicSeekbar.setProgress((int) duration);
                if (isPip) {
                    updatePictureInPictureActions(R.mipmap.icon_picinpic_back_off, R.drawable.vod_play,
                            R.mipmap.icon_picinpic_fast_forward_nom, CONTROL_TYPE_PLAY, 1, true);
                }
                watchPlayback.stop();
                ACTION_MEDIA_TYPE_PLAY = 3;

            }
        } else if (watchPlayback != null && !watchPlayback.isPlaying()) {
            long duration = watchPlayback.getDuration();
            // Already paused at the end in picture-in-picture: only the icons are refreshed, with
            // the forward icon dimmed.
            if (teacherVideoPicSeekbar.getProgress() == duration && isPip) {
                updatePictureInPictureActions(R.mipmap.icon_picinpic_back_off, R.drawable.vod_play,
                        R.mipmap.icon_picinpic_fast_forward_nom, CONTROL_TYPE_PLAY, 1, true);
                return;
            }
            long l = duration - duration_15;
            int progress_01 = teacherVideoPicSeekbar.getProgress();
            if (progress_01 < l) {
                int progress_02 = progress_01 + duration_15;
                watchPlayback.seekTo(progress_02);
                mSeekBar.setProgress(progress_02);
                teacherVideoPicSeekbar.setProgress(progress_02);
                if (isPip) {
                    updatePictureInPictureActions(R.mipmap.icon_picinpic_back_off, R.drawable.vod_play,
                            R.mipmap.icon_picinpic_fast_forward, CONTROL_TYPE_PAUSE, 2, true);
                }
            } else {
                isfastForwatrd = true;
                watchPlayback.seekTo(duration);
                mSeekBar.setProgress((int) duration);
                teacherVideoPicSeekbar.setProgress((int) duration);
                if (isPip) {
                    updatePictureInPictureActions(R.mipmap.icon_picinpic_back_off, R.drawable.vod_play,
                            R.mipmap.icon_picinpic_fast_forward_nom, CONTROL_TYPE_PLAY, 1, true);
                }
                watchPlayback.stop();
                ACTION_MEDIA_TYPE_PLAY = 3;
            }
        }
    }


    /**
     * 视频倍速操作
     */
    private void show(String html) {
        // html is the current speed label. The matching entry is highlighted in red, and the plain
        // label or an empty string counts as 1.0X. Choosing an entry recolors all four, updates
        // the label, applies the speed and closes the dialog.
        String string = "倍速";
        TextView tv_speed_2_0;
        TextView tv_speed_1_5;
        TextView tv_speed_1_25;
        TextView tv_speed_1_0_x;
        final Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.dialog_speed, null);
        tv_speed_2_0 = view.findViewById(R.id.tv_speed_2_0);
        tv_speed_1_5 = view.findViewById(R.id.tv_speed_1_5);
        tv_speed_1_25 = view.findViewById(R.id.tv_speed_1_25);
        tv_speed_1_0_x = view.findViewById(R.id.tv_speed_1_0);
        if (html.equals(string) || "".equals(html)) {
            tv_speed_1_0_x.setTextColor(Color.parseColor("#FA3D41"));
        } else if (html.equals("2.0X")) {
            tv_speed_2_0.setTextColor(Color.parseColor("#FA3D41"));
        } else if (html.equals("1.5X")) {
            tv_speed_1_5.setTextColor(Color.parseColor("#FA3D41"));
        } else if (html.equals("1.25X")) {
            tv_speed_1_25.setTextColor(Color.parseColor("#FA3D41"));
        } else if (html.equals("1.0X")) {
            tv_speed_1_0_x.setTextColor(Color.parseColor("#FA3D41"));
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);

        // The dialog has a transparent background and no dimming and sits at the right edge, 144
        // dp wide and full height, so the video stays visible beside it.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent_8);
        //去除阴影
        dialog.getWindow().setDimAmount(0f);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.RIGHT;
        lp.width = StockUiUtils.dpToPx(144);
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.RIGHT);
        tv_speed_1_0_x.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        tv_speed_1_0_x
                                .setTextColor(Color.parseColor("#FA3D41"));
                        tv_speed_1_25
                                .setTextColor(Color.parseColor("#FFFFFF"));
                        tv_speed_1_5
                                .setTextColor(Color.parseColor("#FFFFFF"));
                        tv_speed_2_0
                                .setTextColor(Color.parseColor("#FFFFFF"));
                        tv_time_speed.setText("倍速");
                        ToastUtil.showToast("当前视频已切换为1.0X倍速播放");
                        speedPlay(1);
                        dialog.dismiss();
                    }
                });
        tv_speed_1_25.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tv_speed_1_0_x
                        .setTextColor(Color.parseColor("#FFFFFF"));
                tv_speed_1_25
                        .setTextColor(Color.parseColor("#FA3D41"));
                tv_speed_1_5
                        .setTextColor(Color.parseColor("#FFFFFF"));
                tv_speed_2_0
                        .setTextColor(Color.parseColor("#FFFFFF"));
                tv_time_speed.setText("1.25X");
                ToastUtil.showToast("当前视频已切换为1.25X倍速播放");
                speedPlay(1.25f);
                dialog.dismiss();
            }
        });
        tv_speed_1_5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tv_speed_1_0_x
                        .setTextColor(Color.parseColor("#FFFFFF"));
                tv_speed_1_25
                        .setTextColor(Color.parseColor("#FFFFFF"));
                tv_speed_1_5
                        .setTextColor(Color.parseColor("#FA3D41"));
                tv_speed_2_0
                        .setTextColor(Color.parseColor("#FFFFFF"));
                tv_time_speed.setText("1.5X");
                ToastUtil.showToast("当前视频已切换为1.5X倍速播放");
                speedPlay(1.5f);
                dialog.dismiss();
            }

        });
        tv_speed_2_0.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tv_speed_1_0_x
                        .setTextColor(Color.parseColor("#FFFFFF"));
                tv_speed_1_25
                        .setTextColor(Color.parseColor("#FFFFFF"));
                tv_speed_1_5
                        .setTextColor(Color.parseColor("#FFFFFF"));
                tv_speed_2_0
                        .setTextColor(Color.parseColor("#FA3D41"));
                tv_time_speed.setText("2.0X");
                ToastUtil.showToast("当前视频已切换为2.0X倍速播放");
                speedPlay(2.0f);
                dialog.dismiss();
            }
        });
    }

    private void speedPlay(float speed) {
        // Ignored when no player exists. END later puts the speed back to 1 and the label back to
        // its default.
        if (watchPlayback != null) {
            watchPlayback.setSpeed(speed);
            ZyLogger.e(TAG, "watchPlayback倍" + speed);
        }
    }

    private void refrashPlayerArea(boolean access, boolean hasTryFlag) {
        // true shows the player and resets the speed label. false hides the player and shows the
        // locked layout, with the try-to-see button only when hasTryFlag is set and the title
        // aligned left in landscape, centered in portrait.
        if (access) {
            fl_player.setVisibility(View.VISIBLE);
            try_to_see_layout.setVisibility(View.GONE);
            right_img_no_permission.setVisibility(View.GONE);
            tv_time_speed.setText("倍速");
        } else {
            fl_player.setVisibility(View.GONE);
            try_to_see_layout.setVisibility(View.VISIBLE);
            if (hasTryFlag) {
                try_see_bt_rl.setVisibility(View.VISIBLE);
            } else {
                try_see_bt_rl.setVisibility(View.GONE);
            }
            right_img_no_permission.setVisibility(View.VISIBLE);

            if (isLANDSCAPE) {
                title_tv_no_permission.setGravity(Gravity.LEFT);
            } else {
                title_tv_no_permission.setGravity(Gravity.CENTER);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Resizes only the surface: full screen in landscape, 205 dp high in portrait.
        // changeLandScape handles the surrounding layout.
        ViewGroup.LayoutParams params = mSurfaceView.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (watchPlayback != null) {
                getWatchPlayback().setScaleType(1);
            }

            params.width = ViewGroup.LayoutParams.MATCH_PARENT;

            params.height = ViewGroup.LayoutParams.MATCH_PARENT;

            mSurfaceView.setLayoutParams(params);
        } else {
            params.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    205, getResources().getDisplayMetrics());
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mSurfaceView.setLayoutParams(params);
        }
    }

    private void changeLandScape() {

        // Toggles between portrait and full-screen landscape. The branches read the old
        // isLANDSCAPE and build the opposite layout; the flag is flipped afterwards so that
        // changeFastForwardUI and changeBtnStatus lay out for the new orientation.
        LinearLayout.LayoutParams linearlayoutParam = ((LinearLayout.LayoutParams) fl_player.getLayoutParams());
        LinearLayout.LayoutParams linearlayoutParam2 = (LinearLayout.LayoutParams) try_to_see_layout.getLayoutParams();
        linearlayoutParam.width = LinearLayout.LayoutParams.MATCH_PARENT;
        linearlayoutParam2.width = LinearLayout.LayoutParams.MATCH_PARENT;

        // Leaving landscape: portrait orientation, window no longer full screen, player and locked
        // layout back to 205 dp, tabs and share visible, and the navigation bar shown.
        if (isLANDSCAPE) {
            tv_time_speed.setVisibility(View.GONE);
            addBottomPadding(true);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            TeacherCourseActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            linearlayoutParam.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 205, getResources().getDisplayMetrics());
            ll_course.setVisibility(View.VISIBLE);
            iv_share.setVisibility(View.VISIBLE);
            tv_title.setGravity(Gravity.CENTER);

            iv_full.setImageResource(R.drawable.vod_full);
            linearlayoutParam2.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 205, getResources().getDisplayMetrics());
            title_tv_no_permission.setGravity(Gravity.CENTER);
            right_rl_no_permission.setVisibility(View.VISIBLE);
            Tool.showNavigationBar(this);


        } else {
            // Entering landscape clears pending message dialogs, locks landscape orientation, goes
            // full screen, hides the keyboard and navigation bar, and lets the player fill the
            // window.
            MessageDialogManager.getInstance().clearMessageDialog();
            tv_time_speed.setVisibility(View.VISIBLE);
            addBottomPadding(false);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            TeacherCourseActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            TeacherCourseActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Tool.hideKeyboard(this);
            linearlayoutParam2.height = LinearLayout.LayoutParams.MATCH_PARENT;
            title_tv_no_permission.setGravity(Gravity.LEFT);
            right_rl_no_permission.setVisibility(View.GONE);

            linearlayoutParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
            ll_course.setVisibility(View.GONE);
            iv_share.setVisibility(View.GONE);
            tv_title.setGravity(Gravity.LEFT);

            iv_full.setImageResource(R.drawable.vod_window);
            Tool.hideNavigationBar(this);

        }

        fl_player.setLayoutParams(linearlayoutParam);
        try_to_see_layout.setLayoutParams(linearlayoutParam2);

        isLANDSCAPE = !isLANDSCAPE;
        changeFastForwardUI();
        if (nextVideoUIShow) {
            changeBtnStatus();
        }
    }

    public void addBatch() {
        // Adds the open interval to stayTime; addStayTime skips when addTs or startTime is 0.
        addStayTime();
        ZyLogger.e("zyq", "addTs:" + addTs + "|||" + "startTime:" + startTime + "|||" + "stayTime:" + stayTime);
    }

    private void initViewPager() {
        learnCoursePagerAdapter = new LearnCoursePagerAdapter(getSupportFragmentManager(), tabList);
        course_viewpager.setAdapter(learnCoursePagerAdapter);
        // With three tabs the offscreen limit is 2, which keeps every page alive;
        // getNextCourseVideo relies on this when it reads page 1. The pager starts on page 2,
        // matching the indicator.
        course_viewpager.setOffscreenPageLimit(tabList.size() - 1);
        course_viewpager.setCurrentItem(2);
        course_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }
        });
    }


    private void initIndicator() {
        commonNavigator = new CommonNavigator(context);
        // Adjust mode spreads the three titles across the width, and ViewPagerHelper.bind keeps
        // the indicator and pager in step after the initial selection of page 2.
        commonNavigator.setAdjustMode(true);

        FontScaleTabAdapter fontScaleTabAdapter = new FontScaleTabAdapter(tabList, course_viewpager, "course");

        commonNavigator.setAdapter(fontScaleTabAdapter);
        course_indicator.setNavigator(commonNavigator);
        course_indicator.onPageSelected(2);
        ViewPagerHelper.bind(course_indicator, course_viewpager);
    }

    public Integer getAccess_deny() {
        return access_deny;
    }

    public ContentDetailsEntity getBean() {
        return vodDetails;
    }

    public void setBean(ContentDetailsEntity vodDetails) {
        this.vodDetails = vodDetails;
    }

    public ContentDetailsEntity.DataBean getDetailsBean() {
        return detailsBean;
    }

    public void setDetailsBean(ContentDetailsEntity.DataBean detailsBean) {
        this.detailsBean = detailsBean;

    }


    public String getCategoryKey() {
        return categoryKey;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }


    //  ----------------------    视频播放部分

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for both bars and for programmatic setProgress calls as well as drags, since
        // fromUser is not checked. Each position poll therefore also refreshes the time label and
        // the completion state.
        if (is_back_off_nom) {
            is_back_off_nom = false;
            if (isInPictureInPicture) {
                updatePictureInPictureActions(R.mipmap.icon_picinpic_back_off, R.drawable.vod_suspend,
                        R.mipmap.icon_picinpic_fast_forward, CONTROL_TYPE_PLAY, 1, true);
            }
        }
        tv_time_now.setText(PelvadorUtil.converLongTimeToStr(progress));
        this.progress = progress;
        judgeHasFinish();
    }

    private void judgeHasFinish() {
        // Example: videoDuration 600000 and progress 599200 differ by 800 ms, which is within
        // 1000, so the video counts as watched.
        if (!hasFinishWatch) {//判断是否已经观看完成，完成 则不再判断
            if (Math.abs(videoDuration - progress) <= 1000) {
                hasFinishWatch = true;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Dragging pauses playback, stops the countdown and cancels the control auto-hide;
        // onStopTrackingTouch then seeks.
        ZyLogger.e(TAG, "onStartTrackingTouch()......");
        isTouch = true;
        stopCountDownTimer();
        myHandler.removeCallbacks(runnable);
        if (watchPlayback != null) {
            watchPlayback.onPause();
        }
    }

    /**
     * Seeks to where the drag ended. Below the length it simply seeks. Exactly at the length (the
     * bar's max) it puts the video 2000 ms before the end and stops, so 600000 becomes 598000. A
     * larger value rebuilds the player through rePlayVod.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        ZyLogger.i("onStopTrackingTouch()......");
        // 把当前进度保存下来，用于下面的进度跳转
        int progress = mSeekBar.getProgress();
        ZyLogger.i(TAG, "pospress:" + progress);

        // duration is shared: the position handler stores the current position in it and START
        // stores the length, so the length is reread here before comparing.
        duration = (int) getWatchPlayback().getDuration();
        if (progress < duration) {
            getWatchPlayback().seekTo(progress);
        } else {
            int progress_01 = mSeekBar.getProgress();
            if (progress_01 == duration) {
                mSeekBar.setProgress(progress_01 - 2000);
                teacherVideoPicSeekbar.setProgress(progress_01 - 2000);
                watchPlayback.seekTo(progress_01 - 2000);
                iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vod_play));
                addStayTime();
                startTime = 0;
                watchPlayback.stop();
            } else {
                isTouch = false;
                rePlayVod();
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }

    private Timer positionTimer;

    /**
     * Polls every 150 ms after a 150 ms delay. Cancelling any earlier timer keeps one poll per
     * player start. The task posts to handler, so the bars are updated on the main thread, and
     * nothing is posted while the activity is stopped.
     */
    private void handlePosition() {
        if (positionTimer != null) {
            positionTimer.cancel();
        }
        positionTimer = new Timer();
        positionTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isStopped) {
                    return;
                }
                handler.sendEmptyMessage(0);
            }
        }, 150, 150);
    }


    /**
     * Used only to post and cancel the 5-second auto-hide runnable.
     */
    protected Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    /**
     * Created on the main thread, so messages from the Timer thread are handled there. A null
     * player state skips the update. Otherwise isPlayNow takes the current isPlaying value inside
     * the condition, so a pause seen here also stops the second counter; only while playing are
     * both bars moved to the current position.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 0) {
                if (getWatchPlayback().getPlayerState() == null) {
                } else if ((isPlayNow = getWatchPlayback().isPlaying())) {
                    duration = (int) getWatchPlayback().getCurrentPosition();
                    mSeekBar.setProgress(duration);
                    teacherVideoPicSeekbar.setProgress(duration);
                }
            }
            return false;
        }
    });

    @Override
    protected void onStop() {
        // super runs first, and isStopped is set before anything else so the position poll stops
        // posting.
        super.onStop();
        isStopped = true;
        // In picture-in-picture the activity is stopped but the video keeps playing, so saving and
        // reporting are skipped; leaving picture-in-picture while stopped calls onStop again.
        if (isInPictureInPicture) {
            return;
        }
        // Closes the stay interval, stores the resume position, dismisses the overlay and posts
        // RefreshEvent. Watch stats are reported only when the detail has jump parameters.
        addBatch();
        saveTime();
        stopTimerAndDismissUI();
        EventBus.getDefault().post(new RefreshEvent());
        if (detailsBean != null && detailsBean.getJump_params() != null) {
            sendVideoEvent();
        }
        isCurrentRunningForeground = isRunningForeground();
        ZyLogger.i("onStop() 当前进程是否状态 isCurrentRunningForeground : " + isCurrentRunningForeground);
        getWatchPlayback().onPause();
        iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vod_play));
        addStayTime();
        startTime = 0;
        ZyLogger.d(TAG, ">>>>>>>>>>>>>>>>>>>切到后台 activity process");
        //画中画播放窗口关闭便finish
        if (isInPictureInPicture) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Both Timers are cancelled and the handler's pending messages removed, so no position
        // update or second count runs after destruction. The player is destroyed and the analytics
        // listener removed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (positionTimer != null) {
            positionTimer.cancel();
            positionTimer = null;
        }
        handler.removeCallbacksAndMessages(null);
        stopCountDownTimer();
        //画中画播放窗口关闭便finish
        if (isInPictureInPicture) {
            finish();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        getWatchPlayback().destroy();
        if (mSAEventListener != null) {
            SensorsDataAPI.sharedInstance().removeEventListener(mSAEventListener);
        }
    }

    private void sendVideoEvent() {
        // Nothing is reported for a video with no counted seconds. This also prevents a second
        // call from sending a duplicate once the counters are reset below.
        if (playTime.get() == 0) return;
        if (watchPlayback != null) {
            if (isEnd) {
                videoPlannedSpeed = videoDuration;
            } else {
                videoPlannedSpeed = watchPlayback.getCurrentPosition();
            }
        }

        // Completion counts if the end was reached once or the last progress passed 80 % of the
        // length: progress 500000 of 600000 gives 0.833, so true. A zero length never passes the
        // ratio test.
        isPlayBack = hasFinishWatch || (videoDuration != 0 && progress / (float) videoDuration > 0.8);
        // Positions and lengths are sent in seconds (ms / 1000) together with the counted seconds;
        // detailsBean must be set.
        videoEvent.trackCourse(videoPlannedSpeed / 1000, videoDuration / 1000, (long) playTime.get(), isPlayBack, detailsBean.getCategory_name(), detailsBean.getCourse_name(), detailsBean.getTitle(), detailsBean.getAdd_time(), detailsBean.getOwner_name(), detailsBean.getContent_id());
        videoEvent.trackContentStats(detailsBean.getVote_cnt(), detailsBean.getReply_cnt());
        AnalyticsTracker.generateContentId();
        // Resetting the counters and isPlayNow starts the next video's tally from zero.
        playTime.set(0);
        progress = 0;
        isPlayNow = false;

    }

    public boolean isRunningForeground() {
        // True only when a running process with this app's process name has foreground importance.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfos) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcess.processName.equals(getApplicationInfo().processName)) {
                    ZyLogger.d(TAG, "EntryActivity isRunningForeGround");
                    return true;
                }
            }
        }

        ZyLogger.d(TAG, "EntryActivity isRunningBackGround");
        return false;
    }


    /**
     * Plays or pauses according to the player state. An argument of true is a user toggle: END or
     * a STOP at 0 restarts from the beginning, any other STOP resumes, and START or any other
     * state pauses. An argument of false keeps or resumes playback: it restarts after END or a
     * STOP at 0, pauses in START only if the player is not actually playing, and resumes in any
     * other state. Resumes open a stay-time interval and pauses close it.
     */
    public void pressPlayButton(boolean isPlay) {
        // 在这里控制播放暂停
        if (detailsBean == null) {
            // Without details only the flag flips, as it would after a normal call.
            this.isPlay = !isPlay;
            return;
        }

        if (isPlay) {
            if (watchPlayback == null) {
                return;
            }
            Constants.State state = watchPlayback.getPlayerState();
            if (state == Constants.State.END) { //播放结束
                iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vod_suspend));
                if (watchPlayback != null) {
                    watchPlayback.seekTo(0);
                    mSeekBar.setProgress(0);
                    teacherVideoPicSeekbar.setProgress(0);
                    watchPlayback.start();
                } else {
                    initVVStoken();
                }
            } else {
                if (state == Constants.State.STOP) { //播放停止
                    if (mSeekBar.getProgress() == 0) {
                        iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vod_suspend));
                        if (watchPlayback != null) {
                            watchPlayback.seekTo(0);
                            mSeekBar.setProgress(0);
                            teacherVideoPicSeekbar.setProgress(0);
                            watchPlayback.start();
                        } else {
                            initVVStoken();
                        }
                    } else {
                        watchPlayback.onResume();
                        iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vod_suspend));
                        startTime = TimeUtils.getNowTime();
                    }
                } else if (state == Constants.State.START) { //暂停 在前台
                    getWatchPlayback().onPause();
                    iv_play.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.vod_play));
                    addStayTime();
                    startTime = 0;
                } else {
                    getWatchPlayback().onPause();
                    iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vod_play));
                    addStayTime();
                    startTime = 0;
                }

            }

        } else {
            if (watchPlayback == null) {
                return;
            }
            Constants.State state = watchPlayback.getPlayerState();
            if (state == Constants.State.END) {  //播放结束
                iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vod_suspend));
                if (watchPlayback != null) {
                    watchPlayback.seekTo(0);
                    mSeekBar.setProgress(0);
                    teacherVideoPicSeekbar.setProgress(0);
                    watchPlayback.start();
                } else {
                    initVVStoken();
                }
            } else {
                if (state == Constants.State.STOP) { //播放停止
                    if (mSeekBar.getProgress() == 0) {
                        iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vod_suspend));
                        if (watchPlayback != null) {
                            watchPlayback.seekTo(0);
                            mSeekBar.setProgress(0);
                            teacherVideoPicSeekbar.setProgress(0);
                            watchPlayback.start();
                        } else {
                            initVVStoken();
                        }
                    } else {
                        getWatchPlayback().onResume();
                        iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vod_suspend));
                        startTime = TimeUtils.getNowTime();
                    }
                } else if (state == Constants.State.START) {
                    iv_play.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.vod_suspend));
                    if (watchPlayback != null) {
                        if (!watchPlayback.isPlaying()) {
                            getWatchPlayback().onPause();
                            iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vod_play));
                            addStayTime();
                            startTime = 0;
                        }
                    }
                } else {
                    getWatchPlayback().onResume();
                    iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vod_suspend));
                    startTime = TimeUtils.getNowTime();
                }
            }
        }
        // Stores the opposite of the argument. A toggle from playing leaves false, so the next tap
        // resumes; pressPlayButton(false) leaves true, so the next tap pauses.
        this.isPlay = !isPlay;
    }

    private void setTryToSeePlayBtn(boolean isPlay) {
        // Pauses for the locked or buy screen and closes the stay interval, and isPlay ends false
        // so the next tap resumes. getWatchPlayback builds a player if none exists yet.
        getWatchPlayback().onPause();
        iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vod_play));
        addStayTime();
        startTime = 0;
        if (this.isPlay) {
            this.isPlay = !this.isPlay;
        }
    }

    private void rePlayVod() {
        // Drops the current player and sets rePlay. With access granted, a new player is
        // initialized from the saved param; otherwise it pauses and shows the locked layout.
        getWatchPlayback().releasePlayer();
        rePlay = true;
        if (detailsBean.getAccess_deny() == 0) {
            initPlayerVAll();
        } else {
            pressPlayButton(true);
            refrashPlayerArea(access_deny == 0, hasTryFlag);
        }
    }

    private void playCourseVideo() {
        ZyLogger.e("没有得到token");
        // Releases a playing player, and re-initializes only when there is no stored param or its
        // vssToken is null or empty.
        if (getWatchPlayback() != null && getWatchPlayback().isPlaying()) {
            getWatchPlayback().releasePlayer();
        }
        // 重新获得token
        if (param == null || param.vssToken == null || param.vssToken.equals("")) {
            getWatchPlayback().releasePlayer();
            initPlayerVAll();
        }
    }


    @Override
    protected void onResume() {
        // Clearing isStopped lets the position poll post again.
        super.onResume();
        isStopped = false;
        //画中画移动，移动之后屏幕onresume,画中画播放窗口消失。需要手动恢复UI
        if (isAndroidQNeedRestore) {
            isAndroidQNeedRestore = false;
            restoreFullScreenUI();
        }
    }

    @Override
    protected void onRestart() {
        // Returning from the background resumes playback and marks that the next tap pauses.
        super.onRestart();
        if (watchPlayback != null) {
            watchPlayback.onResume();
            isPlay = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Entering picture-in-picture also pauses the activity, so playback is left running in
        // that case; otherwise the player pauses and the stay interval closes.
        if (!isInPictureInPicture) {
            if (watchPlayback != null) {
                watchPlayback.onPause();
            }
            iv_play.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.vod_play));
            addStayTime();
            startTime = 0;
        }

    }

    private void addStayTime() {
        // Adds now minus startTime only while both marks are set, and callers zero startTime right
        // after, so an interval is never counted twice. Example: startTime 1000 and now 6000 add
        // 5000 in TimeUtils.getNowTime units.
        if (addTs != 0 && startTime != 0) {
            stayTime += TimeUtils.getNowTime() - startTime;
        }
    }


    private String getTime(int currentPosition) {
        String time;
        // Takes whole seconds: 3725 gives h = 1 and "1:02:05", while 125 gives "02:05".
        int h = currentPosition / 3600; // 时
        if (h > 0) {
            time = h + ":" + String.format("%02d", (currentPosition % 3600) / 60) + ":" + String.format("%02d", currentPosition % 60);
        } else {
            time = String.format("%02d", (currentPosition % 3600) / 60) + ":" + String.format("%02d", currentPosition % 60);
        }
        return time;
    }

    /**
     * 5s后让视频播放控制按钮消失
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Besides hiding the controls, in landscape it also hides the back button and
            // reapplies the full-screen flag.
            if (btnShow) {
                btnShow = false;
            }
            rl_vod_btn.setVisibility(View.GONE);
            if (isLANDSCAPE) {
                iv_back.setVisibility(View.GONE);
                TeacherCourseActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    };

    public void showStatus() {
        // Called once the player info has loaded, so the back button is visible in landscape.
        if (isLANDSCAPE) {
            iv_back.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Without details or jump parameters there is no video position to save, so the screen
        // just closes.
        if (detailsBean == null) {
            finish();
            return;
        }
        if (detailsBean.getJump_params() == null) {
            finish();
            return;
        }
        // The resume position is saved before the player of a "play" type video is stopped and
        // released; later getWatchPlayback calls would build a new one.
        saveTime();
        String type = detailsBean.getType();
        if (type.equals("play")) {
            if (watchPlayback != null) {
                // 销毁播放器，释放资源
                watchPlayback.stop();
                watchPlayback.releasePlayer();
                watchPlayback = null;
            }
        }
        finish();
        super.onBackPressed();
    }


    public void saveTime() {
        // Stores the current position as the resume point, which initPlayerVAll seeks to next
        // time. A missing player, a position of 0 or no logged-in user saves nothing, and
        // detailsBean must have jump parameters.
        if (watchPlayback == null) {
            return;
        }
        long currentPosition = watchPlayback.getCurrentPosition();    //当前播放位置
        if (currentPosition == 0) {
            return;
        }
        String vodId = detailsBean.getJump_params().getSdk_video_vodid();
        if (UserSession.getUser() != null) {
            Integer user_id = UserSession.getUser().getUserId();
            VideoDigest u = VideoManager.selectVideoUser(user_id);
            // With no record for this user, a new record with position and length is inserted.
            // Otherwise a record is inserted when this video has none, and the stored position is
            // updated when it does.
            if (u == null || u.user_id != user_id.intValue()) {
                VideoDigest video = new VideoDigest();
                video.user_id = user_id;
                video.video_code = vodId;
                video.video_time = currentPosition;
                video.video_time_all = watchPlayback.getDuration();
                VideoManager.saveVideo(video);
            } else {
                VideoDigest v = VideoManager.selectVideo(vodId);
                if (v == null || !vodId.equals(v.video_code)) {
                    VideoDigest video = new VideoDigest();
                    video.user_id = user_id;
                    video.video_code = vodId;
                    video.video_time = currentPosition;
                    video.video_time_all = watchPlayback.getDuration();
                    VideoManager.saveVideo(video);
                } else {
                    VideoDigest video = new VideoDigest();
                    video.user_id = user_id;
                    video.video_code = v.video_code;
                    video.setVideo_time(currentPosition);
                    VideoManager.updateVideo(currentPosition, v.video_code);
                }
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 restarts the stay-time window and calls pressPlayButton(false); request
        // code 1 re-initializes the player. The loading overlay is shown for any result and is
        // cleared when the player starts or fails.
        if (requestCode == 0) {
            addTs = TimeUtils.getNowTime();
            stayTime = 0;
            pressPlayButton(false);
        }
        helper.showTransparencyLoading();
        if (requestCode == 1) {
            helper.showTransparencyLoading();
            initPlayerVAll();
        }

    }

    private void initVVStoken() {
        // The name passed to the player falls back to "游客" when the nickname check fails or the
        // user or nickname is missing.
        if (!CheckConditionUtil.checkNickName()) {
            nickName = "游客";
        } else if (UserSession.getUser() != null && !CheckUtil.isEmpty(UserSession.getUser().getNickName())) {
            nickName = UserSession.getUser().getNickName();
        } else {
            nickName = "游客";
        }
        // The video id is written into the stored param, which initPlayerVAll reads. Any existing
        // player is destroyed first so that a new one is built for this id; detailsBean must have
        // jump parameters.
        param = UserParamStore.getUserParam();
        param.watchId = detailsBean.getJump_params().getSdk_video_vodid();
        UserParamStore.saveUserParam(param);
        if (getWatchPlayback() != null) {
            watchPlayback.destroy();
            watchPlayback = null;
        }
        initPlayerVAll();
    }

    private void initPlayerVAll() {
        // Dragging stays disabled until the player reaches START. PelvadorSDK.initWatch loads info
        // for param.watchId asynchronously. Success attaches that info to the player and shows the
        // player area, and playback begins when PlayerStateListener receives event -256, which
        // also starts the position poll.
        mSeekBar.setEnabled(false);
        mSurfaceView.setVisibility(View.VISIBLE);
        String pelvadorEmail = EmailUtil.getPelvadorEmail();
        ZyLogger.e(TAG, "email" + pelvadorEmail);
        PelvadorSDK.initWatch(param.watchId, pelvadorEmail, nickName, param.key, 4,
                new WebinarInfoDataSource.LoadWebinarInfoCallback() {
                    @Override
                    public void onWebinarInfoLoaded(String s, WebinarInfo webinarInfo) {
                        getWatchPlayback().setWebinarInfo(webinarInfo);
                        fl_player.setVisibility(View.VISIBLE);
                        try_to_see_layout.setVisibility(View.GONE);
                        right_img_no_permission.setVisibility(View.GONE);
                        mSeekBar.setProgress(0);
                        teacherVideoPicSeekbar.setProgress(0);
                        showStatus();
                        // 从本地记录的位置续播
                        if (!CheckUtil.isEmpty(UserSession.getUser())) {
                            // Seeks to the stored position only for a logged-in user who has a
                            // stored record and a nonzero saved time for this video; otherwise
                            // playback begins at 0.
                            String vodId = detailsBean.getJump_params().getSdk_video_vodid();
                            Integer user_id = UserSession.getUser().getUserId();
                            VideoDigest u = VideoManager.selectVideoUser(user_id);
                            VideoDigest v = VideoManager.selectVideo(vodId);
                            if (u != null && u.user_id == user_id.intValue() && v != null
                                    && v.video_time.longValue() != 0L) {
                                getWatchPlayback().seekTo(v.video_time);
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // On failure the loading overlay and animation stop and a toast reports
                        // it; the player area stays as it was.
                        ZyLogger.i("errorCode", "errorCode" + errorCode + "   " + param.watchId);
                        helper.restore();
                        iv_load.setVisibility(View.GONE);
                        if (animationDrawable != null) {
                            animationDrawable.stop();
                        }
                        ToastUtil.showToast("视频初始化失败!");
                    }
                });
    }

    public WatchPlayback getWatchPlayback() {
        // Builds the player on first use, and again after any reset to null, with this activity's
        // surface and both listeners.
        if (watchPlayback == null) {
            watchPlayback = new WatchPlayback.Builder()
                    .context(this)
                    .vodPlayView(mSurfaceView)
                    .callback(new PlayerStateListener())
                    .docCallback(new DocumentEventListener())
                    .build();
        }
        return watchPlayback;
    }

    @Override
    public void getContentDetailsResult(ContentDetailsEntity.DataBean obj, boolean isCache) {
        // Rejects non-playable content by closing the screen; otherwise applies the detail and
        // notifies listening fragments.
        if (!JumpUtil.isVideoPelvador(obj)) {
            ToastUtil.showToast("当前内容不可播放");
            onBackPressed();
            return;
        }
        setVodDetails(obj, isCache);
        // 发送事件-用于刷新详情页面的UI
        EventBus.getDefault().post(new ContentDetailsEvent(obj));
        EventBus.getDefault().post(new ContentDetailsHolder(obj));
    }

    @Override
    public void collectionOrCancelStatusResult(CollectionEntity obj) {

    }

    @Override
    public void praisedOrCancelStatusOfForwardResult(PraiseResultOfForwardEntity.DataBean obj) {

    }

    @Override
    public void getCustomerInfo(List<CustomerInfoBean.DikouBean> resultsBeans, CustomerInfoBean bean) {
        // is_risk 1 posts RetryEvent instead of opening the purchase screen. The purchase screen
        // also needs the bean saved by getGrantedInfo.
        if (bean == null) return;
        if (bean.getIs_risk() == 1) {
            EventBus.getDefault().post(new RetryEvent());
        } else {
            if (discoveryBean != null)
                JumpUtil.startBuyPackage(this, discoveryBean.getAccess_level(), discoveryBean.getProduct_line(), discoveryBean.getCategory_name());
        }
    }

    @Override
    public void getGrantedInfo(DiscoveryBean bean) {
        // Keeps the granted bean for getCustomerInfo and asks for customer info by the user's
        // mobile number and product line. Without a logged-in user the chain stops here.
        if (bean == null) return;
        discoveryBean = bean;
        if (mCustomerInfoPresenter == null) {
            mCustomerInfoPresenter = new CustomerApi(this);
        }
        if (UserSession.getUser() != null) {
            mCustomerInfoPresenter.loadCustomerInfo(UserSession.getUser().getMobile(), bean.getProduct_line(), this);
        }
    }

    @Override
    public void getGrantedInfoError(String errorMsg) {

    }

    @Override
    public void praisedOrCancelStatusOfKQSResult(VoteMessageResponse.VoteBean obj) {

    }

    public void getNoPermissionData(ArticlesBean.GroupArticlesBean groupArticlesBean) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseVideoEvent(CourseVideoEvent event) {
        // Lets another component ask for the current watch stats to be reported; EventBus delivers
        // the event on the main thread.
        if (event != null) {
            sendVideoEvent();
        }

    }

    private void SCEventListener() {
        // Registered once with the analytics SDK and removed in onDestroy. For each tracked event
        // named "course", it records recent viewing and study history using videoPlannedSpeed,
        // videoDuration and isPlayBack as last set by sendVideoEvent. A payload without an event
        // or time field is caught and logged.
        if (mSAEventListener == null) {
            mSAEventListener = new SAEventListener() {
                @Override
                public void trackEvent(JSONObject eventObj) {
                    try {
                        String event = eventObj.getString("event");
                        long time = eventObj.getLong("time");
                        Log.d("liy11132333", event);
                        if (event.equals("course")) {
                            // 组装最近浏览
                            LocalRecordsUtils.toAssembleRecentlyViewed(detailsBean, time);

                            // 组装观看记录补充了videoTime字段
                            LocalRecordsUtils.toAssembleStudyHistory(detailsBean, time, videoPlannedSpeed, videoDuration, isPlayBack);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void login() {
                }

                @Override
                public void identify() {
                }

                @Override
                public void logout() {

                }

                @Override
                public void resetAnonymousId() {

                }
            };
            SensorsDataAPI.sharedInstance().addEventListener(mSAEventListener);
        }
    }

    private SAEventListener mSAEventListener;

    /**
     * Applies document display settings from the player's message stream; the other document
     * callbacks do nothing.
     */
    private class DocumentEventListener implements WatchPlayback.DocumentEventCallback {
        @Override
        public void onEvent(String docCmdType, List<MessageServer.MsgInfo> lists) {
            // For showDoc, only the last message in the list decides the watch type, and an empty
            // list changes nothing.
            if ("showDoc".equals(docCmdType)) {
                if (lists.size() > 0) {
                    MessageServer.MsgInfo mDoc = lists.get(lists.size() - 1);
                    getWatchPlayback().setIsUseDoc(mDoc.watchType);
                }
            } else {
                if (lists != null) {
                    for (int i = 0, size = lists.size(); i < size; i++) {

                    }
                }
            }
        }

        @Override
        public void onEvent(String event, String docId, View view) {

        }

        @Override
        public void onEvent(MessageServer.MsgInfo lastDocInfo) {

            // Event code 26 sets the document mode from watchType. Code 19 sets the board mode
            // from showType. Every code other than 26 then queries isUseDoc.
            if (lastDocInfo.event == 26) {
                getWatchPlayback().setIsUseDoc(lastDocInfo.watchType);
            } else {
                if (lastDocInfo.event == 19) {
                    getWatchPlayback().setIsUseBoard(lastDocInfo.showType);
                }
                getWatchPlayback().isUseDoc();
            }

        }

        @Override
        public void onError(int i, int i1, String s) {

        }
    }

    /**
     * Maps player events and states onto the controls, timers and counters of the activity.
     */
    private class PlayerStateListener implements VHPlayerListener {

        @Override
        public void onEvent(int eventCode, String msg) {
            // The -256 case applies scale type 1, starts playback unless the activity is stopped,
            // and begins the 150 ms position poll.
            switch (eventCode) {
                case -256:
                    getWatchPlayback().setScaleType(1);
                    if (!isStopped) {
                        watchPlayback.start();
                    }
                    handlePosition();
                    break;
            }
        }

        @Override
        public void onError(int what, int extra, String msg) {
            helper.restore();
            ZyLogger.e(TAG, "errorCode:" + what + "  errorMsg:" + msg);
        }

        @Override
        public void onStateChanged(Constants.State state) {
            switch (state) {
                // START hides the spinner, reads the length into duration and videoDuration, sets
                // both bars' max, enables dragging and sets isPlay. pressPlayButton(false) then
                // keeps playback going with the pause icon, and a visible next-video overlay is
                // hidden.
                case START:
                    isEnd = false;
                    isPlayNow = true;
                    iv_load.setVisibility(View.GONE);
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                    }
                    duration = (int) getWatchPlayback().getDuration();
                    videoDuration = duration;
                    playerDurationTimeStr = PelvadorUtil.converLongTimeToStr(duration);
                    tv_time_max.setText(playerDurationTimeStr);
                    ZyLogger.e("time2====", "time:" + playerDurationTimeStr);
                    mSeekBar.setMax(duration);
                    teacherVideoPicSeekbar.setMax(duration);
                    mSeekBar.setEnabled(true); //可拖动的进度条
                    helper.restore();

                    isPlay = true;
                    isTureOnClick = true;
                    if (rePlay) {
                        pressPlayButton(false);
                        rePlay = false;
                    } else {
                        pressPlayButton(false);
                    }
                    if (end_cons.getVisibility() == View.VISIBLE) {
                        setNextVideoUI(false);
                    }
                    break;
                // A STOP at the very end rewinds the bars 2000 ms so they are not left at max:
                // 600000 becomes 598000. A stop caused by fast-forward moves them back to 600000,
                // shows the full time and sets isPlay false. At 0, isPlay becomes true unless a
                // paused back-off caused the stop.
                case STOP: {
                    if (animationDrawable != null) {
                        iv_load.setVisibility(View.GONE);
                        animationDrawable.stop();
                    }
                    isPlayNow = false;
                    ZyLogger.e(TAG, "STATE_STOP");
                    int progress = mSeekBar.getProgress();
                    long duration = watchPlayback.getDuration();
                    ZyLogger.e(TAG, "progress:" + progress + "=====duration:" + duration);
                    ZyLogger.e(TAG, "STATE_STOP");
                    if (progress == duration) {
                        isPlay = true;
                        iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vod_play));
                        watchPlayback.seekTo(progress - 2000);
                        mSeekBar.setProgress(progress - 2000);
                        teacherVideoPicSeekbar.setProgress(progress - 2000);
                        addStayTime();
                        startTime = 0;
                        if (isfastForwatrd) {
                            watchPlayback.seekTo(duration);
                            mSeekBar.setProgress((int) duration);
                            teacherVideoPicSeekbar.setProgress((int) duration);
                            tv_time_now.setText(PelvadorUtil.converLongTimeToStr(duration));
                            isfastForwatrd = false;
                            isPlay = false;
                        }
                    } else if (progress == 0) {
                        if (isBackoffStar) {
                            isBackoffStar = false;
                            isPlay = false;
                        } else {
                            isPlay = true;
                        }
                    }
                    break;
                }
                case BUFFER:
                    // The buffering animation appears only while isIDLE is set, so not between END
                    // and the next IDLE, and it hides the next-video overlay when it appears.
                    if (animationDrawable != null && isIDLE) {
                        setNextVideoUI(false);
                        iv_load.setVisibility(View.VISIBLE);
                        animationDrawable.start();
                    }
                    ZyLogger.e(TAG, "STATE_BUFFERING");
                    break;
                // END rewinds to 0, resets the speed to 1 and sets rePlay and isPlay. In
                // picture-in-picture the center button switches to play; otherwise the next video
                // is looked up and its overlay and countdown start.
                case END:
                    isEnd = true;
                    isIDLE = false;
                    ZyLogger.e(TAG, "STATE_ENDED");
                    iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vod_play));
                    addStayTime();
                    rePlay = true;
                    isPlay = true;
                    startTime = 0;
                    // 续播点为0：初始化进度条
                    watchPlayback.seekTo(0);
                    mSeekBar.setProgress(0);
                    teacherVideoPicSeekbar.setProgress(0);
                    watchPlayback.setSpeed(1);
                    tv_time_speed.setText("倍速");
                    if (isInPictureInPicture) {
                        updatePictureInPictureActions(R.mipmap.icon_picinpic_back_off, R.drawable.vod_play,
                                R.mipmap.icon_picinpic_fast_forward, CONTROL_TYPE_PAUSE, 2, true);
                    } else {
                        getNextCourseVideo();
                        setNextVideoUI(true);
                    }

                    break;
                case PAUSE:
                    break;
                case IDLE:
                    isIDLE = true;
                    ZyLogger.e(TAG, "STATE_IDLE");
                    break;
                default:
                    break;
            }

        }
    }

}
