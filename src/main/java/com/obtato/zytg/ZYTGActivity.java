/*
 * Hosts the main tabbed screen shown after login and wires startup work for the rest of the app.
 * initViews and initData run the startup sequence in order: common config, access rules, the
 * upgrade check, emoji and H5 caches, medals, video-SDK login and biometric setup. Tab taps go
 * through setSelect, which hides every created fragment in one transaction and then shows or adds
 * the chosen one in content_fl. Presenter results come back through the implemented callback
 * interfaces, and EventBus events and local broadcasts come into the subscriber methods. Much of
 * this state lives in the static UserSession, AppConfig and TradeSession stores, which other
 * screens read. A background loop refreshes the login session, and AppMonitor
 * foreground/background callbacks restart or cancel the market timer.
 */
package com.obtato.zytg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.bugly.library.Bugly;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.data.UserInfo;
import com.pelvador.business.data.source.UserInfoDataSource;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.ModuleAccess;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.event.InboxMessageEvent;
import com.obtato.zytg.event.IntValueEvent;
import com.obtato.zytg.event.EnabledEvent;
import com.obtato.zytg.event.MessagePushEvent;
import com.obtato.zytg.event.OrderDetailEvent;
import com.obtato.zytg.event.OrderInfoEvent;
import com.obtato.zytg.event.OrderPayEvent;
import com.obtato.zytg.event.ScrollTopEvent;
import com.obtato.zytg.event.StatusEvent;
import com.obtato.zytg.event.TextEvent;
import com.obtato.zytg.event.TimedFlagEvent;
import com.obtato.zytg.callback.ContentDetailsCallback;
import com.obtato.zytg.callback.CustomerSummaryCallback;
import com.obtato.zytg.callback.OpenServiceCallback;
import com.obtato.zytg.callback.ExamineCallback;
import com.obtato.zytg.callback.OrderCallback;
import com.obtato.zytg.callback.NoticeListCallback;
import com.obtato.zytg.callback.TeacherRecommendCallback;
import com.obtato.zytg.callback.InboxMessageCallback;
import com.obtato.zytg.callback.AlternateActionCallback;
import com.obtato.zytg.callback.AppUpgradeCallback;
import com.obtato.zytg.callback.RedCountCallback;
import com.obtato.zytg.callback.BannerInfoCallback;
import com.obtato.zytg.db.biomitric.BiometricDbManager;
import com.obtato.zytg.db.biomitric.BiometricInfo;
import com.obtato.zytg.db.chatSocket.MedalsManager;
import com.obtato.zytg.db.chatSocket.MessageDbManager;
import com.obtato.zytg.db.chatSocket.PreChatRoomCodeDbManager;
import com.obtato.zytg.db.chatSocket.RoomDbManager;
import com.obtato.zytg.db.kline.KlineDbManager;
import com.obtato.zytg.db.symbol.SymbolDbManager;
import com.obtato.zytg.dz.app.common.BroadcastRegister;
import com.obtato.zytg.dz.app.main.trade.activity.TradeLoginActivity;
import com.obtato.zytg.dz.app.main.trade.support.TradeSession;
import com.obtato.zytg.dz.app.main.trade.fragment.TradeMainFragment;
import com.obtato.zytg.dz.config.cache.ConfigStore;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.dz.util.oaid.OaidHelper;
import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.data.remote.QuickMarkRequester;
import com.obtato.zytg.data.config.ConfigRepository;
import com.obtato.zytg.data.config.PelvadorLoginViewModel;
import com.obtato.zytg.article.BannerRepository;
import com.obtato.zytg.article.InboxRepository;
import com.obtato.zytg.clue.MarketCacheManager;
import com.obtato.zytg.clue.HkTimeQuoteLoader;
import com.obtato.zytg.clue.IndicatorRepository;
import com.obtato.zytg.presenter.OrderApi;
import com.obtato.zytg.presenter.TeacherLoader;
import com.obtato.zytg.presenter.content.ContentRequest;
import com.obtato.zytg.address.CustomerNoticeRequest;
import com.obtato.zytg.address.SessionVerifier;
import com.obtato.zytg.address.UserCenterViewModel;
import com.obtato.zytg.address.InboxRequests;
import com.obtato.zytg.address.UserSessionRepository;
import com.obtato.zytg.g.update.UpgradeChecker;
import com.obtato.zytg.g.comment.CommentManager;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.log.LogReporter2;
import com.obtato.zytg.sdk.WeChatApi;
import com.obtato.zytg.sdk.DingTalkShare;
import com.obtato.zytg.kchart.cache.KChartDataManager;
import com.obtato.zytg.model.NoticeListBean;
import com.obtato.zytg.model.PelvadorLoginBean;
import com.obtato.zytg.model.bean.AppUpgradeBean;
import com.obtato.zytg.model.bean.BannerBean;
import com.obtato.zytg.model.bean.CommConfigBean;
import com.obtato.zytg.model.bean.CustomerSummaryBean;
import com.obtato.zytg.model.bean.InboxMessageBean;
import com.obtato.zytg.model.bean.LocalEmojiBean;
import com.obtato.zytg.model.bean.LocalEmojiEntity;
import com.obtato.zytg.model.bean.LocalEmojiTabsBean;
import com.obtato.zytg.model.bean.LoginSessionBean;
import com.obtato.zytg.model.bean.MedalBean;
import com.obtato.zytg.model.bean.OpenServiceBean;
import com.obtato.zytg.model.bean.OperateAgreeStatusBeanEntity;
import com.obtato.zytg.model.bean.OrderInfoBean;
import com.obtato.zytg.model.bean.TeacherRecommendBean;
import com.obtato.zytg.model.bean.UserBean;
import com.obtato.zytg.model.bean.VendorBean;
import com.obtato.zytg.model.entity.ContentDetailsEntity;
import com.obtato.zytg.model.entity.HKTimeQuoteEntity;
import com.obtato.zytg.model.entity.LocalH5Entity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.AndroidDevicesUtils;
import com.obtato.zytg.utils.DownLoadH5Handler;
import com.obtato.zytg.utils.DownLocalEmoJiManager;
import com.obtato.zytg.utils.DownLocalH5Manager;
import com.obtato.zytg.utils.KeyStoreUtils;
import com.obtato.zytg.utils.biometric.BiometricUtils;
import com.obtato.zytg.utils.business.CommonJumpUtil;
import com.obtato.zytg.utils.business.CommonOrderUtil;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.business.NoticeMsgDispatchUtils;
import com.obtato.zytg.utils.business.SpliceImageUtil;
import com.obtato.zytg.utils.business.UpgradeUtil;
import com.obtato.zytg.utils.common.ActivityStack;
import com.obtato.zytg.utils.common.AppMonitor;
import com.obtato.zytg.utils.common.ChangeTintColor;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.DipPxConversion;
import com.obtato.zytg.utils.common.EmojiUtils;
import com.obtato.zytg.utils.common.ImageUtls;
import com.obtato.zytg.utils.common.ScreenShotListenManager;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.utils.common.TwoClickUtil;
import com.obtato.zytg.utils.file.FileUtils;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.utils.message.MessageDialogManager;
import com.obtato.zytg.utils.net.NetStateChangeReceiver;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.activity.order.MyOrderActivity;
import com.obtato.zytg.view.activity.order.TeacherSelectActivity;
import com.obtato.zytg.view.activity.person.LoginActivity;
import com.obtato.zytg.view.activity.trader.AdPermissionActivity;
import com.obtato.zytg.view.activity.trader.BuyKitWebViewActivity;
import com.obtato.zytg.view.activity.trader.BuyReminderActivity;
import com.obtato.zytg.view.activity.trader.NoPermissionActivity;
import com.obtato.zytg.view.activity.web.FileBrowserActivity;
import com.obtato.zytg.view.activity.web.WebActvity;
import com.obtato.zytg.view.activity.zsplayer.ZsFadeLiveActivity;
import com.obtato.zytg.view.activity.zsplayer.ZsLivePlayerActivity;
import com.obtato.zytg.view.dialog.TaskDialog;
import com.obtato.zytg.view.dialog.BiometricAccountDialog;
import com.obtato.zytg.view.dialog.CancelAccountDialog;
import com.obtato.zytg.view.dialog.CancelAccountDialogHelper;
import com.obtato.zytg.view.dialog.ShareDialog;
import com.obtato.zytg.view.fragment.trader.TradeNotLoginFragment;
import com.obtato.zytg.view.fragment.zytg.DiscoveryFragment;
import com.obtato.zytg.view.fragment.zytg.LearnFragment;
import com.obtato.zytg.view.fragment.zytg.MarketFragment;
import com.obtato.zytg.view.fragment.zytg.MyFragment;
import com.obtato.zytg.view.fragment.zytg.NewHomeFragment;
import com.zy.core.app.AppContext;
import com.zy.core.utils.dimen.SizeUtils;
import com.zy.core.utils.executor.ZyExecutor;
import com.zy.core.utils.log.ZyLogger;
import com.zy.core.utils.text.Strings;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives the results of the request objects it creates, because each one is handed this activity
 * as its callback. The callback methods that need no action here are left empty.
 */
@SensorsDataIgnoreTrackAppViewScreen
public class ZYTGActivity extends BaseActivity
        implements
        ContentDetailsCallback,
        CustomerSummaryCallback,
        ExamineCallback,
        OrderCallback,
        NoticeListCallback,
        TeacherRecommendCallback,
        InboxMessageCallback,
        AppUpgradeCallback,
        RedCountCallback,
        BannerInfoCallback,
    OaidHelper.AppIdsUpdater {
    private static final String TAG = "ZYTGActivity";

    /**
     * Created again each time the user picks DingTalk in the screenshot share dialog. The static
     * field holds whichever instance was created last.
     */
    public static IDDShareApi iddShareApi;
    /**
     * Bound to the same view id as tvOrderHint, so both fields point at one TextView. In
     * changeOderFontSize the second setTextSize call, 13 dp times the ratio, is the one that
     * stays.
     */
    @BindView(R.id.go_order_tv)
    TextView go_order_tv;
    @BindView(R.id.ll_home)
    LinearLayout ll_home;
    @BindView(R.id.home_icon_img)
    ImageView home_icon_img;
    @BindView(R.id.home_icon_tv)
    TextView home_icon_tv;
    @BindView(R.id.ll_learn)
    RelativeLayout ll_learn;
    @BindView(R.id.trader_icon_img)
    ImageView trader_icon_img;
    @BindView(R.id.trader_icon_tv)
    TextView trader_icon_tv;
    @BindView(R.id.ll_market)
    LinearLayout ll_market;
    /**
     * Container given to StatusViewManager in initViews. Order and notice requests use that
     * manager to show their loading state.
     */
    @BindView(R.id.helper_linear)
    LinearLayout helper_linear;
    /**
     * 首页
     */
    private NewHomeFragment homeFragment;
    /**
     * The fragment fields stay null until their tab is first opened. changeFragment creates them,
     * or onAttachFragment picks them up again when the FragmentManager restores them.
     */
    private MyFragment myFragment;
    private LearnFragment learnFragment;
    private Fragment discoveryFragment;
    private MarketFragment marketFragment;
    private TradeMainFragment traderFragment;
    private TradeNotLoginFragment noLoginTradeFragment;
    /**
     * Local broadcast registration made in registerLocalBroadcast and released in onDestroy.
     */
    private BroadcastRegister mLoginRegister;
    private PelvadorLoginViewModel pelvadorLoginViewModel;

    /**
     * Shared by onResume and the background session loop. Both ask it to verify the current login
     * session when its expiry is close.
     */
    private SessionVerifier sessionVerifier = new SessionVerifier();
    private ContentRequest contentDetailPresenter;
    private CommentManager commentPresenter;
    private TeacherLoader mTeacherChoosePresenter;
    private OrderApi mOrderPresenter;
    private MarketCacheManager cacheConfigPresenter;
    private ConfigRepository configPresenter;
    private BannerRepository adverPresenter;
    private CancelAccountDialog cancelDialog;
    private BiometricUtils biometricUtils;
    private AnalyticsTracker commonEvent;
    private BiometricAccountDialog biometricOpenDialog;
    private UserCenterViewModel personViewModel;

    private UpgradeChecker versionPresenter;
    private QuickMarkRequester sharePresenter;
    private InboxRepository mBadgePresenter;
    private CustomerNoticeRequest mFollowedCountPresenter;
    private InboxRequests userFlagPresenter;
    private StatusViewManager statusViewManager;

    private ScreenShotListenManager manager;
    /**
     * The last app-icon badge count taken from getRedCount. It is also pushed to the launcher
     * through setAppBadgeNum.
     */
    private int badgeNum;
    /**
     * The last message given to handleMsg. getContentDetailsResult reads its trace id, kind and
     * box title to choose a trial or permission page.
     */
    private InboxMessageBean inboxMessageBean;
    /**
     * Time of the first back press on the home tab. A second press within 2000 ms of it exits the
     * app.
     */
    private long exitTime;
    /**
     * isHasOrder and isHasTodo together decide whether the order reminder may show. Either being
     * true allows it. They are set by getCustomerSummary and getNoticeList and cleared by the
     * close button.
     */
    private boolean isHasOrder = false;
    private boolean isHasTodo = false;
    @BindView(R.id.content_fl) FrameLayout content_fl;
    @BindView(R.id.order_reminder_layout) RelativeLayout order_reminder_layout;
    @BindView(R.id.go_order_tv) TextView tvOrderHint;
    @BindView(R.id.rl_go_order) RelativeLayout rl_go_order;
    @BindView(R.id.close_order_reminder_frame) FrameLayout close_order_reminder_frame;

    /**
     * Start of the current 15-minute window for checkH5LocalUpdate. It starts at 0, so the first
     * call always goes through.
     */
    private long lastTimeMillis;

    @BindView(R.id.learn_icon_img) ImageView learn_icon_img;
    @BindView(R.id.learn_icon_tv) TextView learn_icon_tv;
    @BindView(R.id.discovery_icon_img) ImageView discovery_icon_img;
    @BindView(R.id.discovery_icon_tv) TextView discovery_icon_tv;
    @BindView(R.id.market_icon_img) ImageView market_icon_img;
    @BindView(R.id.market_icon_tv) TextView market_icon_tv;
    @BindView(R.id.learn_news_tv) TextView learn_news_tv;
    @BindView(R.id.discovery_news_tv) TextView discovery_news_tv;
    @BindView(R.id.ll_trader) LinearLayout ll_trader;
    @BindView(R.id.ll_discovery) RelativeLayout ll_discovery;

    /**
     * Index of the selected tab, using setSelect's numbering from 0 to 6. The back key, the
     * reminder visibility and the trade login/logout handlers all read it.
     */
    private int currentFragmentPage = 0;

    /**
     * Stays false until the upgrade check answers noNeed. pelvadorLogin reports SDK errors only
     * when it is true.
     */
    private boolean isNewVersion = false;
    /**
     * Stops getTask from opening a dialog. initData resets it to false before the first notice
     * request. getNoticeList and getNoticeFailure set it to true, so only the first notice
     * response can open task dialogs.
     */
    private boolean isHasTaskDialog = false;
    /**
     * Intent extra key that carries the auto-login flag from the second start overload.
     */
    private static final String LOGIN_TYPE = "LOGIN_TYPE";
    /**
     * Read from the launching intent in initViews. checkBiometric returns false when it is true,
     * so no biometric prompt appears after an auto login.
     */
    private boolean isAutoLogin = false;
    private OaidHelper oaidHelper;

    /**
     * Only builds the session refresh loop here. It starts running when onLoginEvent hands it to
     * the IO executor.
     */
    public ZYTGActivity() {
        // 会话即将过期时刷新会话
        sessionRunnable = () -> {
            // Checks once a second until finishSessionRunnable is set, either here after a refresh
            // or in onDestroy.
            while (!finishSessionRunnable) {
                SystemClock.sleep(1000L);
                // 7,200,000 ms is two hours. Example: a session that expires 90 minutes from now
                // passes the test, and the verification is posted to the main thread.
                if (UserSession.isLogin() && !CheckUtil.isEmpty(UserSession.getLoginSession())
                        && UserSession.getLoginSession().getSessionExpire() - System.currentTimeMillis() < 7200000L) {
                    AppContext.getMainHandler().post(() -> {
                        sessionVerifier.verifySession(this);
                        finishSessionRunnable = true;
                    });
                }
            }
        };
    }

    /**
     * A null context falls back to the application context. FLAG_ACTIVITY_NEW_TASK lets the start
     * work from a non-Activity context. Every other activity on the app's stack is then finished,
     * so this screen becomes the only one left.
     */
    public static void start(Context mContext) {
        if (null == mContext) {
            mContext = AppContext.getAppContext();
        }
        Intent intent = new Intent(mContext, ZYTGActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        // 关闭所有activity
        ActivityStack.finishActivityExcept(ZYTGActivity.class);
    }

    /**
     * Same as the other start overload, but also stores isAutoLogin under LOGIN_TYPE. initViews
     * reads it back from the intent.
     */
    public static void start(Context mContext, boolean isAutoLogin) {
        if (null == mContext) {
            mContext = AppContext.getAppContext();
        }
        Intent intent = new Intent(mContext, ZYTGActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putBoolean(LOGIN_TYPE, isAutoLogin);
        intent.putExtras(mBundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        // 关闭所有activity
        ActivityStack.finishActivityExcept(ZYTGActivity.class);
    }

    /**
     * The AppMonitor callback and the network-state receiver registered here are unregistered in
     * onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppMonitor.get().register(callback);
        sensorDataVerify();
        NetStateChangeReceiver.getInstance().registerReceiver(this);
    }

    /**
     * With no logged-in user, or a missing user object, it opens the login screen and returns 0
     * instead of the main layout id.
     */
    @Override
    public int getLayoutId() {
        if (!UserSession.isLogin()
                || null == UserSession.getUser()) {
            LoginActivity.start(this);
            return 0;
        }
        return R.layout.activity_zytg;
    }

    /**
     * Only events with enabled set re-apply the font scale to the order reminder. A disabled event
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeFontSizeEvent(EnabledEvent enabledEvent) {
        if (enabledEvent.enabled) {
            changeOderFontSize();
        }
    }

    /**
     * Scales the reminder text by the stored font ratio. Example: with a ratio of 1.2, the 14 dp
     * hint becomes dp2px(14) × 1.2 pixels.
     */
    public void changeOderFontSize() {
        float sizeRatio = (float) AppConfig.getLocalFontSize();
        tvOrderHint.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                SizeUtils.dp2px(14) * sizeRatio);
        go_order_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                SizeUtils.dp2px(13) * sizeRatio);
    }

    /**
     * configPresenter must exist before setIpInfo and getCommonAppConfig, and also before initData
     * calls getAccessPremissionKey. versionPresenter is created here for the upgrade check in
     * initData.
     */
    @Override
    public void initViews() {
        configPresenter = new ConfigRepository();
        setIpInfo();
        getCommonAppConfig();
        // Created before the EventBus registration below. A sticky TimedFlagEvent is delivered as
        // soon as the activity registers, and onPushMessageViewEvent calls this presenter.
        mBadgePresenter = new InboxRepository(context, this, null);

        EventBus.getDefault().register(this);
        DataHandleUtils.getXsdParameters(context);
        initScreenSnotListener();

        commonEvent = new AnalyticsTracker();
        registerLocalBroadcast();
        statusViewManager = new StatusViewManager(context, helper_linear);
        adverPresenter = new BannerRepository(this);
        userFlagPresenter = new InboxRequests();

        versionPresenter = new UpgradeChecker(context, this);
        cacheConfigPresenter = new MarketCacheManager(this);
        personViewModel = new ViewModelProvider(this).get(UserCenterViewModel.class);
        isAutoLogin = getIntent().getBooleanExtra(LOGIN_TYPE, false);
        changeOderFontSize();
        // Clears the SMS and phone login error counters and the disabled flag once the main screen
        // has loaded.
        UserSession.setSmsLoginError(0);
        UserSession.setPhoneLoginError(0);
        AppConfig.disabledFlag = false;
    }

    /**
     * 这里监听截屏
     */
    private ScreenShotListenManager screenShotListenManager;
    /**
     * Keeps startScreenShotListen from installing a second listener. stopScreenShotListen clears
     * it.
     */
    private boolean isHasScreenShotListener = false;

    /**
     * Creates the manager and starts listening straight away. onDestroy stops it through
     * stopScreenShotListen.
     */
    private void initScreenSnotListener() {
        screenShotListenManager = ScreenShotListenManager.newInstance(this);
        startScreenShotListen();
    }

    private void startScreenShotListen() {
        // 开启截图监听
        try {
            if (!isHasScreenShotListener && screenShotListenManager != null) {
                screenShotListenManager.setListener(new ScreenShotListenManager.OnScreenShotListener() {
                    @Override
                    public void onShot(Bitmap bitmap, String path) {
                        // 当前显示的是哪个页面
                        Activity activity = ActivityStack.getTopActivity();
                        // isInPictureInPictureMode needs API 24 (N). On older devices the check is
                        // skipped and the share dialog may open.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity != null
                                && activity.isInPictureInPictureMode()) {
                            return;
                        }
                        if (activity instanceof ZsLivePlayerActivity
                                || activity instanceof ZsFadeLiveActivity) {
                            // 直播播放页不弹出截图分享
                        } else {
                            // The share dialog opens only with a logged-in user, a captured bitmap
                            // and a non-empty file path.
                            if (UserSession.getUser() != null
                                    && bitmap != null && !CheckUtil.isEmpty(path)) {
                                ShareDialog shareDialog = ShareDialog.getInstance();
                                shareDialog.show();
                                shareDialog.setShareListener(new ShareDialog.ShareListener() {
                                    @Override
                                    public void onShareChoose(String model) {
                                        // The dialog reports "dd_share" for DingTalk. Any other
                                        // value goes to the WeChat branch.
                                        if (model.equals("dd_share")) {
                                            iddShareApi = DDShareApiFactory.createDDShareApi(ZYTGActivity.this, "YOUR_DINGTALK_APP_ID", true);
                                            //判断手机是否安装钉钉
                                            if (iddShareApi.isDDAppInstalled()) {
                                                //判断是否支持分享到会话场景
                                                if (iddShareApi.isDDSupportAPI()) {
                                                    // Builds the share image only after the DingTalk
                                                    // checks pass. A null image ends the share with no
                                                    // toast.
                                                    Bitmap shareScreen = getSharePicture(bitmap);
                                                    if (shareScreen == null) {
                                                        return;
                                                    }
                                                    // The spliced image is written to a file first,
                                                    // because the DingTalk share call takes a path. A
                                                    // null path skips the share.
                                                    String picPath = ImageUtls.saveBitmap(ZYTGActivity.this,
                                                            shareScreen);
                                                    if (picPath != null) {
                                                        DingTalkShare.shareImage(iddShareApi, picPath,
                                                                false);
                                                    }
                                                } else {
                                                    ToastUtil.showToast("不支持分享钉钉好友");
                                                }
                                            } else {
                                                ToastUtil.showToast("您未安装钉钉");
                                            }
                                        } else {
                                            // 微信分享
                                            if (!WeChatApi.getInstance().api.isWXAppInstalled()) {
                                                ToastUtil.showToast("您未安装微信");
                                                return;
                                            }
                                            // Only "wx_friend" and "wx_circle" are shared. Any
                                            // other model ends here after the install check and
                                            // the splice.
                                            Bitmap shareScreen = getSharePicture(bitmap);
                                            if (shareScreen == null) {
                                                return;
                                            }

                                            if (model.equals("wx_friend") || model.equals("wx_circle")) {
                                                WeChatApi.getInstance().shareBitmap(shareScreen, model, true);
                                            }
                                        }
                                    }

                                    @Override
                                    public void cancel() {
                                        // The captured bitmap is recycled only when the dialog is
                                        // cancelled. The share paths do not recycle it here.
                                        if (bitmap != null) {
                                            bitmap.recycle();
                                        }
                                    }
                                });
                            }
                        }
                    }
                });

                screenShotListenManager.startListen();
                isHasScreenShotListener = true;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stops only a listener that this class started, then clears the flag so it can be started
     * again.
     */
    private void stopScreenShotListen() {
        if (isHasScreenShotListener && screenShotListenManager != null) {
            screenShotListenManager.stopListen();
            isHasScreenShotListener = false;
        }
    }

    /**
     * 获取分享图
     *
     */
    private Bitmap getSharePicture(Bitmap bitmap) {

        // Passes the screenshot to SpliceImageUtil with false as its second argument. A null
        // result makes both share branches stop.
        Bitmap shareScreen = SpliceImageUtil.getInstance(ZYTGActivity.this).spliceImage(bitmap, false);
        if (shareScreen != null) {
            return shareScreen;
        } else {
            return null;
        }
    }

    /**
     * Returns null until the trade tab has been opened once or restored by onAttachFragment.
     */
    public TradeMainFragment getTraderFragment() {
        return traderFragment;
    }

    /**
     * Each registered view sends its taps to processClick.
     */
    @Override
    public void initListener() {
        setOnClick(ll_home);
        setOnClick(ll_learn);
        setOnClick(ll_discovery);
        setOnClick(ll_market);
        setOnClick(ll_trader);
        setOnClick(rl_go_order);
        setOnClick(close_order_reminder_frame);
    }

    /**
     * The order of steps matters here. isHasTaskDialog is reset before getOrderSum so the first
     * notice response may open a dialog. contentDetailPresenter and commentPresenter are created
     * before setSelect(0) and before the Pelvador app-key request that passes this activity.
     */
    @Override
    public void initData() {
        isHasTaskDialog = false;
        getAccessPremissionKey();
        versionPresenter.checkVersion(String.valueOf(Tool.getVersionCode()), statusViewManager);
        checkEmoJiData();
        // This first call starts the H5 download and opens the 15-minute window. The onResume call
        // right after it falls inside that window and returns early.
        checkH5LocalUpdate(true);
        //首次加载 进行账户绑定
        bindAccount();
        downloadPermission();

        sharePresenter = new QuickMarkRequester();
        sharePresenter.loadQuickMark();

        getOrderSum();
        setBuglyID();
        contentDetailPresenter = new ContentRequest(this);
        commentPresenter = new CommentManager(this);
        setSelect(0);//控制首页进入

        contentDetailPresenter.requestPelvadorAppkey(this);
        requestAd();
        upDataMessageDb();

        getUserMedalInfo();
        // Runs once per new version code. Example: the stored flag is 120 and the app is now 121,
        // so the flag is saved as 121 and the K-line and symbol tables are dropped.
        if (AppConfig.getNewVersionFlag() != Tool.getVersionCode()) {
            AppConfig.saveNewVersionFlag(Tool.getVersionCode());
            KlineDbManager.deleteKlineTable();
            SymbolDbManager.deleteSymbolTable();
        }
        initPelvadorLogin();
        initBiometric();
        //本地更新生物识别信息
        upDataBiometricDb();
        FileUtils.unZipFlutterFont(this);
        initOAIDdData();
    }

    /**
     * Updates the local biometric record for the user's mobile number. Does nothing when no user
     * is stored.
     */
    private void upDataBiometricDb() {
        UserBean user = UserSession.getUser();
        if (CheckUtil.isEmpty(user)) {
            return;
        }
        BiometricDbManager.updateBiometricInfo(user.getMobile());
    }

    private void setIpInfo() {
        //全局动态IP配置
        List<String> dzSummaryIps = AppConfig.getDzSummaryIps();

        if (CheckUtil.isEmpty(dzSummaryIps)) {
            return;
        }

        // Here rotateList is replaced by the saved list object itself. getCommonAppConfig instead
        // copies entries into it with addAll.
        AppConfig.rotateList.clear();
        AppConfig.rotateList = dzSummaryIps;
        AppConfig.randomizeIndex();
        AppConfig.accessList.clear();
        //同步转化IP的WS类型并进行保存提供给Socket使用
        for (String http : dzSummaryIps) {
            String ws = http.replaceFirst("^(http[s]?)", "ws");
            AppConfig.accessList.add(ws);
        }
    }

    /**
     * Whatever the response, each emission ends by calling getMarketInfo and getCacheConfig. So
     * the market timer and the cache config load run even when the config is empty.
     */
    private void getCommonAppConfig() {
        configPresenter.loadCommConfig(this, false).observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleCommConfig((CommConfigBean) o);
            }

            public void handleCommConfig(CommConfigBean data) {
                if (CheckUtil.isEmpty(data)) {
                    //获取行情配置缓存
                    getMarketInfo();
                    getCacheConfig();
                    return;
                }
                //全局动态IP配置
                if (!CheckUtil.isEmpty(data.getDzSummaryIP())) {
                    AppConfig.rotateList.clear();
                    AppConfig.rotateList.addAll(data.getDzSummaryIP());
                    AppConfig.saveDzSummaryIps(data.getDzSummaryIP());
                    AppConfig.randomizeIndex();
                    AppConfig.accessList.clear();
                    //同步转化IP的WS类型并进行保存提供给Socket使用
                    for (String http : data.getDzSummaryIP()) {
                        String ws = http.replaceFirst("^(http[s]?)", "ws");
                        AppConfig.accessList.add(ws);
                    }
                }
                if (!CheckUtil.isEmpty(data.getNew_block_center_config())) {
                    AppConfig.setNewBlock(data.getNew_block_center_config().block_upgrade);
                }
                // The agency task URL becomes the target of the order reminder's view button.
                // getNoticeList can overwrite it later.
                if (!CheckUtil.isEmpty(data.getAgency_task())
                        && !CheckUtil.isEmpty(data.getAgency_task().getUrl())) {
                    AppConfig.stateText = data.getAgency_task().getUrl();
                }
                // The renew TTL is stored on every non-empty response. A missing domain list
                // leaves pendingList as it was.
                AppConfig.saveSessionRenew(data.getRenewTtl());
                if (!CheckUtil.isEmpty(data.getWebview_domain())) {
                    AppConfig.pendingList.clear();
                    AppConfig.pendingList.addAll(data.getWebview_domain());
                }

                //获取行情配置缓存
                getMarketInfo();
                getCacheConfig();
            }
        });
    }

    /**
     * The merge runs on the IO executor because it checks files and starts image downloads. The
     * cached entity is saved and the in-memory emoji data refreshed at the end of both branches.
     */
    private void checkEmoJiData() {
        configPresenter.loadEmojis().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleEmojiEntity((LocalEmojiEntity) o);
            }

            public void handleEmojiEntity(LocalEmojiEntity entity) {
                ZyExecutor.getIOExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Returns early, with nothing saved, when the response has no emoji list.
                        if (CheckUtil.isEmpty(entity.getData())
                                || CheckUtil.isEmpty(entity.getData().getAll())
                                || CheckUtil.isEmpty(entity.getData().getAll().getEmojiListVOList())) {
                            return;
                        }
                        LocalEmojiEntity localEmojiEntity = UserSession.getLocalEmoji();
                        // With no cached entity, every image is downloaded except those with
                        // emojiType 3 or an empty URL. Then the liked tabs are downloaded.
                        if (CheckUtil.isEmpty(localEmojiEntity)) {
                            //保存
                            UserSession.saveLocalEmoji(entity);
                            //下载新增的图片文件,并保存到本地路径
                            for (LocalEmojiBean newEmojiBean : entity.getData().getAll().getEmojiListVOList()) {
                                if (!CheckUtil.isEmpty(newEmojiBean.getImgUrl()) && newEmojiBean.getEmojiType() != 3) {
                                    DownLocalEmoJiManager.getInstance().saveImgToLocal(ZYTGActivity.this, newEmojiBean.getImgUrl(), newEmojiBean.getImgUrl().substring(newEmojiBean.getImgUrl().lastIndexOf("/")));
                                }
                            }
                            if (!CheckUtil.isEmpty(entity.getData().getLike()) && !CheckUtil.isEmpty(entity.getData().getLike().getLikeTabsBeans())) {
                                //本地没有数据,直接处理本地喜欢图片数据
                                List<LocalEmojiTabsBean> likeTabsBeans = entity.getData().getLike().getLikeTabsBeans();
                                for (LocalEmojiTabsBean tabsBean : likeTabsBeans) {
                                    for (int i = 0; i < tabsBean.getImgUrls().size(); i++) {
                                        String likeImgUrls = tabsBean.getImgUrls().get(i);
                                        //下载图片到本地
                                        DownLocalEmoJiManager.getInstance().saveImgToLocal(ZYTGActivity.this, likeImgUrls, likeImgUrls.substring(likeImgUrls.lastIndexOf("/")));
                                    }
                                }
                            }
                            //写入到内存
                            EmojiUtils.setLocalEmojiData();
                        } else {
                            if (CheckUtil.isEmpty(localEmojiEntity.getData()) || CheckUtil.isEmpty(localEmojiEntity.getData().getAll())) {
                                return;
                            }
                            //所有动态表情的处理--------------------
                            for (int i = 0; i < entity.getData().getAll().getEmojiListVOList().size(); i++) {
                                boolean isExists = false;
                                LocalEmojiBean newEmojiBean = entity.getData().getAll().getEmojiListVOList().get(i);
                                for (LocalEmojiBean oldEmojiBean : localEmojiEntity.getData().getAll().getEmojiListVOList()) {
                                    if (newEmojiBean.getEmojiName().equals(oldEmojiBean.getEmojiName())) {
                                        if (CheckUtil.isEmpty(newEmojiBean.getImgUrl())) {
                                            break;
                                        }
                                        String fileUrl = newEmojiBean.getImgUrl().replace(newEmojiBean.getImgUrl().substring(0, newEmojiBean.getImgUrl().lastIndexOf("/")), DownLocalEmoJiManager.getInstance().filePath);
                                        //存在,进行后续图片处理操作[判断时间是否匹配--判断本地是否已经存在图片文件]
                                        if (!oldEmojiBean.getUpdateTime().equals(newEmojiBean.getUpdateTime())
                                                || (!FileUtils.isFileExists(fileUrl) && newEmojiBean.getEmojiType() != 3)) {
                                            //下载新的图片到路径
                                            DownLocalEmoJiManager.getInstance().saveImgToLocal(ZYTGActivity.this, newEmojiBean.getImgUrl(), newEmojiBean.getImgUrl().substring(newEmojiBean.getImgUrl().lastIndexOf("/")));
                                        }
                                        isExists = true;
                                        break;
                                    }
                                }
                                // A name with no match counts as a new emoji. It is downloaded
                                // unless its URL is empty or its type is 3.
                                if (!isExists) {
                                    //不存在,说明新增了一个表情
                                    if (CheckUtil.isEmpty(newEmojiBean.getImgUrl()) || newEmojiBean.getEmojiType() == 3) {
                                        continue;
                                    }
                                    //下载新的图片到路径
                                    DownLocalEmoJiManager.getInstance().saveImgToLocal(ZYTGActivity.this, newEmojiBean.getImgUrl(), newEmojiBean.getImgUrl().substring(newEmojiBean.getImgUrl().lastIndexOf("/")));
                                }
                            }

                            //喜欢表情数据的处理---------------------
                            if (!CheckUtil.isEmpty(entity.getData().getLike()) && !CheckUtil.isEmpty(entity.getData().getLike().getLikeTabsBeans())) {
                                // An empty or missing old list of liked tabs becomes an empty
                                // list, so every new tab is treated as new and all its images are
                                // downloaded.
                                List<LocalEmojiTabsBean> newLikeTabsBeans = entity.getData().getLike().getLikeTabsBeans();
                                List<LocalEmojiTabsBean> oldLikeTabsBeans = CheckUtil.isEmpty(localEmojiEntity.getData().getLike())
                                        || CheckUtil.isEmpty(localEmojiEntity.getData().getLike().getLikeTabsBeans())
                                        ? new ArrayList<LocalEmojiTabsBean>() : localEmojiEntity.getData().getLike().getLikeTabsBeans();
                                for (LocalEmojiTabsBean newTabsBean : newLikeTabsBeans) {
                                    boolean isExists = false;
                                    for (LocalEmojiTabsBean oldTabsBean : oldLikeTabsBeans) {
                                        // A tab matches by name only if the old tab has URLs. Only
                                        // the old tab's URLs are then checked for missing files.
                                        if (oldTabsBean.getTabName().equals(newTabsBean.getTabName())
                                                && !CheckUtil.isEmpty(oldTabsBean.getImgUrls())) {
                                            //存在,进行后续图片处理操作
                                            for (int j = 0; j < oldTabsBean.getImgUrls().size(); j++) {
                                                String likeOldImgUrls = oldTabsBean.getImgUrls().get(j);
                                                String fileUrl = likeOldImgUrls.replace(likeOldImgUrls.substring(0, likeOldImgUrls.lastIndexOf("/")), DownLocalEmoJiManager.getInstance().filePath);
                                                //判断文件是否存在
                                                if (!FileUtils.isFileExists(fileUrl)) {
                                                    //下载图片到本地
                                                    DownLocalEmoJiManager.getInstance().saveImgToLocal(ZYTGActivity.this, likeOldImgUrls, likeOldImgUrls.substring(likeOldImgUrls.lastIndexOf("/")));
                                                }
                                            }
                                            isExists = true;
                                        }
                                    }
                                    if (!isExists) {
                                        for (int j = 0; j < newTabsBean.getImgUrls().size(); j++) {
                                            String newImgUrl = newTabsBean.getImgUrls().get(j);
                                            //新增了tabs
                                            DownLocalEmoJiManager.getInstance().saveImgToLocal(ZYTGActivity.this, newImgUrl, newImgUrl.substring(newImgUrl.lastIndexOf("/")));
                                        }
                                    }
                                }
                            }
                            //保存
                            UserSession.saveLocalEmoji(entity);
                            EmojiUtils.setLocalEmojiData();
                        }
                    }
                });
            }
        });
    }

    /**
     * The listener is set before loadAccessCategories so its answer is not missed. changeIcon is
     * re-run because the label of the trade slot depends on feature access.
     */
    private void getAccessPremissionKey() {
        configPresenter.setListener(new ConfigRepository.AccessListener() {
            @Override
            public void onAccessUpdated() {
                changeIcon(currentFragmentPage);
                if (!ModuleAccess.isMarketAccessibleCached()) {
                    ll_market.setVisibility(View.GONE);
                } else {
                    ll_market.setVisibility(View.VISIBLE);
                }
            }
        });
        configPresenter.loadAccessCategories(this);
    }

    private CountDownTimer timer;
    /**
     * Tick interval of the market timer, in milliseconds.
     */
    private int period = 600000;

    /**
     * The total length is Long.MAX_VALUE, so the timer never reaches onFinish in practice.
     * CountDownTimer fires its first onTick when started, so each start loads market info at once
     * and then again at every interval.
     */
    private void getMarketInfo() {
        if (timer == null) {
            timer = new CountDownTimer(Long.MAX_VALUE, period) {
                @Override
                public void onTick(long num) {
                    // 每隔10分钟执行
                    if (cacheConfigPresenter != null) {
                        cacheConfigPresenter.loadMarketInfos(ZYTGActivity.this);
                    }
                }

                @Override
                public void onFinish() {

                }
            };
        }
        // getMarketInfo runs on every common-config emission. The single timer is reused, and
        // cancel() clears pending ticks so start() restarts its schedule rather than adding a
        // second tick chain.
        timer.cancel();
        timer.start();
    }

    /**
     * Skips the call if the presenter is missing. Its result arrives through the presenter's own
     * listener.
     */
    private void getCacheConfig() {
        if (cacheConfigPresenter != null) {
            cacheConfigPresenter.loadCacheConfig(ZYTGActivity.this);
        }
    }

    /**
     * Asks for the splash-screen banner. getBannerInfo saves only the first banner returned.
     */
    private void requestAd() {
        adverPresenter.loadBannerInfo("ad_splash_screen");
    }

    /**
     * Needs a stored user. The summary answer goes to getCustomerSummary, and the notice answer
     * goes to getNoticeList or getNoticeFailure.
     */
    public void getOrderSum() {
        if (UserSession.getUser() == null) {
            return;
        }
        if (mFollowedCountPresenter == null) {
            mFollowedCountPresenter = new CustomerNoticeRequest(this);
        }
        mFollowedCountPresenter.requestSummary(this);
        mFollowedCountPresenter.requestNotices(this, this);
    }

    /**
     * Limits itself to one request per 900,000 ms (15 minutes). Example: a call at t=0 runs, one
     * at t=10 min returns, one at t=16 min runs. The window moves forward before the request
     * finishes.
     */
    public void checkH5LocalUpdate(boolean isDownFile) {
        if (versionPresenter == null) {
            versionPresenter = new UpgradeChecker(context, this);
        }
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastTimeMillis < 1000 * 60 * 15) {
            return;
        }
        lastTimeMillis = nowTime;
        //获取新的H5数据进行对比,15分种计算一次
        versionPresenter.loadLocalH5(this).observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleH5Entity((LocalH5Entity) o);
            }

            public void handleH5Entity(LocalH5Entity h5Entity) {
                //进行数据对比
                DownLocalH5Manager.getInstance().h5Entity = h5Entity;
                if (isDownFile) {
                    //启动下载任务
                    DownLoadH5Handler.getInstance().start();
                }
            }
        });
    }

    /**
     * Starts the load before observing. LiveData still hands the latest medal to the new observer,
     * and each value is stored in UserSession.
     */
    private void getUserMedalInfo() {
        if (personViewModel == null) {
            personViewModel = new ViewModelProvider(this).get(UserCenterViewModel.class);
        }
        personViewModel.loadMedalDetail(this);
        personViewModel.getMedal().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleMedal((MedalBean) o);
            }

            public void handleMedal(MedalBean medal) {
                UserSession.saveMedal(medal);
            }
        });
    }

    /**
     * 处理点击事件
     */
    @Override
    public void processClick(View v) {

        switch (v.getId()) {
            case R.id.ll_home://首页
                // Tapping the home tab while it is already shown does not rebuild it. When
                // twoClick(2000) returns false, a TextEvent("homeTab") is posted for subscribers.
                if (twoClickUtil1 == null) {
                    twoClickUtil1 = new TwoClickUtil();
                }
                if (currentFragmentPage == 0) {
                    if (!twoClickUtil1.twoClick(2000)) {
                        EventBus.getDefault().post(new TextEvent("homeTab"));
                    }
                    break;
                }
                setSelect(0);
                break;
            // Switches to the learn tab first. When twoClick(1000) returns true, the
            // already-created fragment scrolls back to the top.
            case R.id.ll_learn: // 学习
                setSelect(1);
                if (twoClickUtil2 == null) {
                    twoClickUtil2 = new TwoClickUtil();
                }
                if (twoClickUtil2.twoClick(1000) && learnFragment != null) {
                    learnFragment.backTop();
                }
                break;
            case R.id.ll_discovery://发现

                setSelect(2);
                break;
            case R.id.ll_market://市场
                setSelect(3);
                break;
            // Chooses one of three pages for the trade slot. With the trade feature off it opens
            // My (6). With the feature on but no risk disclosure it opens trade-not-logged-in (5).
            // Otherwise it opens the trade page (4).
            case R.id.ll_trader:
                if (!ModuleAccess.isFeatureEnabled(ModuleAccess.Feature.zytg_center_trade)) {
                    setSelect(6);
                } else {
                    if (!TradeSession.isRiskDisclosed()) {
                        setSelect(5);
                    } else {
                        setSelect(4);
                    }
                }
                break;
            // Clears both flags, so later calls to setVisibilityOrderReminder keep the reminder
            // hidden until new summary or notice data sets them again.
            case R.id.close_order_reminder_frame://关闭提醒
                setVisibilityOrderReminder(false);
                isHasOrder = false;
                isHasTodo = false;
                break;
            case R.id.rl_go_order: // 立即查看(个人订单 & 代办事项)
                // stateText comes from the agency task config or from an indexBottomNotice URL.
                // With neither, the tap does nothing.
                if (CheckUtil.isEmpty(AppConfig.stateText)) {
                    return;
                }
                WebActvity.startWebActivity(this, AppConfig.stateText, "");
                break;
        }
    }

    public void setVisibilityOrderReminder(boolean isShow) {
        if (order_reminder_layout == null) {
            return;
        }
        if (isHasOrder || isHasTodo) {
            if (isShow) {
                order_reminder_layout.setVisibility(View.VISIBLE);
            } else {
                order_reminder_layout.setVisibility(View.GONE);
            }
        } else {
            order_reminder_layout.setVisibility(View.GONE);
        }
    }

    public static final int HOME_PERMISSION = 1;
    /**
     * isShowBadge compares its tab argument with LEARNNUM. Any other value selects the discovery
     * badge.
     */
    public static final int LEARNNUM = 1;
    public static final int DISCOVERYNUM = 2;
    private TwoClickUtil twoClickUtil1;
    private TwoClickUtil twoClickUtil2;
    /**
     * Holds the "never show again" checkbox state while the biometric dialog is open. It is saved
     * only when the user cancels.
     */
    private boolean isSelectNeverShow;

    /**
     * 点击不同tab
     */
    public void setSelect(int i) {
        currentFragmentPage = i;
        // The order reminder shows only on the home tab. Every other tab hides it.
        setVisibilityOrderReminder(i == 0 ? true : false);
        currentFragmentPage = i;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //每次选中之前先隐藏所有页面
        hideFragment(transaction);
        switch (i) {
            case 0:// 首页
                changeFragment(transaction, homeFragment, i);
                AnalyticsTracker.sourceEntrance = "首页";//首页tab
                break;
            case 1:// 学习
                changeFragment(transaction, learnFragment, i);
                AnalyticsTracker.sourceEntrance = "学堂";//学习tab
                break;
            case 2:// 发现
                changeFragment(transaction, discoveryFragment, i);
                AnalyticsTracker.sourceEntrance = "发现";//发现tab
                break;
            case 3:// 市场
                changeFragment(transaction, marketFragment, i);
                AnalyticsTracker.sourceEntrance = "市场";//市场tab
                break;
            case 4:// 交易
                changeFragment(transaction, traderFragment, i);
                break;
            case 5:// 交易未登录
                changeFragment(transaction, noLoginTradeFragment, i);
                AnalyticsTracker.sourceEntrance = "交易";//交易tab
                break;
            case 6:// 我的
                changeFragment(transaction, myFragment, i);
                AnalyticsTracker.sourceEntrance = "我的";//我的tab
                break;
            default:
                break;
        }
        //改变图标
        changeIcon(i);
        AnalyticsTracker.sourcePage = "首页";//首页
        // commitAllowingStateLoss does not throw when the activity state has already been saved,
        // for example when a broadcast arrives in the background. The change may then be lost if
        // the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Resets every tab icon and label to the default grey, then highlights only the selected one.
     * Indexes 4 to 6 all highlight the shared trade/My slot.
     */
    private void changeIcon(int count) {
        //进行icon的色值改变
        ChangeTintColor.changeColor(R.drawable.icon_home_default, R.color.black66,
                home_icon_img);
        ChangeTintColor.changeColor(R.drawable.icon_learn_default, R.color.black66,
                learn_icon_img);
        ChangeTintColor.changeColor(R.drawable.icon_discover_default, R.color.black66, discovery_icon_img);
        ChangeTintColor.changeColor(R.drawable.icon_choose_default, R.color.black66,
                market_icon_img);
        // The same bottom slot shows either My or Trade, depending on whether the trade feature is
        // enabled.
        if (!ModuleAccess.isFeatureEnabled(ModuleAccess.Feature.zytg_center_trade)) {
            ChangeTintColor.changeColor(R.drawable.icon_my_default, R.color.black66,
                    trader_icon_img);
            trader_icon_tv.setText(R.string.str_my);
        } else {
            ChangeTintColor.changeColor(R.drawable.icon_deal_default, R.color.black66,
                    trader_icon_img);
            trader_icon_tv.setText(R.string.str_trader);
        }
        //所有的字体色值统一改成默认色
        home_icon_tv.setTextColor(
                AppContext.getAppContext().getResources().getColor(R.color.black66));
        learn_icon_tv.setTextColor(
                AppContext.getAppContext().getResources().getColor(R.color.black66));
        discovery_icon_tv.setTextColor(
                AppContext.getAppContext().getResources().getColor(R.color.black66));
        market_icon_tv.setTextColor(
                AppContext.getAppContext().getResources().getColor(R.color.black66));
        trader_icon_tv.setTextColor(
                AppContext.getAppContext().getResources().getColor(R.color.black66));

        switch (count) {
            case 0://首页
                ChangeTintColor.changeColor(R.drawable.icon_home_pressed, R.color.main_icon_pressed,
                        home_icon_img);
                home_icon_tv.setTextColor(
                        AppContext.getAppContext().getResources().getColor(R.color.main_icon_pressed));
                break;
            case 1://学习
                ChangeTintColor.changeColor(R.drawable.icon_learn_pressed,
                        R.color.main_icon_pressed,
                        learn_icon_img);
                learn_icon_tv.setTextColor(
                        AppContext.getAppContext().getResources()
                                .getColor(R.color.main_icon_pressed));
                break;
            case 2://发现
                ChangeTintColor.changeColor(R.drawable.icon_discover_pressed, R.color.main_icon_pressed,
                        discovery_icon_img);
                discovery_icon_tv.setTextColor(
                        AppContext.getAppContext().getResources().getColor(R.color.main_icon_pressed));
                break;
            case 3://市场
                ChangeTintColor.changeColor(R.drawable.icon_choose_pressed,
                        R.color.main_icon_pressed,
                        market_icon_img);
                market_icon_tv.setTextColor(
                        AppContext.getAppContext().getResources()
                                .getColor(R.color.main_icon_pressed));
                break;
            default://交易 / 我的
                if (!ModuleAccess.isFeatureEnabled(ModuleAccess.Feature.zytg_center_trade)) {
                    ChangeTintColor
                            .changeColor(R.drawable.icon_my_pressed, R.color.main_icon_pressed,
                                    trader_icon_img); //我的
                    trader_icon_tv.setTextColor(
                            AppContext.getAppContext().getResources()
                                    .getColor(R.color.main_icon_pressed));
                } else {
                    ChangeTintColor.changeColor(R.drawable.icon_deal_pressed,
                            R.color.main_icon_pressed,
                            trader_icon_img); //交易
                    trader_icon_tv.setTextColor(
                            AppContext.getAppContext().getResources()
                                    .getColor(R.color.main_icon_pressed));
                }
                break;
        }
    }

    /**
     * A fragment that does not exist yet is created, stored in its field and added to content_fl,
     * where it is visible because it was never hidden. An existing fragment is shown again.
     */
    private void changeFragment(FragmentTransaction transaction, Fragment fragment,
            int currentFragment) {
        if (fragment == null) {
            switch (currentFragment) {
                case 0:
                    homeFragment = new NewHomeFragment();
                    transaction.add(R.id.content_fl, homeFragment);
                    break;
                case 1:
                    learnFragment = new LearnFragment();
                    transaction.add(R.id.content_fl, learnFragment);
                    break;
                case 2:
                    if (discoveryFragment == null) {
                        discoveryFragment = new DiscoveryFragment();
                    }
                    transaction.add(R.id.content_fl, discoveryFragment);
                    break;
                case 3:
                    marketFragment = new MarketFragment();
                    transaction.add(R.id.content_fl, marketFragment);
                    break;
                case 4:
                    traderFragment = new TradeMainFragment();
                    transaction.add(R.id.content_fl, traderFragment);
                    // onFragmentShown is called only when the trade fragment is first added.
                    // Showing it again later does not call it.
                    traderFragment.onFragmentShown();
                    break;
                case 5:
                    // 交易未登录
                    noLoginTradeFragment = new TradeNotLoginFragment();
                    transaction.add(R.id.content_fl, noLoginTradeFragment);
                    break;
                case 6:
                    myFragment = new MyFragment();
                    transaction.add(R.id.content_fl, myFragment);
                    break;
                default:
                    break;
            }
        } else {
            transaction.show(fragment);
            // Showing the home fragment again reloads the red badges, but only with a logged-in
            // session.
            if (mBadgePresenter != null && UserSession.isLogin()
                    && !CheckUtil.isEmpty(UserSession.getLoginSession())) {
                if (fragment instanceof NewHomeFragment) {
                    mBadgePresenter.loadRedBadges();
                }
            }
        }
    }

    private void hideFragment(FragmentTransaction transaction) {

        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }

        if (learnFragment != null) {
            transaction.hide(learnFragment);
        }
        if (discoveryFragment != null) {
            transaction.hide(discoveryFragment);
        }
        if (marketFragment != null) {
            transaction.hide(marketFragment);
        }
        if (traderFragment != null) {
            transaction.hide(traderFragment);
        }
        if (noLoginTradeFragment != null) {
            transaction.hide(noLoginTradeFragment);
        }
        if (myFragment != null) {
            transaction.hide(myFragment);
        }
    }

    private final long timeInterval = 15 * 60 * 1000;

    /**
     * Built in the constructor and run on the IO executor by onLoginEvent.
     */
    Runnable sessionRunnable;

    /**
     * A logged-in session refreshes badges and order reminders, clears the K-line cache and checks
     * H5 updates without downloading. It also re-verifies the session when less than 3,600,000 ms
     * (one hour) is left.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (UserSession.isLogin()
                && !CheckUtil.isEmpty(UserSession.getLoginSession())) {
            getRedInfo();
            if (UserSession.getUser() != null) {
                getOrderSum();
            } else {
                setVisibilityOrderReminder(false);
            }
            KChartDataManager.getInstance().clearAll();

            // Example: an expiry 40 minutes away passes this test and verifies the session
            // straight away. The background loop uses a wider two-hour threshold.
            if ((UserSession.getLoginSession().getSessionExpire() - System.currentTimeMillis()) < 3600000L) {
                sessionVerifier.verifySession(this);
            }
            // 检查本地H5资源更新
            checkH5LocalUpdate(false);
        }
        // A task dialog still open from a notice is dismissed once AppConfig.pendingFlag is set.
        if (AppConfig.pendingFlag && taskDialog != null) {
            taskDialog.dismiss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        checkBrowserIntentData();
    }

    /**
     * 获取红点信息
     */
    private void getRedInfo() {
        // The results arrive through getRedCount and getDiscoverRedCount, which post their UI
        // changes to the main thread.
        if (mBadgePresenter != null) {
            mBadgePresenter.loadRedBadges();
            mBadgePresenter.loadDiscoveryColumns();
        }
    }

    /**
     * Posts the indicator and HK quote loads 100 ms later on the main handler instead of running
     * them during initData.
     */
    void downloadPermission() {
        AppContext.getMainHandler().postDelayed(() -> {
            IndicatorRepository repository = new IndicatorRepository();
            repository.loadIndicatorFavorites();
            repository.loadCanvasConfig();
            downloadHKTimeQuotePermission();
        }, 100L);
    }

    void downloadHKTimeQuotePermission() {
        HkTimeQuoteLoader repository = new HkTimeQuoteLoader();
        repository.loadHkTimeQuote(new HkTimeQuoteLoader.HkTimeQuoteListener() {
            @Override
            public void onDataLoaded(HKTimeQuoteEntity.DataBean data) {
                if (data != null) {
                    ConfigStore.cache.put("HKTimeQuotePermission", data.getGranted());
                    if (data.getParams() != null && !TextUtils.isEmpty(data.getParams().getIp()) && !TextUtils.isEmpty(data.getParams().getPort())) {
                        String ip = "ws://" + data.getParams().getIp()+":"+data.getParams().getPort();

                        ConfigStore.cache.put("HK_SOCKET_IP",ip);
                    }
                }
            }
        });
    }

    /**
     * 设置bugly值
     */
    void setBuglyID() {
        // With no stored user it opens the login screen. Otherwise the user's openId becomes the
        // Bugly user id for crash reports.
        if (CheckUtil.isEmpty(UserSession.getUser())) {
            LoginActivity.start(this);
        } else {
            Bugly.updateUserId(this, UserSession.getUser().getOpenId());
        }
    }

    private void openPvUrl() {
        if (UserSession.getUser() == null) {
            return;
        }
        if (Strings.isEmpty(UserSession.getUser().getPvUrl())) {
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW").setData(
                Uri.parse(UserSession.getUser().getPvUrl()));
        intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
        startActivity(intent);
    }

    /**
     * Sticky, so an event posted before registration is delivered during initViews.
     * mBadgePresenter must already exist at that point. onDestroy clears sticky events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPushMessageViewEvent(TimedFlagEvent event) {
        mBadgePresenter.loadPushMessage(event.getTimeMillis(), event.getFlag(), this);
    }

    /**
     * Reuses or creates the order API. The event's title goes in as the first argument of
     * loadOrderInfo. When the event has no status manager, it falls back to this activity's one,
     * and the answer arrives in getOrderInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueOrderEvent(StatusEvent event) {
        // 进入下单页面
        ZyLogger.i("ZYTGActivity ---> 订单详情,继续完成订单 : onContinueOrderEvent ");
        if (!CheckUtil.isEmpty(event.getTitle())) {
            if (mOrderPresenter == null) {
                mOrderPresenter = new OrderApi(this);
            }
            if (event.getStatusManager() == null) {
                event.setStatusManager(statusViewManager);
            }
            mOrderPresenter.loadOrderInfo((event.getTitle()), 1, event.getStatusManager(),
                    this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueOrderInfoBeanEvent(OrderInfoEvent event) {
        // 进入下单页面
        ZyLogger.i("ZYTGActivity ---> 订单详情,继续完成订单 : onContinueOrderEvent ");
        // Continues the order straight from the carried order info, using its navi code, with no
        // network lookup.
        if (!CheckUtil.isEmpty(event.getOrderInfo())) {
            CommonOrderUtil
                    .continueOrder(this, event.getOrderInfo().getNavi_code(), event.getOrderInfo());
        }
    }

    @Override
    public void getLookOriginaltTextResult(ContentDetailsEntity data) {
        // Sends the content result back through the content presenter, which posts the jump event.
        if (contentDetailPresenter != null) {
            contentDetailPresenter.postContentJumpEvent(data);
        }
    }

    /**
     * Example: a count of 5 sets the launcher badge to 5. A count of 0 or less resets the badge.
     */
    private void setAppBadgeNum(int badgeNumInt) {
        if (badgeNumInt > 0) {
            XGPushConfig.setBadgeNum(context, badgeNumInt);
        } else {
            XGPushConfig.resetBadgeNum(context);
        }
    }

    /**
     * A sticky ScrollTopEvent clears the stop flag and starts the session loop on the IO executor.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLoginEvent(ScrollTopEvent event) {
        finishSessionRunnable = false;
        ZyExecutor.getIOExecutor().execute(sessionRunnable);
    }

    /**
     * Written on the main thread, in the posted refresh and in onDestroy, and read by the loop on
     * an IO thread. volatile makes the write visible to that thread.
     */
    private volatile boolean finishSessionRunnable;

    /**
     * Every back event is consumed. Only the first key-down acts: from another tab it returns to
     * home, and on home it goes through exitApp's double-press check.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                if (currentFragmentPage != 0) {
                    setSelect(0);
                } else {
                    exitApp();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Example: a press at t shows the toast and stores t. A press at t+1500 ms exits the app,
     * while one at t+2500 ms shows the toast again.
     */
    private void exitApp() {

        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtil.showToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            ActivityStack.appExit(context);
        }
    }

    /**
     * h5跳转
     */
    public void toWebView(Context context, InboxMessageBean bean) {
        // Needs a non-null link URL. handleMsg calls this only after checking that the link is not
        // empty. Links ending in ".pdf" open in the file browser.
        if (bean.getLinkUrl().endsWith(".pdf")) {
            FileBrowserActivity.start(this, bean.getLinkUrl(), bean.getTitle());
        } else {
            WebActvity
                    .startWebActivity(this, bean.getLinkUrl(), bean.getTitle(), bean.getSourceAgent());
        }
    }

    /**
     * 小红点回调
     */
    @Override
    public void getRedCount(LoginSessionBean loginSessionBean) {
        // A null bean is ignored. Otherwise the home red dot and the launcher badge are updated on
        // the main thread, and the badge only when the bean carries a count.
        if (loginSessionBean == null) {
            return;
        }
        AppContext.getMainHandler().post(() -> {
            if (homeFragment != null) { // 显示红点
                homeFragment.showNewsRedDot(loginSessionBean.getBadgeHome() > 0);
            }
            if (!CheckUtil.isEmpty(loginSessionBean.getBadge())) {
                badgeNum = loginSessionBean.getBadge();
                setAppBadgeNum(badgeNum);
            }
        });
    }

    @Override
    public void getDiscoverRedCount(int count) {
        // Posted to the main thread because the badge view is changed.
        AppContext.getMainHandler().post(() -> isShowBadge(count, DISCOVERYNUM));
    }

    /**
     * Example: 150 shows "99+" with smaller text and extra padding. 5 shows "5". 0 hides the badge
     * with INVISIBLE, so the tab keeps its layout space.
     */
    public void isShowBadge(int count, int num) {
        TextView textView;
        if (num == LEARNNUM) {
            textView = learn_news_tv;
        } else {
            textView = discovery_news_tv;
        }
        if (count > 0) {
            if (count > 99) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                textView.setPadding(DipPxConversion.dip2px(getApplicationContext(), 5),
                        DipPxConversion.dip2px(getApplicationContext(), 1),
                        DipPxConversion.dip2px(getApplicationContext(), 5),
                        DipPxConversion.dip2px(getApplicationContext(), 1));
                textView.setText("99+");
            } else {
                textView.setText(String.valueOf(count));
            }
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void getContentDetailsResult(ContentDetailsEntity data) {
        // Only the first item is used. An empty or missing list does nothing.
        if (data.getData() == null || data.getData().size() <= 0) {
            return;
        }
        ContentDetailsEntity.DataBean bean = data.getData().get(0);
        // A denied item leads to one of three targets, tried in order. With the "page" guide and a
        // trace id and kind, it opens the trial page. With an ad URL and a box title, it opens the
        // permission ad. Otherwise it opens the blank default page. Each needs startLogin to
        // return true and a remembered message.
        if (!CheckUtil.isEmpty(bean.getAccess_deny())
                && bean.getAccess_deny() == 1) {
            if (JumpUtil.startLogin(this) && inboxMessageBean != null) {
                // 无权限跳转和试看
                if (!CheckUtil.isEmpty(bean.getGuide_media()) && bean.getGuide_media()
                        .equals("page")
                        && !CheckUtil.isEmpty(inboxMessageBean.getTraceId())
                        && !CheckUtil.isEmpty(inboxMessageBean.getMsgKind())) {
                    JumpUtil.startTrySee(this, "", inboxMessageBean.getTraceId(),
                            inboxMessageBean.getMsgKind());
                } else if (!CheckUtil.isEmpty(bean.getCategory_ad_url()) && !CheckUtil
                        .isEmpty(inboxMessageBean.getBoxTitle())) {
                    JumpUtil.startPermissionAd(this, inboxMessageBean.getBoxTitle(),
                            bean.getCategory_ad_url(), bean.getCategory_key());
                } else {
                    JumpUtil.startBlankDefault(this, bean.getCategory_key(),
                            bean.getCategory_name());
                }
            }
        } else {
            // 去观看正常页面，公共跳转
            CommonJumpUtil.switchToPublicJump(data);
        }
    }

    /**
     * finishSessionRunnable ends the session loop within about a second. removeAllStickyEvents
     * clears every sticky event on the default bus, not only this activity's, before it
     * unregisters.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (statusViewManager != null) {
            statusViewManager.onDestroy();
        }
        if (manager != null) {
            manager.stopListen();
            manager = null;
        }
        if (mLoginRegister != null) {
            mLoginRegister.unregisterLocal();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (timer != null) {
            timer = null;
        }
        MessageDialogManager.getInstance().cancelTimer();
        finishSessionRunnable = true;

        AppMonitor.get().unRegister(callback);

        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        stopScreenShotListen();
        NetStateChangeReceiver.getInstance().unRegisterReceiver(this);

    }

    /**
     * Shared with AppMonitor in onCreate and released in onDestroy. It ties trade-session expiry
     * and the market timer to the app moving between foreground and background.
     */
    AppMonitor.Callback callback = new AppMonitor.Callback() {
        @Override
        public void onAppForeground() {
            //  后台切到前台
            AppConfig.enabledFlag = true;
            // Example: the app goes to the background at T with risk disclosed. It returns later
            // than T plus sessionTimeoutMs, so the trade login is cleared and an open trade tab
            // switches to the not-logged-in page.
            if (TradeSession.isRiskDisclosed() && System.currentTimeMillis()
                    - TradeSession.getSessionTimestamp() > TradeSession.sessionTimeoutMs) {
                //时间过期需要重新登陆
                TradeSession.setRiskDisclosed(false);
                TradeSession.clearPassword();
                if (currentFragmentPage == 4) {
                    setSelect(5);
                }
            }
            // Restarting the timer also fires an immediate market load, because the first tick
            // comes on start.
            QuotePushManager.getInstance().reconnectAll();
            if (timer != null) {
                timer.cancel();
                timer.start();
            }
        }

        @Override
        public void onAppBackground() {
            // The timestamp is recorded only when risk has been disclosed. onAppForeground
            // compares against it.
            AppConfig.enabledFlag = false;
            // 前台切到后台
            if (TradeSession.isRiskDisclosed()) {
                //时间开始记录
                TradeSession.setSessionTimestamp(System.currentTimeMillis());
            }
            if (timer != null)
            timer.cancel();

        }

        @Override
        public void onAppUIDestroyed() {
        }
    };

    @Override
    public void getOrderInfo(OrderInfoBean orderInfoBean) {
        // A null answer is ignored. Otherwise the order continues with the navi code that came
        // back from loadOrderInfo.
        if (orderInfoBean != null) {
            ZyLogger
                    .i("ZYTGActivity  继续订单 ----> 订单详情  路由代码 : " + orderInfoBean.getNavi_code());
            CommonOrderUtil
                    .continueOrder(this, orderInfoBean.getNavi_code(), orderInfoBean);
        }
    }

    public void onCallPhoneResult(String phoneUrl) {
        ZyLogger.i("测试拨打电话的功能。。。。。。onCallPhoneResult");
        // An empty phone URL does nothing.
        if (!CheckUtil.isEmpty(phoneUrl)) {
            Tool.callPhone(getApplicationContext(), phoneUrl);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenServiceEvent(OrderPayEvent event) {
        if (!CheckUtil.isEmpty(event.getOrderInfo())) {
            openService(event.getOrderInfo());
        }
    }

    /**
     * 开通服务
     */
    private void openService(OrderInfoBean orderInfoBean) {
        // Shares the lazily created OrderApi with onContinueOrderEvent. Moving on to the order
        // page happens only when the answer reports the service as opened.
        if (mOrderPresenter == null) {
            mOrderPresenter = new OrderApi(this);
        }
        mOrderPresenter
                .openService(orderInfoBean.getOrder_no(), null, this,
                        new OpenServiceCallback() {
                            @Override
                            public void onOpenService(OpenServiceBean bean) {
                                // 是否需要跳转下单页面
                                if (bean.isOpened()) {
                                    CommonOrderUtil.continueOrder(ZYTGActivity.this,
                                            bean.getNavi_code(), orderInfoBean);
                                }
                            }
                        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoDoneUrlEvent(OrderDetailEvent event) {
        if (!CheckUtil.isEmpty(event.getOrderInfo())) {
            getDoneUrl(event.getOrderInfo());
        }
    }

    /**
     * 获取doneUrl
     */
    private void getDoneUrl(final OrderInfoBean infoBean) {
        // The product id is parsed as a decimal integer before the package detail request. The
        // answer arrives in doneUrl.
        if (mTeacherChoosePresenter == null) {
            mTeacherChoosePresenter = new TeacherLoader(this);
        }
        mTeacherChoosePresenter
                .requestPackageDetail(infoBean.getPackage_code(), Integer.parseInt(infoBean.getProduct_id()), infoBean.getCustomer_phone(),
                        null, this);
    }

    /**
     * Required by the implemented callbacks. Nothing happens here.
     */
    @Override
    public void createOrderSuccess(String request) {

    }

    @Override
    public void getExamineStatusResult(OperateAgreeStatusBeanEntity.DataBean data, int viewId) {

    }

    @Override
    public void submitTeacherSuccess() {

    }

    public void getFollowedCount(int count) {

    }

    @Override
    public void getCustomerSummary(CustomerSummaryBean data) {
        if (data == null) {
            return;
        }
        // Example: order_pending "3" sets isHasOrder and "0" clears it. The reminder is then
        // refreshed for the current tab.
        if (Integer.parseInt(data.getOrder_pending()) > 0) {
            isHasOrder = true;
        } else {
            isHasOrder = false;
        }
        setVisibilityOrderReminder(currentFragmentPage == 0 ? true : false);
    }

    @Override
    public void connectSurveySuccess() {

    }

    @Override
    public void getNoticeList(List<NoticeListBean> noticeListBeans) {
        isHasTodo = false;
        if (CheckUtil.isEmpty(noticeListBeans)) {
            isHasTaskDialog = true;
            setVisibilityOrderReminder(currentFragmentPage == 0 ? true : false);
            return;
        }
        // An "indexBottomNotice" of type web turns on the reminder and may replace its URL. A
        // "visitCallNotice" of type web may open a task dialog. The gate is closed only after the
        // loop, so the first response can show its dialogs.
        for (int i = 0; i < noticeListBeans.size(); i++) {
            NoticeListBean bean = noticeListBeans.get(i);
            if ("indexBottomNotice".equals(bean.getNoticeCode())
                    && "web".equals(bean.getType())) {
                isHasTodo = true;
                if (!CheckUtil.isEmpty(bean.getUrl())) {
                    AppConfig.stateText = bean.getUrl();
                }
            } else if ("visitCallNotice".equals(bean.getNoticeCode()) && "web"
                    .equals(bean.getType())) {
                getTask(bean);
            }
        }
        setVisibilityOrderReminder(currentFragmentPage == 0 ? true : false);
        isHasTaskDialog = true;
    }

    @Override
    public void getNoticeFailure(String errorMessage) {
        // A failed request also closes the gate, so later notice responses open no task dialog.
        isHasTaskDialog = true;
    }

    /**
     * Closes the permission, purchase and web screens of the buy flow. An order list opened from
     * PersonCenterActivity is kept. Subscribers are told through IntValueEvent(1), and the done
     * page then opens.
     */
    @Override
    public void doneUrl(String doneUrl, String doneText) {
        // 点击finish所有权限页面
        ActivityStack.finishActivity(NoPermissionActivity.class);
        ActivityStack.finishActivity(AdPermissionActivity.class);
        ActivityStack.finishActivity(BuyReminderActivity.class);
        ActivityStack.finishActivity(BuyKitWebViewActivity.class);
        ActivityStack.finishActivity(TeacherSelectActivity.class);
        ActivityStack.finishActivity(WebActvity.class);
        Activity activity = ActivityStack
                .getActivity(MyOrderActivity.class);
        if (activity != null && activity instanceof MyOrderActivity) {
            MyOrderActivity myOrderActivity = (MyOrderActivity) activity;
            if (!"PersonCenterActivity".equals(myOrderActivity.getFromActivityFlag())) {
                ActivityStack.finishActivity(MyOrderActivity.class);
            }
        }
        //服务开通成功
        EventBus.getDefault().post(new IntValueEvent(1));
        WebActvity.startWebActivity(this, doneUrl, "服务开通", "");
    }

    @Override
    public void getTeacherRecommend(List<TeacherRecommendBean.TeacherListBean> data) {

    }

    /**
     * When the activity is recreated, the FragmentManager attaches the saved fragments again.
     * Capturing them here stops changeFragment from adding duplicates, and a field that is already
     * set is kept.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        if (homeFragment == null && fragment instanceof NewHomeFragment) {
            homeFragment = (NewHomeFragment) fragment;
        } else if (learnFragment == null && fragment instanceof LearnFragment) {
            learnFragment = (LearnFragment) fragment;
        } else if (discoveryFragment == null && fragment instanceof DiscoveryFragment) {
            discoveryFragment = fragment;
        } else if (marketFragment == null && fragment instanceof MarketFragment) {
            marketFragment = (MarketFragment) fragment;
        } else if (traderFragment == null && fragment instanceof TradeMainFragment) {
            traderFragment = (TradeMainFragment) fragment;
        } else if (noLoginTradeFragment == null && fragment instanceof TradeNotLoginFragment) {
            noLoginTradeFragment = (TradeNotLoginFragment) fragment;
        } else if (myFragment == null && fragment instanceof MyFragment) {
            myFragment = (MyFragment) fragment;
        }
    }

    /**
     * Reacts to four trade actions. A login success binds the account and opens the trade page. An
     * exit falls back to the not-logged-in page only while that tab is shown. A finished order
     * opens the trade page. A dropped connection clears the trade login and opens the trade login
     * screen.
     */
    private void registerLocalBroadcast() {
        mLoginRegister = BroadcastRegister.createAndRegisterLocal(this,
                new BroadcastRegister.ReceiverCallback() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if ("trade_login.success".equals(intent.getAction())) {
                            // 登录成功
                            bindAccount();
                            setSelect(4);
                        } else if ("trade_login.exit".equals(intent.getAction())) {
                            //退出登陆
                            if (currentFragmentPage == 4) {
                                setSelect(5);
                            }
                        } else if ("trade_order.done".equals(intent.getAction())) {
                            //订单完成,切换到交易页面
                            setSelect(4);
                        } else if ("trade_account_step_line".equals(intent.getAction())) {
                            ToastUtil.showCenterLongToast(
                                    "本地多客户端登录或者网络故障导致连接已经断开，请重新登录");
                            TradeSession.setRiskDisclosed(false);
                            TradeLoginActivity.start(ZYTGActivity.this);
                        }
                    }
                },
                "trade_login.success",
                "trade_login.exit",
                "trade_order.done",
                "trade_account_step_line"
        );
    }

    /**
     * 绑定账户
     */
    private void bindAccount() {
        // Binds the trade account name to the app user only when a user exists and risk disclosure
        // is set.
        if (UserSession.getUser() != null
                && TradeSession.isRiskDisclosed()) {
            new UserSessionRepository(this)
                    .bindTradeAccount(TradeSession.getAccountName());
        }
    }

    @Override
    public void needUpgrade(AppUpgradeBean data) {
        // The after-dialog action passed to UpgradeUtil is an empty Runnable.
        UpgradeUtil.checkShowUpdateDialog(this, data, new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void noNeed() {
        // This flag gates the Pelvador error report. It depends on the async upgrade check having
        // answered before pelvadorLogin runs.
        isNewVersion = true;
    }

    @Override
    public void tradePermission(String s, VendorBean vendorBean) {
        // Opens the vendor's trade web page using its name, title and buy URL together with the
        // given string.
        JumpUtil.startTraderWeb(this, vendorBean.getName(), 1, s, vendorBean.getTitle(), "",
                vendorBean.getBuyUrl());
    }

    @Override
    public void getBannerInfo(List<BannerBean> data) {
        if (CheckUtil.isEmpty(data)) {
            return;
        }
        // Only the first banner of a non-empty list is saved.
        AppConfig.saveAdBanner(data.get(0));
    }

    /**
     * 更新消息数据库表
     */
    private void upDataMessageDb() {
        int currentDay = DateTimeUtils.getCurrentDay();
        int oldDay = AppConfig.getCurrentDay();

        // The first run only stores today's day value. Later, any difference from the stored value
        // wipes the chat room, message, pre-room code and medal tables and saves the new day.
        if (oldDay == 0) {
            AppConfig.saveCurrentDay(currentDay);
            return;
        }
        if (currentDay != oldDay) {
            RoomDbManager.deleteAll();
            MessageDbManager.deleteAll();
            PreChatRoomCodeDbManager.deleteAll();
            MedalsManager.deleteAll();
            AppConfig.saveCurrentDay(currentDay);
        }
    }

    @Override
    public void handleMsg(final InboxMessageBean inboxMessageBean, boolean isPush) {
        if (inboxMessageBean == null) {
            return;
        }
        this.inboxMessageBean = inboxMessageBean;
        // Push messages are dispatched 200 ms later on the main handler, using this activity's
        // presenters and status manager.
        if (isPush) {
            AnalyticsTracker.sourcePage = "首页";//首页
            AnalyticsTracker.sourceEntrance = "推送";
            AppContext.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    NoticeMsgDispatchUtils
                            .dispatchMessage(ZYTGActivity.this, inboxMessageBean, contentDetailPresenter,
                                    commentPresenter, statusViewManager, userFlagPresenter);
                }
            }, 200);
        } else {
            // appCode 20 returns before any event is posted or any page is opened.
            if (inboxMessageBean.getAppCode() == 20) {
                return;
            } else if (inboxMessageBean.getAppCode() == 30
                    || MessageDialogManager.isPrivateChat(inboxMessageBean.getAppCode())
                    || inboxMessageBean.getAppCode() == 101
                    || inboxMessageBean.getAppCode() == 104) {
                MessageDialogManager.getInstance().handPushMessage(inboxMessageBean);
            }
            // A MessagePushEvent is posted only when the message has both a box code and an inbox
            // id.
            if (inboxMessageBean.getBoxCode() != null
                    && inboxMessageBean.getInboxId() != null) {
                EventBus.getDefault().post(new MessagePushEvent(
                        inboxMessageBean.getAppCode(),
                        inboxMessageBean.getBoxCode(),
                        inboxMessageBean.getInboxId()));
            }
            //进行跳转处理
            switch (inboxMessageBean.getAppCode()) {
                case 30:
                case 40:
                case 50:
                    break;
                case 31:
                    EventBus.getDefault().post(new InboxMessageEvent(inboxMessageBean));
                    break;
                default:
                    if (!TextUtils.isEmpty(inboxMessageBean.getLinkUrl())) {
                        toWebView(this, inboxMessageBean);
                    }
                    break;
            }
        }
    }

    /**
     * Requests the login info before observing. Only a response with data leads to the SDK login
     * with its account.
     */
    private void initPelvadorLogin() {
        pelvadorLoginViewModel = new ViewModelProvider(this).get(PelvadorLoginViewModel.class);
        pelvadorLoginViewModel.requestPelvadorLogin();
        pelvadorLoginViewModel.getPelvadorLogin().observe(this, new Observer<PelvadorLoginBean>() {
            @Override
            public void onChanged(PelvadorLoginBean pelvadorLoginBean) {
                if (pelvadorLoginBean != null && pelvadorLoginBean.getData() != null) {
                    pelvadorLogin(pelvadorLoginBean.getData().getAccount());
                }
            }
        });
    }

    /**
     * Kept so that onResume can dismiss it when AppConfig.pendingFlag is set.
     */
    private TaskDialog taskDialog;

    public void getTask(NoticeListBean bean) {
        // Does nothing after the gate has closed or for an empty bean. The confirm button opens
        // the notice URL when it has one.
        if (CheckUtil.isEmpty(bean) || isHasTaskDialog) {
            return;
        }
        taskDialog = new TaskDialog(this, R.style.CancelDialog);
        taskDialog.setDismissable(false);
        taskDialog.setContent(bean.getContent());
        taskDialog.setTitle(bean.getTitle());
        taskDialog.setConfirmButton(null, new CancelAccountDialog.OnYesClickListener() {
            @Override
            public void onYesOnclick() {
                if (!CheckUtil.isEmpty(bean.getUrl())) {
                    WebActvity.startWebActivity(ZYTGActivity.this, bean.getUrl(), "");
                }
            }
        });

        taskDialog.show();

        // A must-finish notice hides both buttons. Together with setDismissable(false), that
        // leaves onResume's pendingFlag check as the dismissal path shown in this class.
        if (bean.isMustFinish()) {
            taskDialog.setConfirmVisibility(View.GONE);
            taskDialog.setCancelVisibility(View.GONE);
        } else {
            taskDialog.setConfirmVisibility(View.VISIBLE);
            taskDialog.setCancelVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty account does nothing. The finally block initialises the SDK whenever isInit()
     * reports false, whether or not loginByThirdId threw. A thrown exception is reported only
     * after the upgrade check has answered noNeed.
     */
    private void pelvadorLogin(String openId) {
        if (TextUtils.isEmpty(openId)) {
            return;
        }
        //初始化微吼SDK,进行登录
        try {
            PelvadorSDK.loginByThirdId(openId, "", "", new UserInfoDataSource.UserInfoCallback() {
                @Override
                public void onSuccess(UserInfo info) {
                    Log.d("PelvadorLogin", "onSuccess: ");
                }

                @Override
                public void onError(int errorCode, String msg) {
                    Log.d("PelvadorLogin", "onError: " + msg);
                }
            });
        } catch (Exception e) {
            if (isNewVersion) {
                LogReporter2.getInstance().reportPelvadorInitError(e.toString());
            }
        } finally {
            if (!PelvadorSDK.isInit()) {
                PelvadorSDK.setLogEnable(true);
                PelvadorSDK.init(AppContext.getAppContext(), "YOUR_PELVADOR_APP_KEY", "YOUR_PELVADOR_APP_SECRET_KEY");
            }
        }
    }

    /**
     * Calls the platform back handling directly, without going through this class's onKeyDown
     * logic.
     */
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * Runs the support check 200 ms later. Both the supported case and the not-enrolled case mark
     * the user as logged in and may offer the dialog. A successful authentication binds the key.
     */
    private void initBiometric() {
        biometricUtils = new BiometricUtils(this, new BiometricUtils.BiometricCallback() {
            @Override
            public void onBiometricSupportSuccess() {
                UserSession.loggedIn = true;
                if (checkBiometric()) {
                    showBiometricDialog();
                }
            }

            @Override
            public void onBiometricNotEnrolled(String errorMessage) {
                // With nothing enrolled, the dialog's confirm button shows a settings tip instead
                // of starting authentication.
                noHasBiometricInfo = true;
                UserSession.loggedIn = true;
                if (checkBiometric()) {
                    showBiometricDialog();
                }
            }

            @Override
            public void onAuthenticationSucceeded() {
                bindBiometricData();
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // 尝试次数过多被锁定
                if (errorCode == 7) {
                    // Closes the open dialogs before showing the confirm dialog, so the two do not
                    // stack.
                    dialogDismiss();
                    CancelAccountDialogHelper dialogHelper = new CancelAccountDialogHelper();
                    dialogHelper.showConfirmDialog(ZYTGActivity.this,
                            getResources().getString(R.string.tips),
                            getResources().getString(R.string.str_biometric_bind_error),
                            getResources().getString(R.string.feed_my_kown),
                            new AlternateActionCallback() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onStop() {
                                }
                            });
                    biometricEvent("开启失败", "立即开启");
                }
            }

            @Override
            public void onAuthenticationFailed() {
            }

            @Override
            public void onBiometricHardwareUnavailable(String errorMessage) {

            }

            @Override
            public void onBiometricNoHardware(String errorMessage) {

            }
        });
        AppContext.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                biometricUtils.checkBiometricSupport();
            }
        }, 200);
    }

    private boolean noHasBiometricInfo;

    //判断是否绑定指纹
    private boolean checkBiometric() {
        // 自动登录时不提示
        if (isAutoLogin) {
            return false;
        }
        // Returns true when the user has not bound biometrics on the account. It also returns true
        // when the account is bound but the local record for this mobile number is missing or has
        // no private key.
        UserBean user = UserSession.getUser();
        if (CheckUtil.isEmpty(user)) {
            return false;
        }
        if (!user.isIfBindBiometric()) {
            return true;
        }
        BiometricInfo biometricDb = BiometricDbManager.getBiometricDb(user.getMobile());
        if (CheckUtil.isEmpty(biometricDb) || CheckUtil.isEmpty(biometricDb.getPrivateKey())) {
            return true;
        } else {
            return false;
        }
    }

    private void showBiometricDialog() {
        // Example: with no "never show" choice saved, the first two shows see counts 0 and 1 and
        // have no never-show option. The third show sees 2 and shows it. Each show increases the
        // saved count.
        isSelectNeverShow = AppConfig.isBiometricDialogShown();
        if (isSelectNeverShow) {
            //用户已选择不再提示
            return;
        }
        int dialogCount = AppConfig.getBiometricDialogCount();
        biometricOpenDialog = new BiometricAccountDialog(this, R.style.CancelDialog);
        biometricOpenDialog.setMessage(getString(R.string.str_biometric_kt));
        biometricOpenDialog.setAgreeText(getString(R.string.str_biometric_ys));
        biometricOpenDialog.setConfirmButton("", new BiometricAccountDialog.OnYesClickListener() {
            @Override
            public void onYesClick() {
                if (noHasBiometricInfo) {
                    biometricOpenDialog.dismiss();
                    showTipDialog(getResources().getString(R.string.str_biometric_setting));
                } else {
                    if (biometricUtils != null) {
                        // 启动生物认证开启流程
                        biometricUtils.startBiometricAuthentication();
                    }
                }
            }
        });
        biometricOpenDialog.setCancelButton("", new BiometricAccountDialog.OnNoClickListener() {
            @Override
            public void onNoClick() {
                biometricOpenDialog.dismiss();
                biometricEvent("开启失败", "以后再说");
                // The never-show choice is saved only on cancel. Confirming leaves the stored
                // choice as it was.
                AppConfig.setBiometricDialogShown(isSelectNeverShow);
            }
        });
        biometricOpenDialog.setCheckListener(isSelectNeverShow,
                new BiometricAccountDialog.OnCheckChangedListener() {
                    @Override
                    public void onCheckChanged(boolean isChecked) {
                        isSelectNeverShow = isChecked;
                    }
                });
        biometricOpenDialog.show();
        // 弹出两次以上后显示不再提示选项
        if (dialogCount >= 2) {
            biometricOpenDialog.showNeverLayout();
        }
        dialogCount = dialogCount + 1;
        AppConfig.saveBiometricDialogCount(dialogCount);
    }

    /**
     * 对话框消失
     */
    private void dialogDismiss() {
        // Either dialog may still be null if it was never shown.
        if (cancelDialog != null) {
            cancelDialog.dismiss();
        }

        if (biometricOpenDialog != null) {
            biometricOpenDialog.dismiss();
        }
    }

    /**
     * 提示去系统设置录入生物识别信息
     */
    private void showTipDialog(String tip) {
        // The confirm button hands this dialog to promptEnroll. Cancel only closes it.
        cancelDialog = new CancelAccountDialog(this, R.style.CancelDialog);
        cancelDialog.setTitle(getResources().getString(R.string.tips));
        cancelDialog.setMessage(tip);
        cancelDialog.setConfirmTextColor(getResources().getColor(R.color.color_FA3D41));
        cancelDialog.setConfirmButton(getResources().getString(R.string.str_qsz),
                new CancelAccountDialog.OnYesClickListener() {
                    @Override
                    public void onYesOnclick() {
                        biometricUtils.promptEnroll(cancelDialog);
                    }
                });
        cancelDialog.setCancelButton(getResources().getString(R.string.str_cancel),
                new CancelAccountDialog.OnNoClickListener() {
                    @Override
                    public void onNoClick() {
                        cancelDialog.dismiss();
                    }
                });

        cancelDialog.show();
        cancelDialog.setCancelVisibility(View.VISIBLE);
        cancelDialog.setLineVisibility(View.VISIBLE);
    }

    private void bindBiometricData() {
        if (personViewModel == null) {
            return;
        }
        // Creates the key in the key store and sends the Base64 public key. Returns early with no
        // key or an empty encoding.
        PublicKey publicKey = KeyStoreUtils.generateAndStoreKey();
        if (CheckUtil.isEmpty(publicKey)) {
            return;
        }
        String publicKeyString = Base64.encodeToString(publicKey.getEncoded(), Base64.DEFAULT);
        if (CheckUtil.isEmpty(publicKeyString)) {
            return;
        }
        // The observer is added before bindBiometric, so the updated user is caught. It saves the
        // mobile, user id and pending login token locally and resets the prompt count to 1.
        personViewModel.getUser().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleUser((UserBean) o);
            }

            public void handleUser(UserBean bean) {
                dialogDismiss();
                if (CheckUtil.isEmpty(bean)) {
                    return;
                }
                String token = UserSession.getPendingLoginToken();
                if (CheckUtil.isEmpty(token) || CheckUtil.isEmpty(bean.getMobile())
                        || CheckUtil.isEmpty(bean.getUserId())) {
                    return;
                }
                BiometricDbManager.saveBiometricDb(bean.getMobile(), bean.getUserId().toString(),
                        token);
                ToastUtil.showToast(getString(R.string.str_biometric_open_success));
                biometricEvent("开启成功", "立即开启");
                AppConfig.saveBiometricDialogCount(1);
            }
        });
        personViewModel.bindBiometric(this, publicKeyString);
    }

    private void biometricEvent(String eventNUm, String labelBiometric) {
        // Tracks the biometric guidance event against the home page. Skips it when the tracker has
        // not been created.
        if (commonEvent == null) {
            return;
        }
        commonEvent.trackBiometricGuidance("首页", eventNUm, labelBiometric);
    }

    private void sensorDataVerify() {
    }

    private void initOAIDdData() {
        // Emulators skip the device-id lookup. On real devices the result arrives in oaidValue.
        if (AndroidDevicesUtils.isEmulator(this)) {
            return;
        }
        oaidHelper = new OaidHelper(this);
        oaidHelper.getDeviceIds(this);
    }

    @Override
    public void oaidValue(String oaid) {
        // The permission check runs on every callback. An error report is sent only when both the
        // OAID and the IMEI are empty, and only once, because the sent flag is saved.
        requestOaidPermission();

        if (!CheckUtil.isEmpty(oaid)) {
            return;
        }
        if (!CheckUtil.isEmpty(Tool.getRealityIMEI(this))) {
            return;
        }
        if (!AppConfig.isOaidErrorPush()) {
            LogReporter2.getInstance().reportOaidError(OaidHelper.oaidMsg, OaidHelper.imeiMsg);
            AppConfig.setOaidErrorPush(true);
        }

    }

    /**
     * Asks for permission only when OAID is supported, currently limited and open to an app
     * request. Granting it fetches the ids again, which calls oaidValue again.
     */
    private void requestOaidPermission() {
        if (CheckUtil.isEmpty(oaidHelper)) {
            return;
        }
        boolean isSupport = oaidHelper.getIsSupported();
        if (isSupport) {
            //判断是否开启OAID权限
            boolean isLimited = oaidHelper.getIsLimited();
            if (isLimited) {
                //手机是否支持应用请求OAID权限申请
                boolean isSupportOAIDPermission = oaidHelper
                        .getIsSupportRequestOAIDPermission();
                if (isSupportOAIDPermission) {
                    oaidHelper.requestOAIDPermission(this, new IPermissionCallbackListener() {
                        @Override
                        public void onGranted(String[] permissions) {
                            //重新获取OAID
                            oaidHelper.getDeviceIds(ZYTGActivity.this);
                        }

                        @Override
                        public void onAskAgain(List<String> permissions) {
                        }

                        @Override
                        public void onDenied(List<String> permissions) {

                        }
                    });
                }
            }
        }
    }
}
