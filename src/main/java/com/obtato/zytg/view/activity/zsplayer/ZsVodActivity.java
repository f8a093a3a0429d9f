package com.obtato.zytg.view.activity.zsplayer;

import android.annotation.TargetApi;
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;
import com.pelvador.business.MessageServer;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.WatchPlayback;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.source.WebinarInfoDataSource;
import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.vod.VodPlayerView;
import com.obtato.zytg.callback.CommentViewClickCallback;
import com.obtato.zytg.callback.ContentDetailsCallback2;
import com.obtato.zytg.callback.CustomerInfoCallback;
import com.obtato.zytg.callback.ForwardCallback;
import com.obtato.zytg.callback.GoUpCallback;
import com.obtato.zytg.callback.GrantedInfoCallback;
import com.obtato.zytg.callback.MedalCallback;
import com.obtato.zytg.callback.MedalListCallback;
import com.obtato.zytg.callback.PraiseCallback;
import com.obtato.zytg.callback.PublishReplyCallback;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.callback.ReferInfoCallback;
import com.obtato.zytg.callback.ReplyMoreCallback;
import com.obtato.zytg.callback.UgcLikeCallback;
import com.obtato.zytg.config.UserParamStore;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.db.video.VideoDigest;
import com.obtato.zytg.db.video.VideoManager;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.util.ObjectUtils;
import com.obtato.zytg.dz.util.StatusBarCompat;
import com.obtato.zytg.event.RetryEvent;
import com.obtato.zytg.presenter.CustomerApi;
import com.obtato.zytg.g.comment.ArticleDetailLoader;
import com.obtato.zytg.g.comment.CommentManager;
import com.obtato.zytg.data.remote.GrantedRepository;
import com.obtato.zytg.presenter.content.InteractionRequest;
import com.obtato.zytg.address.PersonInfoLoader;
import com.obtato.zytg.article.ArticleReferJumper;
import com.obtato.zytg.tracking.CourseLiveTracker;
import com.obtato.zytg.tracking.TrackSource;
import com.obtato.zytg.model.bean.ArticlesBean;
import com.obtato.zytg.model.bean.CustomerInfoBean;
import com.obtato.zytg.model.bean.DiscoveryBean;
import com.obtato.zytg.model.bean.MedalListRespBean;
import com.obtato.zytg.model.bean.Param;
import com.obtato.zytg.model.bean.ReferBean;
import com.obtato.zytg.model.bean.ReplyCommentBean;
import com.obtato.zytg.model.bean.VoteMessageResponse;
import com.obtato.zytg.model.bean.ZsVodDataCommentZanBeanEntity;
import com.obtato.zytg.model.entity.CollectionEntity;
import com.obtato.zytg.model.entity.ContentDetailsEntity;
import com.obtato.zytg.model.entity.PersonCardInfoEntity;
import com.obtato.zytg.model.entity.PraiseResultOfForwardEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.EmailUtil;
import com.obtato.zytg.utils.LocalRecordsUtils;
import com.obtato.zytg.utils.PipPermissionsUtils;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.business.TimeHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GlideUtils;
import com.obtato.zytg.utils.common.TimeUtils;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.utils.common.PelvadorUtil;
import com.obtato.zytg.utils.loadstateutil.LoadViewHelper;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.utils.loadstateutil.VaryViewHelperX;
import com.obtato.zytg.utils.message.MessageDialogManager;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.activity.person.LoginActivity;
import com.obtato.zytg.view.adapter.ContentLinkRenderer;
import com.obtato.zytg.view.adapter.DetailMessageAdapter;
import com.obtato.zytg.view.dialog.ListDialog;
import com.obtato.zytg.view.dialog.MedalInfoDialog;
import com.obtato.zytg.view.widget.CommentKeyboardView;
import com.obtato.zytg.view.widget.CustomLinearLayout;
import com.zy.core.app.AppContext;
import com.zy.core.utils.dimen.SizeUtils;
import com.zy.core.utils.log.ZyLogger;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 回放页面
 */

@SensorsDataIgnoreTrackAppViewScreen
public class ZsVodActivity extends BaseActivity implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener, CommentViewClickCallback,
        CustomerInfoCallback, ForwardCallback, ReplyMoreCallback, GoUpCallback, GrantedInfoCallback, UgcLikeCallback, MedalCallback, PraiseCallback, PublishReplyCallback, ReferInfoCallback, ContentDetailsCallback2 {
    public static final String TAG = "ZsVodActivity";
    @BindView(R.id.fl_player)
    RelativeLayout fl_player;
    @BindView(R.id.rl_vod_btn)
    RelativeLayout rl_vod_btn;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.iv_full)
    ImageView iv_full;
    /**
     * Surface the player draws into; getWatchPlayback hands it to the WatchPlayback builder, and
     * the picture-in-picture, restore and orientation code resize it.
     */
    @BindView(R.id.sf)
    VodPlayerView mSurfaceView;
    /**
     * Main progress bar, in milliseconds. Its max is set to the video length when the player
     * reports START, and it stays disabled until then.
     */
    @BindView(R.id.seekBar1)
    SeekBar mSeekBar;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_load)
    ImageView iv_load;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_time_max)
    TextView tv_time_max;
    @BindView(R.id.tv_time_speed)
    TextView tv_time_speed;
    @BindView(R.id.tv_time_now)
    TextView tv_time_now;
    @BindView(R.id.buy_linear)
    LinearLayout buy_linear;
    @BindView(R.id.phone_tv)
    TextView phone_tv;
    /**
     * This view and the header fields below have no binding annotation; initRecyclerViewHeader
     * assigns them from a freshly inflated header each time it runs.
     */
    TextView content_tv;

    ImageView teacher_head_img;
    TextView teacher_name_tv;
    TextView tv_time;
    ImageView picture_img;

    LinearLayout teacher_info_linear;

    ImageView iv_zan_status;
    TextView tv_praisedNum;

    LinearLayout item_refer_container;
    ImageView iv_refer_img;
    TextView tv_refer_title;
    TextView tv_source;

    @BindView(R.id.linear_def)
    LinearLayout root_linear;
    @BindView(R.id.course_buy_layout)
    LinearLayout course_buy_layout;
    @BindView(R.id.ll_bg)
    CustomLinearLayout ll_bg;
    @BindView(R.id.ll_probar)
    LinearLayout ll_probar;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refrsh;
    @BindView(R.id.keyboardView)
    CommentKeyboardView keyboardView;

    /**
     * Thin progress bar that is visible only in picture-in-picture. The position poller and every
     * seek keep it equal to mSeekBar, and setBackOff and setFastForward read the current position
     * from it.
     */
    @BindView(R.id.teacher_video_pic_seekbar)
    SeekBar teacherVideoPicSeekbar;
    @BindView(R.id.iv_picture_in_pic)
    ImageView iv_picture_in_pic;

    @BindView(R.id.btn_fast_layout)
    RelativeLayout btn_fast_layout;

    @BindView(R.id.img_back_15)
    ImageView img_back_15;

    @BindView(R.id.img_fast_15)
    ImageView img_fast_15;

    @BindView(R.id.btn_cancel)
    Button btn_cancel;

    @BindView(R.id.btn_start)
    Button btn_start;

    /**
     * End-of-video overlay holding the countdown text and the next title; only setNextVideoUI
     * changes its visibility.
     */
    @BindView(R.id.end_cons)
    RelativeLayout end_cons;

    @BindView(R.id.tv_countdown)
    TextView tv_countdown;

    @BindView(R.id.tv_next_title)
    TextView tv_next_title;

    private TextView tvTitle;
    /**
     * True while the page treats the player as playing. A tap on iv_play passes this to
     * pressPlayButton, where true means pause, and the state callbacks and picture-in-picture
     * actions also rewrite it.
     */
    private boolean isPlay;
    private boolean isTouch;
    private boolean rePlay;
    /**
     * Whether the control panel is showing; a tap on the player flips it, and the auto-hide
     * runnable clears it.
     */
    private boolean btnShow;
    /**
     * Set by removeSameData when an incoming comment page overlapped the list already loaded; each
     * getMoreReplyListResult clears it first.
     */
    private boolean isRemoveSameData;

    private WatchPlayback watchPlayback;
    /**
     * Holds the total length in milliseconds after START and after a seek-bar drag, but the
     * position poller overwrites it with the current position every 150 ms while playing.
     */
    private int duration;
    /**
     * Last progress reported by either seek bar, in milliseconds; judgeHasFinish and the
     * completion check in sendVideoEvent read it.
     */
    private int progress;
    private String nickName = "游客";
    private AnimationDrawable animationDrawable;
    ContentDetailsEntity.DataBean dataBean;
    /**
     * Comment being replied to. Option 0 of the comment menu sets it and onCallBackForArtical
     * clears it; null means the reply goes to the content itself.
     */
    ReplyCommentBean replyCommentBean;

    private DetailMessageAdapter commentDetailAdapter;
    private ContentLinkRenderer contentParserAdapter;

    private String categoryKey;
    private String detailId, feedId;
    private LinearLayoutManager layoutManager;
    /**
     * Comment paging cursor. 0 asks for the first page, which replaces the list; otherwise it
     * holds the id of the last comment loaded before the request, and removeSameData scrolls to
     * that comment.
     */
    private int page_index = 0;

    /**
     * Retry callbacks handed to statusViewManager; each is created once, so it repeats the
     * arguments of its first call.
     */
    private RefreshCallback refreshListener;
    private RefreshCallback contentDetailsListener;
    private CommentManager commentPresenter;
    private GrantedRepository grantedPresenter;
    private InteractionRequest praiseInfoPresenter;
    private ArticleDetailLoader vodPresenter;
    private ArticleReferJumper referInfoPresenter;
    private LoadViewHelper helper;
    private StatusViewManager statusViewManager;
    private CourseLiveTracker videoEvent;
    /**
     * Picture-in-picture mode for the middle button: 0 normally, 2 after a paused back-off reached
     * the start, 3 after fast-forward reached the end. The broadcast receiver turns a
     * middle-button press into the resume path while it is 2 or 3, and resets it to 0 after a play
     * or pause.
     */
    private int ACTION_MEDIA_TYPE_PLAY = 0;

    private Param param;

    /**
     * Background timer that ticks once a second and adds to playTime while isPlayNow is true;
     * onDestroy cancels it.
     */
    private Timer timer;
    /**
     * Drives the 150 ms position poll; handlePosition replaces it and onDestroy cancels it.
     */
    private Timer positionTimer;
    private TimerTask countTime;
    private String playerDurationTimeStr = "00:00:00";
    /**
     * Volatile because handler writes it on the main thread and the 1-second timer reads it on its
     * own thread.
     */
    private volatile boolean isPlayNow = false;
    /**
     * Seconds of actual playback since the last report. Both the increment and the read-and-reset
     * in sendVideoEvent lock the same object, since ZsVodActivity.this and this are the same
     * instance.
     */
    private long playTime = 0;
    private boolean isPlayVot = false;
    /**
     * Set when the user leaves through onBackPressed; from then on the START state and the player
     * event handler return early.
     */
    private boolean isBack = false;
    /**
     * Video length in milliseconds, taken when the player reports START; sendVideoEvent and
     * judgeHasFinish measure against it.
     */
    private long videoDuration = 0;
    private long videoPlannedSpeed = 0;
    /**
     * Latches true once progress comes within one second of the end; getNextDetail clears it for
     * the next video.
     */
    private boolean hasFinishWatch = false;
    private boolean isEnd = false;
    /**
     * Step of the 15-second back and forward buttons, in milliseconds.
     */
    private int duration_15 = 15 * 1000;
    /**
     * True after the player reported IDLE; a BUFFER state shows the loading animation only while
     * this is true, and END clears it.
     */
    private boolean isIDLE = true;

    /**
     * Mirrors the picture-in-picture state. onPause and onStop return early while it is true, so
     * playback keeps running in the small window.
     */
    private boolean isInPictureInPicture = false;
    /**
     * Set when picture-in-picture ends on API 29; onResume then calls restoreFullScreenUI instead
     * of the mode-change callback doing it.
     */
    private boolean isAndroidQNeedRestore = false;
    /**
     * Set after a paused back-off reached 0; the first progress change after that restores the
     * normal back icon.
     */
    private boolean is_back_off_nom = false;
    private static final String EXTRA_CONTROL_TYPE = "control_type";
    /**
     * Request code 0 is checked in onActivityResult. Request code 1 is also the base of the
     * PendingIntent codes: the play action uses 1 or 2, next uses 1 + 2 = 3 and back uses 1 + 3 =
     * 4. Distinct codes keep the three broadcasts from replacing each other.
     */
    private static final int REQ_CODE_jump2ChangeName = 0;
    private static final int REQ_CODE_jump2TeacherHome = 1;
    /**
     * Values carried in EXTRA_CONTROL_TYPE by the picture-in-picture broadcasts. Received, PLAY
     * pauses the video and PAUSE resumes it, because each one is what the button sends while the
     * opposite icon is shown.
     */
    private static final int CONTROL_TYPE_LAST = 3;
    private static final int CONTROL_TYPE_PLAY = 1;
    private static final int CONTROL_TYPE_PAUSE = 2;
    private static final int CONTROL_TYPE_NEXT = 4;
    private String content_title;//内容标题
    /**
     * Built once and reused, so each update only swaps the action list.
     */
    PictureInPictureParams.Builder mPictureInPictureParamsBuilder;
    private static final String ACTION_MEDIA_CONTROL = "media_control";
    /**
     * Set when fast-forward reached the end, so the STOP handler leaves the position at the very
     * end instead of two seconds before it.
     */
    private boolean isfastForwatrd = false;
    /**
     * Set when a paused back-off reached 0, so the following STOP at position 0 leaves isPlay
     * false.
     */
    private boolean isBackoffStar = false;
    /**
     * True between onStop and onResume; if picture-in-picture closes in that window, the page
     * finishes.
     */
    private boolean isStopped = false;
    private CountDownTimer countDownTimer;
    /**
     * Playlist passed as "articles_list" in the intent; it may be null, which getNextVideoData
     * treats as having no next item.
     */
    private List<ArticlesBean.GroupArticlesBean> groupArticlesBeanList = new ArrayList<>();
    private ArticlesBean.GroupArticlesBean nextGroupArticlesBean;
    private CustomerApi mCustomerInfoPresenter;
    /**
     * Kept between getGrantedInfo and getCustomerInfo, which needs its access level, product line
     * and category name to open the purchase page.
     */
    private DiscoveryBean discoveryBean;
    /**
     * Receiver for the picture-in-picture buttons; it is registered on entering the small window
     * and unregistered on leaving it.
     */
    private BroadcastReceiver mReceiver;
    private PersonInfoLoader personInfoPresenter;
    private SAEventListener mSAEventListener;
    /**
     * Whether the next-video overlay is showing; changeLandScape resizes the overlay buttons only
     * while it is true.
     */
    private boolean nextVideoUIShow = false;

    /**
     * Besides returning the layout, sets a dark status bar and keeps the screen on for as long as
     * this window is shown.
     */
    @Override
    public int getLayoutId() {
        // 透明状态栏
        StatusBarCompat.compatDarkMode(this, Color.parseColor("#000000"));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_zsvod;
    }

    private boolean conFigurTure = false;

    private void addBottomPadding(boolean status) {
        if (status) {
            Tool.getStatusBarHeight(getBaseContext());
            ll_bg.setPadding(0, 0, 0, 0);
        } else {
            ll_bg.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void initViews() {
        // Without a logged-in user the page opens login and closes at once, before any presenter
        // is created.
        if (CheckUtil.isEmpty(UserSession.getUser())) {
            LoginActivity.start(this);
            finish();
            return;
        }
        vodPresenter = new ArticleDetailLoader(this, this);
        praiseInfoPresenter = new InteractionRequest(this);
        commentPresenter = new CommentManager(this, this, this);
        grantedPresenter = new GrantedRepository(this, this);

        // The cast requires the iv_load background to be an AnimationDrawable; the loading spinner
        // runs until the first START.
        this.animationDrawable = (AnimationDrawable) iv_load.getBackground();
        helper = new LoadViewHelper(new VaryViewHelperX(ll_bg));
        statusViewManager = new StatusViewManager(context, ll_bg);
        // initVVStoken disables the bar again for each load, and the START state enables it, so it
        // cannot be dragged before the length is known.
        mSeekBar.setEnabled(false);//一开始拖动条设置不可拖动
        if (animationDrawable != null) {
            animationDrawable.start();
        }

        initKeyBoard();
        addBottomPadding(true);
    }

    @Override
    public void initListener() {

        setOnClick(iv_back);
        setOnClick(iv_share);
        setOnClick(iv_play);
        setOnClick(iv_full);
        setOnClick(fl_player);
        setOnClick(tv_time_speed);
        setOnClick(iv_picture_in_pic);
        setOnClick(buy_linear);
        setOnClick(phone_tv);
        setOnClick(img_back_15);
        setOnClick(img_fast_15);
        setOnClick(btn_cancel);
        setOnClick(btn_start);

        mSeekBar.setOnSeekBarChangeListener(this);
        // A view keeps only one touch listener, so the release-to-play listener set on mSeekBar in
        // initData replaces this one if it runs later.
        mSeekBar.setOnTouchListener(this);
        fl_player.setOnTouchListener(this);

        // Both seek bars share the same change and touch handlers.
        teacherVideoPicSeekbar.setOnSeekBarChangeListener(this);
        teacherVideoPicSeekbar.setOnTouchListener(this);

        SCEventListener();
    }

    @Override
    public void initData() {
        // The page always opens in portrait; only changeLandScape flips this flag.
        isLANDSCAPE = false;

        videoEvent = new CourseLiveTracker();
        TrackSource.pageName = "节目";
        contentParserAdapter = new ContentLinkRenderer(this);
        contentParserAdapter.setSource("直播详情");
        praiseInfoPresenter = new InteractionRequest(this);
        referInfoPresenter = new ArticleReferJumper(this);
        commentPresenter = new CommentManager(this, this, this, this, this, this);
        categoryKey = getIntent().getStringExtra("categoryKey");
        feedId = getIntent().getStringExtra("feedId");
        detailId = getIntent().getStringExtra("detailId");
        // The list comes back unchecked and may be null.
        groupArticlesBeanList = (List<ArticlesBean.GroupArticlesBean>) getIntent().getSerializableExtra("articles_list");
        ContentDetailsEntity contentDetailsEntity = (ContentDetailsEntity) getIntent().getSerializableExtra("vodDetails");
        // When the previous page passed details, the first data item is used and no request is
        // sent.
        if (contentDetailsEntity != null && !CheckUtil.isEmpty(contentDetailsEntity.getData()))
            dataBean = contentDetailsEntity.getData().get(0);
        // Without passed details they are fetched, and the playability check then runs in
        // getContentDetailsResult.
        if (dataBean == null)//请求接口获取详情数据
            getContentDetail(false);
        else {//使用上个界面传来的dataBean数据
            // Content that JumpUtil.isVideoPelvador rejects closes the page with a toast before
            // any player is set up.
            if (!JumpUtil.isVideoPelvador(dataBean)) {
                ToastUtil.showToast("当前内容不可播放");
                onBackPressed();
                return;
            }
            initUIData(dataBean, false);
        }
        // Starts counting at once at a fixed rate of one tick per second; for example, 90 ticks
        // while playing make playTime 90, reported as 90 seconds played.
        timer = new Timer();
        countTime = new TimerTask() {
            @Override
            public void run() {
                if (isPlayNow) {
                    synchronized (ZsVodActivity.this) {
                        playTime++;
                    }
                    Log.i("开始计时 ->", playTime + "");
                } else {
                    Log.i("停止计时 ->", playTime + "");

                }

            }
        };
        timer.schedule(countTime, 0, 1000);
        // seekBar 点击事件，在抬起手的时候开始播放视屏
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
     * Loads the detail through vodPresenter with statusViewManager showing load state; the result
     * arrives in getContentDetailsResult.
     */
    private void getContentDetail(boolean isRefresh) {
        if (vodPresenter == null)
            return;
        // The retry callback is built only once, so a retry repeats the isRefresh value of the
        // first call.
        if (contentDetailsListener == null) {
            contentDetailsListener = new RefreshCallback() {
                @Override
                public void refresh() {
                    getContentDetail(isRefresh);
                }
            };
        }

        statusViewManager.setRefreshListener(contentDetailsListener);
        vodPresenter.loadArticleDetail(detailId, categoryKey, feedId, statusViewManager, this, isRefresh);

    }

    /**
     * 判断是否播完
     */
    private void judgeHasFinish() {
        // Example: with videoDuration 600000 and progress 599200 the gap is 800 ms, so the video
        // counts as fully watched; the flag never goes back to false here.
        if (!hasFinishWatch) {//是否播完
            if (Math.abs(videoDuration - progress) <= 1000) {//播放进度是否差1s
                hasFinishWatch = true;
            }
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // In landscape the back button first returns to portrait instead of leaving the
                // page.
                if (isLANDSCAPE)
                    changeLandScape();
                else
                    onBackPressed();
                break;
            case R.id.iv_full:
                changeLandScape();
                break;
            case R.id.item_refer_container:
                //跳转到文章详情
                if (dataBean != null) {
                    if (dataBean.getRefer() != null)
                        getReferDetails(dataBean.getRefer().getRef_id() + "", dataBean.getRefer().getRef_category_code());
                }
                break;
            case R.id.teacher_head_img:
            case R.id.teacher_info_linear:
                //主页
                if (dataBean != null && !CheckUtil.isEmpty(dataBean.getOwner_id()))
                    JumpUtil.startTeacherHome(this, dataBean.getOwner_id());
                break;
            // Toggles the control panel. Showing it schedules the auto-hide runnable for 5 seconds
            // later, and hiding it by hand cancels that pending hide.
            case R.id.fl_player:
                if (btnShow) {
                    myHandler.removeCallbacks(runnable);
                    rl_vod_btn.setVisibility(View.GONE);
                    if (isLANDSCAPE)
                        iv_back.setVisibility(View.GONE);
                } else {
                    myHandler.postDelayed(runnable, 5000);
                    rl_vod_btn.setVisibility(View.VISIBLE);
                    if (isLANDSCAPE)
                        iv_back.setVisibility(View.VISIBLE);
                }
                btnShow = !btnShow;
                break;
            // Any manual play or pause cancels the next-video countdown first.
            case R.id.iv_play:
                stopCountDownTimer();//点击停止计时器
                pressPlayButton(isPlay);
                break;
            case R.id.iv_share:
                // Sharing needs JumpUtil.startLogin to return true, loaded details and a non-empty
                // source URL.
                if (JumpUtil.startLogin(this) && dataBean != null) {
                    if (!CheckUtil.isEmpty(dataBean.getSource_url())) {
                        realSharePermission(dataBean.getSource_url(), dataBean.getTitle(), true, dataBean.getContent_id(), dataBean.getCategory_name());
                    }

                }
                break;
            case R.id.iv_zan_status:
                if (dataBean != null)
                    praiseOrCancel(dataBean, v);
                break;
            case R.id.phone_tv:
                Tool.callPhone(this, phone_tv.getText().toString().trim());
                break;
            case R.id.tv_time_speed://视频倍速点击事件

                show(tv_time_speed.getText().toString());
                break;
            case R.id.tv_source:
                toEventDetail();
                break;
            case R.id.iv_picture_in_pic://画中画点击事件
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//画中画权限判断
                    stopTimerAndDismissUI();//停止计时器并隐藏弹窗
                    // Returns to the portrait layout before the permission check so the small
                    // window starts from it.
                    if (isLANDSCAPE)
                        changeLandScape();
                    boolean hasPermission = PipPermissionsUtils.hasPipPermission(this);
                    if (hasPermission) {//用户有画中画权限调用
                        // Without the picture-in-picture permission the system settings page opens
                        // instead and the window is not entered.
                        MessageDialogManager.getInstance().clearMessageDialog();
                        initPictureInPictureActions();
                    } else {
                        PipPermissionsUtils.startPiPSettingsActivity(this);
                    }
                } else {
                    ToastUtil.showToast("此功能需8.0及以上手机系统版本支持");
                }
                break;
            // The purchase button shows the controls, adds any running stay time and resets the
            // counters, then asks for granted info; getGrantedInfo and getCustomerInfo continue
            // the flow toward the purchase page.
            case R.id.buy_linear:
                btnShow = true;
                rl_vod_btn.setVisibility(View.VISIBLE);
                if (isLANDSCAPE)
                    iv_back.setVisibility(View.VISIBLE);
                addBatch();
                addTs = 0;
                stayTime = 0;
                if (!CheckUtil.isEmpty(categoryKey) && grantedPresenter != null)
                    grantedPresenter.loadGrantedInfo(categoryKey);
                break;
            case R.id.img_back_15://回退15秒
                // false means no picture-in-picture action update, because these on-screen buttons
                // work in the full layout.
                setBackOff(false);
                break;
            case R.id.img_fast_15://快进15秒
                setFastForward(false);
                break;
            case R.id.btn_cancel://取消倒计时
                stopTimerAndDismissUI();
                break;
            // Reports the finished video before loading the next one so its play time is counted
            // against the right content.
            case R.id.btn_start://开始下一个视频
                sendVideoEvent();//结束语音视频上报事件
                if (!CheckUtil.isEmpty(nextGroupArticlesBean)) {

                    getNextDetail(nextGroupArticlesBean.getDetail_id(), nextGroupArticlesBean.getCategory_key(), nextGroupArticlesBean.getFeed_id());
                }
                break;
        }
    }

    /**
     * With no next item it returns without touching the views or nextVideoUIShow, so a one-item or
     * missing playlist never shows the overlay.
     */
    private void setNextVideoUI(boolean isShow) {//选择下一个视频服务
        if (CheckUtil.isEmpty(nextGroupArticlesBean)) {

            return;
        }
        // Cancels a pending auto-hide so it cannot hide the panel that is about to carry the
        // overlay.
        myHandler.removeCallbacks(runnable);
        if (isShow) {//显示倒计时弹窗
            changeBtnStatus();//改变弹窗细节
            rl_vod_btn.setVisibility(View.VISIBLE);
            // 0x99000000 is black at about 60% opacity, dimming the video behind the countdown;
            // hiding sets it back to fully transparent.
            rl_vod_btn.setBackgroundColor(0x99000000);
            end_cons.setVisibility(View.VISIBLE);
            btn_fast_layout.setVisibility(View.GONE);
            startCountDown();//开始倒计时
        } else {
            rl_vod_btn.setVisibility(View.GONE);
            rl_vod_btn.setBackgroundColor(0x00000000);
            end_cons.setVisibility(View.GONE);
            btn_fast_layout.setVisibility(View.VISIBLE);
        }
        this.nextVideoUIShow = isShow;//用标志记录弹窗是否显示
    }

    /**
     * Used by the cancel button, picture-in-picture entry, onStop and getNextDetail, so a
     * countdown never survives a change of mode or video.
     */
    public void stopTimerAndDismissUI() {
        stopCountDownTimer();//停止计时器
        setNextVideoUI(false);//弹窗隐藏
    }

    /**
     * Sizes the cancel and start buttons for the current orientation: 158 by 44 dp with 14 dp gaps
     * and 16 sp text in landscape, 80 by 36 dp with 18 dp gaps and 14 sp text in portrait.
     */
    private void changeBtnStatus() {
        LinearLayout.LayoutParams cancelParams = (LinearLayout.LayoutParams) btn_cancel.getLayoutParams();
        LinearLayout.LayoutParams startParams = (LinearLayout.LayoutParams) btn_start.getLayoutParams();
        if (isLANDSCAPE) {
            startParams.width = SizeUtils.dp2px(158);
            startParams.height = SizeUtils.dp2px(44);
            cancelParams.width = SizeUtils.dp2px(158);
            cancelParams.height = SizeUtils.dp2px(44);
            cancelParams.rightMargin = SizeUtils.dp2px(14);
            startParams.leftMargin = SizeUtils.dp2px(14);
            btn_cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);//单位：sp
            btn_start.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            startParams.width = SizeUtils.dp2px(80);
            startParams.height = SizeUtils.dp2px(36);
            cancelParams.width = SizeUtils.dp2px(80);
            cancelParams.height = SizeUtils.dp2px(36);
            cancelParams.rightMargin = SizeUtils.dp2px(18);
            startParams.leftMargin = SizeUtils.dp2px(18);
            btn_cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            btn_start.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        btn_cancel.setBackground(this.getDrawable(R.drawable.btn_play_backbg_22));
        btn_start.setBackground(this.getDrawable(R.drawable.btn_play_redbg_22));

        btn_cancel.setLayoutParams(cancelParams);
        btn_start.setLayoutParams(startParams);
    }

    /**
     * Counts down 6 seconds in 1-second ticks; for example, millisUntilFinished 4999 shows "4s".
     * When it finishes it reports the current video and loads the next, as the start button does.
     */
    private void startCountDown() {//开始倒计时
        // Cancels any earlier countdown so two timers can never both load a next video.
        stopCountDownTimer();//停止计时器
        countDownTimer = new CountDownTimer(6 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int seconds = (int) (millisUntilFinished / 1000);
                tv_countdown.setText(seconds + "s 后自动播放：");
            }

            @Override
            public void onFinish() {
                //倒计时结束
                sendVideoEvent();
                if (!CheckUtil.isEmpty(nextGroupArticlesBean)) {

                    getNextDetail(nextGroupArticlesBean.getDetail_id(), nextGroupArticlesBean.getCategory_key(), nextGroupArticlesBean.getFeed_id());
                }
            }
        };
        countDownTimer.start();
    }

    private void stopCountDownTimer() {//停止计时器
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Picks the next playlist entry and shows its title on the overlay; the overlay itself is
     * shown by setNextVideoUI.
     */
    private void getNextCourseVideo() {//获取下一节视频
        this.nextGroupArticlesBean = getNextVideoData();

        if (!CheckUtil.isEmpty(nextGroupArticlesBean)) {//获取到最新的一集的bean数据
            tv_next_title.setText(nextGroupArticlesBean.getTitle());
        }
    }

    /**
     * Finds the current video by detail id, ignoring case, and returns the entry after it,
     * wrapping to the first. For example, with [A, B, C], B gives C and C gives A; a one-item
     * list, an empty list or an id not in the list gives null.
     */
    public ArticlesBean.GroupArticlesBean getNextVideoData() {
        if (CheckUtil.isEmpty(groupArticlesBeanList)) {

            return null;
        }
        if (groupArticlesBeanList.size() == 1)//只有一节视频时没有下一节
            return null;
        for (int i = 0; i < groupArticlesBeanList.size(); i++) {
            if (groupArticlesBeanList.get(i).getDetail_id().equalsIgnoreCase(dataBean.getDetail_id())) {
                if (i + 1 < groupArticlesBeanList.size())
                    return groupArticlesBeanList.get(i + 1);
            }
            if (groupArticlesBeanList.get(i).getDetail_id().equalsIgnoreCase(dataBean.getDetail_id())) {
                if (i + 1 >= groupArticlesBeanList.size())//最后一集循环到第一集
                    return groupArticlesBeanList.get(0);
            }
        }
        return null;
    }

    /**
     * Swaps the page to another video without starting a new activity: it cancels the countdown,
     * releases the current player, shows the loader and resets per-video state before requesting
     * the new detail.
     */
    public final void getNextDetail(String detailId, String categoryKey, String fId) {//更新ZsVodActivity里面的数据
        stopTimerAndDismissUI();//停止计时器

        if (watchPlayback != null) {//停止正在播放的VOD
            getWatchPlayback().releasePlayer();
        }
        if (animationDrawable != null) {//恢复加载界面
            iv_load.setVisibility(View.VISIBLE);
            animationDrawable.start();
        }
        // Clears the next item, the completion flag and progress so nothing from the old video
        // carries into the new one.
        nextGroupArticlesBean = null;
        hasFinishWatch = false;
        progress = 0;
        this.detailId = detailId;
        this.categoryKey = categoryKey;
        this.feedId = fId;

        // Passing no status manager means no error or retry view for this load; the result still
        // goes to getContentDetailsResult, which rebuilds the UI and starts the new player.
        vodPresenter.loadArticleDetail(detailId, categoryKey, fId, null, this, false);

    }

    private boolean isLANDSCAPE;

    /**
     * Places the 15-second buttons: 64 dp high, 156 dp from the top with 160 dp side margins in
     * landscape, and 44 dp high, 86 dp from the top with 32 dp side margins in portrait.
     */
    private void changeFastForwardUI() {
        RelativeLayout.LayoutParams fastForWardParams = (RelativeLayout.LayoutParams) btn_fast_layout.getLayoutParams();
        if (isLANDSCAPE) {
            fastForWardParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            fastForWardParams.height = SizeUtils.dp2px(64);
            fastForWardParams.topMargin = SizeUtils.dp2px(156);
            fastForWardParams.rightMargin = SizeUtils.dp2px(160);
            fastForWardParams.leftMargin = SizeUtils.dp2px(160);
        } else {
            fastForWardParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            fastForWardParams.height = SizeUtils.dp2px(44);
            fastForWardParams.topMargin = SizeUtils.dp2px(86);
            fastForWardParams.rightMargin = SizeUtils.dp2px(32);
            fastForWardParams.leftMargin = SizeUtils.dp2px(32);
        }

        btn_fast_layout.setLayoutParams(fastForWardParams);
    }


    /**
     * Picks the first set of picture-in-picture buttons from the current player state. While
     * playing, the middle button shows the pause icon and sends PLAY with request code 1; when
     * stopped, paused or ended, it shows the play icon and sends PAUSE with code 2. While IDLE it
     * only shows a toast.
     */
    private void initPictureInPictureActions() {//进入画中画

        if (watchPlayback != null) {
            Constants.State state = watchPlayback.getPlayerState();//提前预知此时播放状态

            switch (state) {

                case START:
                    updatePictureInPictureActions(R.mipmap.icon_picinpic_back_off, R.drawable.vod_suspend, R.mipmap.icon_picinpic_fast_forward, CONTROL_TYPE_PLAY, REQ_CODE_jump2TeacherHome, false);
                    break;
                case STOP:
                case PAUSE:
                case END:
                    updatePictureInPictureActions(R.mipmap.icon_picinpic_back_off, R.drawable.vod_play, R.mipmap.icon_picinpic_fast_forward, CONTROL_TYPE_PAUSE, 2, false);
                    break;
                case IDLE:
                    ToastUtil.showToast("视频正在加载中，请稍后");
                    break;
                default:
                    break;
            }
        } else
            ToastUtil.showToast("视频初始化失败!");
    }

    /**
     * Undoes the picture-in-picture layout. The player height goes back to 210 dp and the surface
     * bottom margin to −2 dp (picture-in-picture uses +2 dp). Controls, info and the back button
     * reappear and the small-window bar is hidden. Also resets is_back_off_nom and sets isPlay
     * true unless an existing player is not playing.
     */
    public void restoreFullScreenUI() {

        rl_title.setVisibility(View.VISIBLE);
        teacherVideoPicSeekbar.setVisibility(View.GONE);//隐藏画中画下方进度条
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fl_player.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 210, getResources().getDisplayMetrics());
        fl_player.setLayoutParams(layoutParams);//恢复布局界面

        if (watchPlayback != null) {
            getWatchPlayback().setScaleType(1);
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSurfaceView.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.setMargins(0, 0, 0, -SizeUtils.dp2px(2));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mSurfaceView.setLayoutParams(params);
        ll_probar.setVisibility(View.VISIBLE);//显示进度条
        btn_fast_layout.setVisibility(View.VISIBLE);//快进快退显示
        iv_back.setVisibility(View.VISIBLE);//后退显示

        root_linear.setVisibility(View.VISIBLE);
        is_back_off_nom = false;
        if (watchPlayback == null || watchPlayback.isPlaying())
            isPlay = true;

    }


    /**
     * @param backward
     * @param play
     * @param forward
     * @param controlType
     * @param requestCode   每个不同的按钮请求不同的requestCode，才能保证PendingIntent是不同的，从而响应不同的点击事件
     * @param updateAction true时不会重新打开一个画中画，只更新画中画样式；false时进入画中画
     */

    @TargetApi(Build.VERSION_CODES.O)//更新画中画样式
    void updatePictureInPictureActions(
            @DrawableRes int backward,
            @DrawableRes int play,
            @DrawableRes int forward,
            int controlType,
            int requestCode,
            boolean updateAction) {

        // A finishing page must not enter or update picture-in-picture.
        if (isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Set before the system switches modes, so the onPause that comes with entering
            // picture-in-picture returns early and playback continues.
            isInPictureInPicture = true;

            // The player container fills the whole window, which is all the small window shows.
            LinearLayout.LayoutParams llPlayParams = (LinearLayout.LayoutParams) fl_player.getLayoutParams();
            llPlayParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            llPlayParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            fl_player.setLayoutParams(llPlayParams);

            if (mPictureInPictureParamsBuilder == null) {
                mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
            }
            final List<RemoteAction> actions = new ArrayList<>();
            final PendingIntent intentLast;
            final PendingIntent intentPlay;
            final PendingIntent intentNext;
            // Above API 30 each PendingIntent is created with FLAG_IMMUTABLE, since Android 12
            // requires an explicit mutability flag; older versions pass 0.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                final Intent lastIntent = new Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE, CONTROL_TYPE_LAST);
                // Each getBroadcast call sits between two analytics hooks that receive the same
                // context, request code, intent and flags.
                PushAutoTrackHelper.hookIntentGetBroadcast(this, REQ_CODE_jump2TeacherHome + 3, lastIntent, PendingIntent.FLAG_IMMUTABLE);
                intentLast = PendingIntent.getBroadcast(ZsVodActivity.this, REQ_CODE_jump2TeacherHome + 3, lastIntent, PendingIntent.FLAG_IMMUTABLE);
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(intentLast, this, REQ_CODE_jump2TeacherHome + 3, lastIntent, PendingIntent.FLAG_IMMUTABLE);
                final Intent playIntent = new Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE, controlType);
                PushAutoTrackHelper.hookIntentGetBroadcast(this, requestCode, playIntent, PendingIntent.FLAG_IMMUTABLE);
                intentPlay = PendingIntent.getBroadcast(ZsVodActivity.this, requestCode, playIntent, PendingIntent.FLAG_IMMUTABLE);
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(intentPlay, this, requestCode, playIntent, PendingIntent.FLAG_IMMUTABLE);
                final Intent nextIntent = new Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE, CONTROL_TYPE_NEXT);
                PushAutoTrackHelper.hookIntentGetBroadcast(this, REQ_CODE_jump2TeacherHome + 2, nextIntent, PendingIntent.FLAG_IMMUTABLE);
                intentNext = PendingIntent.getBroadcast(ZsVodActivity.this, REQ_CODE_jump2TeacherHome + 2, nextIntent, PendingIntent.FLAG_IMMUTABLE);
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(intentNext, this, REQ_CODE_jump2TeacherHome + 2, nextIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                final Intent lastIntent = new Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE, CONTROL_TYPE_LAST);
                PushAutoTrackHelper.hookIntentGetBroadcast(this, REQ_CODE_jump2TeacherHome + 3, lastIntent, 0);
                intentLast = PendingIntent.getBroadcast(ZsVodActivity.this, REQ_CODE_jump2TeacherHome + 3, lastIntent, 0);
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(intentLast, this, REQ_CODE_jump2TeacherHome + 3, lastIntent, 0);
                final Intent playIntent = new Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE, controlType);
                PushAutoTrackHelper.hookIntentGetBroadcast(this, requestCode, playIntent, 0);
                intentPlay = PendingIntent.getBroadcast(ZsVodActivity.this, requestCode, playIntent, 0);
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(intentPlay, this, requestCode, playIntent, 0);
                final Intent nextIntent = new Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE, CONTROL_TYPE_NEXT);
                PushAutoTrackHelper.hookIntentGetBroadcast(this, REQ_CODE_jump2TeacherHome + 2, nextIntent, 0);
                intentNext = PendingIntent.getBroadcast(ZsVodActivity.this, REQ_CODE_jump2TeacherHome + 2, nextIntent, 0);
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(intentNext, this, REQ_CODE_jump2TeacherHome + 2, nextIntent, 0);
            }

            // The actions go in the order back, play or pause, forward, and the receiver tells
            // them apart only by the control type in each intent.
            actions.add(new RemoteAction(Icon.createWithResource(this, backward), "", "", intentLast));
            actions.add(new RemoteAction(Icon.createWithResource(this, play), "", "1", intentPlay));
            actions.add(new RemoteAction(Icon.createWithResource(this, forward), "", "", intentNext));
            mPictureInPictureParamsBuilder.setActions(actions);
            // true refreshes the buttons of a window already open; false enters picture-in-picture
            // with them.
            if (updateAction) {
                setPictureInPictureParams(mPictureInPictureParamsBuilder.build());
            } else {
                enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());
            }
        } else
            ToastUtil.showToast("此功能需8.0及以上手机系统版本支持");
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        {

            this.isInPictureInPicture = isInPictureInPictureMode;
            if (isInPictureInPictureMode) { // 画中画模式下UI
                // Entering picture-in-picture again cancels any restore still waiting for onResume
                // on API 29.
                isAndroidQNeedRestore = false;
                rl_title.setVisibility(View.GONE);
                btn_fast_layout.setVisibility(View.GONE);//快进快退隐藏
                ll_probar.setVisibility(View.GONE); // 隐藏控制条
                iv_back.setVisibility(View.GONE); // 隐藏返回按钮
                root_linear.setVisibility(View.GONE); // 隐藏底部简介信息info
                teacherVideoPicSeekbar.setVisibility(View.VISIBLE);//显示画中画下方进度条


                if (watchPlayback != null) {
                    getWatchPlayback().setScaleType(1);
                }

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSurfaceView.getLayoutParams();
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                params.setMargins(0, 0, 0, SizeUtils.dp2px(2));
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                mSurfaceView.setLayoutParams(params);
                // A new receiver is created on each entry, and the exit branch unregisters it, so
                // at most one is registered at a time.
                mReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                        if (intent == null || !ACTION_MEDIA_CONTROL.equals(intent.getAction())) {
                            return;
                        }
                        // A missing extra reads as 0, which matches no case and does nothing.
                        int controlType = intent.getIntExtra(EXTRA_CONTROL_TYPE, 0);
                        // Example: fast-forward reached the end while playing, so the middle
                        // button shows the play icon but still sends PLAY. Mode 3 turns that into
                        // PAUSE, which resumes from 0 instead of pausing. Back and forward pass
                        // through unchanged.
                        if (ACTION_MEDIA_TYPE_PLAY == 2) {//Action标志
                            controlType = (controlType == CONTROL_TYPE_LAST || controlType == CONTROL_TYPE_NEXT) ? controlType : CONTROL_TYPE_PAUSE;
                        } else if (ACTION_MEDIA_TYPE_PLAY == 3) {
                            controlType = (controlType == CONTROL_TYPE_LAST || controlType == CONTROL_TYPE_NEXT) ? controlType : CONTROL_TYPE_PAUSE;
                        }

                        try {
                            switch (controlType) {
                                // PLAY pauses: the icon change and the button refresh are posted
                                // to the main handler, while the player pause runs at once.
                                case CONTROL_TYPE_PLAY:
                                    AppContext.getMainHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            iv_play.setImageDrawable(ContextCompat.getDrawable(ZsVodActivity.this, R.drawable.vod_play));
                                            isPlay = false;
                                            updatePictureInPictureActions(R.mipmap.icon_picinpic_back_off, R.drawable.vod_play, R.mipmap.icon_picinpic_fast_forward, CONTROL_TYPE_PAUSE, 2, true);
                                        }
                                    });

                                    if (watchPlayback != null && watchPlayback.isPlaying()) {
                                        watchPlayback.onPause();
                                    }
                                    ACTION_MEDIA_TYPE_PLAY = 0;
                                    break;
                                // PAUSE resumes. In mode 3 or when the player reports END it also
                                // rewinds to 0, clears both bars and the time label, and starts
                                // again.
                                case CONTROL_TYPE_PAUSE:

                                    AppContext.getMainHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            iv_play.setImageDrawable(ContextCompat.getDrawable(ZsVodActivity.this, R.drawable.vod_suspend));// 此时点击为暂停
                                            isPlay = true;
                                            updatePictureInPictureActions(R.mipmap.icon_picinpic_back_off, R.drawable.vod_suspend, R.mipmap.icon_picinpic_fast_forward, CONTROL_TYPE_PLAY, REQ_CODE_jump2TeacherHome, true);
                                        }
                                    });


                                    if (watchPlayback != null && !watchPlayback.isPlaying()) {
                                        watchPlayback.start();
                                    }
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
                                    break;
                                case CONTROL_TYPE_LAST:
                                    setBackOff(true);
                                    break;
                                case CONTROL_TYPE_NEXT:
                                    setFastForward(true);
                                    break;
                                default:
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                registerReceiver(mReceiver, new IntentFilter(ACTION_MEDIA_CONTROL));// 注册接收器
            } else {// 退出画中画
                if (mReceiver != null) {
                    unregisterReceiver(mReceiver);
                    mReceiver = null;
                }
                if (isStopped) {//页面已停止时关闭画中画，直接结束页面
                    // isInPictureInPicture is already false at this point, so this call runs the
                    // save-and-report part of onStop before the page closes.
                    onStop();
                    finish();
                    return;
                }
                // On API 29 the full layout is rebuilt later in onResume; other versions rebuild
                // it here.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                    isAndroidQNeedRestore = true;
                } else {
                    restoreFullScreenUI();
                }
            }
        }
    }

    /**
     * Seeks back 15 seconds and moves both bars. For example, 40000 ms goes to 25000 and 12000 ms
     * goes to 0. The flag says whether to refresh the picture-in-picture buttons with icons that
     * match the play state.
     */
    private void setBackOff(boolean isShowPictureInPicture) {
        if (watchPlayback != null && watchPlayback.isPlaying()) {//播放状态下退
            int currentTime = teacherVideoPicSeekbar.getProgress();
            if (currentTime > duration_15) {
                int seekToTime = currentTime - duration_15;

                watchPlayback.seekTo(seekToTime);
                mSeekBar.setProgress(seekToTime);
                teacherVideoPicSeekbar.setProgress(seekToTime);
                if (isShowPictureInPicture)
                    updatePictureInPictureActions(R.mipmap.icon_picinpic_back_off, R.drawable.vod_suspend, R.mipmap.icon_picinpic_fast_forward, CONTROL_TYPE_PLAY, REQ_CODE_jump2TeacherHome, true);
            } else {
                watchPlayback.seekTo(0);//退到零
                mSeekBar.setProgress(0);
                teacherVideoPicSeekbar.setProgress(0);
                if (isShowPictureInPicture)
                    updatePictureInPictureActions(R.mipmap.icon_picinpic_back_off, R.drawable.vod_suspend, R.mipmap.icon_picinpic_fast_forward, CONTROL_TYPE_PLAY, REQ_CODE_jump2TeacherHome, true);
            }

        } else if (watchPlayback != null && !watchPlayback.isPlaying()) {//非播放状态下退
            // Paused and already at 0: only the picture-in-picture buttons change, to the _nom
            // back icon, and nothing seeks.
            if (teacherVideoPicSeekbar.getProgress() == 0 && isShowPictureInPicture) {
                updatePictureInPictureActions(R.mipmap.icon_picinpic_back_off_nom, R.drawable.vod_play, R.mipmap.icon_picinpic_fast_forward, CONTROL_TYPE_PAUSE, 1, true);
                return;
            }
            int currentTimed = teacherVideoPicSeekbar.getProgress();
            if (currentTimed > duration_15) {//退到非零
                int seekToTime = currentTimed - duration_15;
                watchPlayback.seekTo(seekToTime);
                mSeekBar.setProgress(seekToTime);
                teacherVideoPicSeekbar.setProgress(seekToTime);
                if (isShowPictureInPicture)
                    updatePictureInPictureActions(R.mipmap.icon_picinpic_back_off, R.drawable.vod_play, R.mipmap.icon_picinpic_fast_forward, CONTROL_TYPE_PAUSE, 2, true);
            } else {//暂停状态下退到零
                watchPlayback.seekTo(0);
                mSeekBar.setProgress(0);
                teacherVideoPicSeekbar.setProgress(0);
                if (isShowPictureInPicture)
                    updatePictureInPictureActions(R.mipmap.icon_picinpic_back_off_nom, R.drawable.vod_play, R.mipmap.icon_picinpic_fast_forward, CONTROL_TYPE_PAUSE, 1, true);
                // Marks a paused rewind to the very start: the back icon is restored on the next
                // progress change, the next STOP keeps isPlay false, and the middle
                // picture-in-picture button resumes.
                is_back_off_nom = true;
                isBackoffStar = true;
                ACTION_MEDIA_TYPE_PLAY = 2;
            }
        }
    }

    /**
     * Seeks 15 seconds ahead while at least 15 seconds remain. With a length of 600000 ms, 100000
     * goes to 115000, and any position from 585000 on jumps to the end, stops the player and sets
     * mode 3.
     */
    private void setFastForward(boolean isShowPictureInPicture) {
        if (watchPlayback != null && watchPlayback.isPlaying()) {//播放状态下进
            long duration = watchPlayback.getDuration();
            long quickForward = duration - duration_15;
            int seekToTime = teacherVideoPicSeekbar.getProgress();
            if (seekToTime < quickForward) {//进到非结尾
                int seekBarTime = seekToTime + duration_15;
                watchPlayback.seekTo(seekBarTime);
                mSeekBar.setProgress(seekBarTime);
                teacherVideoPicSeekbar.setProgress(seekBarTime);
                if (isShowPictureInPicture)
                    updatePictureInPictureActions(R.mipmap.icon_picinpic_back_off, R.drawable.vod_suspend, R.mipmap.icon_picinpic_fast_forward, CONTROL_TYPE_PLAY, REQ_CODE_jump2TeacherHome, true);
            } else {//播放状态下快进到末尾
                // The flag makes the STOP handler keep the bars at the very end.
                isfastForwatrd = true;
                watchPlayback.seekTo(duration);
                mSeekBar.setProgress((int) duration);
                teacherVideoPicSeekbar.setProgress((int) duration);
                if (isShowPictureInPicture)
                    updatePictureInPictureActions(R.mipmap.icon_picinpic_back_off, R.drawable.vod_play, R.mipmap.icon_picinpic_fast_forward_nom, CONTROL_TYPE_PLAY, REQ_CODE_jump2TeacherHome, true);
                watchPlayback.stop();
                ACTION_MEDIA_TYPE_PLAY = 3;
            }
        } else if (watchPlayback != null && !watchPlayback.isPlaying()) {//非播放状态下进
            long duration = watchPlayback.getDuration();
            // Paused and already at the end: only the picture-in-picture buttons are refreshed,
            // with the _nom forward icon.
            if (teacherVideoPicSeekbar.getProgress() == duration && isShowPictureInPicture) {//已经到最后
                updatePictureInPictureActions(R.mipmap.icon_picinpic_back_off, R.drawable.vod_play, R.mipmap.icon_picinpic_fast_forward_nom, CONTROL_TYPE_PLAY, REQ_CODE_jump2TeacherHome, true);
                return;
            }
            long quickForward = duration - duration_15;
            int seekToTime = teacherVideoPicSeekbar.getProgress();
            if (seekToTime < quickForward) {//进到中间状态
                int seekBarTime = seekToTime + duration_15;
                watchPlayback.seekTo(seekBarTime);
                mSeekBar.setProgress(seekBarTime);
                teacherVideoPicSeekbar.setProgress(seekBarTime);
                if (isShowPictureInPicture)
                    updatePictureInPictureActions(R.mipmap.icon_picinpic_back_off, R.drawable.vod_play, R.mipmap.icon_picinpic_fast_forward, CONTROL_TYPE_PAUSE, 2, true);
            } else {//暂停状态下快进到末尾
                isfastForwatrd = true;
                watchPlayback.seekTo(duration);
                mSeekBar.setProgress((int) duration);
                teacherVideoPicSeekbar.setProgress((int) duration);
                if (isShowPictureInPicture)
                    updatePictureInPictureActions(R.mipmap.icon_picinpic_back_off, R.drawable.vod_play, R.mipmap.icon_picinpic_fast_forward_nom, CONTROL_TYPE_PLAY, REQ_CODE_jump2TeacherHome, true);
                watchPlayback.stop();
                ACTION_MEDIA_TYPE_PLAY = 3;
            }
        }
    }

    /**
     * Auto-hide posted 5 seconds after the controls are shown; in landscape it also hides the back
     * button and turns fullscreen back on.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (btnShow)
                btnShow = false;
            rl_vod_btn.setVisibility(View.GONE); // 隐藏控制面板
            if (isLANDSCAPE) {
                iv_back.setVisibility(View.GONE); // 隐藏返回按钮
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    };
    /**
     * Posted 500 ms after player event -256, unless the page is leaving; it starts playback and
     * then the 150 ms position poll.
     */
    Runnable startPlay = new Runnable() {
        @Override
        public void run() {
            getWatchPlayback().setScaleType(1);
            getWatchPlayback().start();

            handlePosition();
        }
    };
    /**
     * Used only for the delayed runnables above; it handles no messages of its own.
     */
    protected Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Speed picker. The label now on tv_time_speed picks the option shown in red; "倍速" or an empty
     * label means 1.0X.
     */
    private void show(final String speedStirng) {//倍速弹窗
        final Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.dialog_speed, null);
        final TextView speed_2_0 = (TextView) view.findViewById(R.id.tv_speed_2_0);
        final TextView speed_1_5 = (TextView) view.findViewById(R.id.tv_speed_1_5);
        final TextView speed_1_25 = (TextView) view.findViewById(R.id.tv_speed_1_25);
        final TextView speed_1_0 = (TextView) view.findViewById(R.id.tv_speed_1_0);
        if (speedStirng.equals("倍速") || "".equals(speedStirng)) {
            speed_1_0.setTextColor(Color.parseColor("#FA3D41"));
        } else if (speedStirng.equals("2.0X")) {
            speed_2_0.setTextColor(Color.parseColor("#FA3D41"));
        } else if (speedStirng.equals("1.5X")) {
            speed_1_5.setTextColor(Color.parseColor("#FA3D41"));
        } else if (speedStirng.equals("1.25X")) {
            speed_1_25.setTextColor(Color.parseColor("#FA3D41"));
        } else if (speedStirng.equals("1.0X")) {
            speed_1_0.setTextColor(Color.parseColor("#FA3D41"));
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉title
        dialog.setContentView(view); // 设置content
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent_8); // 设置半透明
        dialog.getWindow().setDimAmount(0); // 去掉背景变暗
        dialog.show(); // 显示dialog
        Window window = dialog.getWindow(); // 控制dialog显示的位置
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog docks to the right edge, 144 dp wide; -1 is the value of MATCH_PARENT.
        params.gravity = Gravity.RIGHT;
        params.width = StockUiUtils.dpToPx(144); //设置弹窗宽度
        params.height = -1;
        window.setGravity(Gravity.RIGHT);
        // Each option recolors the four choices, sets the label, shows a toast, changes the player
        // speed, closes the dialog and reports the click to analytics.
        speed_1_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speed_1_0.setTextColor(Color.parseColor("#FA3D41"));
                speed_1_5.setTextColor(Color.parseColor("#FFFFFF"));
                speed_1_25.setTextColor(Color.parseColor("#FFFFFF"));
                speed_2_0.setTextColor(Color.parseColor("#FFFFFF"));
                tv_time_speed.setText("倍速");
                ToastUtil.showToast("当前视频已切换为1.0X倍速播放");
                speedPlay(1);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        speed_1_25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speed_1_0.setTextColor(Color.parseColor("#FFFFFF"));
                speed_1_25.setTextColor(Color.parseColor("#FA3D41"));
                speed_1_5.setTextColor(Color.parseColor("#FFFFFF"));
                speed_2_0.setTextColor(Color.parseColor("#FFFFFF"));
                tv_time_speed.setText("1.25X");
                ToastUtil.showToast("当前视频已切换为1.25X倍速播放");
                speedPlay(1.25f);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        speed_1_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speed_1_0.setTextColor(Color.parseColor("#FFFFFF"));
                speed_1_25.setTextColor(Color.parseColor("#FFFFFF"));
                speed_1_5.setTextColor(Color.parseColor("#FA3D41"));
                speed_2_0.setTextColor(Color.parseColor("#FFFFFF"));
                tv_time_speed.setText("1.5X");
                ToastUtil.showToast("当前视频已切换为1.5X倍速播放");
                speedPlay(1.5f);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        speed_2_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speed_1_0.setTextColor(Color.parseColor("#FFFFFF"));
                speed_1_25.setTextColor(Color.parseColor("#FFFFFF"));
                speed_1_5.setTextColor(Color.parseColor("#FFFFFF"));
                speed_2_0.setTextColor(Color.parseColor("#FA3D41"));
                tv_time_speed.setText("2.0X");
                ToastUtil.showToast("当前视频已切换为2.0X倍速播放");
                speedPlay(2f);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void speedPlay(float speed) {
        if (watchPlayback != null) {
            watchPlayback.setSpeed(speed);
            ZyLogger.e(TAG, "watchPlayback倍" + speed);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        ZyLogger.e(TAG, "onStart");
    }

    // 视屏旋转
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewGroup.LayoutParams params = mSurfaceView.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (watchPlayback != null) {
                // landscape
                getWatchPlayback().setScaleType(1);
            }
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            mSurfaceView.setLayoutParams(params);
        } else {
            // portrait
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 205, getResources().getDisplayMetrics());
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            mSurfaceView.setLayoutParams(params);
        }
    }

    /**
     * Switches between portrait and fullscreen landscape. The speed button, share button, detail
     * area, title alignment, status and navigation bars all follow, and the fast-forward and
     * overlay buttons are resized to match the new value.
     */
    private void changeLandScape() {
        LinearLayout.LayoutParams llPlayParams = (LinearLayout.LayoutParams) fl_player.getLayoutParams();
        if (isLANDSCAPE) { // 全屏至竖屏
            tv_time_speed.setVisibility(View.GONE);//倍速在全屏显示，竖屏隐藏
            addBottomPadding(true);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            llPlayParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 205, getResources().getDisplayMetrics());
            root_linear.setVisibility(View.VISIBLE);
            iv_share.setVisibility(View.VISIBLE);
            tv_title.setGravity(Gravity.CENTER); //竖屏的时候，标题居中。
            iv_full.setImageResource(R.drawable.vod_full);
            Tool.showNavigationBar(this);
        } else { // 竖屏转全屏
            // Clears pending message dialogs and hides the keyboard before going fullscreen.
            MessageDialogManager.getInstance().clearMessageDialog();
            tv_time_speed.setVisibility(View.VISIBLE);//倍速在全屏显示，竖屏隐藏
            addBottomPadding(false);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Tool.hideKeyboard(this);
            llPlayParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            root_linear.setVisibility(View.GONE);
            iv_share.setVisibility(View.GONE);
            tv_title.setGravity(Gravity.LEFT); //全屏的时候，标题居左。
            iv_full.setImageResource(R.drawable.vod_window);
            Tool.hideNavigationBar(this);
        }
        fl_player.setLayoutParams(llPlayParams);
        isLANDSCAPE = !isLANDSCAPE;

        changeFastForwardUI();
        if (nextVideoUIShow)
            changeBtnStatus();
    }

    /**
     * playingStatus true means the caller sees playback running and wants a pause; false wants
     * playback. In both branches an ended player rewinds to 0 and resumes, and a stopped player
     * resumes, rewinding first when the bar is at 0. Afterwards isPlay is set to the opposite of
     * the argument.
     */
    private void pressPlayButton(boolean playingStatus) {

        Constants.State state;
        if (playingStatus) {// 播放状态下，暂停
            if (watchPlayback == null) {
                return;
            }
            state = watchPlayback.getPlayerState();
            if (state == Constants.State.END) {//视频自然播放完成
                iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vod_suspend));
                mSeekBar.setProgress(0);
                teacherVideoPicSeekbar.setProgress(0);
                watchPlayback.seekTo(0);
                watchPlayback.onResume();
            } else if (state == Constants.State.STOP) {//停止状态
                int schedule = mSeekBar.getProgress();
                watchPlayback.getDuration();
                if (schedule == 0) {
                    iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vod_suspend));
                    mSeekBar.setProgress(0);
                    teacherVideoPicSeekbar.setProgress(0);
                    watchPlayback.seekTo(0);
                    watchPlayback.onResume();
                } else {
                    getWatchPlayback().onResume();
                    iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vod_suspend));
                    // Starts a stay-time interval; each pause path adds the elapsed part through
                    // addStayTime and sets startTime back to 0.
                    startTime = TimeUtils.getNowTime();
                }
            } else if (state == Constants.State.START) {//播放状态，暂停，
                getWatchPlayback().onPause();

                iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vod_play));
                addStayTime();
                startTime = 0;
            } else {
                getWatchPlayback().onPause();

                iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vod_play));
                addStayTime();
                startTime = 0;
            }
        } else {// 暂停状态下，播放
            if (watchPlayback == null) {
                return;
            }
            state = watchPlayback.getPlayerState();
            if (state == Constants.State.END) {//视频自然播放完成
                iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vod_suspend));
                mSeekBar.setProgress(0);
                teacherVideoPicSeekbar.setProgress(0);
                watchPlayback.seekTo(0);
                watchPlayback.onResume();
            } else if (state == Constants.State.STOP) {//停止状态
                int schedule = mSeekBar.getProgress();
                watchPlayback.getDuration();
                if (schedule == 0) {
                    iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vod_suspend));
                    mSeekBar.setProgress(0);
                    teacherVideoPicSeekbar.setProgress(0);
                    watchPlayback.seekTo(0);
                    watchPlayback.onResume();
                } else {
                    getWatchPlayback().onResume();
                    iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vod_suspend));
                    startTime = TimeUtils.getNowTime();
                }
            } else if (state == Constants.State.START) {
                iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vod_suspend));
                if (watchPlayback == null || !watchPlayback.isPlaying()) {
                    getWatchPlayback().onPause();

                    iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vod_play));
                    addStayTime();
                    startTime = 0;
                }
            } else {
                getWatchPlayback().onResume();
                iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vod_suspend));
                startTime = TimeUtils.getNowTime();
            }
        }
        isPlay = !playingStatus;
    }

    /**
     * Stay-time bookkeeping: addTs turns accumulation on when request 0 returns in
     * onActivityResult, and startTime is nonzero only while an interval is open.
     */
    private long addTs = 0;
    private long stayTime = 0;
    private long startTime = 0;
    private int lastPosition = 0;

    /**
     * Adds the open interval to stayTime. For example, startTime 1000 and a current time of 4000
     * add 3000; nothing is added unless both addTs and startTime are nonzero.
     */
    private void addStayTime() {
        if (addTs != 0 && startTime != 0) {
            stayTime += TimeUtils.getNowTime() - startTime;
        }
    }

    private void addBatch() {
        addStayTime();
    }

    /**
     * Clearing isStopped first means a picture-in-picture close after this point restores the
     * layout instead of finishing the page.
     */
    @Override
    protected void onResume() {
        super.onResume();

        isStopped = false;
        // Runs the restore that picture-in-picture exit deferred on API 29.
        if (isAndroidQNeedRestore) {
            isAndroidQNeedRestore = false;
            restoreFullScreenUI();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // isStopped is set even in picture-in-picture; if the small window is then closed,
        // onPictureInPictureModeChanged finishes the page.
        isStopped = true;
        if (isInPictureInPicture) {
            return;
        }

        // Outside picture-in-picture, stopping saves the position, cancels the countdown, reports
        // play time and pauses, in that order, so the saved and reported positions are taken
        // before the pause.
        saveTime(); // 保存播放进度
        stopTimerAndDismissUI();//停止计时器
        ZyLogger.e("TAGonStop", "onStop");


        addBatch();
        sendVideoEvent();//生命周期onStop()中发送语音视频播放上报事件
        // getWatchPlayback builds a player if none exists.
        getWatchPlayback().onPause();

        iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vod_play));
        addStayTime();
        startTime = 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Picture-in-picture comes with onPause, so returning early keeps the video running in the
        // small window.
        if (isInPictureInPicture) {
            return;
        }
        if (watchPlayback != null) {
            watchPlayback.onPause();
        }
        iv_play.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.vod_play));
        addStayTime();
        startTime = 0;
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // The timers, pending position messages and analytics listener are all released here; the
        // player is destroyed only when the detail has jump parameters, which initVVStoken needs
        // to start one.
        if (isInPictureInPicture) {
            finish();
        }
        stopCountDownTimer();//退出视频时停止计时器
        ZyLogger.e("TAGonDestroy", "onDestroy");

        if (positionTimer != null) {
            positionTimer.cancel();
            positionTimer = null;
        }
        // Removing every pending message stops position updates from reaching views of a destroyed
        // page.
        handler.removeCallbacksAndMessages(null);
        if (dataBean != null && dataBean.getJump_params() != null) {
            ZyLogger.i("完播", hasFinishWatch ? "true" : "false");
            getWatchPlayback().destroy();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (!CheckUtil.isEmpty(statusViewManager))
            statusViewManager.onDestroy();
        if (mSAEventListener != null) {
            SensorsDataAPI.sharedInstance().removeEventListener(mSAEventListener);
        }
    }


    /**
     * 语音视频 发送回放播放上事件
     * <p>
     * videoPlannedSpeed:已学习时长
     * videoDuration:总时长
     * playTime:播放时长
     * status:是否完播
     */

    private void sendVideoEvent() {
        // Nothing is sent while playTime is 0. Because a report resets it, a second call right
        // after, such as onStop following a countdown, sends nothing more.
        synchronized (this) {
            if (playTime == 0) return;
        }
        if (videoEvent != null) {
            if (watchPlayback != null) {
                // After a natural end the full length counts as the watched position; otherwise
                // the player's current position is used.
                if (isEnd) {
                    videoPlannedSpeed = videoDuration;
                } else {
                    videoPlannedSpeed = watchPlayback.getCurrentPosition();
                }
            }
            /*
             * 完播判断：播放进度大于80%
             */
            boolean status = false;
            if (hasFinishWatch) {
                status = true;
            } else {
                // Completion without the latch needs more than 80% progress: 500000 of 600000 ms
                // gives about 0.83 and counts, while 300000 gives 0.5 and does not.
                if (videoDuration != 0) {
                    float index = (float) (progress) / videoDuration;
                    status = index > 0.8 ? true : false;
                }
            }

            long playedTime;
            // The read and reset share the timer's lock, so a tick arriving in between goes into
            // the next report instead of being lost.
            synchronized (this) {
                playedTime = playTime;
                playTime = 0;
            }
            //毫秒转化为秒
            videoEvent.trackProgram(videoPlannedSpeed / 1000, videoDuration / 1000, playedTime, status,
                    dataBean.getCategory_name(), dataBean.getTitle(), dataBean.getOwner_name(),
                    dataBean.getAdd_time(), dataBean.getContent_id());
            videoEvent.trackContentStats(dataBean.getVote_cnt(), dataBean.getReply_cnt());//点赞数，回复数
        }


    }

    /**
     * Stores the position in milliseconds, keyed by user id and the video code from the jump
     * parameters. If the user and the video already have rows, only the time is updated by video
     * code; otherwise a row with time and length is inserted.
     */
    private void saveTime() {
        // 保存播放进度到本地数据库
        if (watchPlayback == null || UserSession.getUser() == null || CheckUtil.isEmpty(dataBean) || CheckUtil.isEmpty(dataBean.getJump_params())) {
            return;
        }
        long saveTime;
        saveTime = watchPlayback.getCurrentPosition();
        String videoCode = dataBean.getJump_params().getSdk_video_vodid();

        Integer mqiyuId = UserSession.getUser().getUserId();//获取用户id

        VideoDigest user = VideoManager.selectVideoUser(mqiyuId);//查询的当前用户是否存在
        if (user != null && user.user_id == mqiyuId) {//当前用户已存在
            VideoDigest videos = VideoManager.selectVideo(videoCode);
            if (videos != null && videoCode.equals(videos.video_code)) {
                // 覆盖本地更新数据
                VideoDigest up = new VideoDigest();
                up.user_id = mqiyuId;
                up.video_code = videos.video_code;
                up.setVideo_time(saveTime);
                VideoManager.updateVideo(saveTime, videos.video_code);

            } else {//当前用户存在，视频不存在---保存视频
                VideoDigest vd = new VideoDigest();
                vd.user_id = mqiyuId;
                vd.video_code = videoCode;
                vd.video_time = saveTime;
                vd.video_time_all = watchPlayback.getDuration();
                VideoManager.saveVideo(vd);
            }

        } else {//当前用户不存在---保存用户和视频
            VideoDigest vd = new VideoDigest();
            vd.user_id = mqiyuId;
            vd.video_code = videoCode;
            vd.video_time = saveTime;
            vd.video_time_all = watchPlayback.getDuration();
            VideoManager.saveVideo(vd);
        }
    }


    /**
     * 设置点播详情
     *
     * @param data
     */
    private void setVodDetails(ContentDetailsEntity.DataBean data, boolean isRefresh) {

        //对数据进行赋值

        this.dataBean = data;
        if (!isRefresh) {
            this.detailId = data.getDetail_id();
            this.categoryKey = data.getCategory_key();

            // access_deny 1 shows the purchase panel and never starts the player for this content.
            if (data.getAccess_deny() == 1)
                course_buy_layout.setVisibility(View.VISIBLE);
            else {
                // init video data
                initVVStoken();
                course_buy_layout.setVisibility(View.GONE);
            }
            if (!CheckUtil.isEmpty(data.getTitle()))
                tv_title.setText(data.getTitle());
        }
    }

    /**
     * Builds a new adapter around the detail's reply list on every call. An empty list gets an
     * empty footer and loading more is turned off; pull-to-refresh is always off.
     */
    private void initRecycleView() {
        smart_refrsh.setEnableRefresh(false);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        commentDetailAdapter = new DetailMessageAdapter(R.layout.vodcomment_listitem, dataBean.getReply_list(), this);

        if (dataBean.getReply_list() == null || dataBean.getReply_list().size() == 0) {
            View view = LayoutInflater.from(this).inflate(R.layout.vod_reply_empty, root_linear, false);
            commentDetailAdapter.addFooterView(view);
            smart_refrsh.setEnableLoadmore(false);
        } else {
            smart_refrsh.setEnableLoadmore(true);
        }
        smart_refrsh.setEnableAutoLoadmore(false);
        recyclerView.setAdapter(commentDetailAdapter);
        commentDetailAdapter.setCommentViewClickCallback(this);

        initRecyclerViewHeader(dataBean);

        // Loading more uses the id of the last comment shown as the cursor; the spinner is stopped
        // at once, and the page arrives later in getMoreReplyListResult.
        smart_refrsh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                ZyLogger.i("onLoadMore() ..... ");
                if (commentPresenter != null) {
                    List<ReplyCommentBean> replyCommentBeans = commentDetailAdapter.getData();
                    if (!CheckUtil.isEmpty(replyCommentBeans)) {
                        ReplyCommentBean replyCommentBean = replyCommentBeans.get(replyCommentBeans.size() - 1);
                        page_index = replyCommentBean.getId();
                        commentPresenter.loadMoreReplies(replyCommentBean.getType(), replyCommentBean.getArticle_id(), page_index, false, null, ZsVodActivity.this);
                    }
                    if (smart_refrsh.isLoading()) {
                        smart_refrsh.finishLoadmore();
                    }
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }
        });

        // Touching the comment list hides the keyboard hint; returning false keeps scrolling
        // working.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                keyboardView.showHint(false);
                return false;
            }
        });

    }

    /**
     * Users whose role code is "ROLE_TG" get the forward mode on the keyboard.
     */
    private void initKeyBoard() {
        keyboardView.setContext(this);
        if (UserSession.getUser() != null)
            keyboardView.setForwardMode(UserSession.getUser().getRoleCode().equals("ROLE_TG"));
        keyboardView.setListener(new CommentKeyboardView.KeyboardListener() {

            @Override
            public void onZanClick(View view) {
                if (dataBean != null)
                    praiseOrCancel(dataBean, view);
            }

            @Override
            public void onCollectionClick(View view) {
                if (dataBean != null)
                    collectionOrCancel(dataBean, view);
            }

            // Forwarding publishes the text as a new post; otherwise it is a reply whose target
            // and level come from replyCommentBean. Both success callbacks reload the comments.
            @Override
            public void onSend(boolean isForward, boolean isTopLevel, String text) {
                if (isForward) {
                    commentPresenter.forwardToTwitter(text, dataBean, statusViewManager, ZsVodActivity.this);
                } else {
                    // Level 1 for a reply to the content or a top-level reply, 0 otherwise; with
                    // no reply target the isTopLevel flag is ignored.
                    Integer level = replyCommentBean == null ? 1 : (isTopLevel ? 1 : 0);
                    commentPresenter.replyToContent(text, dataBean, replyCommentBean, level, statusViewManager, null);
                }
            }

            @Override
            public void onCallBackForArtical(View view) {
                replyCommentBean = null;
            }
        });
    }

    /**
     * Inflates the header into the adapter and fills it from data. It must run after
     * commentDetailAdapter is created, and the header is added even when data is null.
     */
    private void initRecyclerViewHeader(ContentDetailsEntity.DataBean data) {
        View header_view = LayoutInflater.from(this).inflate(R.layout.item_zsvod_layout, root_linear, false);

        teacher_head_img = header_view.findViewById(R.id.teacher_head_img);
        teacher_name_tv = header_view.findViewById(R.id.teacher_name_tv);
        tv_time = header_view.findViewById(R.id.tv_time);
        picture_img = header_view.findViewById(R.id.picture_img);
        content_tv = header_view.findViewById(R.id.content_tv);
        teacher_info_linear = header_view.findViewById(R.id.teacher_info_linear);
        iv_zan_status = header_view.findViewById(R.id.iv_zan_status);
        tv_praisedNum = header_view.findViewById(R.id.tv_praisedNum);
        item_refer_container = header_view.findViewById(R.id.item_refer_container);
        iv_refer_img = header_view.findViewById(R.id.iv_refer_img);
        tv_refer_title = header_view.findViewById(R.id.tv_refer_title);
        tv_source = header_view.findViewById(R.id.tv_source);
        tvTitle = header_view.findViewById(R.id.tv_title);


        // This activity is the click listener for all header views; processClick has cases for the
        // head image, info row, like icon, reference card and source label.
        teacher_head_img.setOnClickListener(this);
        teacher_name_tv.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        picture_img.setOnClickListener(this);
        content_tv.setOnClickListener(this);
        teacher_info_linear.setOnClickListener(this);
        iv_zan_status.setOnClickListener(this);
        tv_praisedNum.setOnClickListener(this);
        item_refer_container.setOnClickListener(this);
        tv_source.setOnClickListener(this);

        commentDetailAdapter.addHeaderView(header_view);
        if (data == null)
            return;
        if (!CheckUtil.isEmpty(data.getOwner_avatar()))
            GlideUtils.loadCircleImage(context, data.getOwner_avatar(), teacher_head_img, R.drawable.icon_user_default);
        if (!CheckUtil.isEmpty(data.getOwner_name()))
            teacher_name_tv.setText(data.getOwner_name());
        String timeStr = "";
        if (!CheckUtil.isEmpty(data.getAdd_time())) {
            // The posting time is formatted without seconds and ends in a space; the source label
            // shows the category name.
            timeStr = TimeHandleUtils.getProcessedWithoutSecondTime(data.getAdd_time()) + " ";
        }
        String cName = "";
        if (!CheckUtil.isEmpty(data.getCategory_name()))
            cName = data.getCategory_name();
        tv_time.setText(timeStr);
        tv_source.setText(cName);


        if (!CheckUtil.isEmpty(data.getSummary())) {
            String articleTitle = data.getSummary();
            // The summary goes through the link renderer, and auto-link is then turned off so the
            // system does not add links of its own.
            contentParserAdapter.applyLinksDefault(content_tv, articleTitle);
            content_tv.setAutoLinkMask(0);
        }

        if (!CheckUtil.isEmpty(data.getTitle()))
            tvTitle.setText(data.getTitle());

        showReferMessageUI(data.getRefer());
        showPraiseIconStatus(data);
    }

    //只改变引用文章数据
    void showReferMessageUI(ReferBean refer) {
        if (refer != null) {
            item_refer_container.setVisibility(View.VISIBLE);
            if (!CheckUtil.isEmpty(refer.getRef_thumb())) {
                iv_refer_img.setVisibility(View.VISIBLE);
                GlideUtils.loadRoundedImage(context, refer.getRef_thumb(), iv_refer_img, 4, R.drawable.img_trans_default);
            } else
                iv_refer_img.setVisibility(View.GONE);
            if (!CheckUtil.isEmpty(refer.getRef_title()))
                tv_refer_title.setText("" + refer.getRef_title());
            else
                tv_refer_title.setText("" + context.getResources().getString(R.string.pic_jiepan_dongtai));
        } else {
            item_refer_container.setVisibility(View.GONE);
        }
    }


    //只改变点赞的ui
    void showPraiseIconStatus(ContentDetailsEntity.DataBean data) {

        switch (data.getIs_vote()) {
            case 0://未点赞
                iv_zan_status.setImageResource(R.drawable.tougu_detail_icon_default);
                tv_praisedNum.setTextColor(context.getResources().getColor(R.color.bg_red));
                break;
            case 1://已点赞
                iv_zan_status.setImageResource(R.drawable.tougu_detail_icon_pressed);
                tv_praisedNum.setTextColor(context.getResources().getColor(R.color.bg_white));
                break;

        }
        if (data.getVote_cnt() == 0) {
            tv_praisedNum.setText("0");
        } else if (data.getVote_cnt() > 0 && data.getVote_cnt() <= 999) {
            tv_praisedNum.setText("" + data.getVote_cnt());
        } else if (data.getVote_cnt() > 999) {
            tv_praisedNum.setText("999+");
        }
    }


    private void toEventDetail() {
        if (dataBean != null && !CheckUtil.isEmpty(dataBean.getOwner_id())) {
            JumpUtil.startTeacherHomeZsvod(this, dataBean.getOwner_id());
        }
    }

    /**
     * The retry callback is registered only once, so a retry repeats the first reference asked
     * for; the result reaches getReferInfoResult, which hands it to the jumper.
     */
    void getReferDetails(String refId, String refCategoryCode) {
        if (refreshListener == null) {
            refreshListener = new RefreshCallback() {
                @Override
                public void refresh() {
                    getReferDetails(refId, refCategoryCode);
                }
            };
            statusViewManager.setRefreshListener(refreshListener);
        }
        if (referInfoPresenter != null) {
            referInfoPresenter.fetchReferInfo(refId, refCategoryCode, statusViewManager, context);
        }
    }

    /**
     * Shared touch handler for both seek bars and the player area: it hides the keyboard hint and
     * returns false so each view still handles the touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        keyboardView.showHint(false);
        return false;
    }

    /**
     * placed_status 0 means the comment is no longer pinned, so the whole list reloads; otherwise
     * the parent comment moves to the top locally.
     */
    @Override
    public void getGoUpResult(ReplyCommentBean replyCommentBean, ReplyCommentBean parentComment) {
        if (replyCommentBean.getPlaced_status() == 0) {
            refreshCommentList();
        } else {
            operateGoUpUI(replyCommentBean, parentComment);
        }
    }

    /**
     * Moves parentComment to index 0 of the adapter data with the new pin status; nothing happens
     * if it is not in the list.
     */
    public void operateGoUpUI(ReplyCommentBean replyCommentBean, ReplyCommentBean parentComment) {

        List<ReplyCommentBean> replyCommentBeans = commentDetailAdapter.getData();
        if (ObjectUtils.isEmpty(replyCommentBeans) || !replyCommentBeans.contains(parentComment))
            return;
        parentComment.setPlaced_status(replyCommentBean.getPlaced_status());
        replyCommentBeans.remove(parentComment);
        replyCommentBeans.add(0, parentComment);
        commentDetailAdapter.notifyDataSetChanged();
    }

    /**
     * Reports the like or unlike to analytics, writes the new state into the matching comment, and
     * redraws that row.
     */
    @Override
    public void getOperateUGCLikeResult(ZsVodDataCommentZanBeanEntity.DataBean dataBean2) {
        if (dataBean2 == null) {
            return;
        }
        //同步点赞ui
        if (dataBean2.getIs_like() == 0) {//取消点赞
            videoEvent.trackOperate("取消点赞", dataBean.getContent_id(), content_title, dataBean.getCategory_name());
        } else {
            videoEvent.trackOperate("点赞", dataBean.getContent_id(), content_title, dataBean.getCategory_name());
        }

        int index = dealCommentBeanByIdAndGetParentIndex(commentDetailAdapter.getData(), dataBean2);//修改每一条评论点赞数据
        if (index >= 0) {
            // The adapter has one header, so data index i is adapter position i + 1.
            commentDetailAdapter.notifyItemChanged(index + 1, 11);
        }
    }

    @Override
    public void onCommentAllViewClick(View view, ReplyCommentBean replyCommentBean) {
        switch (view.getId()) {
            case R.id.ll_item_onclick:
                // The reply or pin menu appears only when the current user owns the content and
                // has role "ROLE_TG"; the second option reads "取消置顶" when the comment is already
                // pinned.
                if (UserSession.getUser() != null && dataBean.getOwner_id().equals(UserSession.getUser().getQyUserId()) && (UserSession.getUser().getRoleCode().equals("ROLE_TG")))
                    showListDialog(new String[]{"回复", replyCommentBean.getPlaced_status() == 0 ? "评论置顶" : "取消置顶"}, replyCommentBean);
                break;
            case R.id.ll_child_zan://点赞
            case R.id.ll_like_zan://点赞
                commentPresenter.likeUgc("article_reply", replyCommentBean.getId() + "", null);
                break;
            case R.id.iv_medal://评论勋章点击
                if (!CheckUtil.isEmpty(replyCommentBean) && !CheckUtil.isEmpty(replyCommentBean.getMedal_id())) {
                    toGetMedalInfo(replyCommentBean.getMedal_id(), replyCommentBean.getIs_self());
                }
                break;
            case R.id.iv_child_medal:
                if (!CheckUtil.isEmpty(replyCommentBean) && !CheckUtil.isEmpty(replyCommentBean.getRef_medal_id())) {
                    toGetMedalInfo(replyCommentBean.getRef_medal_id(), replyCommentBean.getIs_self());
                }
                break;
        }
    }

    /**
     * Builds the loader on first use; its answer comes back in getMedalInfo.
     */
    private void toGetMedalInfo(int medalId, int isSelf) {
        if (personInfoPresenter == null)
            personInfoPresenter = new PersonInfoLoader(this, this);
        personInfoPresenter.loadMedalInfo(this, medalId, isSelf == 1);
    }

    /**
     * After forwarding or replying, the hint is shown again and the comments reload from the first
     * page.
     */
    @Override
    public void getForwardSuccessReuslt() {
        keyboardView.showHint(true);
        refreshCommentList();
    }

    @Override
    public void getPublishReplySucessReuslt() {
        keyboardView.showHint(true);
        refreshCommentList();
    }


    @Override
    public void getReferInfoResult(ContentDetailsEntity entity) {
        referInfoPresenter.postJumpEvent(entity);
    }

    /**
     * Stops any loading or refreshing spinner first. A non-empty page removes the empty footer and
     * either replaces the list (cursor 0) or merges into it; an empty page after the first one
     * shows "no more data" and turns loading more off.
     */
    @Override
    public void getMoreReplyListResult(List<ReplyCommentBean> replyCommentBeans, boolean isBaseComment) {
        isRemoveSameData = false;
        if (smart_refrsh.isLoading()) {
            smart_refrsh.finishLoadmore();
        }
        if (smart_refrsh.isRefreshing())
            smart_refrsh.finishRefresh();
        if (!CheckUtil.isEmpty(replyCommentBeans)) {
            commentDetailAdapter.removeAllFooterView();
            if (page_index == 0)
                commentDetailAdapter.setNewData(replyCommentBeans);
            else
                removeSameData(replyCommentBeans);
        }
        if (page_index != 0 && CheckUtil.isEmpty(replyCommentBeans)) {
            ToastUtil.showToast("没有更多数据了");
            smart_refrsh.finishLoadmoreWithNoMoreData();
        }
    }

    /**
     * Merges a page into the list. For example, with ids [1, 2, 3] shown and [3, 4] arriving, 3 is
     * removed and the page appended, giving [1, 2, 3, 4], and the list scrolls to the comment
     * whose id equals page_index. Without overlap the page is appended as it is.
     */
    private void removeSameData(List<ReplyCommentBean> replyCommentBeans) {
        List<ReplyCommentBean> commentBeans = commentDetailAdapter.getData();
        if (ObjectUtils.isEmpty(commentBeans)) {
            commentDetailAdapter.addData(replyCommentBeans);
            return;
        }

        Iterator<ReplyCommentBean> beanIterator = commentBeans.iterator();
        while (beanIterator.hasNext()) {
            ReplyCommentBean mainReply = beanIterator.next();
            for (ReplyCommentBean replyCommentBean : replyCommentBeans) {
                if (mainReply.getId() == replyCommentBean.getId()) {//有相同的removelist
                    isRemoveSameData = true;
                    beanIterator.remove();
                    break;
                }
            }
        }
        //合并list
        if (isRemoveSameData) {
            commentBeans.addAll(replyCommentBeans);
            commentDetailAdapter.setNewData(commentBeans);
            int position = -1;
            for (ReplyCommentBean replyCommentBean : commentBeans) {
                if (replyCommentBean.getId() == page_index) {
                    position = commentBeans.indexOf(replyCommentBean);
                }
            }
            if (position >= 0 && layoutManager != null)
                layoutManager.scrollToPosition(position);
        } else {
            commentDetailAdapter.addData(replyCommentBeans);
        }

    }

    @Override
    public void getPersonCardInfo(PersonCardInfoEntity personCardInfoEntity) {

    }

    /**
     * Result of every detail load, including next-video loads: non-playable content closes the
     * page, otherwise the UI is rebuilt from data.
     */
    @Override
    public void getContentDetailsResult(ContentDetailsEntity.DataBean data, boolean isRefresh) {
        this.dataBean = data;
        if (dataBean == null)
            return;
        if (!JumpUtil.isVideoPelvador(dataBean)) {
            ToastUtil.showToast("当前内容不可播放");
            onBackPressed();
            return;
        }
        initUIData(data, isRefresh);
    }

    /**
     * Fills the detail area and comments, then gives the keyboard the like count, collected state,
     * content id and the titles that its own analytics need.
     */
    void initUIData(ContentDetailsEntity.DataBean data, boolean isRefresh) {
        setVodDetails(data, isRefresh);
        initRecycleView();

        keyboardView.setLikeStatus(data.getIs_vote() == 1, data.getVote_cnt());
        keyboardView.setCollectionStatus(data.getIs_collection() == 1);
        keyboardView.setVideoId(data.getContent_id());
        if (!CheckUtil.isEmpty(data.getTitle()))
            content_title = data.getTitle();
        keyboardView.setContentTitle(content_title);
        keyboardView.setColumnTitle(data.getCategory_name());

    }

    public void getNoPermissionData(ArticlesBean.GroupArticlesBean data) {

    }

    /**
     * Both like results update dataBean and then redraw the header icon and the keyboard like
     * state from it.
     */
    @Override
    public void praisedOrCancelStatusOfForwardResult(PraiseResultOfForwardEntity.DataBean data) {
        if (data == null)
            return;
        dataBean.setIs_vote(data.getIs_like());
        dataBean.setVote_cnt(data.getLike_sum());
        refreshFirstPartContentData(dataBean);
        if (dataBean.getIs_vote() == 1) {
            videoEvent.trackOperate("点赞", dataBean.getContent_id(), content_title, dataBean.getCategory_name());
        } else {
            videoEvent.trackOperate("取消点赞", dataBean.getContent_id(), content_title, dataBean.getCategory_name());
        }
        keyboardView.setLikeStatus(dataBean.getIs_vote() == 1, dataBean.getVote_cnt());
    }

    @Override
    public void praisedOrCancelStatusOfKQSResult(VoteMessageResponse.VoteBean data) {
        if (data != null && dataBean != null) {
            dataBean.setIs_vote(data.isVoted() ? 1 : 0);
            dataBean.setVote_cnt(data.getTotalUp());
            refreshFirstPartContentData(dataBean);
            keyboardView.setLikeStatus(dataBean.getIs_vote() == 1, dataBean.getVote_cnt());

        }
    }

    @Override
    public void collectionOrCancelStatusResult(CollectionEntity data) {
        if (data != null && dataBean != null) {
            dataBean.setIs_collection(data.getData().getIs_collection());
            keyboardView.setCollectionStatus(data.getData().getIs_collection() == 1);

        }
    }

    /**
     * refresh data
     */
    void refreshFirstPartContentData(ContentDetailsEntity.DataBean dataBean2) {
        showPraiseIconStatus(dataBean2);
    }

    // 点赞事件
    void praiseOrCancel(ContentDetailsEntity.DataBean dataBean2, View _view) {
        if (praiseInfoPresenter == null || dataBean2 == null) {
            return;
        }

        switch (dataBean2.getCategory_key()) {
            case "kgs_c":
            case "kgs_q":
                if (!CheckUtil.isEmpty(dataBean2.getSource_id()))
                    praiseInfoPresenter.voteMessage(dataBean2.getSource_id() + "", "", null, 0, _view, this);
                else
                    ToastUtil.showToast("Source_id为空");
                break;
            default:
                if (!CheckUtil.isEmpty(dataBean2.getContent_id()))
                    praiseInfoPresenter.voteForward(dataBean2.getType(), dataBean2.getContent_id() + "", UserSession.getDeviceId(), statusViewManager, _view, context);
                else
                    ToastUtil.showToast("Content_id为空");
                break;
        }
    }

    // click and collect
    private void collectionOrCancel(ContentDetailsEntity.DataBean dataBean2, View _view) {
        if (praiseInfoPresenter == null || dataBean2 == null) {
            return;
        }

        if (dataBean2.getIs_collection() == 0) {
            videoEvent.trackOperate("收藏", dataBean2.getContent_id(), content_title, dataBean2.getCategory_name());
        } else {
            videoEvent.trackOperate("取消收藏", dataBean2.getContent_id(), content_title, dataBean2.getCategory_name());
        }

        if (!CheckUtil.isEmpty(dataBean2.getContent_id()))
            praiseInfoPresenter.collect(dataBean2.getType(), dataBean2.getCategory_key(), dataBean2.getContent_id() + "", _view, this);
        else
            ToastUtil.showToast("Content_id为空");
    }

    private ListDialog showListDialog;

    /**
     * 弹起评论操作列表
     *
     * @param options
     */
    void showListDialog(final String[] options, final ReplyCommentBean replyBean) {
        if (CheckUtil.isEmpty(options))
            return;

        if (showListDialog == null) {
            showListDialog = new ListDialog(this);
        }
        if (showListDialog != null) {
            showListDialog.setOptions(options);
            showListDialog.setOnItemSelectedListener(new ListDialog.ListDialogListener() {
                @Override
                public void onItemSelected(String option, int index) {
                    switch (index) {
                        case 0://回复评论
                            keyboardView.resetInputState();
                            replyCommentBean = replyBean;
                            break;
                        case 1://置顶
                            commentPresenter.placeReplyOnTop(replyBean);
                            break;
                        default:
                            break;
                    }
                }
            });

        }

    }


    /**
     * Handles message 0, sent by positionTimer every 150 ms: it copies the playing state into
     * isPlayNow and, while playing, moves both bars to the current position.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (getWatchPlayback() == null || getWatchPlayback().getPlayerState() == null) {
                        return false;
                    }
                    isPlayNow = getWatchPlayback().isPlaying();
                    if (getWatchPlayback() != null && getWatchPlayback().isPlaying()) {
                        duration = (int) getWatchPlayback().getCurrentPosition();
                        mSeekBar.setProgress(duration);
                        teacherVideoPicSeekbar.setProgress(duration);
                    }

                    break;
            }
            return false;
        }
    });

    /**
     * Resets the cursor to 0 so the reply is treated as a first page and replaces the whole list.
     */
    void refreshCommentList() {
        if (commentPresenter != null) {
            page_index = 0;
            commentPresenter.loadMoreReplies(dataBean.getType(), dataBean.getContent_id(), 0, true, null, this);
        }
    }

    /**
     * check data exist and handle ui repaly
     *
     * @param replys
     * @param dataBean2: newest reply bean
     * @return: success:return index; failed:return -1
     */
    int dealCommentBeanByIdAndGetParentIndex(List<ReplyCommentBean> replys, ZsVodDataCommentZanBeanEntity.DataBean dataBean2) {
        if (CheckUtil.isEmpty(replys))
            return -1;

        ReplyCommentBean replyBean;
        List<ReplyCommentBean> childReplys;
        for (int i = 0; i < replys.size(); i++) {
            replyBean = replys.get(i);
            if (("" + replyBean.getId()).equals(dataBean2.getReply_id())) {
                replyBean.setIs_like(dataBean2.getIs_like());
                replyBean.setLike_sum(dataBean2.getLike_sum());
                return i;
            }
            childReplys = replyBean.getRef_content_list();
            if (!CheckUtil.isEmpty(childReplys)) {
                for (ReplyCommentBean bean : childReplys) {
                    if (("" + bean.getId()).equals(dataBean2.getReply_id())) {
                        bean.setIs_like(dataBean2.getIs_like());
                        bean.setLike_sum(dataBean2.getLike_sum());
                        return i;
                    }
                }
            }
        }

        return -1;
    }

    /**
     * A customer with is_risk 1 only triggers a RetryEvent; otherwise the purchase page opens with
     * the product data stored by getGrantedInfo.
     */
    @Override
    public void getCustomerInfo(List<CustomerInfoBean.DikouBean> diKouList, CustomerInfoBean customerInfoBean) {
        if (customerInfoBean == null)
            return;
        if (customerInfoBean.getIs_risk() == 1) {
            EventBus.getDefault().post(new RetryEvent());
        } else if (discoveryBean != null) {
            JumpUtil.startBuyPackage(this, discoveryBean.getAccess_level(), discoveryBean.getProduct_line(), discoveryBean.getCategory_name());
        }
    }

    /**
     * Stores the granted product and looks up the customer by mobile number and product line; the
     * answer goes to getCustomerInfo.
     */
    @Override
    public void getGrantedInfo(DiscoveryBean discoveryBean) {
        if (discoveryBean == null)
            return;
        this.discoveryBean = discoveryBean;
        if (mCustomerInfoPresenter == null)
            mCustomerInfoPresenter = new CustomerApi(this);
        if (UserSession.getUser() != null)
            mCustomerInfoPresenter.loadCustomerInfo(UserSession.getUser().getMobile(), discoveryBean.getProduct_line(), this);
    }

    @Override
    public void getGrantedInfoError(String error) {
    }

    /**
     * Shows the medal dialog with my-medals on; the award time shows only for the user's own
     * medal, and another user's medal is marked as not worn.
     */
    @Override
    public void getMedalInfo(MedalListRespBean medalListRespBean, boolean isSelf) {
        MedalInfoDialog medalDialog = MedalInfoDialog.create(this);
        medalDialog.setShowBottom(false);
        medalDialog.setShowNewBadge(false);
        medalDialog.setShowMyMedal(true);
        medalDialog.setShowTime(isSelf);
        if (!isSelf) {
            medalListRespBean.setIfWearing(0);
        }
        medalDialog.display(medalListRespBean, new MedalListCallback() {
            @Override
            public void onMedalList(MedalListRespBean medalListRespBean, int totalMedal) {
            }
        });

    }

    @Override
    protected boolean isNeedChangeFontSize() {
        return true;
    }

    private void initFirstView() {
    }

    /**
     * Registers one analytics listener for the page's lifetime; onDestroy removes it.
     */
    private void SCEventListener() {
        if (mSAEventListener == null) {
            mSAEventListener = new SAEventListener() {
                @Override
                public void login() {

                }

                @Override
                public void logout() {

                }

                @Override
                public void trackEvent(JSONObject eventJson) {
                    try {
                        String eventName = eventJson.getString("event");
                        long e_time = eventJson.getLong("time");
                        Log.d("trackEvent", eventName);
                        // Every "program" event, with its event time, adds the current detail to
                        // the recently viewed records.
                        if (eventName.equals("program")) {
                            LocalRecordsUtils.toAssembleRecentlyViewed(dataBean, e_time);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void identify() {

                }

                @Override
                public void resetAnonymousId() {

                }
            };
            SensorsDataAPI.sharedInstance().addEventListener(mSAEventListener);
        }
    }

    /**
     * Returning from request 0 turns stay-time counting on from zero and resumes playback;
     * returning from request 1 shows the transparent loading state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ZyLogger.e(TAG, "onActivityResult. " + requestCode);
        if (requestCode == REQ_CODE_jump2ChangeName) {
            addTs = TimeUtils.getNowTime();
            stayTime = 0;
            pressPlayButton(false);
        }
        if (requestCode == REQ_CODE_jump2TeacherHome) {
            helper.showTransparencyLoading();
        }

    }

    /**
     * Saves the position first. For type "play" the player is stopped, released and dropped before
     * finishing, and isBack makes later player callbacks return early.
     */
    @Override
    public void onBackPressed() {
        // 退出页面时保存视频进度
        if (!CheckUtil.isEmpty(dataBean)) {
            saveTime();
            if (dataBean.getType().equals("play")) {
                if (watchPlayback != null) {
                    watchPlayback.stop();
                    watchPlayback.releasePlayer();
                    watchPlayback = null;
                }
            }
        }
        isBack = true;
        finish();
        super.onBackPressed();
    }

    /**
     * Replaces the current player: the old one is released and initVVStoken builds and loads a new
     * one for the same video.
     */
    private void rePlayVod() {
        getWatchPlayback().releasePlayer();
        rePlay = true;
        initVVStoken();
    }

    /**
     * Returning from the background resumes playback and opens a new stay-time interval.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        ZyLogger.d(TAG, "onRestart");

        getWatchPlayback().onResume();
        iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vod_suspend));
        startTime = TimeUtils.getNowTime();
    }

    /**
     * Prepares and loads the player for dataBean. It stores the video id in the saved user
     * parameters, then starts the SDK load with the account id, the nickname ("游客" when there is
     * none) and the stored key; success attaches the video and may seek to a saved position.
     */
    private void initVVStoken() {
        mSeekBar.setEnabled(false);
        if (UserSession.getUser() == null || CheckUtil.isEmpty(UserSession.getUser().getNickName()))
            nickName = "游客";
        else
            nickName = UserSession.getUser().getNickName();
        param = UserParamStore.getUserParam();
        param.watchId = dataBean.getJump_params().getSdk_video_vodid();
        UserParamStore.saveUserParam(param);
        mSurfaceView.setVisibility(View.VISIBLE);

        String uid = EmailUtil.getPelvadorEmail();
        PelvadorSDK.initWatch(param.watchId, uid, nickName, param.key, 4,
                new WebinarInfoDataSource.LoadWebinarInfoCallback() {
                    @Override
                    public void onWebinarInfoLoaded(String webinarId,
                                                    WebinarInfo webinarInfo) {
                        getWatchPlayback().setWebinarInfo(webinarInfo);
                        fl_player.setVisibility(View.VISIBLE);
                        rl_vod_btn.setVisibility(View.GONE);

                        // 恢复播放时间
                        String videoCode = dataBean.getJump_params().getSdk_video_vodid();

                        Integer mqiyuId = 0;
                        if (!CheckUtil.isEmpty(UserSession.getUser())) {
                            mqiyuId = UserSession.getUser().getUserId();//获取用户id
                        }

                        VideoDigest user = VideoManager.selectVideoUser(mqiyuId);//查询的当前用户是否存在
                        VideoDigest videos = VideoManager.selectVideo(videoCode);//查该视频是否存在

                        // A row whose saved time equals the total length counts as watched to the
                        // end, so playback starts from the beginning.
                        if (videos != null && videos.video_time.equals(videos.video_time_all)) {

                        } else if (user != null && user.user_id == mqiyuId) {//当前用户已存在（退出时才会更新）
                            // Seeks only when both the user row and a nonzero saved time exist.
                            if (videos != null && videos.video_time != 0) {//视频存在,当前用户存在，该视频已经观看
                                getWatchPlayback().seekTo(videos.video_time);

                                return;
                            }

                        }

                    }

                    @Override
                    public void onError(int code, String message) {
                        // A load error shows the SDK message and removes the loading overlay.
                        ToastUtil.showToast(message);
                        ZsVodActivity.this.helper.restore();
                    }
                });
    }

    /**
     * Restarts the 150 ms position poll, cancelling any earlier one so only one timer ever posts
     * message 0.
     */
    private void handlePosition() {
        if (positionTimer != null) {
            positionTimer.cancel();
        }
        positionTimer = new Timer();
        positionTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 150, 150);
    }

    /**
     * Builds the player on first use with this page's surface, the state callback and the document
     * callback; releasing code sets the field to null, and the next call builds a new player.
     */
    public WatchPlayback getWatchPlayback() {
        if (watchPlayback == null) {
            watchPlayback = new WatchPlayback.Builder().context(this).vodPlayView(mSurfaceView).callback(new PlayerStateCallback())
                    .docCallback(new DocEventCallback()).build();
        }
        return watchPlayback;
    }

    // 重写进度条监听事件
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {//进度条拖动事件
        // Both seek bars share this listener. is_back_off_nom is one-shot: the first progress
        // change after a paused back-off to 0 restores the normal back icon in picture-in-picture.
        if (is_back_off_nom) {
            is_back_off_nom = false;
            if (isInPictureInPicture)
                updatePictureInPictureActions(R.mipmap.icon_picinpic_back_off, R.drawable.vod_suspend, R.mipmap.icon_picinpic_fast_forward, CONTROL_TYPE_PLAY, REQ_CODE_jump2TeacherHome, true);
        }
        // Without details, position changes are ignored; otherwise the time label, progress and
        // completion latch follow the bar.
        if (dataBean != null) {
            tv_time_now.setText(PelvadorUtil.converLongTimeToStr(progress));
            this.progress = progress;
            judgeHasFinish();
        }
    }

    /**
     * Grabbing either bar cancels the countdown and the auto-hide and pauses the player until the
     * drag ends.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        ZyLogger.i("onStartTrackingTouch()......true");
        isTouch = true;
        stopCountDownTimer();//停止计时器
        myHandler.removeCallbacks(runnable);
        if (watchPlayback != null) {
            watchPlayback.onPause();
        }
    }

    /**
     * Always reads mSeekBar. Below the length it seeks there; at exactly the length, e.g. 600000,
     * it parks at 598000 and stops; past the length it rebuilds the player through rePlayVod.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        ZyLogger.i("onStopTrackingTouch()......");
        int posspress = mSeekBar.getProgress();
        ZyLogger.i(TAG, "pospress:" + posspress);
        if (watchPlayback != null) {
            duration = (int) getWatchPlayback().getDuration();
            if (posspress < duration) {
                getWatchPlayback().seekTo(posspress);
            } else {
                int seekBartcurrentTime = mSeekBar.getProgress();
                if (seekBartcurrentTime == duration) {
                    mSeekBar.setProgress(duration - 2000);
                    teacherVideoPicSeekbar.setProgress(duration - 2000);
                    watchPlayback.seekTo(duration - 2000);
                    iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vod_play));
                    addStayTime();
                    startTime = 0;
                    watchPlayback.stop();
                } else {
                    isTouch = false;
                    rePlayVod();

                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }

    /**
     * Turns player state changes into UI: START enables seeking and fixes the length, STOP handles
     * the end position, END shows the next-video overlay, and IDLE and BUFFER control the loading
     * spinner.
     */
    private class PlayerStateCallback implements VHPlayerListener {
        @Override
        public void onStateChanged(Constants.State state) {
            switch (state) {
                case START: {
                    // Once the user is leaving, a late START must not change views.
                    if (isBack) {
                        return;
                    }
                    iv_load.setVisibility(View.GONE);
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                    }
                    mSeekBar.setEnabled(true);
                    isEnd = false;
                    isBack = false;
                    // The length read at START sets both bar maximums and the total-time label.
                    duration = (int) getWatchPlayback().getDuration();
                    videoDuration = (int) getWatchPlayback().getDuration();
                    playerDurationTimeStr = PelvadorUtil.converLongTimeToStr(duration);
                    tv_time_max.setText(playerDurationTimeStr);
                    ZyLogger.e("time2====", "time:" + playerDurationTimeStr);
                    mSeekBar.setMax(duration);
                    teacherVideoPicSeekbar.setMax(duration);
                    helper.restore();
                    statusViewManager.onDestroy();
                    isPlayNow = true;
                    isPlay = true;
                    // isPlay is set just before, so this call only puts the icon and stay time in
                    // step with the running player.
                    pressPlayButton(false);
                    rePlay = !rePlay;
                    // A new START hides a next-video overlay that is still showing.
                    if (end_cons.getVisibility() == View.VISIBLE) {
                        setNextVideoUI(false);
                    }
                    break;
                }
                case STOP: {
                    ZyLogger.e(TAG, "WatchCallbackSTATE_STOP");
                    if (animationDrawable != null) {
                        iv_load.setVisibility(View.GONE);
                        animationDrawable.stop();
                    }
                    int currentProgress = mSeekBar.getProgress();
                    long totalDuration = watchPlayback.getDuration();
                    isPlayNow = false;
                    ZyLogger.e(TAG, "progress:" + currentProgress + "=====duration:" + totalDuration);
                    // Stopped exactly at the end: the position is pulled back 2000 ms, e.g. 600000
                    // to 598000, unless fast-forward caused the stop, in which case it stays at
                    // the end and isPlay becomes false.
                    if (currentProgress == totalDuration) {//停在结尾
                        isPlay = true;
                        iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vod_play));
                        addStayTime();
                        startTime = 0;
                        currentProgress -= 2000;
                        watchPlayback.seekTo(currentProgress);
                        mSeekBar.setProgress(currentProgress);
                        teacherVideoPicSeekbar.setProgress(currentProgress);
                        if (isfastForwatrd) {//快进到结尾时停在结尾
                            watchPlayback.seekTo(totalDuration);
                            mSeekBar.setProgress((int) totalDuration);
                            teacherVideoPicSeekbar.setProgress((int) totalDuration);
                            tv_time_now.setText(PelvadorUtil.converLongTimeToStr(totalDuration));
                            isfastForwatrd = false;
                            isPlay = false;
                            break;
                        }
                        isPlay = true;
                        break;
                    }
                    // Stopped at 0 after a paused rewind leaves isPlay false; any other stop at 0
                    // sets it true.
                    if (currentProgress == 0) {
                        if (isBackoffStar) {
                            isBackoffStar = false;
                            isPlay = false;
                            break;
                        }
                        isPlay = true;
                    }
                    break;
                }
                // A natural end rewinds both bars to 0 and resets the speed to 1.0. In
                // picture-in-picture only the buttons change; otherwise the next item is picked
                // and its countdown overlay shown.
                case END: {
                    isEnd = true;
                    isIDLE = false;
                    ZyLogger.e(TAG, "STATE_ENDED");
                    iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vod_play));
                    addStayTime();
                    startTime = 0;
                    rePlay = true;
                    isPlay = true;
                    watchPlayback.seekTo(0);
                    mSeekBar.setProgress(0);
                    teacherVideoPicSeekbar.setProgress(0);
                    watchPlayback.setSpeed(1.0f);
                    tv_time_speed.setText("倍速");
                    if (isInPictureInPicture) {
                        updatePictureInPictureActions(R.mipmap.icon_picinpic_back_off, R.drawable.vod_play, R.mipmap.icon_picinpic_fast_forward, CONTROL_TYPE_PAUSE, 2, true);
                        break;
                    }
                    getNextCourseVideo();
                    setNextVideoUI(true);
                    break;
                }
                case IDLE:
                    isIDLE = true;
                    ZyLogger.e(TAG, "STATE_IDLE");
                    break;
                // The spinner shows for buffering only after an IDLE state, and any next-video
                // overlay is hidden first.
                case BUFFER:
                    if (animationDrawable != null && isIDLE) {
                        setNextVideoUI(false);
                        iv_load.setVisibility(View.VISIBLE);
                        animationDrawable.start();
                    }
                    ZyLogger.e(TAG, "STATE_BUFFERING");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onEvent(int event, String message) {
            // The event code -256 starts playback through startPlay after 500 ms, unless the user
            // is already leaving.
            if (event == -256) {
                if (isBack) {
                    return;
                }
                myHandler.postDelayed(startPlay, 500);
            }
        }

        @Override
        public void onError(int errorCode, int innerCode, String errorMsg) {
            // Any player error shows one fixed toast asking the user to go back and re-enter.
            ToastUtil.showToast("视频初始化失败，请返回后重新进入");
            ZyLogger.e(TAG, "errorCode:" + errorCode + "  errorMsg:" + errorMsg);
        }
    }

    /**
     * Forwards document events to the player: for "showDoc" the watch type of the last message is
     * applied; for single messages, event 26 sets the watch type and event 19 the board
     * visibility.
     */
    private class DocEventCallback implements WatchPlayback.DocumentEventCallback {
        @Override
        public void onEvent(String event, List<MessageServer.MsgInfo> msgInfos) {
            if ("showDoc".equals(event)) {
                if (msgInfos.size() > 0) {
                    getWatchPlayback().setIsUseDoc(msgInfos.get(msgInfos.size() - 1).watchType);
                }
            } else if (msgInfos != null) {
                msgInfos.size();
            }
        }

        @Override
        public void onEvent(MessageServer.MsgInfo msgInfo) {
            if (msgInfo.event == 26) {
                getWatchPlayback().setIsUseDoc(msgInfo.watchType);
            } else {
                if (msgInfo.event == 19) {
                    getWatchPlayback().setIsUseBoard(msgInfo.showType);
                }
                getWatchPlayback().isUseDoc();
            }
        }

        @Override
        public void onError(int errorCode, int innerCode, String errorMsg) {
        }

        @Override
        public void onEvent(String key, String value, View view) {
        }
    }

}
