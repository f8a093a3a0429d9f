/*
 * Runs a group chat room screen fed by a socket channel, a local message database and request
 * helpers that call back into this fragment. initDatas binds the room channel and starts a
 * 30-second login watchdog; a login result makes MessageViewModel sync offline messages, and its
 * observer hands them to setOfflineDataSync, which stores and renders the room. Socket callbacks
 * then add, reorder, re-vote, re-check or remove messages in the adapter's list, while a bottom
 * button switches among new-message, @-mention, back-to-bottom and hidden states. The list shows
 * either local database messages or a server window around an @ or pushed message, tracked by two
 * flags.
 */
package com.obtato.zytg.view.fragment.discovery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.obtato.zytg.callback.AlternateActionCallback;
import com.obtato.zytg.callback.ChatMessageCallback;
import com.obtato.zytg.callback.ContentDetailsCallback;
import com.obtato.zytg.callback.DanmuCallback;
import com.obtato.zytg.callback.FreeMessageCallback;
import com.obtato.zytg.callback.KGSJiepanCallback;
import com.obtato.zytg.callback.MedalCallback;
import com.obtato.zytg.callback.MedalListCallback;
import com.obtato.zytg.callback.ReportCallback;
import com.obtato.zytg.callback.ShareCallback;
import com.obtato.zytg.callback.VoteInfoCallback;
import com.obtato.zytg.callback.ZanCallback;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.event.BadgeCountEvent;
import com.obtato.zytg.event.CommonJumpEvent;
import com.obtato.zytg.event.MedalEvent;
import com.obtato.zytg.chat.ChannelSubscription;
import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.data.remote.ChatRoomRequester;
import com.obtato.zytg.data.remote.GrantedRepository;
import com.obtato.zytg.data.remote.LikeCountBatcher;
import com.obtato.zytg.messaging.BulletChatApi;
import com.obtato.zytg.messaging.InboxConfigApi;
import com.obtato.zytg.address.PersonInfoLoader;
import com.obtato.zytg.address.VoteRequests;
import com.obtato.zytg.presenter.content.ContentRequest;
import com.obtato.zytg.presenter.content.KgsRequest;
import com.obtato.zytg.chat2.MessageViewModel;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.db.chatSocket.Btn;
import com.obtato.zytg.db.chatSocket.CardInfo;
import com.obtato.zytg.db.chatSocket.MedalsManager;
import com.obtato.zytg.db.chatSocket.MessageBean;
import com.obtato.zytg.db.chatSocket.MessageDbManager;
import com.obtato.zytg.db.chatSocket.PipLeftBtnBean;
import com.obtato.zytg.db.chatSocket.PipRightBtnBean;
import com.obtato.zytg.db.chatSocket.RoomMedalsBean;
import com.obtato.zytg.db.chatSocket.RoomMemberBean;
import com.obtato.zytg.dz.app.common.AppUtils2;
import com.obtato.zytg.dz.util.ObjectUtils;
import com.obtato.zytg.dz.util.StringUtils;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.model.bean.AtInfoBean;
import com.obtato.zytg.model.bean.AtMsgListBean;
import com.obtato.zytg.model.bean.AtUserBean;
import com.obtato.zytg.model.bean.AtUserRequest;
import com.obtato.zytg.model.bean.ChatCheckMessageResponse;
import com.obtato.zytg.model.bean.ChatLoginResponse;
import com.obtato.zytg.model.bean.ChatOfflineResponse;
import com.obtato.zytg.model.bean.ChatRoomUserBean;
import com.obtato.zytg.model.bean.CheckMessageBean;
import com.obtato.zytg.model.bean.CheckMsgIdInfo;
import com.obtato.zytg.model.bean.CommonJumpBean;
import com.obtato.zytg.model.bean.DelMessageBean;
import com.obtato.zytg.model.bean.EvaluateMessage;
import com.obtato.zytg.model.bean.EvaluateMessageSend;
import com.obtato.zytg.model.bean.HistoryMsgListBean;
import com.obtato.zytg.model.bean.MedalListRespBean;
import com.obtato.zytg.model.bean.MediaBean;
import com.obtato.zytg.model.bean.PushMsgListBean;
import com.obtato.zytg.model.bean.SavePushSetBean;
import com.obtato.zytg.model.bean.SendMedalInfoBean;
import com.obtato.zytg.model.bean.SenderBean;
import com.obtato.zytg.model.bean.UserBean;
import com.obtato.zytg.model.bean.VoteMessageResponse;
import com.obtato.zytg.model.entity.BulletCahtSaveBean;
import com.obtato.zytg.model.entity.BulletChatListEntity;
import com.obtato.zytg.model.entity.ContentDetailsEntity;
import com.obtato.zytg.model.entity.DanmuDiscussEntity;
import com.obtato.zytg.model.entity.MessageFreeEntity;
import com.obtato.zytg.model.entity.PersonCardInfoEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.AnimatorQueueUtils;
import com.obtato.zytg.utils.WaterMark;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.common.ActivityStack;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.EmojiUtils;
import com.obtato.zytg.utils.common.GlideUtils;
import com.obtato.zytg.utils.common.NotificationUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.utils.message.MessageDialogManager;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.activity.base.PermissionCheckerActivity;
import com.obtato.zytg.view.activity.discovery.DanmuDetailsActivity;
import com.obtato.zytg.view.activity.discovery.PrivateWorkChatActivity;
import com.obtato.zytg.view.activity.discovery.PublishTouGuActivity;
import com.obtato.zytg.view.activity.discovery.SearchUserActivity;
import com.obtato.zytg.view.activity.discovery.TopicCircleTeacherActivity;
import com.obtato.zytg.view.activity.discovery.TouGuNewChatActivity;
import com.obtato.zytg.view.activity.person.LoginActivity;
import com.obtato.zytg.view.activity.web.FileBrowserActivity;
import com.obtato.zytg.view.activity.web.WebActvity;
import com.obtato.zytg.view.adapter.ChatMessageAdapter;
import com.obtato.zytg.view.adapter.ChatRoomUserAdapter;
import com.obtato.zytg.view.adapter.VoteChatAdapter;
import com.obtato.zytg.view.dialog.CancelAccountDialog;
import com.obtato.zytg.view.dialog.CancelAccountDialogHelper;
import com.obtato.zytg.view.dialog.ChatPopupMenu;
import com.obtato.zytg.view.dialog.MedalInfoDialog;
import com.obtato.zytg.view.dialog.PersonCardDialog;
import com.obtato.zytg.view.dialog.TeacherInfoDialog;
import com.obtato.zytg.view.fragment.base.BaseFragment;
import com.obtato.zytg.view.widget.AutoResizeLinearLayout;
import com.obtato.zytg.view.widget.danmu.DanmuBitmapUtils;
import com.obtato.zytg.view.widget.danmu.DanmuChatKeyboardView;
import com.obtato.zytg.view.widget.danmu.DanmuImageSpan;
import com.obtato.zytg.view.widget.danmu.JsonDanmakuParser;
import com.obtato.zytg.view.widget.keyboard.QuoteKeyboardView;
import com.obtato.zytg.view.widget.lookmore.GoneFoot;
import com.zy.core.app.AppContext;
import com.zy.core.loading.LoadingDialog;
import com.zy.core.utils.log.ZyLogger;
import com.zy.core.utils.mmap.MmkvUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.ui.widget.DanmakuView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment implements many callback interfaces so that the request helpers and the socket
 * channel can report results straight back to it. The annotation tells the analytics SDK to skip
 * its automatic screen-view event for this fragment.
 */
@SensorsDataIgnoreTrackAppViewScreen
public class TouguNewChatFragment extends BaseFragment implements ContentDetailsCallback, KGSJiepanCallback, DanmuCallback, MedalCallback, ChatMessageCallback, ZanCallback, FreeMessageCallback, VoteInfoCallback, AutoResizeLinearLayout.AnimatorEndListener {

    private static final String TAG = "TouguNewChatFragment";
    public static final String PREFERENCE_NAME = "save_time";

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    @BindView(R.id.room_teacher)
    TextView room_teacher;
    @BindView(R.id.right_rl)
    RelativeLayout right_rl;
    @BindView(R.id.iv_guide_first)
    ImageView ivGuideFirst;
    @BindView(R.id.iv_guide_second)
    ImageView ivGuideSecond;
    @BindView(R.id.rl_guide)
    RelativeLayout rlGuide;
    @BindView(R.id.content_recycler)
    RecyclerView content_recycler;
    @BindView(R.id.quote_keyboard_view)
    QuoteKeyboardView quoteKeyboardView;
    @BindView(R.id.right_img)
    ImageView right_img;
    @BindView(R.id.drawerlayout)
    DrawerLayout drawerlayout;
    @BindView(R.id.teacher_list_recycler)
    RecyclerView teacher_list_recycler;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smart_refresh_layout;
    @BindView(R.id.btn_new_msg)
    TextView btnNewMsg;
    @BindView(R.id.iv_check_btn)
    ImageView ivCheckBtn;
    @BindView(R.id.viewHead)
    ViewGroup viewHead;
    @BindView(R.id.load_bg)
    View load_bg;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.iv_zan)
    ImageView ivZan;
    @BindView(R.id.iv_short_image)
    ImageView ivShortImage;
    @BindView(R.id.tv_zan_num)
    TextView tvZanNum;
    @BindView(R.id.ly_zan_content)
    AutoResizeLinearLayout lyZanContent;
    @BindView(R.id.tv_zan)
    TextView tvZan;
    @BindView(R.id.lyPushSet)
    LinearLayout lyPushSet;
    @BindView(R.id.ly_bottom)
    LinearLayout lyBottom;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_push_tips)
    TextView tvPushTips;
    @BindView(R.id.danmaku_view)
    DanmakuView danmaku_view;
    @BindView(R.id.danmu_chat_keyboard)
    DanmuChatKeyboardView danmu_chat_keyboard;
    @BindView(R.id.rlContainer)
    RelativeLayout rlContainer;
    @BindView(R.id.lyWaterMark)
    LinearLayout lyWaterMark;

    public static int MODES;
    /**
     * Both objects are created in initDatas before initViewDanmu runs, because the danmaku view is
     * prepared with them. The parser is created again inside initViewDanmu, so the instance passed
     * to prepare is the second one.
     */
    private DanmakuContext mDanmakuContext;
    private JsonDanmakuParser mDanmakuParser;

    /**
     * MMKV key for the first-open guide overlay. It reads as true until the user taps through the
     * second guide image, which writes false.
     */
    private static String firstOpenKey = "IS_FIRST_OPEN";
    /**
     * Starts as an empty bean rather than null, so null checks on the bean pass while getRoom()
     * may still be null. The bean is replaced only in setRoomViewStatus, which is why the bullet
     * and check code also tests getRoom() before reading the room code.
     */
    private RoomMemberBean mRoomMemberBean = new RoomMemberBean();
    private VoteChatAdapter touGuChatAdapter;
    private ChatRoomUserAdapter touGuChatRightAdapter;
    private ChatRoomRequester touGuChatPresenter;
    private ContentRequest contentDetailPresenter;
    private LinearLayoutManager layoutManager;
    private InboxConfigApi messageFreePresenter;
    private CancelAccountDialog checkDialog;
    private CancelAccountDialog notificationDialog;
    private BulletChatApi bulletChatPresenter;
    /**
     * Epoch-seconds string used as the time cursor for getBulletChatList. It is refreshed each
     * time a bullet list is requested or received; if it is empty when runnabless fires, it falls
     * back to now minus 180 seconds.
     */
    private String threenTime = "";
    private PersonInfoLoader personInfoPresenter;
    private KgsRequest jiePanDetailPresenter;
    private MessageViewModel topicCircleModel;
    private VoteRequests mVoteInfoPresenter;

    /**
     * States of the floating bottom button, kept in BTN_STATUS by setBottomView. AT_MSG takes
     * priority: new-message updates leave the button alone while it shows the @ state.
     */
    private static final int AT_MSG = 1;
    private static final int NEW_MSG = 2;
    private static final int TO_BOTTOM = 3;
    private static final int BT_GONE = 4;
    /**
     * Visit counters reported by onStop: messages sent, history or sync loads, and the start time.
     * onResume resets all three, so each report covers one resumed session.
     */
    private int sendMessages;
    private int loadingTimes;
    private long startTime;
    /**
     * Chooses between appending and replacing in onAtMsgListResult. onLoadmore sets it to true;
     * pull-to-refresh and a tap on the @ button set it to false.
     */
    private boolean isLoadMore;
    /**
     * True while the adapter shows a server-fetched window (around an @ message or a pushed
     * message) instead of the local database list. While either is set, sending a message or
     * tapping back-to-bottom reloads the local list via setLocalMsgList rather than just
     * scrolling.
     */
    private boolean isShowAtMsgList;
    private boolean isShowPushMsgList;
    /**
     * Id of the message that mentions the current user. The @ button scrolls to it, or fetches a
     * window around it when it is not in the list; -1 means none.
     */
    private int atMsgId;
    private int BTN_STATUS;
    /**
     * Trace id of a pushed message to jump to. It comes from the fragment arguments or from
     * newIntent; checkPushMessage treats an empty value as "no jump".
     */
    private String messageTraceId;

    private LikeCountBatcher zanLogicPresenter;
    private String sourceEntrance;
    private String sourcePage;

    private String roomCode, title;
    private int appCode, inboxId;
    private String roomTitle;
    /**
     * True only while the room allows bullets and they are shown. When it is false, sending a
     * bullet also asks the server to switch bullets on for this member.
     */
    private boolean bullet_on_off = false;
    private boolean switch_btn_on_off = false;
    /**
     * True while the teacher drawer is in push-setting edit mode. Closing the drawer in this mode
     * saves the settings.
     */
    private boolean isPushSetStatus;
    private boolean isAllowPrivateChat;
    private boolean isNoSpeek;//是否禁言
    private boolean isRoomManager;//是否是管理员
    private boolean isComment;//是否需要评论
    private boolean isMarkJiePan;
    /**
     * Ids of messages that arrived while the user was reading history. Its size is the count shown
     * on the button, for example "3条新消息" after three arrivals; it is cleared whenever the list
     * reaches the bottom.
     */
    private ArrayList<Integer> newMsgList = new ArrayList<>();
    int lastPadding = -1;

    private AnalyticsTracker mCommonEvent;
    private StatusViewManager statusViewManager = null;

    /**
     * Avatar size in pixels for bullet images, 77 dp converted with the application context so it
     * can be computed at field initialisation.
     */
    private final int danmuSize = UIUtils.dp2px(AppContext.getContext(), 77.0F);
    /**
     * Review-state flags. hasCheckMessage follows the unchecked count from onCheckMessage;
     * talkAfterCheck and isCanCheck come from the room member at login sync; customerChat comes
     * from the room.
     */
    private boolean hasCheckMessage;
    private boolean talkAfterCheck;
    private boolean customerChat;
    private boolean isCanCheck;
    /**
     * Lets the review dialog pop up by itself only on the first onCheckMessage result; after that
     * the dialog appears only from the input hint tap.
     */
    private boolean isReShow = true;

    /**
     * Marks the like banner as busy. New vote animations are queued in animatorQueueUtils while it
     * is true or while the queue is not empty.
     */
    private volatile boolean isRunningAnimator = false;
    private AnimatorQueueUtils animatorQueueUtils;//动画消息队列
    private MessageFreeEntity.MessageFree messageFree;
    private boolean isLoginSuccess;
    /**
     * Handler message id and delay, 30 000 ms, for the login watchdog scheduled in initDatas and
     * onResume.
     */
    private final int CHECK_LOGIN = 1;
    private long LOGIN_TIMES = 30000;

    /**
     * Snapshot copy of the teacher list with push switches as last saved. Cancelling edit mode
     * restores a fresh copy of it, and a successful save replaces it.
     */
    private List<ChatRoomUserBean.TeacherBean> currentTeachList = new ArrayList<>();
    private ChatRoomUserBean memberBeanList;
    /**
     * Login data held between onLoginRoomSuccessResult and the offline-sync observer, which needs
     * both to render the room.
     */
    private List<MessageBean> loginResultList = new ArrayList<>();
    private ChatLoginResponse.DataBean chatLoginData;

    /**
     * Packs the room parameters into the arguments bundle. initDatas reads them back with defaults
     * of 30 for appCode and -1 for inboxId; need_title decides whether the header row is shown.
     */
    public static TouguNewChatFragment getInstance(int appCode, String roomId, int inboxId, String title, boolean needTitle, String traceId) {
        TouguNewChatFragment fragment = new TouguNewChatFragment();
        Bundle args = new Bundle();
        args.putInt("appCode", appCode);
        args.putString("roomId", roomId);
        args.putString("title", title);
        args.putBoolean("need_title", needTitle);
        args.putInt("inboxId", inboxId);
        args.putString("traceId", traceId);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tougu_chat;
    }

    @Override
    public void initViews() {
    }

    /**
     * initView must run before initDatas: it creates the adapters, layout manager and EventBus
     * registration that the requests started in initDatas report back to.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initDatas();
    }

    @Override
    public void initData() {

    }

    /**
     * Sends the user to login and finishes the activity when no user is stored. Otherwise it sets
     * up the lists, title, watermark and keyboards.
     */
    public void initView() {
        if (getActivity() == null) return;

        if (CheckUtil.isEmpty(UserSession.getUser())) {
            LoginActivity.start(getActivity());
            getActivity().finish();
            return;
        }

        EventBus.getDefault().register(this);
        animatorQueueUtils = new AnimatorQueueUtils();

        initRecyclerView();
        initRightRecyclerView();

        title = getArguments().getString("title");
        if (CheckUtil.isEmpty(title)) {
            // An empty title argument falls back to the default room label.
            getActivity().setTitle("看高手");
        } else {
            getActivity().setTitle(title);
        }
        title_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);


        // Draws the current user's id as a faint repeating watermark; the colour has an alpha byte
        // of 0x10, about 6% opacity.
        WaterMark.getInstance()
                .setText("ID:" + UserSession.getUser().getUserId())
                .setTextColor(Color.parseColor("#10000000"))
                .setTextSize(12)
                .showView(lyWaterMark);

        right_img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.kgs_icon_teacher));

        initKeyBoard();
        // The static analytics source fields are captured here because list clicks later overwrite
        // them with the room title. onStop reports these saved values.
        sourceEntrance = AnalyticsTracker.sourceEntrance;
        sourcePage = AnalyticsTracker.sourcePage;
    }

    /**
     * Reads the arguments, creates the request helpers and starts the room connection. A loading
     * dialog is shown here and dismissed 400 ms after setSuccessResult, or by onNoData.
     */
    public void initDatas() {
        LoadingDialog.show(getActivity());
        appCode = getArguments().getInt("appCode", 30);
        roomCode = getArguments().getString("roomId");
        inboxId = getArguments().getInt("inboxId", -1);
        title = getArguments().getString("title");
        messageTraceId = getArguments().getString("traceId");
        boolean customer_service = getArguments().getBoolean("need_title");

        MessageDialogManager.getInstance().checkMessageRemove(roomCode);

        if (customer_service) {
            viewHead.setVisibility(View.VISIBLE);
        } else {
            viewHead.setVisibility(View.GONE);
        }

        mVoteInfoPresenter = new VoteRequests(getActivity(), this);
        zanLogicPresenter = new LikeCountBatcher(this);
        touGuChatPresenter = new ChatRoomRequester();

        // The member list result arrives in getMemberListResult and fills the teacher drawer.
        touGuChatPresenter.loadMemberList(roomCode, this, this);

        isLoginSuccess = false;

        // The offline-sync observer is attached before the channel is bound, so a login result
        // that triggers syncOfflineMessages already has someone to deliver its data to.
        initObserver();

        QuotePushManager.getInstance().getOtherChannel().bindRoomListener(this, new ChannelSubscription(this, roomCode, appCode));
        // Watchdog: if no offline sync has set isLoginSuccess within 30 s, mHandler shows a
        // network error toast.
        mHandler.sendEmptyMessageDelayed(CHECK_LOGIN, LOGIN_TIMES);
        ZyLogger.i("V2版  initDatas() register:");

        messageFreePresenter = new InboxConfigApi(getActivity(), this);
        messageFreePresenter.loadInboxConfig(appCode, roomCode, inboxId);
        bulletChatPresenter = new BulletChatApi(getActivity(), this);

        mDanmakuContext = DanmakuContext.create();
        mDanmakuParser = new JsonDanmakuParser();

        initViewDanmu();

        lyZanContent.setOnAnimatorListener(this);
        mCommonEvent = new AnalyticsTracker();
    }

    /**
     * Configures the bullet layer: at most 3 rows of right-to-left scrolling bullets, overlap
     * prevention for scrolling and top bullets, and a custom background drawer.
     */
    private void initViewDanmu() {
        // 设置最大行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 3); // 滚动弹幕最大显示3行
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        // The chain sets stroke style, no merging of duplicate bullets, a 1.2x scroll speed and
        // text scale, and the cache stuffers. DanmuBackgroundStuffer is the one that reads each
        // bullet's DanmuStyleTag to paint its background.
        mDanmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 0) // 描边样式
                .setDuplicateMergingEnabled(false) // 不合并重复弹幕
                .setScrollSpeedFactor(1.2f) // 设置滚动速度
                .setScaleTextSize(1.2f) // 缩放文本大小
                .setCacheStuffer(new SpannedCacheStuffer(), mCacheStufferAdapter)  // 图文混排使用SpannedCacheStuffer
                .setCacheStuffer(new DanmuBackgroundStuffer(getActivity()), null) // 绘制自定义背景
                .setMaximumLines(maxLinesPair) // 设置最大行数
                .preventOverlapping(overlappingEnablePair); // 设置防止重叠

        mDanmakuParser = new JsonDanmakuParser();
        // The view starts playing only from the prepared() callback below, so bullets added before
        // preparation completes wait until then.
        danmaku_view.prepare(mDanmakuParser, mDanmakuContext);
        danmaku_view.enableDanmakuDrawingCache(true);

        // 设置回调
        if (danmaku_view != null) {
            danmaku_view.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {

                }

                @Override
                public void drawingFinished() {
                    // When all bullets have been drawn the view hides; sending a bullet or
                    // receiving a list makes it visible again.
                    danmaku_view.setVisibility(View.GONE);
                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {
                    ZyLogger.d("弹幕文本", "danmakuShown text=" + danmaku.text);
                }

                @Override
                public void prepared() {
                    danmaku_view.start();
                }
            });
        }

        danmaku_view.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
            @Override
            public boolean onDanmakuClick(IDanmakus danmakus) {
                // Opens bullet details using the first clicked bullet's userId, which
                // addDanmaKuShowTextAndImage fills with the bullet id, not a user id. The room
                // code is read from mRoomMemberBean here.
                BaseDanmaku latest = danmakus.last();
                danmakus.getCollection();
                BaseDanmaku first = danmakus.first();
                if (null != latest) {
                    DanmuDetailsActivity.start(getActivity(), first.userId, mRoomMemberBean.getRoom().getRoomCode());
                    return true;
                }

                return false;
            }

            @Override
            public boolean onDanmakuLongClick(IDanmakus danmakus) {
                return false;
            }

            @Override
            public boolean onViewClick(IDanmakuView view) {
                return false;
            }
        });
    }

    private void initKeyBoard() {
        // Sending a bullet needs a loaded room. If bullets were off, the send is followed by
        // joinRoomMember with danMode 1 to switch them on; the result comes back through
        // onSuccessAndOff.
        danmu_chat_keyboard.setOnSendClickListener(new DanmuChatKeyboardView.OnSendClickListener() {
            @Override
            public void onSendText(String content) {
                if (mRoomMemberBean == null || mRoomMemberBean.getRoom() == null || CheckUtil.isEmpty(mRoomMemberBean.getRoom().getRoomCode())) {
                    ToastUtil.showToast("发送弹幕失败");
                    return;
                }

                danmaku_view.setVisibility(View.VISIBLE);

                bulletChatPresenter.sendLiveDanmu(mRoomMemberBean.getRoom().getRoomCode(), content, statusViewManager, TouguNewChatFragment.this);
                if (!bullet_on_off) {//弹幕关闭时 发送后开启弹幕
                    BulletCahtSaveBean bulletCahtSaveBean = new BulletCahtSaveBean();
                    bulletCahtSaveBean.setRoomCode(roomCode);
                    bulletCahtSaveBean.setDanMode(1);
                    bulletChatPresenter.joinRoomMember(1, bulletCahtSaveBean);
                }
            }

            @Override
            public void onPanelToggled() {
                // Waits 200 ms so the panel's layout change has applied before scrolling to the
                // last message.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (touGuChatAdapter != null) {
                            content_recycler.scrollToPosition(touGuChatAdapter.getItemCount() - 1);
                        }
                    }
                }, 200);
            }
        });

        quoteKeyboardView.setContext((BaseActivity) getActivity(), "");
        quoteKeyboardView.setListener(new QuoteKeyboardView.QuoteListener() {
            @Override
            public void onSend(boolean isComment, boolean isForward, boolean isQuote, String message, ArrayList<AtUserBean> atUserBeans) {
                List<AtUserRequest> atUserRequests = new ArrayList<>();
                if (!CheckUtil.isEmpty(atUserBeans)) {
                    for (AtUserBean atUserBean : atUserBeans) {
                        String name = atUserBean.getName();
                        String id = "{" + atUserBean.getId() + "}";
                        message = message.replace("@" + name, id);

                        AtUserRequest atUserRequest = new AtUserRequest();
                        if (!CheckUtil.isEmpty(atUserBean.getTeacherId())) {
                            atUserRequest.setTeacherId(atUserBean.getTeacherId());
                        }

                        if (!CheckUtil.isEmpty(atUserBean.getMsgId())) {
                            atUserRequest.setMsgId(atUserBean.getMsgId());
                        }

                        atUserRequest.setUserId(atUserBean.getId());
                        atUserRequests.add(atUserRequest);
                    }
                }
                Log.d("quotetest", "isComment:" + isComment + "   isForward:" + isForward + "   isQuote:" + isQuote + "   content:" +
                        message + "atUserRequests:" + atUserRequests.toString());

                // The forward flag is sent as 1 or 0; the send result returns through
                // onSendMessageSuccessResult or onFrequentReminder.
                QuotePushManager.getInstance().getOtherChannel().sendTextMessage(TouguNewChatFragment.this, message, isForward ? 1 : 0, atUserRequests);
            }

            @Override
            public void onGraphicSend(String text, ArrayList<AtUserBean> atUserBeans) {
                openPublishActivity(text, atUserBeans);
            }

            @Override
            public void onHintClick() {
                // In a customer chat where messages must pass review before talking, and
                // unreviewed messages exist, the hint tap opens the review dialog instead of the
                // input.
                if (customerChat && hasCheckMessage && talkAfterCheck) {//在聊天界面 可以查看 有审核通过的消息未查看 该内容审核之后才能查看
                    showCheckDialog();
                    return;
                }

                quoteKeyboardView.addAtUser(null, false);
            }

            // Only customer chats open user search for @. The soft input mode is set to adjust
            // nothing while the search screen is open; onActivityResult sets it back to resize for
            // request 102.
            @Override
            public void onAtTyped() {
                if (getActivity() == null) return;
                if (!customerChat) return;

                Intent intent = new Intent(getActivity(), SearchUserActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("room_code", roomCode);
                if (mRoomMemberBean != null) {
                    bundle.putInt("room_userid", mRoomMemberBean.getUserId());
                }

                intent.putExtras(bundle);
                startActivityForResult(intent, 102);
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            }
        });
    }

    @Override
    public void initListener() {
        setOnClick(back_iv);
        setOnClick(right_rl);
        setOnClick(lyPushSet);
        setOnClick(tvSave);
        setOnClick(tvCancel);
        setOnClick(btnNewMsg);
        setOnClick(ivCheckBtn);
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        content_recycler.setLayoutManager(layoutManager);

        touGuChatAdapter = new VoteChatAdapter(getActivity(), UserSession.getUser() == null ? "" : UserSession.getUser().getOpenId());
        content_recycler.setAdapter(touGuChatAdapter);

        // Load-more stays off for the local list; it is enabled only while an @ or push window is
        // shown, where onLoadmore pages forward.
        smart_refresh_layout.setEnableLoadmore(false);
        smart_refresh_layout.setRefreshFooter(new GoneFoot(getActivity()));
        smart_refresh_layout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                MessageBean messageBean = touGuChatAdapter.getLastMessage();
                if (messageBean != null) {
                    loadingTimes++;

                    isLoadMore = true;
                    Log.d("atmessagedubg", "加载更多@消息接口-----" + "isShowAtMsgList:" + isShowAtMsgList);
                    touGuChatPresenter.inquireAtMsgList(TouguNewChatFragment.this, messageBean.getId(), roomCode, 2, TouguNewChatFragment.this);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ZyLogger.i("群聊拉取消息。。。。。");
                isLoadMore = false;
                if (touGuChatAdapter == null) return;
                MessageBean messageBean = touGuChatAdapter.getFirstMessage();
                if (messageBean != null) {
                    loadingTimes++;

                    touGuChatPresenter.loadHistoryMsgList(TouguNewChatFragment.this, messageBean.getId(), roomCode, TouguNewChatFragment.this);
                } else {
                    finishLoadOrRefresh();
                }
            }
        });

        touGuChatAdapter.setListener(new ChatMessageAdapter.MessageActionListener() {

            @Override
            public void onLinkClick(MessageBean message, String pName, View v) {
                boolean has = false;
                if (!CheckUtil.isEmpty(message.getEmojiListVOList())) {
                    for (int i = 0; i < message.getEmojiListVOList().size(); i++) {
                        if (message.getEmojiListVOList().get(i).getVoted() && pName.equals(message.getEmojiListVOList().get(i).getEmojiName())) {
                            return;
                        }

                        if (message.getEmojiListVOList().get(i).getVoted() && !pName.equals(message.getEmojiListVOList().get(i).getEmojiName())) {
                            has = true;
                            break;
                        }
                    }
                }

                int type = 1;
                if (!CheckUtil.isEmpty(pName)) {
                    if (has) {
                        type = 2;
                    }
                } else {
                    type = -1;
                }

                QuotePushManager.getInstance().getOtherChannel().sendVote(TouguNewChatFragment.this, message.getId(), pName, Integer.valueOf(type));
            }

            @Override
            public void onMessageViewClick(MessageBean messageBean, View pv, View itemV) {
                ChatPopupMenu popup = new ChatPopupMenu();
                popup.showMenu(content_recycler, pv, itemV, getActivity(), messageBean, roomTitle);
            }

            @Override
            public void onAvatarClick(MessageBean messageBean) {
                if (CheckUtil.isEmpty(messageBean) || CheckUtil.isEmpty(messageBean.getSender()) || CheckUtil.isEmpty(messageBean.getSender().getMedalInfo())) {
                    return;
                }
                String openId = messageBean.getSender().getOpenId();
                String qyuserId = messageBean.getSender().getQyUserId();
                boolean isMine = UserSession.isCurrentUser(messageBean.getPosition(), openId, qyuserId);

                SendMedalInfoBean sendMedalInfoBean = messageBean.getSender().getMedalInfo();
                toGetMedalInfo(sendMedalInfoBean.getMedalId(), isMine);
            }

            @Override
            public void onMessageClick(MessageBean messageBean, View v) {
                String openid = messageBean.getSender().getOpenId();
                String openid1 = messageBean.getSender().getQyUserId();
                if (!UserSession.getUser().getOpenId().equals("" + openid)) {
                    getPersonCardInfo(openid, openid1);
                }
            }

            @Override
            public void onCardClick(MessageBean messageBean, CardInfo cardInfo) {
                if (CheckUtil.isEmpty(cardInfo) || CheckUtil.isEmpty(cardInfo.getLink())) {
                    return;
                }

                if (cardInfo.getType().equals("text")) {
                    return;
                }

                WebActvity.startWebActivity(getActivity(), cardInfo.getLink(), "", "", false, false);
            }

            @Override
            public void onMediaClick(List<MediaBean> photos, int position) {
                String[] strings = new String[photos.size()];
                for (int i = 0; i < photos.size(); i++) {
                    strings[i] = photos.get(i).getMediaUrl();
                }

                JumpUtil.startImageActivity(getActivity(), strings, position);
            }

            @Override
            public void onContentClick(MessageBean messageBean, View view) {
                AnalyticsTracker.sourcePage = roomTitle;
                AnalyticsTracker.sourceEntrance = roomTitle;

                List<MediaBean> medias = messageBean.getMedias();
                if (!CheckUtil.isEmpty(medias)) {
                    getContentDetailsData(medias.get(0));
                }
            }

            @Override
            public void onMoreClick(MessageBean messageBean, View view) {
                if (jiePanDetailPresenter == null) {
                    jiePanDetailPresenter = new KgsRequest(TouguNewChatFragment.this);
                }

                AnalyticsTracker.sourcePage = roomTitle;
                AnalyticsTracker.sourceEntrance = roomTitle;
                jiePanDetailPresenter.requestKgsTwitter(messageBean.getTraceId() + "", statusViewManager, TouguNewChatFragment.this);
            }

            @Override
            public void onMessageLongClick(MessageBean messageBean) {
                if (!customerChat || CheckUtil.isEmpty(messageBean)) return;
                String openid = messageBean.getSender().getOpenId();
                String openid1 = messageBean.getSender().getQyUserId();
                if (UserSession.isCurrentUser(messageBean.getPosition(), openid, openid1)) {
                    return;
                }

                AtUserBean atUserBean = new AtUserBean();
                atUserBean.id = messageBean.getSender().getUserId();
                atUserBean.name = messageBean.getSender().getNickName();
                atUserBean.msgId = messageBean.getId();
                atUserBean.teacherId = messageBean.getDisplayUserId();

                quoteKeyboardView.addAtUser(atUserBean, true);
            }

            @Override
            public void onMessageTouch(MessageBean messageBean, View view, int x, int y) {
            }

            @Override
            public void onButtonClick(MessageBean message, Btn btn, List<String> selectedOptions) {
                if (CheckUtil.isEmpty(message) || CheckUtil.isEmpty(btn)) return;
                if (CheckUtil.isEmpty(mVoteInfoPresenter)) return;

                CardInfo cardInfo = message.getCardInfo();
                if (CheckUtil.isEmpty(cardInfo)) return;

                if (!btn.getBtnStatus().equals("normal")) {//判断按钮是否可用
                    if (!CheckUtil.isEmpty(cardInfo.getClickToast())) {
                        ToastUtil.showToast(cardInfo.getClickToast());
                    }
                    return;
                }

                if (btn.getClickAction().equals("api")) {
                    if (CheckUtil.isEmpty(selectedOptions)) {
                        ToastUtil.showToast("请选择投票选项");
                        return;
                    }

                    if (!CheckUtil.isEmpty(btn.getPopTip())) {
                        showCardTipDialog(cardInfo, btn, selectedOptions, message.getId());
                    } else {
                        if (!CheckUtil.isEmpty(cardInfo.getAccess()) && cardInfo.getAccess().equals("1")) {
                            mVoteInfoPresenter.checkAndClickVoteCard(selectedOptions, btn.getBtnValue(), cardInfo.getId(), message.getId(), TouguNewChatFragment.this);
                        } else {
                            mVoteInfoPresenter.submitVoteCard(selectedOptions, btn.getBtnValue(), cardInfo.getId(), message.getId(), TouguNewChatFragment.this);
                        }
                    }
                } else {
                    if (CheckUtil.isEmpty(btn.getUrl())) return;
                    WebActvity.startWebActivity(getActivity(), btn.getUrl(), "", "", false, false);
                }
            }

            @Override
            public void onRetryClick(MessageBean bean, View view) {
                List<MediaBean> medias = bean.getMedias();
                if (ObjectUtils.isEmpty(medias)) return;
                MediaBean mediaBean = medias.get(0);
                if (ObjectUtils.isEmpty(mediaBean)) {
                    return;
                }
                if (!StringUtils.isEmpty(mediaBean.getMediaUrl())) {
                    FileBrowserActivity.start(getActivity(), mediaBean.getMediaUrl(), mediaBean.getMediaName());
                }
            }
        });

        // Touching the list collapses both keyboards; returning false lets the list still scroll.
        content_recycler.setOnTouchListener(new View.OnTouchListener() {//触摸列表时 收起键盘
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                danmu_chat_keyboard.resetInputState(false);
                quoteKeyboardView.resetState(false);
                return false;
            }
        });

        // When scrolling stops: at the bottom of the local list the new-message ids are cleared;
        // without an @ state and no new messages, the button hides at the bottom or shows
        // back-to-bottom elsewhere. In the @ state the button changes only once the @ message is
        // on screen, then showing the new count if any.
        content_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    boolean isBottom = AppUtils2.isLastItemVisible(recyclerView);

                    if (isBottom && !isShowAtMsgList && !isShowPushMsgList) {
                        clearNewMsgList();
                    }

                    if (BTN_STATUS != AT_MSG && getNewMsgSize() == 0) {
                        setBottomView(isBottom && !isShowAtMsgList && !isShowPushMsgList ? BT_GONE : TO_BOTTOM);
                    }

                    if (BTN_STATUS == AT_MSG) {
                        int position = getAtMsgPosition(atMsgId);
                        if (isVisible(position, layoutManager)) {
                            if (getNewMsgSize() == 0) {
                                setBottomView(isBottom && !isShowAtMsgList && !isShowPushMsgList ? BT_GONE : TO_BOTTOM);
                            } else {
                                setBottomView(NEW_MSG);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the button's two-option popup; it needs content and both buttons. The right button
     * maps to onStart and the left to onStop of the callback, and each runs its own action, value
     * and URL.
     */
    private void showCardTipDialog(CardInfo cardInfo, Btn btn, List<String> selectedOptions, int id) {
        if (CheckUtil.isEmpty(btn) || CheckUtil.isEmpty(btn.getPopTip())) return;

        String title = btn.getPopTip().getTitle();
        String content = btn.getPopTip().getContent();
        PipLeftBtnBean leftBtn = btn.getPopTip().getLeft();
        PipRightBtnBean rightBtn = btn.getPopTip().getRight();

        if (CheckUtil.isEmpty(content) || CheckUtil.isEmpty(leftBtn) || CheckUtil.isEmpty(rightBtn)) return;
        new CancelAccountDialogHelper().showTwoButtonDialog(getActivity(), title, content, leftBtn.getBtnTitle(), rightBtn.getBtnTitle(), new AlternateActionCallback() {
            @Override
            public void onStart() {
                dialogBtnAction(rightBtn.getClickAction(), cardInfo, selectedOptions, id, rightBtn.getBtnValue(), rightBtn.getUrl());
            }

            @Override
            public void onStop() {
                dialogBtnAction(leftBtn.getClickAction(), cardInfo, selectedOptions, id, leftBtn.getBtnValue(), leftBtn.getUrl());
            }
        });
    }

    /**
     * Same dispatch as a direct card button: "api" submits the vote (check-first when access is
     * "1"), "link" opens the URL, and any other action does nothing.
     */
    private void dialogBtnAction(String action, CardInfo cardInfo, List<String> selectedOptions, int id, String btnValue, String url) {
        if (!CheckUtil.isEmpty(action) && action.equals("api")) {
            if (!CheckUtil.isEmpty(cardInfo.getAccess()) && cardInfo.getAccess().equals("1")) {
                mVoteInfoPresenter.checkAndClickVoteCard(selectedOptions, btnValue, cardInfo.getId(), id, TouguNewChatFragment.this);
            } else {
                mVoteInfoPresenter.submitVoteCard(selectedOptions, btnValue, cardInfo.getId(), id, TouguNewChatFragment.this);
            }
        } else if (!CheckUtil.isEmpty(action) && action.equals("link")) {
            if (!CheckUtil.isEmpty(url)) {
                WebActvity.startWebActivity(getActivity(), url, "", "", false, false);
            }
        }
    }

    /**
     * Sets up the teacher drawer: tapping a teacher loads their person card, opening scrolls to
     * the top and closing saves push settings while in edit mode.
     */
    private void initRightRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        teacher_list_recycler.setLayoutManager(layoutManager);

        touGuChatRightAdapter = new ChatRoomUserAdapter(context);
        teacher_list_recycler.setAdapter(touGuChatRightAdapter);

        touGuChatRightAdapter.setOnTeacherClickListener(new ChatRoomUserAdapter.OnTeacherClickListener() {
            @Override
            public void onTeacherClick(ChatRoomUserBean.TeacherBean m, View view) {
                ChatRoomUserBean.TeacherBean.MemberInfoBean teacherBean = m.getMember();
                if (teacherBean == null) return;
                getPersonCardInfo(teacherBean.getOpenId(), teacherBean.getQyUserId());
            }
        });

        drawerlayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                if (teacher_list_recycler != null) {
                    teacher_list_recycler.scrollToPosition(0);
                }
                SensorsDataAutoTrackHelper.trackDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                if (isPushSetStatus) {
                    saveNotifySet();
                }
                SensorsDataAutoTrackHelper.trackDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    /**
     * Requests article details for a media item; the result is forwarded in
     * getContentDetailsResult.
     */
    void getContentDetailsData(MediaBean mediaBean) {
        if (contentDetailPresenter == null) {
            contentDetailPresenter = new ContentRequest(this);
        }

        if (contentDetailPresenter != null) {
            contentDetailPresenter.requestArticleDetail(mediaBean.getMediaId(), mediaBean.getBizCategory() + "", null, null, null);
        }
    }

    /**
     * Loads a person card; the result arrives in getPersonCardInfo(PersonCardInfoEntity), which
     * picks the dialog.
     */
    void getPersonCardInfo(String openId, String qyUserId) {
        if (personInfoPresenter == null) {
            personInfoPresenter = new PersonInfoLoader(getActivity(), this);
        }

        personInfoPresenter.loadPersonCardByUser("", openId, qyUserId, statusViewManager, this);
    }

    /**
     * Medal details come back in getMedalInfo.
     */
    void toGetMedalInfo(int medalid, boolean isMine) {
        if (personInfoPresenter == null) {
            personInfoPresenter = new PersonInfoLoader(getActivity(), this);
        }
        personInfoPresenter.loadMedalInfo(getActivity(), medalid, isMine);
    }

    @Override
    public void getKGSJiepanResult(ContentDetailsEntity baseEntity) {
        if (!CheckUtil.isEmpty(baseEntity) && !CheckUtil.isEmpty(baseEntity.getData())) {
            JumpUtil.startTouGuDetailActivity(getActivity(), baseEntity);
        }
    }

    @Override
    public void getPersonCardInfo(PersonCardInfoEntity personCardInfoEntity) {
        if (!CheckUtil.isEmpty(personCardInfoEntity) && !CheckUtil.isEmpty(personCardInfoEntity.getData()) && !CheckUtil.isEmpty(personCardInfoEntity.getData().getUser()) && personCardInfoEntity.getData().isPopUp()) {
            if (personCardInfoEntity.getData().getUser().getRoleCode().equals("ROLE_CUSTOMER") || personCardInfoEntity.getData().getUser().getRoleCode().equals("ROLE_USER")) {
                showUserCardDialog(personCardInfoEntity.getData());
            } else {
                UserBean data = personCardInfoEntity.getData().getUser();
                showTeacherDialog(data);
            }
        }
    }

    @Override
    public void getMedalInfo(MedalListRespBean medal, boolean ifWearing) {
        MedalInfoDialog dialog = MedalInfoDialog.create(getActivity());
        dialog.setShowBottom(false);
        dialog.setShowNewBadge(false);
        dialog.setShowMyMedal(true);
        dialog.setShowTime(true);
        medal.setIfWearing(ifWearing ? 1 : 0);
        dialog.setShowTime(ifWearing);
        dialog.display(medal, new MedalListCallback() {
            @Override
            public void onMedalList(MedalListRespBean medal, int selectedPosition) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                AtUserBean atUserBean = data.getParcelableExtra("message_info");
                if (CheckUtil.isEmpty(atUserBean)) return;
                quoteKeyboardView.addAtUser(atUserBean, false);
            } else {
                quoteKeyboardView.addAtUser(null, false);
            }

            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * The card's action opens a private chat with that user and closes the teacher drawer.
     */
    private void showUserCardDialog(PersonCardInfoEntity.DataBean data) {
        PersonCardDialog userCardDialog = PersonCardDialog.create(getActivity());
        userCardDialog.setData(data, new ReportCallback() {
            @Override
            public void onReport(String openId, String qyUserId) {
                AnalyticsTracker.sourcePage = "圈子";
                AnalyticsTracker.sourceEntrance = "圈子_" + roomTitle;
                PrivateWorkChatActivity.startPrivateWorkChat(getActivity(), qyUserId, openId, null,31);
                drawerlayout.closeDrawer(Gravity.RIGHT);
            }
        });
    }

    /**
     * The send button is shown only when the room allows private chat, as set during offline sync.
     * Sharing opens the topic screen with the teacher and the room's comment flag.
     */
    private void showTeacherDialog(UserBean data) {
        TeacherInfoDialog teacherInfoDialog = TeacherInfoDialog.create(getActivity());
        teacherInfoDialog.setMessageText(roomCode);
        teacherInfoDialog.setExtraText(title_tv.getText().toString());
        teacherInfoDialog.setShowSendButton(isAllowPrivateChat);
        teacherInfoDialog.showTeacher(data, new ShareCallback() {
            @Override
            public void shareLink(String openid, String qyUserId) {
                AnalyticsTracker.sourcePage = roomTitle;
                AnalyticsTracker.sourceEntrance = "发消息";
                PrivateWorkChatActivity.startPrivateWorkChat(getActivity(), qyUserId, openid, null,31);
                drawerlayout.closeDrawer(Gravity.RIGHT);
            }

            @Override
            public void shareContent(Context activity, String content) {
                SenderBean senderBean = new SenderBean();
                senderBean.setName(data.getRealName());
                senderBean.setQyUserId(data.getQyUserId());
                senderBean.setUserId(data.getUserId());
                TopicCircleTeacherActivity.start(activity, senderBean, content,isComment);
                drawerlayout.closeDrawer(Gravity.RIGHT);
            }
        });
    }

    /**
     * Only customer chats show the review dialog. The dialog instance is reused across calls;
     * confirming opens the review page for this room id.
     */
    private void showCheckDialog() {
        if (!customerChat) return;
        if (getActivity() == null) return;
        if (checkDialog == null) {
            checkDialog = new CancelAccountDialog(getActivity(), R.style.CancelDialog);
        }

        checkDialog.setTitle(getResources().getString(R.string.tips));
        checkDialog.setMessage(getResources().getString(R.string.str_check_sub));
        checkDialog.setConfirmButton(getResources().getString(R.string.str_check_ok), new CancelAccountDialog.OnYesClickListener() {
            @Override
            public void onYesOnclick() {
                if (mRoomMemberBean != null && mRoomMemberBean.getRoom() != null) {
                    String url = "https://front.app.example/app_h5/zlapp/#/kgsMsgCheck?topType=1&roomId=" + mRoomMemberBean.getRoom().getId();
                    WebActvity.startWebActivity(getActivity(), url, "", "", true, false);
                }
                checkDialog.dismiss();
            }
        });
        checkDialog.setCancelButton(getResources().getString(R.string.str_cancel), new CancelAccountDialog.OnNoClickListener() {
            @Override
            public void onNoClick() {
                checkDialog.dismiss();
            }
        });
        checkDialog.show();
        checkDialog.setCancelVisibility(View.VISIBLE);
        checkDialog.setLineVisibility(View.VISIBLE);
    }

    /**
     * Teacher id is 0 when no member bean exists; the analysis flag is passed as 1 or 0 from the
     * room's mark setting.
     */
    private void openPublishActivity(String content, ArrayList<AtUserBean> atUserBeans) {
        int teacherId = mRoomMemberBean == null ? 0 : mRoomMemberBean.getUserId();

        boolean ifJiepan = false;
        if (isMarkJiePan) {
            ifJiepan = true;
        }

        PublishTouGuActivity.start(getActivity(), title_tv.getText() + "", roomCode, appCode, ifJiepan ? 1 : 0, content, atUserBeans, teacherId, customerChat);
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.right_rl:
                if (danmu_chat_keyboard != null) {
                    danmu_chat_keyboard.resetInputState(true);
                }
                Tool.hideKeyboard(context);
                drawerlayout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.btn_new_msg:
                if (touGuChatAdapter == null) return;
                setBtnNewMsgClick(BTN_STATUS);
                break;
            case R.id.iv_check_btn:
                if (mRoomMemberBean != null && mRoomMemberBean.getRoom() != null) {
                    String url = "https://front.app.example/app_h5/zlapp/#/kgsMsgCheck?topType=1&roomId=" + mRoomMemberBean.getRoom().getId();
                    WebActvity.startWebActivity(getActivity(), url, "", "", true, false);
                }
                break;
            case R.id.lyPushSet:
                // Push edit mode needs system notifications; if they are off, a dialog offers the
                // notification settings instead.
                if (NotificationUtil.isNotificationEnabled(getActivity())) {
                    if (touGuChatRightAdapter != null) {
                        touGuChatRightAdapter.setShowPushSwitch(true);
                    }

                    changePushState(true);
                } else {
                    showNotificationDialog();
                }
                break;
            case R.id.tv_save:
                saveNotifySet();
                break;
            case R.id.tv_cancel:
                // Cancel leaves edit mode and puts back a fresh copy of the saved snapshot,
                // discarding switch changes made in the adapter's list.
                changePushState(false);
                if (touGuChatRightAdapter != null) {
                    if (!CheckUtil.isEmpty(currentTeachList)) {
                        List<ChatRoomUserBean.TeacherBean> list = copyTeacherList(currentTeachList);
                        touGuChatRightAdapter.setTeachers(list);
                        touGuChatRightAdapter.setShowPushSwitch(false);
                    }
                }
                break;
        }
    }

    /**
     * Leaves edit mode first, then sends the settings only if the adapter recorded a change; the
     * result arrives in savePushSet.
     */
    private void saveNotifySet() {
        changePushState(false);
        if (touGuChatPresenter != null && touGuChatRightAdapter != null) {
            if (!touGuChatRightAdapter.isPushChanged()) return;
            touGuChatPresenter.savePushSet(roomCode, this, getSavePushRequestBody(roomCode), this);
        }
    }

    /**
     * Splits the adapter's rows into teacher ids to open and to close; the synthetic "all" row
     * only sets openAllMember. Example: A on, B off, "all" on gives open [A], close [B],
     * openAllMember true.
     */
    public SavePushSetBean getSavePushRequestBody(String roomCode) {
        SavePushSetBean bean = new SavePushSetBean();
        bean.setRoomCode(roomCode);

        List<Integer> close = new ArrayList<>();
        List<Integer> open = new ArrayList<>();
        boolean pushAll = false;

        if (!CheckUtil.isEmpty(touGuChatRightAdapter.getTeachers())) {
            for (int i = 0; i < touGuChatRightAdapter.getTeachers().size(); i++) {
                ChatRoomUserBean.TeacherBean teacher = touGuChatRightAdapter.getTeachers().get(i);
                if (teacher.isHasAll()) {
                    pushAll = teacher.isOpenPush();
                } else {
                    if (teacher.isOpenPush() && !teacher.isHasAll()) {
                        open.add(teacher.getUserId());
                    }

                    if (!teacher.isOpenPush() && !teacher.isHasAll()) {
                        close.add(teacher.getUserId());
                    }
                }
            }
        }

        bean.setOpenAllMember(pushAll);
        bean.setCloseTeacherId(close);
        bean.setOpenTeacherId(open);

        return bean;
    }

    /**
     * Records the state in BTN_STATUS and updates the button; the hidden state also clears the
     * new-message ids.
     */
    private void setBottomView(int status) {
        if (CheckUtil.isEmpty(btnNewMsg)) return;

        BTN_STATUS = status;
        switch (status) {
            case NEW_MSG:
                btnNewMsg.setVisibility(View.VISIBLE);
                btnNewMsg.setText(getNewMsgSize() + "条新消息");
                break;
            case TO_BOTTOM:
                btnNewMsg.setVisibility(View.VISIBLE);
                btnNewMsg.setText("回到底部");
                break;
            case AT_MSG:
                btnNewMsg.setVisibility(View.VISIBLE);
                btnNewMsg.setText("有人@我");
                break;
            case BT_GONE:
                clearNewMsgList();
                btnNewMsg.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Reloads the local database list for the room, reverses it, replaces the adapter content on
     * the main thread and jumps to the end. It also turns off load-more and clears both window
     * flags, leaving any @ or push window.
     */
    private void setLocalMsgList() {
        if (CheckUtil.isEmpty(roomCode)) return;
        if (CheckUtil.isEmpty(touGuChatAdapter)) return;

        MessageDbManager.getNewMessageList(roomCode, new MessageDbManager.OnNewMessageListListener() {
            @Override
            public void onNewMessageList(List<MessageBean> list) {
                if (list != null && list.size() > 0) {
                    AppContext.getMainHandler().post(() -> {
                        Collections.reverse(list);
                        touGuChatAdapter.replaceMessages(list);
                        // An offset of Integer.MIN_VALUE with the last position puts the list at
                        // its very end, even when the last item is taller than the screen.
                        layoutManager.scrollToPositionWithOffset(touGuChatAdapter.getItemCount() - 1, Integer.MIN_VALUE);

                        smart_refresh_layout.setEnableAutoLoadmore(false);
                        smart_refresh_layout.setEnableLoadmore(false);
                        isShowAtMsgList = false;
                        isShowPushMsgList = false;
                        Log.d("atmessagedubg", "设置socket消息-----" + "isShowAtMsgList:" + isShowAtMsgList);
                        setBottomView(BT_GONE);
                    });
                }
            }
        });
    }

    /**
     * A message mentions the current user when any @ entry's display id or user id equals the room
     * member's user id.
     */
    private boolean isAtMe(MessageBean messageBean) {
        if (messageBean == null || mRoomMemberBean == null) return false;

        if (CheckUtil.isEmpty(messageBean.getAtUserInfos())) return false;

        for (int i = 0; i < messageBean.getAtUserInfos().size(); i++) {
            AtInfoBean atInfoBean = messageBean.getAtUserInfos().get(i);
            if (atInfoBean.getDisplayId() == mRoomMemberBean.getUserId() || atInfoBean.getUserId() == mRoomMemberBean.getUserId()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Waits 500 ms so the list has laid out, then shows the @ button only if the mentioned message
     * is not on screen.
     */
    private void showAtBtn(int messageId) {
        atMsgId = messageId;
        AppContext.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int position = getAtMsgPosition(atMsgId);
                if (!isVisible(position, layoutManager)) {
                    Log.d("atmessagedubg", "有@消息-----" + "isShowAtMsgList:" + isShowAtMsgList);
                    setBottomView(AT_MSG);
                }
            }
        }, 500);
    }

    /**
     * Called for each appended message. The user's own messages do nothing here. While reading
     * history, a mention switches the button to @, and any other message is counted as new unless
     * the @ state holds. At the bottom, the list just follows to the end.
     */
    private void setScrollState(MessageBean messageBean) {//有新消息时
        if (!CheckUtil.isEmpty(mRoomMemberBean) && messageBean.getDisplayUserId() == mRoomMemberBean.getUserId()) return;//是自己的消息

        if (isLookHistory()) {
            if (isAtMe(messageBean)) {
                atMsgId = messageBean.getId();
                setBottomView(AT_MSG);
            } else {
                addNewMsgList(messageBean.getId());
                if (BTN_STATUS != AT_MSG) {
                    setBottomView(NEW_MSG);
                }
            }
        } else {
            scrollToBottom();
        }
    }

    private void addNewMsgList(int newMsgId) {
        if (newMsgList == null) {
            newMsgList = new ArrayList<>();
        }
        newMsgList.add(newMsgId);
    }

    private int getNewMsgSize() {
        if (newMsgList == null) return 0;
        return newMsgList.size();
    }

    private void clearNewMsgList() {
        if (newMsgList != null) {
            newMsgList.clear();
        }
    }

    /**
     * Reading history means more than one item is below the last visible one. With 50 items, last
     * visible 47 counts as history; 48 does not.
     */
    private boolean isLookHistory() {
        if (layoutManager != null && touGuChatAdapter != null) {
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            int itemCount = touGuChatAdapter.getItemCount();
            if (lastVisibleItemPosition < itemCount - 2) {
                return true;
            }
        }

        return false;
    }

    /**
     * NEW_MSG and TO_BOTTOM reload the local list when a server window is shown, else scroll to
     * the end. AT_MSG scrolls to the mentioned message if loaded, else fetches a window around it
     * in mode 1.
     */
    private void setBtnNewMsgClick(int btnStatus) {
        switch (btnStatus) {
            case NEW_MSG:
            case TO_BOTTOM:
                Log.d("atmessagedubg", "点击新消息或底部按钮-----" + "isShowAtMsgList:" + isShowAtMsgList);
                if (touGuChatAdapter == null) return;

                if (isShowAtMsgList || isShowPushMsgList) {
                    Log.d("atmessagedubg", "当前展示@列表，回到底部-----" + "isShowAtMsgList:" + isShowAtMsgList);
                    setLocalMsgList();
                } else {
                    Log.d("atmessagedubg", "当前展示本地列表，回到底部-----" + "isShowAtMsgList:" + isShowAtMsgList);
                    scrollToBottom();
                }
                break;
            case AT_MSG:
                Log.d("atmessagedubg", "点击@按钮-----" + "isShowAtMsgList:" + isShowAtMsgList);
                if (layoutManager == null) return;

                int position = getAtMsgPosition(atMsgId);
                if (position == -1) {
                    isLoadMore = false;
                    touGuChatPresenter.inquireAtMsgList(TouguNewChatFragment.this, atMsgId, roomCode, 1, TouguNewChatFragment.this);
                    Log.d("atmessagedubg", "本地没有，请求@消息接口-----" + "isShowAtMsgList:" + isShowAtMsgList);
                } else {
                    Log.d("atmessagedubg", "本地有@消息，滑动到位置-----" + "isShowAtMsgList:" + isShowAtMsgList);
                    layoutManager.scrollToPositionWithOffset(position, 0);

                    // After 200 ms the button hides if the last item is visible, else it shows
                    // back-to-bottom.
                    AppContext.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isVisible(touGuChatAdapter.getItemCount() - 1, layoutManager)) {
                                setBottomView(BT_GONE);
                            } else {
                                setBottomView(TO_BOTTOM);
                            }
                        }
                    }, 200);
                }
                break;
        }
    }

    /**
     * Linear search of the adapter's list by message id; -1 when absent or the list is empty.
     */
    private int getAtMsgPosition(int messageId) {//用于点@时判断是否本地有@消息
        if (touGuChatAdapter == null || CheckUtil.isEmpty(touGuChatAdapter.getMessages())) {
            return -1;
        }

        for (int i = 0; i < touGuChatAdapter.getMessages().size(); i++) {
            if (touGuChatAdapter.getMessages().get(i).getId() == messageId) {
                return i;
            }
        }

        return -1;
    }

    /**
     * A position counts as visible when it lies within the first and last visible positions,
     * inclusive; negative positions never do.
     */
    private boolean isVisible(int position, LinearLayoutManager linearLayoutManager) {//判断一个item是否在界面中显示出来了
        if (linearLayoutManager == null || position < 0) return false;

        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        if (position >= firstVisibleItemPosition && position <= lastVisibleItemPosition) {
            return true;
        }

        return false;
    }

    /**
     * Swaps the push-setting button for the save/cancel bar and tips, toggles the adapter's
     * switches and scrolls the drawer to the top. Entering edit mode resets the adapter's change
     * flag, so a save sends only edits made in this session.
     */
    public void changePushState(boolean status) {
        isPushSetStatus = status;
        if (status) {
            lyPushSet.setVisibility(View.GONE);
            lyBottom.setVisibility(View.VISIBLE);
            tvPushTips.setVisibility(View.VISIBLE);
        } else {
            lyPushSet.setVisibility(View.VISIBLE);
            lyBottom.setVisibility(View.GONE);
            tvPushTips.setVisibility(View.GONE);
        }

        if (touGuChatRightAdapter != null) {
            touGuChatRightAdapter.setShowPushSwitch(status);
        }

        if (teacher_list_recycler != null) {
            teacher_list_recycler.scrollToPosition(0);
        }

        if (touGuChatRightAdapter != null) {
            if (status) {
                touGuChatRightAdapter.setPushChanged(false);
            }
        }
    }

    /**
     * Estimates content height as item count times the first child's height. Example: 10 items of
     * 120 px in a 1000 px list gives 1200 ≥ 1000, so the list stacks from the end; 8 items (960
     * px) stack from the top.
     */
    private void adjustLayoutManager() {
        if (touGuChatAdapter == null || layoutManager == null) return;
        if (content_recycler == null) return;

        //rv 的可见高度
        int rvHeight = content_recycler.getHeight();
        //rv 的条目数
        int itemViewCount = touGuChatAdapter.getItemCount();
        int itemHeight = 0;
        if (layoutManager != null && itemViewCount > 0) {
            View viewHolder = layoutManager.getChildAt(0);
            if (viewHolder != null) {
                itemHeight = viewHolder.getHeight();
            }
        }

        boolean isOverstepPermitted = itemViewCount * itemHeight >= rvHeight;

        if (isOverstepPermitted) {
            layoutManager.setStackFromEnd(true);
        } else {
            layoutManager.setStackFromEnd(false);
        }
    }

    /**
     * Applies the room member to the screen and stores it in mRoomMemberBean and roomCode.
     * allowDan 0 hides bullets, 1 shows them and fetches the list, 2 shows the bullet keyboard
     * with bullets off.
     */
    private void setRoomViewStatus(RoomMemberBean roomMemberBean) {
        if (roomMemberBean == null || roomMemberBean.getRoom() == null || getActivity() == null) return;

        mRoomMemberBean = roomMemberBean;

        roomTitle = roomMemberBean.getRoom().getTitle();
        roomCode = roomMemberBean.getRoom().getRoomCode();
        room_teacher.setText(roomTitle + "老师");

        touGuChatRightAdapter.setRoomTitle(roomTitle);
        touGuChatAdapter.setRoomTitle(roomTitle);

        isComment = roomMemberBean.getRoom().isComment();
        touGuChatAdapter.setShowAll(isComment);
        touGuChatAdapter.setUserId(roomMemberBean.getUserId());
        isMarkJiePan = roomMemberBean.getRoom().getMarkJiepan();
        title_tv.setText(roomTitle);

        customerChat = roomMemberBean.getRoom().isCustomerChat();
        touGuChatAdapter.setCustomerChat(customerChat);

        if (roomMemberBean.getAllowDan() == 0) { //不允许
            bullet_on_off = false;
            danmu_chat_keyboard.setVisibility(View.GONE);
            if (danmaku_view != null) {
                danmaku_view.hide();
            }
        } else if (roomMemberBean.getAllowDan() == 1) { //允许
            bullet_on_off = true;
            danmu_chat_keyboard.setVisibility(View.VISIBLE);
            threenTime = String.valueOf(System.currentTimeMillis() / 1000);
            bulletChatPresenter.getBulletChatList(roomMemberBean.getRoom().getRoomCode(), "", statusViewManager, this);
        } else if (roomMemberBean.getAllowDan() == 2) {
            danmu_chat_keyboard.setVisibility(View.VISIBLE);
            bullet_on_off = false;
        }

        // Members who can talk get the quote keyboard, which replaces the bullet keyboard; the
        // hint shows whether they are muted. Others get no text input.
        if (roomMemberBean.isCanTalk()) {
            quoteKeyboardView.setVisibility(View.VISIBLE);
            if (roomMemberBean.isNoSpeak()) {
                isNoSpeek = true;
                quoteKeyboardView.setTvHint(getResources().getString(R.string.str_no_speek));
            } else {
                isNoSpeek = false;
                quoteKeyboardView.setTvHint(getResources().getString(R.string.chat_hint));
            }

            danmu_chat_keyboard.setVisibility(View.GONE);
        } else {
            quoteKeyboardView.setVisibility(View.GONE);//禁言
        }

        quoteKeyboardView.setStatus(false, isMarkJiePan);
    }

    /**
     * Renders a full message list. The member's user id goes into MessageDbManager.chatUserId
     * before any rendering. After jumping to the end, stacking is adjusted 50 ms later, once items
     * have been laid out and child heights exist.
     */
    private void setSuccessResult(List<MessageBean> msgsListBeans, RoomMemberBean roomMemberBean) {
        if (!CheckUtil.isEmpty(roomMemberBean)) {
            MessageDbManager.chatUserId = roomMemberBean.getUserId();
        }

        if (touGuChatAdapter != null) {
            setRoomViewStatus(roomMemberBean);
            if (!CheckUtil.isEmpty(msgsListBeans)) {
                touGuChatAdapter.setMessages(msgsListBeans, roomMemberBean.getRoom().getTitle());
                layoutManager.scrollToPositionWithOffset(touGuChatAdapter.getItemCount() - 1, Integer.MIN_VALUE);
                AppContext.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adjustLayoutManager();
                    }
                }, 50);

                setBottomView(BT_GONE);
                clearNewMsgList();
            }
        }

        // The loading dialog is dismissed 400 ms later whether or not messages were shown.
        AppContext.getMainHandler().postDelayed(() -> LoadingDialog.dismissAll(), 400);
    }

    private void mergeMessagesList(List<MessageBean> oldList, List<MessageBean> newList) {
        if (CheckUtil.isEmpty(newList)) return;
        Log.d("mergeMessagesList","oldList:"+oldList.size()+"  newList:"+newList.size());
        List<MessageBean> concatenatedList = oldList;
        Iterator<MessageBean> iterator = concatenatedList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isPushMessage()) {
                iterator.remove();
            }
        }

        Log.d("mergeMessagesList","mergeMessagesList oldList:"+concatenatedList.size());
        concatenatedList.addAll(newList);

        int max = 20;
        List<MessageBean> msgList = concatenatedList;
        if (concatenatedList.size() > max) {
            msgList = concatenatedList.subList(concatenatedList.size() - max, concatenatedList.size());
        }

        touGuChatAdapter.replaceMessages(msgList);
        content_recycler.scrollToPosition(touGuChatAdapter.getItemCount() - 1);
    }

    @Override
    public void getContentDetailsResult(ContentDetailsEntity entity) {
        contentDetailPresenter.postContentJumpEvent(entity);
    }

    /**
     * The observer saves the offline sender medals for the room before setOfflineDataSync renders
     * messages, so the adapter can read medals from the database.
     */
    private void initObserver() {
        topicCircleModel = new MessageViewModel();
        topicCircleModel.getOfflineData().observe(getViewLifecycleOwner(), data -> {
            HashMap<Integer, SendMedalInfoBean> userMedalMap = data.getUserMedalMap();
            RoomMedalsBean medalsBean = new RoomMedalsBean();
            medalsBean.setUserMedalMap(userMedalMap);
            medalsBean.setRoomCode(roomCode);
            MedalsManager.saveMedalsDb(medalsBean);

            setOfflineDataSync(roomCode, data, chatLoginData, loginResultList);
        });
    }

    public void onFail() {

    }

    public void onSuccess() {

    }

    @Override
    public void onLoginRoomSuccessResult(ChannelSubscription channel, ChatLoginResponse.DataBean data, List<MessageBean> list) {
        if (topicCircleModel == null) {
            topicCircleModel = new MessageViewModel();
        }

        chatLoginData = data;
        loginResultList = list;
        roomCode = channel.name;

        topicCircleModel.syncOfflineMessages(channel, getViewLifecycleOwner());
    }

    /**
     * Saves the login messages to the database, then on the main thread: reverses them, merges
     * offline emoji votes and cards, renders, reads the member's review and manager flags, applies
     * review results and deletions, and finally handles a pending push or @ jump and the guide.
     * Setting isLoginSuccess here silences the watchdog.
     */
    private void setOfflineDataSync(String roomCode, ChatOfflineResponse.DataBean data, ChatLoginResponse.DataBean loginData, List<MessageBean> list) {
        CheckMsgIdInfo info = data.getCheckMsgIdInfo();
        MessageDbManager.saveLoginDb(list, roomCode, new MessageDbManager.OnLoginMessageListener() {
            @Override
            public void OnLoginMessageList(List<MessageBean> listmsg) {
                AppContext.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        loadingTimes++;
                        isLoginSuccess = true;

                        Collections.reverse(listmsg);

                        if (!CheckUtil.isEmpty(data.getEmojiMap())) {
                            offlineDataSyncVote(data.getEmojiMap(), listmsg);
                        }

                        if (!CheckUtil.isEmpty(data.getCardInfoMap())) {
                            offlineDataSyncCard(data.getCardInfoMap(), listmsg);
                        }

                        setSuccessResult(listmsg, loginData.getRoomMember());

                        if (!CheckUtil.isEmpty(loginData.getRoomMember())) {
                            isCanCheck = loginData.getRoomMember().isCanCheck();
                            talkAfterCheck = loginData.getRoomMember().isTalkAfterCheck();
                            isRoomManager = loginData.getRoomMember().isIfManager();
                            getCheckMessage(isCanCheck);
                        }

                        if (!CheckUtil.isEmpty(loginData.getRoomMember()) && !CheckUtil.isEmpty(loginData.getRoomMember().getRoom())) {
                            isAllowPrivateChat = loginData.getRoomMember().getRoom().isPrivateChat();
                        }

                        if (!CheckUtil.isEmpty(info)) {
                            checkMessage(info, loginData.getRoomMember());
                            deleteMsgList(info, loginData.getRoomMember());
                        }

                        int unreadAtMsgId = -1;
                        if (!CheckUtil.isEmpty(loginData.getUnreadAtMsgId())) {
                            unreadAtMsgId = loginData.getUnreadAtMsgId();
                        }

                        checkPushMessage(unreadAtMsgId);
                        showGuideLayout();
                    }
                });
            }
        });
    }

    /**
     * A different room rebinds the channel, reloads members and resets the window flags; the new
     * room renders after its login sync. The same room only records the trace id and jumps to the
     * pushed message.
     */
    public void newIntent(String roomCode, String noteTitle, String messageTraceId) {
        if (CheckUtil.isEmpty(roomCode) || CheckUtil.isEmpty(messageTraceId)) return;
        if (!roomCode.equals(this.roomCode)) {
            this.roomCode = roomCode;
            this.title = noteTitle;
            this.messageTraceId = messageTraceId;

            getActivity().setTitle(title);

            LoadingDialog.show(getActivity());

            QuotePushManager.getInstance().getOtherChannel().bindRoomListener(this, new ChannelSubscription(this, roomCode, appCode));

            if (!CheckUtil.isEmpty(roomCode)) {
                touGuChatPresenter.loadMemberList(roomCode, this, this);
            }

            isShowAtMsgList = false;
            isShowPushMsgList = false;
            isLoadMore = false;
            atMsgId = -1;
            smart_refresh_layout.setEnableAutoLoadmore(false);
            smart_refresh_layout.setEnableLoadmore(false);
        } else {
            this.messageTraceId = messageTraceId;
            checkPushMessage(-1);
        }
    }

    /**
     * Without a trace id only the @ check runs. A pushed message already loaded is scrolled to,
     * with the button set after 200 ms; otherwise a window around it is fetched and handled in
     * inquirePushMsgList.
     */
    private void checkPushMessage(int messageId) {
        if (CheckUtil.isEmpty(messageTraceId)) {
            checkAtMsg(messageId);
        } else {
            if (touGuChatAdapter == null || CheckUtil.isEmpty(touGuChatAdapter.getMessages())) return;
            if (CheckUtil.isEmpty(layoutManager)) return;

            int position = getPushMsgPosition(messageTraceId);
            if (position != -1) {
                layoutManager.scrollToPositionWithOffset(position, 0);

                AppContext.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isVisible(position, layoutManager)) {
                            setBottomView(BT_GONE);
                        } else {
                            setBottomView(TO_BOTTOM);
                        }
                    }
                }, 200);

                checkAtMsg(messageId);
            } else {
                touGuChatPresenter.inquirePushMsgList(messageTraceId, roomCode, 1, this, this);
            }
        }
    }

    /**
     * Only positive ids count as a pending mention; -1 or 0 does nothing.
     */
    private void checkAtMsg(int messageId) {
        if (messageId > 0) {
            atMsgId = messageId;
            showAtBtn(atMsgId);
        }
    }

    /**
     * Linear search of the adapter's list by trace id; -1 when absent.
     */
    private int getPushMsgPosition(String traceId) {//用于判断是否本地有推送的消息
        if (touGuChatAdapter == null || CheckUtil.isEmpty(touGuChatAdapter.getMessages())) {
            return -1;
        }

        if (touGuChatAdapter == null) return -1;
        if (CheckUtil.isEmpty(touGuChatAdapter.getMessages())) return -1;

        for (int i = 0; i < touGuChatAdapter.getMessages().size(); i++) {
            if (touGuChatAdapter.getMessages().get(i).getTraceId().equals(traceId)) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public void onErrorResult(int code, String msg, String category) {
        switch (code) {
            case 403:
                if (GrantedRepository.granted) {
                    GrantedRepository.granted = false;
                    ToastUtil.showToast("服务准备中...，可以尝试重新登录后使用");
                } else {
                    CommonJumpBean common = new CommonJumpBean();
                    common.setAccess_deny(1);
                    common.setCategory(category);
                    common.setGuide_media("ad");

                    EventBus.getDefault().post(new CommonJumpEvent(common));
                    ToastUtil.showToast("服务已到期");
                }

                ActivityStack.finishActivity(TouGuNewChatActivity.class);
                break;
            default:
                ToastUtil.showToast(msg);
                break;
        }
    }

    /**
     * Review counts are requested only for members allowed to review; the result comes back in
     * onCheckMessage.
     */
    private void getCheckMessage(boolean ifCanCheck) {
        if (!ifCanCheck) return;

        QuotePushManager.getInstance().getOtherChannel().checkMessages(this);
    }

    /**
     * Copies each offline emoji list onto the message with the same id, in memory and in the
     * database.
     */
    private void offlineDataSyncVote(HashMap<Integer, List<MessageBean.EmojiListVO>> emojiMap, List<MessageBean> listmsg) {
        if (CheckUtil.isEmpty(emojiMap)) return;
        if (CheckUtil.isEmpty(listmsg)) return;

        for (int i = 0; i < listmsg.size(); i++) {
            MessageBean messageBean = listmsg.get(i);
            if (emojiMap.containsKey(messageBean.getId())) {
                List<MessageBean.EmojiListVO> emojiListVO = emojiMap.get(messageBean.getId());
                listmsg.get(i).setEmojiListVOList(emojiListVO);
                MessageDbManager.updateEmojiListVOList(messageBean.getRoomCode(), messageBean.getId(), emojiListVO);
            }
        }
    }

    /**
     * Copies each offline card onto the message with the same id and saves the message.
     */
    private void offlineDataSyncCard(HashMap<Integer, CardInfo> cardInfoMap, List<MessageBean> listmsg) {
        if (CheckUtil.isEmpty(cardInfoMap)) return;
        if (CheckUtil.isEmpty(listmsg)) return;

        for (int i = 0; i < listmsg.size(); i++) {
            MessageBean messageBean = listmsg.get(i);
            int id = messageBean.getId();
            if (cardInfoMap.containsKey(id)) {
                CardInfo cardInfo = cardInfoMap.get(id);
                messageBean.setCardInfo(cardInfo);
                listmsg.get(i).setCardInfo(cardInfo);
                MessageDbManager.update(messageBean);
            }
        }
    }

    /**
     * Review results: failed ids are removed and passed ids get check status 2, first in the
     * database, then in the adapter's list, with matching notifications.
     */
    private void checkMessage(CheckMsgIdInfo info, RoomMemberBean roomMemberBean) {
        List<Integer> deleteList = info.getFailMsgIdList();
        List<Integer> passList = info.getPassMsgIdList();

        if (!CheckUtil.isEmpty(roomMemberBean) && !CheckUtil.isEmpty(roomMemberBean.getRoom())) {
            MessageDbManager.updateMessageStatus(deleteList, passList, roomMemberBean.getRoom().getRoomCode());
        }

        if (CheckUtil.isEmpty(touGuChatAdapter.getMessages())) return;

        if (!CheckUtil.isEmpty(deleteList)) {//删除 审核失败
            Iterator<MessageBean> iterator = touGuChatAdapter.getMessages().iterator();
            while (iterator.hasNext()) {
                if (deleteList.contains(iterator.next().getId())) {
                    iterator.remove();
                }
            }

            touGuChatAdapter.notifyDataSetChanged();
        }

        if (!CheckUtil.isEmpty(passList)) {//修改状态 审核通过
            for (int i = 0; i < touGuChatAdapter.getMessages().size(); i++) {
                if (passList.contains(touGuChatAdapter.getMessages().get(i).getId())) {
                    touGuChatAdapter.getMessages().get(i).setCheckStatus(2);
                    touGuChatAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Removes deleted ids from the database and the adapter's list; the list is refreshed only
     * when something was removed.
     */
    private void deleteMsgList(CheckMsgIdInfo info, RoomMemberBean roomMemberBean) {
        List<Integer> deleteList = info.getDelMsgIdList();

        if (CheckUtil.isEmpty(deleteList)) return;

        if (!CheckUtil.isEmpty(roomMemberBean) && !CheckUtil.isEmpty(roomMemberBean.getRoom())) {
            MessageDbManager.deleteMsgList(deleteList, roomMemberBean.getRoom().getRoomCode());
        }

        if (CheckUtil.isEmpty(touGuChatAdapter.getMessages())) return;

        boolean listIsChange = false;
        Iterator<MessageBean> iterator = touGuChatAdapter.getMessages().iterator();
        while (iterator.hasNext()) {
            if (deleteList.contains(iterator.next().getId())) {
                iterator.remove();
                listIsChange = true;
            }
        }

        if (listIsChange) {
            touGuChatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * First open shows a two-step guide that marks itself done when finished. On later opens,
     * Android 13 and newer ask for the notification permission when the host activity supports it.
     */
    public void showGuideLayout() {
        if (MmkvUtils.getInstance().decode(firstOpenKey, true)) {
            rlGuide.setVisibility(View.VISIBLE);
            ivGuideFirst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivGuideSecond.setVisibility(View.VISIBLE);
                    ivGuideFirst.setVisibility(View.GONE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            ivGuideSecond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rlGuide.setVisibility(View.GONE);
                    MmkvUtils.getInstance().encode(firstOpenKey, false);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            if (CheckUtil.isEmpty(getActivity())) return;

            if (getActivity() instanceof PermissionCheckerActivity) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ((PermissionCheckerActivity) getActivity()).applyNotificationPermission(getActivity());
                }
            }
        }
    }

    @Override
    public void getMemberListResult(ChatRoomUserBean rows) {
        if (!CheckUtil.isEmpty(rows) && !CheckUtil.isEmpty(rows.getTeacherList())) {
            memberBeanList = rows;
            List<ChatRoomUserBean.TeacherBean> teachList = new ArrayList<>(rows.getTeacherList());

            if (rows.isCustomChat()) {//展示全部按钮
                ChatRoomUserBean.TeacherBean teacherBean = new ChatRoomUserBean.TeacherBean();
                teacherBean.setOpenPush(rows.isOpenAllMember());
                teacherBean.setHasAll(true);
                teachList.add(teacherBean);
            }

            currentTeachList = copyTeacherList(teachList);
            if (touGuChatRightAdapter != null) {
                touGuChatRightAdapter.setTeachers(teachList);
            }
        }
    }

    /**
     * Copies each teacher field by field; the member info object is shared, not copied. Returns
     * null for an empty input.
     */
    private List<ChatRoomUserBean.TeacherBean> copyTeacherList(List<ChatRoomUserBean.TeacherBean> teachList) {
        if (CheckUtil.isEmpty(teachList)) return null;

        List<ChatRoomUserBean.TeacherBean> copyList = new ArrayList<>();
        for (int i = 0; i < teachList.size(); i++) {
            ChatRoomUserBean.TeacherBean teacherBean = teachList.get(i);
            ChatRoomUserBean.TeacherBean copyBean = new ChatRoomUserBean.TeacherBean();
            copyBean.setHasAll(teacherBean.isHasAll());
            copyBean.setOpenPush(teacherBean.isOpenPush());
            copyBean.setAllowDan(teacherBean.getAllowDan());
            copyBean.setUserId(teacherBean.getUserId());
            copyBean.setRoomId(teacherBean.getRoomId());
            if (!CheckUtil.isEmpty(teacherBean.getReadTime())) {
                copyBean.setReadTime(teacherBean.getReadTime());
            }
            copyBean.setTotalUnread(teacherBean.getTotalUnread());
            if (!CheckUtil.isEmpty(teacherBean.getMember())) {
                copyBean.setMember(teacherBean.getMember());
            }
            copyList.add(copyBean);
        }

        return copyList;
    }

    /**
     * Stops spinners and loading; the given room is applied only when no room has been set yet.
     */
    public void onNoData(RoomMemberBean roomMemberBean) {
        finishLoadOrRefresh();
        LoadingDialog.dismissAll();
        if (CheckUtil.isEmpty(mRoomMemberBean.getRoom())) {
            setRoomViewStatus(roomMemberBean);
        }
    }

    @Override
    public void savePushSet(boolean success) {
        if (touGuChatRightAdapter != null && success) {
            currentTeachList = copyTeacherList(touGuChatRightAdapter.getTeachers());
            ToastUtil.showToast("消息推送设置成功");
            touGuChatRightAdapter.setShowPushSwitch(false);
        }
    }

    @Override
    public void onCheckMessage(ChatCheckMessageResponse.DataBean data) {
        if (!isCanCheck || !customerChat) return;

        if (data.getUnCheckNum() > 0) {//有待审核消息
            ivCheckBtn.setVisibility(View.VISIBLE);
            hasCheckMessage = true;

            if (talkAfterCheck) {//在聊天界面 可以查看 有审核通过的消息未查看 该内容审核之后才能查看
                if (isReShow) {
                    showCheckDialog();
                }
            }
        } else {
            ivCheckBtn.setVisibility(View.GONE);

            if (checkDialog != null) {
                if (checkDialog.isShowing()) {
                    checkDialog.dismiss();
                }
            }
            hasCheckMessage = false;
        }

        isReShow = false;
    }

    @Override
    public void onUpdateMessage(CheckMessageBean updataMessageBody) {
        getCheckMessage(isCanCheck);//如果有审核权限 需要更新一边rvbean
        updateMessageCheckStatus(updataMessageBody);
    }

    @Override
    public void ondeleteMessage(DelMessageBean delMessageBody) {
        deleteMessage(delMessageBody);
    }

    @Override
    public void onSendMessageSuccessResult(MessageBean messageBean) {
        sendMessages++;

        quoteKeyboardView.clearInput();
        quoteKeyboardView.resetState(true);

        Log.d("atmessagedubg", "onSendMessageSuccessResult-----" + "isShowAtMsgList:" + isShowAtMsgList);
        if (isShowAtMsgList || isShowPushMsgList) {
            setLocalMsgList();
        } else {
            if (touGuChatAdapter != null) {
                touGuChatAdapter.addMessage(messageBean);
                scrollToBottom();
            }
        }
    }

    @Override
    public void onSendVoteMessageSuccessResult(VoteMessageResponse.VoteBean data) {
        setVote(data, false, false);
        upDateDbMessageVote(data, false);
    }

    @Override
    public void onEvaluateMessageMessageSuccessResult(EvaluateMessageSend evaluateMessageEntity) {
    }

    @Override
    public void onEvaluateMessageResult(EvaluateMessage evaluateMessage) {
    }

    @Override
    public void onReceiveNewMessageResult(MessageBean messageBean) {
        boolean flush = isUpdate(messageBean);

        insertMedal(messageBean);
        if (touGuChatAdapter != null) {
            List<MessageBean> touguBeanList = touGuChatAdapter.getMessages();
            if (!CheckUtil.isEmpty(touguBeanList) && touguBeanList.contains(messageBean)) return;
            if (!CheckUtil.isEmpty(touguBeanList) && touguBeanList.get(0).getPublishTime() > messageBean.getPublishTime())
                return;

            if (!CheckUtil.isEmpty(touguBeanList) && messageBean.getPublishTime() < touguBeanList.get(touguBeanList.size() - 1).getPublishTime()) {
                touguBeanList.add(messageBean);
                Collections.sort(touguBeanList, new Comparator<MessageBean>() {
                    @Override
                    public int compare(MessageBean o1, MessageBean o2) {
                        if (o1.getPublishTime() == o2.getPublishTime()) {
                            return o1.getId() - o2.getId();
                        } else {
                            return Long.compare(o1.getPublishTime(), o2.getPublishTime());
                        }
                    }
                });

                touGuChatAdapter.replaceMessages(touguBeanList);
            } else {
                touGuChatAdapter.addMessage(messageBean);
                setScrollState(messageBean);
            }

            if (flush) {//用户勋章有变化
                touGuChatAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reports a medal change when exactly one side has medal info: the stored medal for the sender
     * or the incoming one. Both present or both absent counts as unchanged, even if the medals
     * differ.
     */
    private boolean isUpdate(MessageBean messageBean) {//用于判断用户勋章是否有变化
        SenderBean senderBean = messageBean.getSender();
        SendMedalInfoBean medalInfoBean = senderBean.getMedalInfo();
        RoomMedalsBean medalsBean = MedalsManager.getMedalsDb(messageBean.getRoomCode());
        if (CheckUtil.isEmpty(medalsBean) && !CheckUtil.isEmpty(medalInfoBean)) return true;
        if (CheckUtil.isEmpty(medalsBean)) return false;

        HashMap<Integer, SendMedalInfoBean> medalMap = medalsBean.getUserMedalMap();
        if (CheckUtil.isEmpty(medalMap) && !CheckUtil.isEmpty(medalInfoBean)) return true;
        if (CheckUtil.isEmpty(medalMap)) return false;

        SendMedalInfoBean medalInfoBeanDB = medalMap.get(senderBean.getUserId());
        if (CheckUtil.isEmpty(medalInfoBeanDB) && CheckUtil.isEmpty(medalInfoBean)) return false;
        if (!CheckUtil.isEmpty(medalInfoBeanDB) && !CheckUtil.isEmpty(medalInfoBean)) return false;

        return true;
    }

    /**
     * Stores the sender's medal for the room so later isUpdate calls can compare against it.
     */
    private void insertMedal(MessageBean messageBean) {
        SenderBean senderBean = messageBean.getSender();
        if (!CheckUtil.isEmpty(senderBean)) {
            MedalsManager.insertMedalInfo(senderBean.getMedalInfo(), senderBean.getUserId(), messageBean.getRoomCode());
        }
    }

    private void upDateDbMessageVote(VoteMessageResponse.VoteBean data, boolean isArray) {
        if (data == null) return;
        Log.d("chatloginDBdd","更新点赞消息");
        MessageDbManager.upDateDbMessageVote(data, isArray);
    }

    @Override
    public void onReceiveNewVoteMessageResult(VoteMessageResponse.VoteBean data) {
        boolean isArray = false;
        if (!CheckUtil.isEmpty(data.getVoteMap())) {
            isArray = true;
            for (Map.Entry<Long, VoteMessageResponse.VoteBean> entry : data.getVoteMap().entrySet()) {
                Log.d("测试批量", "key:" + entry.getKey());
                VoteMessageResponse.VoteBean child = entry.getValue();
                setVote(child, isArray, true);
                upDateDbMessageVote(child, isArray);
            }
        } else {
            setVote(data, isArray, true);
            upDateDbMessageVote(data, isArray);
        }
    }

    /**
     * Maps emoji names through the transfer table when an entry exists, then updates the adapter.
     * Socket votes also feed the like banner.
     */
    private void setVote(VoteMessageResponse.VoteBean data, boolean isArray, boolean isSocketMessage) {
        if (GlideUtils.contextUnUsable(getActivity())) return;
        if (!CheckUtil.isEmpty(data)) {
            if (!CheckUtil.isEmpty(data.getCurrEmoji()) && EmojiUtils.EMOJI_TRANSFER_MAP.get(data.getCurrEmoji().getEmojiName()) != null) {
                data.getCurrEmoji().setEmojiName(EmojiUtils.EMOJI_TRANSFER_MAP.get(data.getCurrEmoji().getEmojiName()));
            }

            if (!CheckUtil.isEmpty(data.getOldEmoji()) && EmojiUtils.EMOJI_TRANSFER_MAP.get(data.getOldEmoji().getEmojiName()) != null) {
                data.getOldEmoji().setEmojiName(EmojiUtils.EMOJI_TRANSFER_MAP.get(data.getOldEmoji().getEmojiName()));
            }
        }

        if (touGuChatAdapter != null) {
            touGuChatAdapter.updateVote(data, isArray);
        }

        if (isSocketMessage) {
            startHandlerVoteMsg(data);
        }
        Log.d("测试批量", "startHandlerVoteMsg:");
    }

    /**
     * Only votes that are set animate. With an idle banner and empty queue the banner shows at
     * once with count 1; otherwise the vote is queued, with isAdd true when the sender is the
     * current user.
     */
    public void startHandlerVoteMsg(VoteMessageResponse.VoteBean data) {
        if (CheckUtil.isEmpty(data)) return;
        if (!data.isVoted()) return;
        if (CheckUtil.isEmpty(animatorQueueUtils)) return;

        List<VoteMessageResponse.VoteBean> votedList = new ArrayList<>();
        votedList.add(data);

        if (animatorQueueUtils.voteList.size() == 0 && !isRunningAnimator) {
            setVoteAnmiator(data, votedList.size(), false);
        } else {
            boolean isAdd = data.getSender().getOpenId().equals(UserSession.getUser().getOpenId());
            animatorQueueUtils.setAnimatorMsg(votedList, isAdd);
        }
    }

    /**
     * Fills the like banner with the target's name, "×count" and the emoji, shown as a short image
     * (local type 2), as default text, or as an image. The width is measured unconstrained; queued
     * calls animate to it, while direct calls set it and end after 1500 ms through onAnimatorEnd.
     */
    private void setVoteAnmiator(VoteMessageResponse.VoteBean data, int votedListSize, boolean fromQueue) {
        if (GlideUtils.contextUnUsable(getActivity())) return;

        isRunningAnimator = true;
        if (CheckUtil.isEmpty(data)) {
            lyZanContent.setVisibility(View.GONE);
            return;
        }

        lyZanContent.setVisibility(View.VISIBLE);
        tvTeacherName.setText(data.getTarget().getNickName());
        tvZanNum.setText("×" + votedListSize);

        String currentEmojiName = data.getCurrEmoji().getEmojiName();
        String localUrl = EmojiUtils.getImgPathByName(currentEmojiName);

        if (!CheckUtil.isEmpty(EmojiUtils.getEmojiLocalType()) && !CheckUtil.isEmpty(EmojiUtils.getEmojiLocalMap().get(currentEmojiName)) && EmojiUtils.getEmojiLocalType().get(currentEmojiName).intValue() == 2) {
            ivZan.setVisibility(View.GONE);
            tvZan.setVisibility(View.GONE);
            ivShortImage.setVisibility(View.VISIBLE);
            if (!CheckUtil.isEmpty(localUrl)) {
                GlideUtils.loadLocalEmojiImage(getActivity(), localUrl, ivShortImage); //加载本地资源 加载会“闪”
            } else {
                if (EmojiUtils.getImgByName(currentEmojiName) != -1) {
                    GlideUtils.loadImageView(getActivity(), EmojiUtils.getImgByName(currentEmojiName), ivShortImage);
                }
            }
        } else if (!CheckUtil.isEmpty(EmojiUtils.getDefaultEmoji(currentEmojiName))) {//加载文字
            ivZan.setVisibility(View.GONE);
            tvZan.setVisibility(View.VISIBLE);
            ivShortImage.setVisibility(View.GONE);
            tvZan.setText(EmojiUtils.getDefaultEmoji(currentEmojiName));
        } else {
            ivZan.setVisibility(View.VISIBLE);
            tvZan.setVisibility(View.GONE);
            ivShortImage.setVisibility(View.GONE);
            if (!CheckUtil.isEmpty(localUrl)) {
                GlideUtils.loadLocalEmojiImage(getActivity(), localUrl, ivZan); //加载本地资源 加载会“闪”
            } else {
                if (EmojiUtils.getImgByName(currentEmojiName) != -1) {
                    GlideUtils.loadImageView(getActivity(), EmojiUtils.getImgByName(currentEmojiName), ivZan);
                }
            }
        }

        lyZanContent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),  // 横向测量规格
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED) // 纵向测量规格
        );
        int eventSize = lyZanContent.getMeasuredWidth();

        if (fromQueue) {//消息队列调用
            lyZanContent.animateWidth(eventSize);
        } else {
            lyZanContent.getChildAt(0).setAlpha(1.0f);
            ViewGroup.LayoutParams params = lyZanContent.getLayoutParams();
            params.width = eventSize;
            lyZanContent.setLayoutParams(params);
            lyZanContent.targetWidth = eventSize;

            AppContext.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isRunningAnimator = false;
                    onAnimatorEnd();
                }
            }, 1500);
        }
    }

    @Override
    public void onHistoryMsgListResult(HistoryMsgListBean messagesBean) {//全部加载更多
        ZyLogger.i("群聊拉取消息的回调。。。。。");
        finishLoadOrRefresh();
        if (CheckUtil.isEmpty(messagesBean) || CheckUtil.isEmpty(messagesBean.getMessages()) || CheckUtil.isEmpty(messagesBean.getSenderMap()))
            return;

        MedalsManager.saveHistoryMedal(messagesBean.getSenderMap(), roomCode);
        getCompleteMessageList(messagesBean.getMessages(), messagesBean.getSenderMap());
        if (touGuChatAdapter != null) {
            touGuChatAdapter.prependMessages(messagesBean.getMessages());
        }
    }

    /**
     * Stops whichever of refresh or load-more is running; safe to call when neither is.
     */
    private void finishLoadOrRefresh() {
        if (smart_refresh_layout == null) return;

        if (smart_refresh_layout.isRefreshing()) {
            smart_refresh_layout.finishRefresh();
        }

        if (smart_refresh_layout.isLoading()) {
            smart_refresh_layout.finishLoadmore();
        }
    }

    public void onReceiveHistoryMessageResult(List<MessageBean> msgsListBeans) {

    }

    @Override
    public void getLocalNewMessagesSuccess(List<MessageBean> list, RoomMemberBean roomMemberBean) {
        if (!CheckUtil.isEmpty(list) && !CheckUtil.isEmpty(roomMemberBean)) {
            Collections.reverse(list);
            Log.d("chatloginDBdd","getLocalNewMessagesSuccess");
            setSuccessResult(list, roomMemberBean);
        }
    }

    @Override
    public void onNoSpeak(String pushContent) {
        quoteKeyboardView.setTvHint(getResources().getString(R.string.str_no_speek));
        quoteKeyboardView.setTvStatus(false);
        isNoSpeek = true;
    }

    @Override
    public void onAtMsgListResult(AtMsgListBean atMsgListBean) {
        finishLoadOrRefresh();
        if (!CheckUtil.isEmpty(atMsgListBean) && !CheckUtil.isEmpty(atMsgListBean.getMessages()) && !CheckUtil.isEmpty(atMsgListBean.getSenderMap())) {
            MedalsManager.saveHistoryMedal(atMsgListBean.getSenderMap(), roomCode);
            getCompleteMessageList(atMsgListBean.getMessages(), atMsgListBean.getSenderMap());
            if (touGuChatAdapter != null) {
                isShowAtMsgList = true;
                if (isLoadMore) {
                    Log.d("atmessagedubg", "请求@接口更多成功-----" + "isShowAtMsgList:" + isShowAtMsgList);
                    touGuChatAdapter.appendMessages(atMsgListBean.getMessages());
                } else {
                    Log.d("atmessagedubg", "展示@接口数据-----" + "isShowAtMsgList:" + isShowAtMsgList);
                    touGuChatAdapter.replaceMessages(atMsgListBean.getMessages());
                    List<MessageBean> touguBeanList = touGuChatAdapter.getMessages();
                    if (!CheckUtil.isEmpty(touguBeanList)) {
                        for (int i = 0; i < touguBeanList.size(); i++) {
                            if (touguBeanList.get(i).getId() == atMsgId) {
                                layoutManager.scrollToPositionWithOffset(i, 0);
                                break;
                            }
                        }
                    }
                }
            }

            smart_refresh_layout.setEnableAutoLoadmore(true);
            smart_refresh_layout.setEnableLoadmore(true);
            return;
        }

        Log.d("atmessagedubg", "@接口没有更多-----" + "isShowAtMsgList:" + isShowAtMsgList);
        smart_refresh_layout.finishLoadmore();
        smart_refresh_layout.setEnableAutoLoadmore(false);
        smart_refresh_layout.setEnableLoadmore(false);
        setLocalMsgList();
    }

    @Override
    public void inquirePushMsgList(PushMsgListBean pushMsgListBean) {
        finishLoadOrRefresh();
        if (!CheckUtil.isEmpty(pushMsgListBean) && !CheckUtil.isEmpty(pushMsgListBean.getMessages()) && !CheckUtil.isEmpty(pushMsgListBean.getSenderMap())) {
            getCompleteMessageList(pushMsgListBean.getMessages(), pushMsgListBean.getSenderMap());
            if (touGuChatAdapter != null) {
                isShowPushMsgList = true;
                setBottomView(TO_BOTTOM);
                Log.d("测试推送", "展示定位接口数据-----isShowPushMsgList:" + isShowPushMsgList);
                touGuChatAdapter.replaceMessages(pushMsgListBean.getMessages());
                List<MessageBean> touguBeanList = touGuChatAdapter.getMessages();
                if (!CheckUtil.isEmpty(touguBeanList)) {
                    for (int i = 0; i < touguBeanList.size(); i++) {
                        if (touguBeanList.get(i).getTraceId().equals(messageTraceId)) {
                            layoutManager.scrollToPositionWithOffset(i, 0);
                            break;
                        }
                    }
                }
            }

            checkAtMsg(atMsgId);
            if (smart_refresh_layout == null) return;
            smart_refresh_layout.setEnableLoadmore(true);
            smart_refresh_layout.setEnableAutoLoadmore(true);
            return;
        }

        Log.d("atmessagedubg", "推送定位接口没有更多-----isShowPushMsgList:" + isShowPushMsgList);
        smart_refresh_layout.finishLoadmore();
        smart_refresh_layout.setEnableLoadmore(false);
        smart_refresh_layout.setEnableAutoLoadmore(false);
        setLocalMsgList();
    }

    /**
     * Attaches a sender to each message by its display user id; messages without a match keep
     * their current sender.
     */
    private void getCompleteMessageList(List<MessageBean> messages, HashMap<Integer, SenderBean> senderMap) {
        if (CheckUtil.isEmpty(messages) || CheckUtil.isEmpty(senderMap)) return;

        for (MessageBean messageBean : messages) {
            SenderBean senderBean = senderMap.get(messageBean.getDisplayUserId());
            if (senderBean != null) {
                messageBean.setSender(senderBean);
            }
        }
    }

    /**
     * Returns the message at the first visible position, or null without adapter, layout manager
     * or messages.
     */
    public MessageBean getTopMessage() {
        if (touGuChatAdapter != null && layoutManager != null) {
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            List<MessageBean> touguBeanList = touGuChatAdapter.getMessages();
            if (CheckUtil.isEmpty(touguBeanList)) return null;
            return touguBeanList.get(firstVisibleItemPosition);
        }

        return null;
    }

    @Override
    public void onFailAndOff() {
    }

    @Override
    public void onFrequentReminder(String time) {
        ToastUtil.showToast("发送频繁，" + time + "秒后才能继续发言");
    }

    /**
     * Offers to open the system notification settings; the dialog instance is reused.
     */
    private void showNotificationDialog() {
        if (getActivity() == null) return;
        if (notificationDialog == null) {
            notificationDialog = new CancelAccountDialog(getActivity(), R.style.CancelDialog);
        }

        notificationDialog.setTitle(getResources().getString(R.string.tips));
        notificationDialog.setMessage(getResources().getString(R.string.str_notification));
        notificationDialog.setConfirmButton(getResources().getString(R.string.str_qkq), new CancelAccountDialog.OnYesClickListener() {
            @Override
            public void onYesOnclick() {
                NotificationUtil.goToSetNotification(getActivity());
                notificationDialog.dismiss();
            }
        });
        notificationDialog.setCancelButton(getResources().getString(R.string.str_cancel), new CancelAccountDialog.OnNoClickListener() {
            @Override
            public void onNoClick() {
                notificationDialog.dismiss();
            }
        });
        notificationDialog.show();
        notificationDialog.setCancelVisibility(View.VISIBLE);
        notificationDialog.setLineVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccessAndOff(int isDanmaku) {//弹幕开关
        if (isDanmaku == 1) {//开启
            if (mRoomMemberBean != null && mRoomMemberBean.getRoom() != null && !CheckUtil.isEmpty(mRoomMemberBean.getRoom().getRoomCode())) {
                if (danmaku_view != null) {
                    danmaku_view.show();
                }
            }

            threenTime = String.valueOf(System.currentTimeMillis() / 1000);
            bulletChatPresenter.getBulletChatList(mRoomMemberBean.getRoom().getRoomCode(), "", statusViewManager, this);
        } else if (isDanmaku == 2) {//关闭
            if (danmaku_view != null) {
                danmaku_view.removeAllDanmakus(true);
            }
        }
    }

    @Override
    public void onSuccessBulletChat(BulletChatListEntity bulletChatListEntity) {
        if (danmaku_view == null) return;
        danmaku_view.show();

        if (bulletChatListEntity.getData().getBullet_chat_list() != null && bulletChatListEntity.getData().getBullet_chat_list().size() != 0) {
            danmaku_view.setVisibility(View.VISIBLE);
            threenTime = String.valueOf(System.currentTimeMillis() / 1000);
            final List<BulletChatListEntity.DataBean.BulletChatListBean> bulletList = bulletChatListEntity.getData().getBullet_chat_list();
            ThreadPoolExecutor mThreadPool = new ThreadPoolExecutor(3, 5,
                    1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(50));
            ZyLogger.i(TAG, "弹幕数量：" + bulletList.size());
            mThreadPool.execute(new Runnable() {//逐条加载头像并添加弹幕
                @Override
                public void run() {
                    try {
                        for (int i = 0; i < bulletList.size(); i++) {
                            String icon_url = bulletList.get(i).getIcon_url();
                            int is_reply = bulletList.get(i).getIs_reply();
                            String content = bulletList.get(i).getContent();

                            Thread.sleep(800L);

                            Drawable drawable = null;
                            if (CheckUtil.isEmpty(icon_url)) {
                                drawable = DanmuBitmapUtils.getDefaultAvatar(getActivity());
                            } else {
                                drawable = DanmuBitmapUtils.loadAvatar(getActivity(), icon_url);
                            }

                            Bitmap circleBitmap = DanmuBitmapUtils.toBitmap(drawable);

                            if (CheckUtil.isEmpty(content)) return;

                            if (is_reply == 1) {
                                addDanmaKuShowTextAndImage(bulletList.get(i).getId(), circleBitmap, R.drawable.danmu_backgroud_one, content, "#C68C00", false, false);
                            } else {
                                addDanmaKuShowTextAndImage(bulletList.get(i).getId(), circleBitmap, R.drawable.danmu_backgroud_tow, content, "#AB7282", false, false);

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mThreadPool.shutdown();
            mHandler.removeCallbacks(runnabless);
            mHandler.postDelayed(runnabless, 180000L);
        }
    }

    @Override
    public void onSuccessDiscuss(DanmuDiscussEntity danmuDiscussEntity) {
        // A single discussion bullet is added without waiting for the next poll; it is the only
        // path passing isMe as true.
        if (danmuDiscussEntity == null || danmuDiscussEntity.getData().getDiscuss() == null || getActivity() == null)
            return;

        final DanmuDiscussEntity.DataBean.DiscussBean discuss = danmuDiscussEntity.getData().getDiscuss();
        final String content = discuss.getContent();
        final String icon_url = discuss.getIcon_url();
        final int id = discuss.getId();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Avatar loading runs off the main thread. The bullet is added on the main
                // thread.
                Drawable drawable = null;
                if (CheckUtil.isEmpty(icon_url)) {
                    drawable = DanmuBitmapUtils.getDefaultAvatar(getActivity());
                } else {
                    drawable = DanmuBitmapUtils.loadAvatar(getActivity(), icon_url);
                }

                Bitmap circleBitmap = DanmuBitmapUtils.toBitmap(drawable);
                if (CheckUtil.isEmpty(content)) return;

                AppContext.getMainHandler().post(() -> {
                    if (danmaku_view == null) return;
                    danmaku_view.show();
                    addDanmaKuShowTextAndImage(id, circleBitmap, R.drawable.danmu_backgroud_tow, content, "#AB7282", false, true);
                });
            }
        });
        thread.start();
    }

    @Override
    public void onFailBulletChat() {
        mHandler.postDelayed(runnabless, 180000L);
    }

    /**
     * Each bullet scrolls right to left and starts 800 ms after the view's current time. userId
     * carries the bullet id for the click handler. Text size is (density − 0.6) × 16; at density
     * 3.0 that is 2.4 × 16 = 38.4.
     */
    private void addDanmaKuShowTextAndImage(int id, Bitmap avatar, int background, String text, String color, boolean itsSelf, boolean isMe) {
        BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null || danmaku_view == null || text == null || CheckUtil.isEmpty(text)) return;

        DanmuStyleTag style = new DanmuStyleTag();
        style.backgroundRes = background;
        danmaku.setTag(style);

        danmaku.userId = id;
        danmaku.text = createSpannable(avatar, text);

        danmaku.padding = 0;
        danmaku.priority = 0;
        danmaku.isLive = itsSelf;
        danmaku.setTime(danmaku_view.getCurrentTime() + 800L);
        danmaku.textSize = (mDanmakuParser.getDisplayer().getDensity() - 0.6F) * 16.0F;
        danmaku.textColor = Color.parseColor(color);
        danmaku.textShadowColor = 0;
        danmaku_view.addDanmaku(danmaku);
    }

    /**
     * Removes all whitespace; "a b\n" becomes "ab".
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * Strips whitespace, caps the text at 15 segments, and pads it as "   text  ". The first of
     * the three leading spaces is replaced by the round avatar image span, and emoji codes become
     * images.
     */
    private SpannableStringBuilder createSpannable(Bitmap avatar, String text) {
        SpannableStringBuilder spannable = new SpannableStringBuilder("   ");

        String texttemp = replaceBlank(text);
        texttemp = subString(texttemp, '[', ']', 15);//[]内的内容算作一段 最多保留15段

        String temp = "   " + texttemp + "  ";
        spannable = new SpannableStringBuilder(temp);

        spannable = EmojiUtils.getEmotionContentDanmu(getActivity(), spannable);

        Bitmap bitmap = DanmuBitmapUtils.createRoundBitmap(avatar, danmuSize, danmuSize, danmuSize, danmuSize, danmuSize, true);
        spannable.setSpan(new DanmuImageSpan(bitmap), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(null, 0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return spannable;
    }

    /**
     * Background drawer for bullets: measure adds 5 dp padding before sizing, drawBackground
     * paints the tag's drawable from y 24 to the bullet's paint size, and stroke drawing is
     * skipped.
     */
    public class DanmuBackgroundStuffer extends SpannedCacheStuffer {
        Context mContext;

        public DanmuBackgroundStuffer(Context context) {
            mContext = context;
        }

        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
            danmaku.padding = UIUtil.dip2px(mContext, 5.0);
            ZyLogger.i("TouguNewChatFragment", "内边间距" + danmaku.padding);
            super.measure(danmaku, paint, fromWorkerThread);
        }

        @Override
        public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            Object objTag = danmaku.tag;
            if (objTag instanceof DanmuStyleTag) {
                DanmuStyleTag tag = (DanmuStyleTag) objTag;
                int background = tag.backgroundRes;
                Drawable drawable = ContextCompat.getDrawable(mContext, background);
                float height = danmaku.paintHeight;
                float width = danmaku.paintWidth;
                ZyLogger.i("TouguNewChatFragment", "弹幕高度：" + height + "     弹幕宽度：" + width);
                drawable.setBounds(new Rect(0, 24, (int) width, (int) height));
                drawable.draw(canvas);
            }
        }

        @Override
        public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
            // 不绘制描边
        }
    }

    /**
     * No-op proxy; the bullets need no extra preparation or release.
     */
    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {
        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {

        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
        }
    };

    @Override
    public void onAnimatorEnd() {
        if (GlideUtils.contextUnUsable(getActivity())) return;
        isRunningAnimator = false;
        if (animatorQueueUtils != null && !isRunningAnimator) {
            List<VoteMessageResponse.VoteBean> list = animatorQueueUtils.getAnimatorMsg();
            if (CheckUtil.isEmpty(list)) {
                lyZanContent.setVisibility(View.GONE);
            } else {
                animatorQueueUtils.voteList.remove(list);
                setVoteAnmiator(list.get(0), list.size(), true);
            }
        }
    }

    @Override
    public void getVoteInfo(CardInfo cardInfo, String btnText) {
        if (CheckUtil.isEmpty(cardInfo) || touGuChatAdapter == null) return;

        if (!CheckUtil.isEmpty(cardInfo.getToast())) {
            ToastUtil.showToast(cardInfo.getToast());
        }

        for (int i = 0; i < touGuChatAdapter.getMessages().size(); i++) {
            MessageBean messageBean = touGuChatAdapter.getMessages().get(i);
            if (CheckUtil.isEmpty(messageBean) || CheckUtil.isEmpty(messageBean.getCardInfo()))
                continue;

            String cardId = messageBean.getCardInfo().getId();
            if (!CheckUtil.isEmpty(cardId) && btnText.equals(cardId)) {
                boolean isExpanded = messageBean.getCardInfo().isExpanded();
                cardInfo.setExpanded(isExpanded);
                touGuChatAdapter.getMessages().get(i).setCardInfo(cardInfo);
                touGuChatAdapter.notifyItemChanged(i);
                MessageDbManager.update(touGuChatAdapter.getMessages().get(i));
            }
        }
    }

    /**
     * The two inputs are parallel: messageIdList[j] names the message that gets cardInfoList[j].
     * Each match keeps its expanded state, is refreshed and saved.
     */
    public void getVoteInfoList(List<CardInfo> cardInfoList, int[] messageIdList) {
        if (CheckUtil.isEmpty(cardInfoList) || touGuChatAdapter == null) return;
        for (int j = 0; j < cardInfoList.size(); j++) {
            CardInfo cardInfo = cardInfoList.get(j);
            for (int i = 0; i < touGuChatAdapter.getMessages().size(); i++) {
                MessageBean messageBean = touGuChatAdapter.getMessages().get(i);
                if (messageIdList[j] == messageBean.getId()) {
                    boolean isExpanded = messageBean.getCardInfo().isExpanded();
                    cardInfo.setExpanded(isExpanded);
                    messageBean.setCardInfo(cardInfo);
                    touGuChatAdapter.notifyItemChanged(i);
                    MessageDbManager.update(touGuChatAdapter.getMessages().get(i));
                }
            }
        }
    }

    /**
     * Counts each [..] pair as one segment and every other character as one, keeps at most
     * maxCount map entries, and adds "..." when the total is 15 or more. Example: "ab[cd]e" has 7
     * characters, one pair of 4 merged, total 7 − 4 + 1 = 4 segments, so no ellipsis.
     */
    public static String subString(String text, char start, char end, int maxCount) {
        char[] chars = text.toCharArray();
        int length = chars.length;
        int[] codes = new int[length];
        Map<Integer, String> charMap = new HashMap<>();
        Map<Integer, Integer> bracketMap = new HashMap<>();
        int count = 0;
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            charMap.put(i, new String(new char[]{chars[i]}));
            codes[i] = chars[i];
        }

        List<Integer> codeList = new ArrayList<>();
        int lastStart = -1;
        for (int i = 0; i < length; i++) {
            codeList.add(codes[i]);
            int code = codes[i];
            if (code == start) {
                bracketMap.put(i, -1);
                lastStart = i;
            } else if (code == end && i > lastStart && lastStart != -1) {
                bracketMap.put(lastStart, i);
            }
        }

        //把每对括号及其中内容合并为一段
        int mergedCount;
        if (bracketMap.size() > 0) {
            mergedCount = 0;
            for (Map.Entry<Integer, Integer> entry : bracketMap.entrySet()) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < codeList.size(); i++) {
                    if (entry.getValue() > 0 && entry.getKey() > -1
                            && i >= entry.getKey() && i <= entry.getValue()) {
                        builder.append(charMap.get(i));
                        mergedCount++;
                        charMap.remove(i);
                    }
                }
                String segment = builder.toString();
                charMap.put(entry.getKey(), segment);
            }
        } else {
            mergedCount = 0;
        }

        // The total subtracts merged characters and adds one per bracket-map entry.
        int total = codeList.size() - mergedCount + bracketMap.size();
        StringBuilder builder = new StringBuilder();
        charMap.keySet();
        for (Map.Entry<Integer, String> entry : charMap.entrySet()) {
            if (count >= maxCount) {
                break;
            }
            builder.append(entry.getValue());
            count++;
        }
        return total < 15 ? builder.toString() : builder.toString() + "...";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMedalEvent(MedalEvent event) {
        Log.d("MedalEvent", "MedalEvent  ----> RefreshPagerEvent刷新");
        if (!CheckUtil.isEmpty(touGuChatAdapter)) {
            touGuChatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Unbinds the room channel before closing the activity.
     */
    public void onBackPressed() {
        QuotePushManager.getInstance().getOtherChannel().unbindRoomListener(this);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void getMessage(MessageFreeEntity.MessageFree free) {
    }

    @Override
    public void onZanLogicResult(String result, int type) {
    }

    /**
     * Bullet tag read by DanmuBackgroundStuffer; holds the drawable resource id for the bullet's
     * background.
     */
    private class DanmuStyleTag {
        public int backgroundRes;
    }

    /**
     * Status 1 is ignored. Status 4 removes the message; any other status is written to the first
     * matching message.
     */
    private void updateMessageCheckStatus(CheckMessageBean updataMessageBody) {
        if (updataMessageBody == null) return;
        if (updataMessageBody.getCheckStatus() == 1) {
            return;
        }

        if (touGuChatAdapter == null) return;
        List<MessageBean> touguBeanList = touGuChatAdapter.getMessages();
        if (CheckUtil.isEmpty(touguBeanList)) return;

        for (int i = 0; i < touguBeanList.size(); i++) {
            int positionId = touguBeanList.get(i).getId();
            if (positionId == updataMessageBody.getId()) {
                if (updataMessageBody.getCheckStatus() == 4) {
                    touGuChatAdapter.getMessages().remove(i);
                    touGuChatAdapter.notifyItemRemoved(i);
                } else {
                    touGuChatAdapter.getMessages().get(i).setCheckStatus(updataMessageBody.getCheckStatus());
                    touGuChatAdapter.notifyItemChanged(i);
                }
                break;
            }
        }
    }

    /**
     * Updates the bottom button first, then removes the first message with the deleted id.
     */
    private void deleteMessage(DelMessageBean delMessageBody) {//消息被删除
        if (delMessageBody == null) return;

        checkDelAtMsg(delMessageBody);
        if (touGuChatAdapter == null) return;
        List<MessageBean> touguBeanList = touGuChatAdapter.getMessages();
        if (CheckUtil.isEmpty(touguBeanList)) return;

        for (int i = 0; i < touguBeanList.size(); i++) {
            int positionId = touguBeanList.get(i).getId();
            if (positionId == delMessageBody.getId()) {
                touGuChatAdapter.getMessages().remove(i);
                touGuChatAdapter.notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * Drops the id from the new-message list. The button is recomputed when the deleted message is
     * the current @ one in the @ state, or whenever the button shows new messages: reading history
     * gives the new count or back-to-bottom, otherwise it hides.
     */
    private void checkDelAtMsg(DelMessageBean delMessageBody) {//删除消息涉及对@ 新消息操作
        if (getNewMsgSize() > 0) {//存在新消息
            if (newMsgList.contains(delMessageBody.getId())) {
                newMsgList.remove((Integer) delMessageBody.getId());
            }
        }

        if (atMsgId == delMessageBody.getId() && BTN_STATUS == AT_MSG || BTN_STATUS == NEW_MSG) {//有人@我 | 有新消息时 删除消息才需要判断消息是否在可见区域
            if (isLookHistory()) {
                int position = getNewMsgSize() > 0 ? NEW_MSG : TO_BOTTOM;
                setBottomView(position);
            } else {
                setBottomView(BT_GONE);
            }
        }
    }

    /**
     * Jumping to the end also hides the button and clears the new-message ids.
     */
    private void scrollToBottom() {
        if (touGuChatAdapter != null) {
            content_recycler.scrollToPosition(touGuChatAdapter.getItemCount() - 1);
            setBottomView(BT_GONE);
            clearNewMsgList();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mHandler != null) {
            mHandler.removeCallbacks(runnabless);
        }

        if (mCommonEvent != null && touGuChatAdapter != null && !CheckUtil.isEmpty(roomTitle)) {
            mCommonEvent.trackCircleVisit(roomCode, roomTitle, "群聊", (System.currentTimeMillis() - startTime) / 1000, sourcePage, sourceEntrance, touGuChatAdapter.getMessages().size(), sendMessages, loadingTimes);
        }
    }

    @Override
    public void onDestroy() {
        QuotePushManager.getInstance().getOtherChannel().unbindRoomListener(this);

        if (inboxId >= 0) {
            EventBus.getDefault().post(new BadgeCountEvent(inboxId));
        }

        zanLogicPresenter.cancelFlush();

        EventBus.getDefault().unregister(this);
        if (danmaku_view != null) {
            danmaku_view.release();
            danmaku_view = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacks(runnabless);
            mHandler.removeCallbacksAndMessages(null);
        }

        if (lyZanContent != null) {
            lyZanContent.cancelAnimators();
        }

        super.onDestroy();
    }

    /**
     * Bullet poll: requests bullets since threenTime for the loaded room; an empty cursor becomes
     * now minus 180 seconds. The next poll is scheduled by the list callbacks.
     */
    Runnable runnabless = new Runnable() {
        @Override
        public void run() {
            if (mRoomMemberBean != null && mRoomMemberBean.getRoom() != null && !CheckUtil.isEmpty(mRoomMemberBean.getRoom().getRoomCode())) {
                long timesThree = (System.currentTimeMillis() - 180000L);
                if (CheckUtil.isEmpty(threenTime)) {
                    threenTime = String.valueOf(timesThree / 1000);
                }
                bulletChatPresenter.getBulletChatList(mRoomMemberBean.getRoom().getRoomCode(), threenTime, statusViewManager, TouguNewChatFragment.this);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        boolean ifLogin = QuotePushManager.getInstance().getOtherChannel().isLoggedIn();
        boolean ifSocket = QuotePushManager.getInstance().getOtherChannel().isSocketConnected();
        if (!ifLogin || !ifSocket) {//登录异常
            isLoginSuccess = false;
            QuotePushManager.getInstance().getOtherChannel().bindRoomListener(this, new ChannelSubscription(this, roomCode, appCode));
            mHandler.sendEmptyMessageDelayed(CHECK_LOGIN, LOGIN_TIMES);
        }

        sendMessages = 0;
        loadingTimes = 0;
        startTime = System.currentTimeMillis();

        mHandler.postDelayed(runnabless, 180000L);

        quoteKeyboardView.resetState(false);
        getCheckMessage(isCanCheck);
    }

    /**
     * Main-thread handler for the login watchdog and the bullet poll; onDestroy clears all of its
     * messages and callbacks.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // initDatas and onResume send CHECK_LOGIN with a LOGIN_TIMES (30 s) delay. If no
                // login sync has completed by then, a network toast is shown.
                case CHECK_LOGIN:
                    if (!isLoginSuccess) {
                        ToastUtil.showToast("网络异常，请稍后再试");
                    }
                    break;
            }
        }
    };
}
