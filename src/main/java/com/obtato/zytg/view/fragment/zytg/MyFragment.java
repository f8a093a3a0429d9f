/*
 * Renders the signed-in user's personal-center screen: profile header, role-based rows, a service
 * grid, recent study history, medals, cache cleaning, upgrade checks and logout. The view
 * lifecycle drives it. initViews registers EventBus and the avatar and scan callback keys.
 * initListener wires the clickable rows to processClick. initData builds the helpers and starts
 * the ViewModel loads. onResume refreshes the header, badges and certification state. Network and
 * ViewModel results come back through the implemented callback interfaces and LiveData observers,
 * which patch shared fields such as mPersonServiceBeans and mLocalData. onDestroyView undoes the
 * registrations made in initViews.
 */
package com.obtato.zytg.view.fragment.zytg;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.callback.AppUpgradeCallback;
import com.obtato.zytg.callback.BindCallback;
import com.obtato.zytg.callback.CertificationCallback;
import com.obtato.zytg.callback.ContentDetailsCallback;
import com.obtato.zytg.callback.CustomerSummaryCallback;
import com.obtato.zytg.callback.LoadCallback;
import com.obtato.zytg.callback.MedalCallback;
import com.obtato.zytg.callback.QiniuUploadCallback;
import com.obtato.zytg.callback.RedCountCallback;
import com.obtato.zytg.callback.UserChangeCallback;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppConstants;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.event.RefreshEvent;
import com.obtato.zytg.event.ShowEvent;
import com.obtato.zytg.db.recently.RecentlyViewedDbManager;
import com.obtato.zytg.db.studyHistory.StudyHistoryDbManager;
import com.obtato.zytg.db.studyHistory.StudyHistoryDigest;
import com.obtato.zytg.dz.util.ObjectUtils;
import com.obtato.zytg.dz.util.StatusBarCompat;
import com.obtato.zytg.data.remote.QiniuUploader;
import com.obtato.zytg.article.InboxRepository;
import com.obtato.zytg.clue.IndicatorRepository;
import com.obtato.zytg.address.PersonInfoRequest;
import com.obtato.zytg.address.CustomerNoticeRequest;
import com.obtato.zytg.address.WxLoginHelper;
import com.obtato.zytg.address.AccountStatusHelper;
import com.obtato.zytg.address.PersonInfoLoader;
import com.obtato.zytg.address.UserCenterViewModel;
import com.obtato.zytg.presenter.content.ContentRequest;
import com.obtato.zytg.presenter.content.TeacherRepository;
import com.obtato.zytg.g.update.UpgradeChecker;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.kchart.cache.KChartDataManager;
import com.obtato.zytg.model.bean.AppUpgradeBean;
import com.obtato.zytg.model.bean.CheckCertificationBean;
import com.obtato.zytg.model.bean.CustomerSummaryBean;
import com.obtato.zytg.model.bean.LoginSessionBean;
import com.obtato.zytg.model.bean.MedalBean;
import com.obtato.zytg.model.bean.MedalListRespBean;
import com.obtato.zytg.model.bean.PersonServiceBean;
import com.obtato.zytg.model.bean.QiniuTokenResponse;
import com.obtato.zytg.model.bean.TotalIntegralBean;
import com.obtato.zytg.model.bean.UserBean;
import com.obtato.zytg.model.entity.ContentDetailsEntity;
import com.obtato.zytg.model.entity.InboxReadRespEntity;
import com.obtato.zytg.model.entity.LoginSessionEntity;
import com.obtato.zytg.model.entity.PersonCardInfoEntity;
import com.obtato.zytg.model.form.InboxReadForm;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.ClearUtil;
import com.obtato.zytg.utils.UrlUtils;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.business.DialogUtils;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.business.UpgradeUtil;
import com.obtato.zytg.utils.camera.ZyCamera;
import com.obtato.zytg.utils.common.ActivityStack;
import com.obtato.zytg.utils.common.ChangeTintColor;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GlideUtils;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.utils.common.ValueUtil;
import com.obtato.zytg.utils.file.FileUtils;
import com.obtato.zytg.utils.loadstateutil.LoadViewHelper;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.utils.loadstateutil.VaryViewHelperX;
import com.obtato.zytg.view.activity.base.PermissionCheckerActivity;
import com.obtato.zytg.view.activity.discovery.PrivateWorkChatActivity;
import com.obtato.zytg.view.activity.inbox.HelperActivity;
import com.obtato.zytg.view.activity.order.CouponActivity;
import com.obtato.zytg.view.activity.order.MyContractActivity;
import com.obtato.zytg.view.activity.order.MyOrderActivity;
import com.obtato.zytg.view.activity.order.MyQuestionnaireActivity;
import com.obtato.zytg.view.activity.person.ChangeNameActivity;
import com.obtato.zytg.view.activity.person.DomainSwitchActivity;
import com.obtato.zytg.view.activity.person.FollowActivity;
import com.obtato.zytg.view.activity.person.HelperAndBackActivity;
import com.obtato.zytg.view.activity.person.LoginActivity;
import com.obtato.zytg.view.activity.person.MyCollectionActivity;
import com.obtato.zytg.view.activity.person.MyCommentsActivity;
import com.obtato.zytg.view.activity.person.MyGuessActivity;
import com.obtato.zytg.view.activity.person.MyMedalsActivity;
import com.obtato.zytg.view.activity.person.MyPointsActivity;
import com.obtato.zytg.view.activity.person.MySendActivity;
import com.obtato.zytg.view.activity.person.QrCodeResultActivity;
import com.obtato.zytg.view.activity.person.RecentlyViewedActivity;
import com.obtato.zytg.view.activity.person.SecurityCenterActivity;
import com.obtato.zytg.view.activity.person.StudyHistoryActivity;
import com.obtato.zytg.view.activity.web.WebActvity;
import com.obtato.zytg.view.adapter.person.MyStudyHistoryAdapter;
import com.obtato.zytg.view.adapter.person.PersonServiceAdapter;
import com.obtato.zytg.view.adapter.person.StudyHistoryAdapter;
import com.obtato.zytg.view.dialog.ClearDialog;
import com.obtato.zytg.view.fragment.base.BaseFragment;
import com.obtato.zytg.view.widget.recycler.ItemKey;
import com.obtato.zytg.view.widget.recycler.MultiItemData;
import com.zy.core.app.AppContext;
import com.zy.core.event.Callback2;
import com.zy.core.event.CallbackRegistry;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;
import com.zy.core.utils.log.ZyLogger;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own listener for content details, customer summary, binding, medal,
 * certification, upload, upgrade and badge results, so each helper built in initData receives
 * `this` and answers through the overridden methods further down. The annotation gives the
 * analytics SDK the page title for this fragment.
 */
@SensorsDataFragmentTitle(title = "个人中心")
public class MyFragment extends BaseFragment implements ContentDetailsCallback, CustomerSummaryCallback
        , BindCallback, MedalCallback, CertificationCallback, QiniuUploadCallback, AppUpgradeCallback, RedCountCallback {

    @BindView(R.id.back_img)
    ImageView back_img;

    @BindView(R.id.back_frame)
    FrameLayout back_frame;


    @BindView(R.id.root_coordinator)
    CoordinatorLayout root_coordinator;

    @BindView(R.id.user_avatar_iv)
    ImageView user_avatar_iv;

    @BindView(R.id.container_name)
    View container_name;

    @BindView(R.id.user_name_tv)
    TextView user_name_tv;

    @BindView(R.id.user_mobile_tv)
    TextView user_mobile_tv;

    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.right_img_relative)
    RelativeLayout right_img_relative;

    @BindView(R.id.btn_qrcode)
    RelativeLayout btn_qrcode;

    @BindView(R.id.right_img)
    ImageView right_img;

    @BindView(R.id.iv_qrcode)
    ImageView iv_qrcode;

    @BindView(R.id.appBar)
    AppBarLayout appBar;

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.refresh_relative)
    RelativeLayout refresh_relative;

    @BindView(R.id.suggestions_relative)
    RelativeLayout suggestions_relative;

    @BindView(R.id.refresh_tv)
    TextView refresh_tv;

    @BindView(R.id.login_out_relative)
    RelativeLayout login_out_relative;

    @BindView(R.id.followed_linear)
    LinearLayout followed_linear;

    @BindView(R.id.ll_saler)
    ConstraintLayout ll_saler;

    @BindView(R.id.login_linear)
    RelativeLayout login_linear;

    @BindView(R.id.security_center_relative)
    RelativeLayout security_center_relative;

    @BindView(R.id.check_update_img)
    FrameLayout check_update_img;

    @BindView(R.id.comment_linear)
    LinearLayout comment_linear;

    @BindView(R.id.recently_linear)
    LinearLayout recently_linear;

    @BindView(R.id.camera_iv)
    ImageView camera_iv;

    @BindView(R.id.collection_linear)
    LinearLayout collection_linear;

    @BindView(R.id.service_linear)
    LinearLayout service_linear;

    @BindView(R.id.rv_my_service)
    RecyclerView rv_my_service;

    @BindView(R.id.rv_my_study_history)
    RecyclerView rv_my_study_history;

    @BindView(R.id.tv_study_tips)
    TextView tv_study_tips;

    @BindView(R.id.iv_study_arrow)
    ImageView iv_study_arrow;

    @BindView(R.id.study_layout)
    RelativeLayout study_layout;

    @BindView(R.id.send_linear)
    LinearLayout send_linear;

    @BindView(R.id.tv_saler_name)
    TextView tv_saler_name;

    @BindView(R.id.iv_saler_head)
    ImageView iv_saler_head;

    @BindView(R.id.rl_domain_switch_lin)
    RelativeLayout mDomainSwitch;

    @BindView(R.id.certificate_linear_layout)
    LinearLayout certificate_linear_layout;

    /**
     * Debug row for the UETool inspector; initUETool hides it unconditionally, so its switch is
     * only reachable if that visibility call changes.
     */
    @BindView(R.id.rl_UETool)
    RelativeLayout rl_UETool;

    @BindView(R.id.swUETool)
    Switch swUETool;

    @BindView(R.id.medal_iv)
    ImageView medal_iv;
    @BindView(R.id.medal_tv)
    TextView medal_tv;
    @BindView(R.id.rl_medal)
    RelativeLayout rl_medal;

    /**
     * Helpers built in initData or lazily on first use; several take `this` so their results
     * arrive through this fragment's callback overrides.
     */
    private WxLoginHelper oAuthLoginPresenter;

    private AccountStatusHelper personCenterPresenter;

    private PersonInfoRequest changePersonInfoPresenter;

    private PersonInfoLoader personInfoPresenter;

    private InboxRepository mBadgePresenter;

    private IndicatorRepository zyIndicatorPresenter;

    /**
     * 七牛上传用
     */
    private QiniuUploader qiniuPresenter;

    private UserCenterViewModel personViewModel;

    private TeacherRepository teacherInfoPresenter;

    private CustomerNoticeRequest mFollowedCountPresenter;

    /**
     * Null until getPersonCardInfo(entity) reports a sales assistant; the ll_saler click uses it
     * to choose between the helper page and a direct chat.
     */
    private UserBean salerAssiantBean;
    /**
     * Replaced with a fresh adapter on every study-history emission in setData, so listeners must
     * be reattached through initStudyHistory.
     */
    private MyStudyHistoryAdapter historyAdapter;

    private boolean isNotice = true;

    /**
     * Prefixed with the creation time so each fragment instance registers a distinct key in
     * CallbackRegistry; the same key is handed to ZyCamera and unregistered in onDestroyView.
     */
    private String imageCallBackKey = System.currentTimeMillis() + "MyFragment-update-avatar";

    private ContentRequest contentDetailPresenter;

    /**
     * Same timestamp scheme as imageCallBackKey; the key travels with the scan request and is
     * passed on to QrCodeResultActivity so that the result screen can reach the same callback.
     */
    private String scanCallBackKey = System.currentTimeMillis() + "MyFragment-scan";

    private LoadViewHelper helper;

    /**
     * Starts false; set by certification(). While it stays false, each onResume asks the server
     * again, and once true the check stops.
     */
    private boolean isCertification;

    /**
     * Only replaced when certification() receives a non-null bean, so a later null answer keeps
     * the last known details; onDestroy clears it.
     */
    private CheckCertificationBean.CertificationInfoBean certificationInfoBean;

    /**
     * Badge data from getRedCount; readingRedDot does nothing until this has been set at least
     * once.
     */
    private LoginSessionBean readBean;

    private StatusViewManager statusViewManager;

    /**
     * The list shown in the service grid. The integral and coupon handlers edit item counts in
     * place and push the same list back into personServiceAdapter.
     */
    private List<PersonServiceBean> mPersonServiceBeans;

    private PersonServiceAdapter personServiceAdapter;
    /**
     * Static, so the switch state outlives a single fragment instance within the process and is
     * restored by initUETool.
     */
    private static boolean isOpenUETool = false;

    /**
     * The three directories whose combined size is shown in clear_tv; each is created lazily in
     * initData.
     */
    private File PDFfile;

    private File pictureFile;

    private File webFile;

    private ClearDialog clearDialog;
    @BindView(R.id.clear_relative)
    RelativeLayout clear_relative;
    @BindView(R.id.clear_tv)
    TextView clear_tv;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        // Both status helpers wrap root_coordinator, so loading and empty states are drawn over
        // the whole page rather than a single list.
        helper = new LoadViewHelper(new VaryViewHelperX(root_coordinator));
        statusViewManager = new StatusViewManager(context, root_coordinator);
        // Views are bound before this runs; the app bar setup resizes the toolbar and installs the
        // scroll listener, and callback keys are registered last so they exist before any click
        // can start the camera or scanner.
        initAppBar();
        initUETool();
        initCallBack();
    }

    private void initCallBack() {
        // Receives the image the user picked or shot through ZyCamera. The result is cast to Uri,
        // so the sender must deliver a Uri under imageCallBackKey.
        CallbackRegistry.getInstance().register(imageCallBackKey, new Callback2() {
            @Override
            public void executeCallback(Object result) {
                handleUri((Uri) result);
            }

            public void handleUri(Uri uri) {
                // A Uri with an empty path is ignored, so no compression or upload is attempted.
                if (CheckUtil.isEmpty(uri.getPath())) return;

                ((PermissionCheckerActivity) getActivity()).compress(uri, new PermissionCheckerActivity.CompressListener() {
                    // Both outcomes upload the file passed back, so a failed compression still
                    // uploads a file; the upload result arrives in getQiniuUploadResult.
                    @Override
                    public void onSingleError(File file) {
                        qiniuPresenter.upload(file);
                    }

                    @Override
                    public void onSingleSuccess(File file) {
                        qiniuPresenter.upload(file);
                    }
                });
            }
        });

        // The scanner delivers the decoded text as a String; it is forwarded with the same key so
        // that the result screen can answer through this registry entry.
        CallbackRegistry.getInstance().register(scanCallBackKey, new Callback2() {
            @Override
            public void executeCallback(Object result) {
                QrCodeResultActivity.start(getActivity(), (String) result, scanCallBackKey);
            }
        });
    }

    private void initAppBar() {
        // Inside ZYTGActivity this fragment is a tab of the main screen, so the back button is
        // removed; hosted elsewhere it stays visible and finishes the host on click.
        if (getActivity() instanceof ZYTGActivity) {
            back_frame.setVisibility(View.GONE);
        }

        // The toolbar is extended by the status-bar height and padded by the same amount, so its
        // content sits below a transparent status bar; for example a 72 px status bar adds 72 px
        // to the height and 72 px of top padding.
        int statusBarHeight = StatusBarCompat.getStatusBarHeight(getActivity());
        if (statusBarHeight > 0) {
            CollapsingToolbarLayout.LayoutParams mLayoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            mLayoutParams.height += statusBarHeight;
            toolbar.setPadding(0, statusBarHeight, 0, 0);
            toolbar.setLayoutParams(mLayoutParams);
        }
        onOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fades over the first 40% of the scroll range. With a range of 500, the fade
                // spans 200 px: an offset of -50 gives alpha 0.25, -20 gives 0.1, and -300 would
                // give 1.5, which is capped at 1.
                final float alpha = Math.min(1, Math.abs(verticalOffset) * 1f / (int) (appBarLayout.getTotalScrollRange() * 0.4f));
                // Blends from the translucent white color resource toward opaque white according
                // to alpha.
                int color = (int) argbEvaluator.evaluate(alpha, getResources().getColor(R.color.alp_5_white), 0xFFFFFFFF);
                // At rest, with offset 0, the toolbar is fully transparent instead of showing the
                // start color of the blend.
                color = (verticalOffset == 0) ? 0 : color;
                toolbar.setBackgroundColor(color);
                // From alpha 0.15 upward the header is light enough that the icons switch to dark
                // variants and the collapsed title appears; below it the white icons are used and
                // the title is hidden. In the 500 px example the switch happens at an offset of
                // -30.
                if (alpha >= 0.15f) {
                    ChangeTintColor.changeColor(R.drawable.icon_back_person, R.color.black, back_img);
                    title_tv.setVisibility(View.VISIBLE);
                    right_img.setImageResource(R.drawable.customer_service_black);
                    iv_qrcode.setImageResource(R.drawable.ic_qrcode_black);

                } else {
                    ChangeTintColor.changeColor(R.drawable.icon_back_person, R.color.white, back_img);
                    title_tv.setVisibility(View.GONE);
                    right_img.setImageResource(R.drawable.customer_seivice);
                    iv_qrcode.setImageResource(R.drawable.ic_qrcode_white);
                }
            }
        };

        appBar.addOnOffsetChangedListener(onOffsetChangedListener);
        // The AppBarLayout gets a white background behind the collapsing content.
        appBar.setBackgroundResource(R.color.white);
    }

    /**
     * Shared evaluator reused on every offset callback rather than allocated per scroll event.
     */
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    private void initUETool() {
        rl_UETool.setVisibility(View.GONE);
        // Restores the static toggle before the listener is attached, so setting it does not fire
        // the listener.
        swUETool.setChecked(isOpenUETool);
        swUETool.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The static flag is updated before the menu is shown or dismissed so that a
                // recreated fragment shows the same switch state.
                isOpenUETool = isChecked;
                if (isChecked) me.ele.uetool.UETool.showUETMenu();
                else me.ele.uetool.UETool.dismissUETMenu();
                // The analytics click is reported by hand because this listener is a
                // checked-change callback, not a click.
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    private AppBarLayout.OnOffsetChangedListener onOffsetChangedListener;

    @Override
    public void initListener() {

        // Each of the twenty views registered here has a matching case in processClick, which
        // dispatches by view id.
        setOnClick(back_frame);
        setOnClick(user_avatar_iv);
        setOnClick(container_name);
        setOnClick(right_img_relative);
        setOnClick(btn_qrcode);
        setOnClick(login_linear);
        setOnClick(followed_linear);
        setOnClick(ll_saler);
        setOnClick(security_center_relative);
        setOnClick(suggestions_relative);
        setOnClick(refresh_relative);
        setOnClick(login_out_relative);
        setOnClick(comment_linear);
        setOnClick(collection_linear);
        setOnClick(recently_linear);
        setOnClick(send_linear);
        setOnClick(mDomainSwitch);
        setOnClick(study_layout);
        setOnClick(clear_relative);
        setOnClick(rl_medal);
    }

    @Override
    public void initData() {
        // Dark status-bar icons for this page, set through ImmersionBar each time initData runs.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        oAuthLoginPresenter = new WxLoginHelper(getContext());
        // Handles logout and certification lookups; its certification result returns through
        // certification().
        personCenterPresenter = new AccountStatusHelper(getContext(), this);
        // Only a success toast is shown when the avatar change is confirmed; the local session and
        // image are already updated in getQiniuUploadResult before this request is sent.
        changePersonInfoPresenter = new PersonInfoRequest(this, new UserChangeCallback() {
            @Override
            public void getChangeResult(UserBean userBean) {
                ToastUtil.showToast(getResources().getString(R.string.change_head_success));
            }
        });
        // Uploads avatar files; results come back through getQiniuUploadResult and
        // uploadPartFailedResult.
        qiniuPresenter = new QiniuUploader(this, this);

        mBadgePresenter = new InboxRepository(context, this);

        // Scoped to this fragment, so the ViewModel and its LiveData survive configuration changes
        // while the fragment exists.
        personViewModel = new ViewModelProvider(this).get(UserCenterViewModel.class);

        // The customer-service and QR-scan buttons are always shown in the toolbar on this page.
        right_img_relative.setVisibility(View.VISIBLE);
        btn_qrcode.setVisibility(View.VISIBLE);

        if (UserSession.getUser() != null) {
            // Only customer and user roles see the "my sends" row; any other role hides it. With
            // no signed-in user the row keeps its layout default.
            if (UserSession.getUser().getRoleCode().equals("ROLE_CUSTOMER") || UserSession.getUser().getRoleCode().equals("ROLE_USER")) {
                send_linear.setVisibility(View.VISIBLE);
            } else {
                send_linear.setVisibility(View.GONE);
            }
        }

        // With no pending upgrade the label shows the built-in version text; otherwise it shows
        // the upgrade title. initUpData repeats this and also sets the update indicator.
        if (AppConfig.upgradeBean == null) {
            refresh_tv.setText("V3.24.8");
        } else {
            refresh_tv.setText(AppConfig.upgradeBean.getTitle());
        }

        // The File objects only name the directories; the sizes are read fresh on every initData
        // call.
        if (PDFfile == null) {
            PDFfile = new File(AppConstants.downloadDir);
        }
        if (pictureFile == null) {
            pictureFile = new File(FileUtils.PICTURE);
        }
        if (webFile == null) {
            webFile = new File(FileUtils.WEB_CACHE_DIR);
        }
        // The three directory sizes are added before formatting, so the label shows one combined
        // total.
        clear_tv.setText(FileUtils.FormetFileSize(FileUtils.getFileSize(PDFfile) + FileUtils.getFileSize(pictureFile) + FileUtils.getFileSize(webFile)));

        // Role-based UI first, then the ViewModel loads and observers, then the upgrade indicator;
        // the service grid appears later when the LiveData emits.
        initTZZLAndCusomerUI();
        initLiveData();
        initUpData();
    }

    /**
     * 设置投资助理的UI
     */
    void initTZZLAndCusomerUI() {
        if (UserSession.getUser() != null) {
            // Appending "" turns a null role code into the string "null", so the comparisons below
            // take the else branch instead of throwing.
            String roleCode = UserSession.getUser().getRoleCode() + "";
            if (roleCode.equals("ROLE_CUSTOMER") || roleCode.equals("ROLE_USER")) {
                ll_saler.setVisibility(View.VISIBLE);
                // The person-card request needs the session user's codes, so it is only made
                // inside this branch, where the user is known to be non-null.
                getPersonCardInfo();
            } else {
                ll_saler.setVisibility(View.GONE);
            }
        } else {
            ll_saler.setVisibility(View.GONE);
        }
    }

    private void initUpData() {
        // INVISIBLE rather than GONE keeps the indicator's space in the layout, so the version
        // label does not shift when an upgrade appears.
        if (AppConfig.upgradeBean == null) {
            check_update_img.setVisibility(View.INVISIBLE);
            refresh_tv.setText("V3.24.8");
        } else {
            check_update_img.setVisibility(View.VISIBLE);
            refresh_tv.setText(AppConfig.upgradeBean.getTitle());
        }
    }

    private void initLiveData() {
        // Loads are started before the observers are attached; LiveData delivers the latest value
        // when an observer subscribes, so an early result is not lost.
        personViewModel.loadStudyHistory(0, 0, null);
        personViewModel.loadUserCenterFunctions();
        // Observers use the fragment as lifecycle owner, so updates stop when it is destroyed and
        // an observer registered on a second initData call is kept alongside the first.
        personViewModel.getPersonServices().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleServices((List<PersonServiceBean>) o);
            }

            public void handleServices(List<PersonServiceBean> data) {

                // A non-empty list makes the section visible; an empty one leaves the visibility
                // untouched, and nothing here hides it again.
                if (!CheckUtil.isEmpty(data)) {
                    service_linear.setVisibility(View.VISIBLE);
                }
                mPersonServiceBeans = data;
                initServicesItem(mPersonServiceBeans);
            }
        });
        personViewModel.getTotalIntegral().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleIntegral((TotalIntegralBean) o);
            }

            public void handleIntegral(TotalIntegralBean totalIntegralBean) {
                // Skips the update when the score list is empty or when the grid has not been
                // built yet; the grid itself requests the score only after its adapter exists.
                if (CheckUtil.isEmpty(totalIntegralBean.getData())) {
                    return;
                }
                if (CheckUtil.isEmpty(mPersonServiceBeans) || personServiceAdapter == null) {
                    return;
                }
                for (int i = 0; i < mPersonServiceBeans.size(); i++) {
                    if (mPersonServiceBeans.get(i).getCode().equals("zytg_center_integral")) {
                        // The first entry's total is used. Only a positive score replaces the
                        // badge, so a score of 0 leaves any earlier count in place.
                        double integral = totalIntegralBean.getData().get(0).getTotalScore();
                        if (integral > 0) {
                            mPersonServiceBeans.get(i).setCount(ValueUtil.intChange2Str(integral));
                            personServiceAdapter.setData(mPersonServiceBeans);
                        }
                    }
                }
            }
        });
        // Every emission, including the reloads triggered by RefreshEvent, rebuilds the history
        // row through setData.
        personViewModel.getStudyHistory().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleStudyHistory((List<StudyHistoryDigest>) o);
            }

            public void handleStudyHistory(List<StudyHistoryDigest> data) {
                setData(data);
            }
        });
    }

    private List<StudyHistoryDigest> mLocalData;

    /**
     * Merges server history into the local study-history database view. With server data present,
     * deleteList is given the first server item's last_show_at, the local rows are reread, and an
     * empty local set is replaced by the server list. Otherwise each server item whose course code
     * has no local row is appended; for example local A,B plus server B,C gives A,B,C. The result
     * is cut to its first 10 entries, so 12 become 10, and the adapter gets items built by a
     * non-editing StudyHistoryAdapter.
     */
    private void setData(List<StudyHistoryDigest> data) {
        historyAdapter = new MyStudyHistoryAdapter();
        mLocalData = StudyHistoryDbManager.getAllStudyHistories();
        if (!CheckUtil.isEmpty(data)) {
            StudyHistoryDbManager.deleteList(data.get(0).getLast_show_at());
            if (CheckUtil.isEmpty(mLocalData = StudyHistoryDbManager.getAllStudyHistories())) {
                mLocalData = data;
            } else {
                for (StudyHistoryDigest studyHistoryDigest : data) {
                    if (CheckUtil.isEmpty(StudyHistoryDbManager.getDataByCourseCode(studyHistoryDigest.getCourse_code()))) {
                        mLocalData.add(studyHistoryDigest);
                    }
                }
            }
        }
        // Visibility is decided before the cut to 10, which only shortens the list and cannot
        // empty it. The RecyclerView is attached to the new adapter only in the non-empty branch.
        if (!ObjectUtils.isEmpty(mLocalData)) {
            initStudyHistory();
            rv_my_study_history.setVisibility(View.VISIBLE);
            tv_study_tips.setVisibility(View.GONE);
            iv_study_arrow.setVisibility(View.VISIBLE);
        } else {
            rv_my_study_history.setVisibility(View.GONE);
            tv_study_tips.setVisibility(View.VISIBLE);
            iv_study_arrow.setVisibility(View.GONE);
        }
        if (mLocalData.size() > 10) {
            mLocalData = mLocalData.subList(0, 10);
        }
        historyAdapter.setNewData(new StudyHistoryAdapter(false).setData(mLocalData).getItems());
    }

    private void initStudyHistory() {
        // Horizontal strip of history cards; nested scrolling is turned off below so the strip
        // does not take vertical scroll from the coordinator layout.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_my_study_history.setLayoutManager(manager);
        rv_my_study_history.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each item wraps its StudyHistoryDigest under ItemKey.OBJECT_DATA, as built by
                // StudyHistoryAdapter in setData.
                MultiItemData data = (MultiItemData) adapter.getItem(position);
                StudyHistoryDigest studyHistoryDigest = (StudyHistoryDigest) data.getValue(ItemKey.OBJECT_DATA);
                // The source page and entry are set before the request so that the tracker fields
                // hold them when the content jump is reported.
                AnalyticsTracker.sourcePage = "个人主页";
                AnalyticsTracker.sourceEntrance = studyHistoryDigest.getTitle();
                getContentDetailsData(studyHistoryDigest);
            }
        });
        rv_my_study_history.setNestedScrollingEnabled(false);
    }

    private void initServicesItem(List<PersonServiceBean> mPersonServiceBeans) {
        // An empty list does not build the grid, so personServiceAdapter stays null and the
        // integral and coupon handlers return early.
        if (mPersonServiceBeans.size() > 0) {
            personServiceAdapter = new PersonServiceAdapter(getActivity());
            // Four columns; the application context is given to the layout manager so that it
            // holds no reference to the activity.
            rv_my_service.setLayoutManager(new GridLayoutManager(context.getApplicationContext(), 4));
            rv_my_service.setAdapter(personServiceAdapter);
            personServiceAdapter.setOnItemClickListener(new PersonServiceAdapter.OnItemClickListener2() {
                @Override
                public void onItemClick(PersonServiceBean personServiceBean, View view) {
                    // Items with jump_type common_web open their URL: an app scheme URL goes
                    // through JumpUtil, anything else opens the in-app web page titled with the
                    // item name. All other items are routed by their code.
                    if (personServiceBean.getJump_type().equals("common_web")) {
                        ViewClickTracker.getInstance().trackClickWithScreen(view, "个人中心", personServiceBean.getName(), "个人中心");
                        if (UrlUtils.isScheme(personServiceBean.getUrl())) {
                            JumpUtil.startSchemeActivity(activity, personServiceBean.getUrl());
                        } else {
                            WebActvity.startWebActivity((Activity) context, personServiceBean.getUrl(), personServiceBean.getName());
                        }
                    } else {
                        startServicesModule(personServiceBean.getCode(), view);
                    }
                }
            });
            rv_my_service.setNestedScrollingEnabled(false);
            personServiceAdapter.setData(mPersonServiceBeans);
            // The summary and integral requests are sent only after the adapter exists, because
            // their handlers write counts into mPersonServiceBeans and refresh this adapter.
            getFollowedCount();
            personViewModel.loadTotalIntegral();
        }
    }

    private void startServicesModule(String servicesType, View view) {
        // An empty or null code does nothing; codes not listed below also fall through with no
        // action.
        if (CheckUtil.isEmpty(servicesType)) {
            return;
        }
        switch (servicesType) {
            // Most entries continue only when JumpUtil.startLogin returns true. The integral,
            // trade and bet entries open without that check.
            case "zytg_center_order":
                if (JumpUtil.startLogin(getActivity())) {
                    ViewClickTracker.getInstance().trackClickWithScreen(view, "个人中心", "我的订单", "个人中心");
                    Bundle bundle = new Bundle();
                    // The fragment's simple class name is passed as fromActivityFlag, with request
                    // code 0.
                    bundle.putString("fromActivityFlag", getClass().getSimpleName() + "");
                    startEnterActivityForResult(MyOrderActivity.class, bundle, 0);
                }
                break;
            case "zytg_center_contract":
                if (JumpUtil.startLogin(getActivity())) {
                    ViewClickTracker.getInstance().trackClickWithScreen(view, "个人中心", "我的合同", "个人中心");
                    startEnterActivity(MyContractActivity.class);
                }
                break;
            case "zytg_center_integral":
                ViewClickTracker.getInstance().trackClickWithScreen(view, "个人中心", "我的积分", "个人中心");
                MyPointsActivity.startActivity(getActivity());
                break;
            case "zytg_center_client":
                if (JumpUtil.startLogin(getActivity())) {
                    JumpUtil.startMyCustomerActivity(getActivity());
                }
                break;
            case "zytg_center_coupon":
                if (JumpUtil.startLogin(getActivity())) {
                    ViewClickTracker.getInstance().trackClickWithScreen(view, "个人中心", "我的优惠券", "个人中心");
                    startEnterActivity(CouponActivity.class);
                }
                break;
            case "zytg_center_trade":
                ToastUtil.showToast("行情交易");
                break;
            case "zytg_center_evaluation":
                if (JumpUtil.startLogin(getActivity())) {
                    ViewClickTracker.getInstance().trackClickWithScreen(view, "个人中心", "我的问卷", "个人中心");
                    startEnterActivity(MyQuestionnaireActivity.class);
                }
                break;
            // Uses the certification state gathered in onResume; before the first answer arrives,
            // isCertification is false and the details are null.
            case "zytg_center_certification":
                if (JumpUtil.startLogin(getActivity())) {
                    JumpUtil.startCertification(getActivity(), isCertification, certificationInfoBean, "", true);
                }
                break;
            case "zytg_center_bet":
                Intent intentGuess = new Intent(getActivity(), MyGuessActivity.class);
                startActivity(intentGuess);
                break;
        }
    }

    private void setMedalUi() {
        // The medal comes from the session, so it reflects whatever was last stored there; an
        // empty value leaves the medal row unchanged.
        MedalBean bean = UserSession.getMedal();
        if (CheckUtil.isEmpty(bean)) return;

        int medalCount = bean.getMedalCount();//勋章数量
        int ifWearing = bean.getIfWearing();//是否佩戴勋章
        boolean isWear = ifWearing == 1;
        // Three cases: wearing with medals (ifWearing 1, count 3) loads the worn medal image and
        // shows the count 3; not wearing but owning medals shows the default image with the count;
        // no medals shows the default image and the hint string.
        if (isWear && medalCount > 0) {
            GlideUtils.loadImageView(getActivity(), bean.getMedalImg(), medal_iv, R.mipmap.img_medal_defalut);
            medal_tv.setText("勋章x" + medalCount);
        } else if (!isWear && medalCount > 0) {
            medal_iv.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.img_medal_defalut));
            medal_tv.setText("勋章x" + medalCount);
        } else {
            medal_iv.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.img_medal_defalut));
            medal_tv.setText(getString(R.string.str_medal_hit));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Header, badge, certification and medal refreshes run only for a signed-in session with a
        // user; otherwise the screen keeps its signed-out layout.
        if (UserSession.isLogin() && UserSession.getUser() != null) {
            String roleCode = UserSession.getUser().getRoleCode();
            // The edit affordances are removed for these roles as soon as the page resumes, before
            // the header refresh below runs.
            if (roleCode.equals("ROLE_TG") || roleCode.equals("ROLE_TGA"))
                setUserNameEditVisible(false);

            // Depends on mBadgePresenter, which initData creates; the answer arrives in
            // getRedCount.
            getRedInfo();
            if (!isCertification) {
                checkCertification();
            }
            // Header refresh comes before the medal row, and both read the current session, so
            // edits made on other screens, such as a new nickname, appear on return.
            refreshPageState();
            setMedalUi();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Visible: the status bar becomes transparent for the collapsing header. Hidden: it is
            // switched to light mode with a white color for the screen that takes over.
            StatusBarCompat.transparencyBar(getActivity());
        } else {
            StatusBarCompat.compatLightMode(getActivity(), Color.parseColor("#ffffff"));
        }
    }


    @Override
    public void processClick(View view) {

        // Handles every view registered in initListener; the cases are chosen by view id.
        switch (view.getId()) {
            case R.id.back_frame:
                getActivity().finish();
                break;
            case R.id.user_avatar_iv:
                // Without a session user, tapping the avatar opens login instead of the camera.
                if (UserSession.getUser() == null) {
                    LoginActivity.start(getActivity());
                    return;
                }
                String roleCode = UserSession.getUser().getRoleCode();
                // These roles can neither change their avatar nor their nickname; the tap is
                // ignored.
                if (roleCode.equals("ROLE_TG") || roleCode.equals("ROLE_TGA")) return;
                ViewClickTracker.getInstance().trackClickWithScreen(view, "个人中心", "修改头像", "个人中心");
                // The host activity must be a PermissionCheckerActivity, because the camera result
                // comes back under imageCallBackKey and is compressed by that activity in
                // initCallBack.
                ZyCamera.start((PermissionCheckerActivity) getActivity(), imageCallBackKey);
                break;
            case R.id.container_name:
                if (UserSession.getUser() == null) {
                    LoginActivity.start(getActivity());
                    return;
                }
                String role_code = UserSession.getUser().getRoleCode();
                if (role_code.equals("ROLE_TG") || role_code.equals("ROLE_TGA")) return;
                ViewClickTracker.getInstance().trackClickWithScreen(view, "个人中心", "修改昵称", "个人中心");
                startEnterActivity(ChangeNameActivity.class);
                break;
            case R.id.right_img_relative:
                startKfyy();
                ViewClickTracker.getInstance().trackClickWithScreen(view, "个人中心", "客户", "个人中心");
                break;
            // The scanner is started through the host activity, which handles the permission
            // check; onScanEvent starts it the same way.
            case R.id.btn_qrcode:
                ViewClickTracker.getInstance().trackClickWithScreen(view, "个人中心", "扫一扫", "个人中心");
                ((PermissionCheckerActivity) getActivity()).startScanWithCheckPermissions((PermissionCheckerActivity) getActivity(), scanCallBackKey);
                break;
            case R.id.login_linear:
                // When signed in, the row is also disabled by refreshPageState, so this case only
                // opens login.
                if (UserSession.getUser() == null) {
                    LoginActivity.start(getActivity());
                }
                break;
            case R.id.followed_linear:
                if (JumpUtil.startLogin(getActivity())) {
                    ViewClickTracker.getInstance().trackClickWithScreen(view, "个人中心", "我的关注", "个人中心");
                    startEnterActivityForResult(FollowActivity.class, 0);
                }
                break;
            case R.id.ll_saler:
                if (JumpUtil.startLogin(getActivity())) {
                    ViewClickTracker.getInstance().trackClickWithScreen(view, "个人中心", "投资助理", "个人中心");
                    // Three routes: with no assistant, the helper page opens with isTzzlQuit
                    // false; with an assistant whose chat is not open, it opens with isTzzlQuit
                    // true and the assistant's real name, or the plain name when no real name is
                    // set; otherwise a private chat with the assistant opens directly.
                    if (salerAssiantBean == null) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isTzzlQuit", false);
                        startEnterActivity(HelperActivity.class, bundle);
                        return;
                    } else if (salerAssiantBean != null && !salerAssiantBean.isOpenChat()) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isTzzlQuit", true);
                        bundle.putString("tzzl_name", CheckUtil.isEmpty(salerAssiantBean.getRealName()) ? salerAssiantBean.getName() : salerAssiantBean.getRealName());
                        startEnterActivity(HelperActivity.class, bundle);
                        return;
                    } else {
                        AnalyticsTracker.sourcePage = "个人中心";
                        AnalyticsTracker.sourceEntrance = "个人中心";
                        PrivateWorkChatActivity.startPrivateWorkChat(getActivity(), salerAssiantBean.getQyUserId(), salerAssiantBean.getOpenId(), null, 63);
                    }
                }
                break;
            case R.id.security_center_relative:
                if (JumpUtil.startLogin(getActivity())) {
                    ViewClickTracker.getInstance().trackClickWithScreen(view, "个人中心", "设置", "个人中心");
                    startEnterActivity(SecurityCenterActivity.class);
                }
                break;
            case R.id.refresh_relative:
                ViewClickTracker.getInstance().trackClickWithScreen(view, "个人中心", "检查更新", "个人中心");

                // An upgrade URL that is already known is opened in the browser instead of asking
                // the server again.
                if (AppConfig.upgradeBean != null && !CheckUtil.isEmpty(AppConfig.upgradeBean.getUrl())) {
                    Tool.openWeb(context, AppConfig.upgradeBean.getUrl());
                    return;
                }

                // Created on first use; the version check result arrives in needUpgrade or noNeed.
                if (versionPresenter == null) {
                    versionPresenter = new UpgradeChecker(context, this);
                }
                versionPresenter.checkVersion(String.valueOf(Tool.getVersionCode()), null);

                break;
            case R.id.comment_linear:
                if (JumpUtil.startLogin(getActivity())) {
                    ViewClickTracker.getInstance().trackClickWithScreen(view, "个人中心", "我的点评", "个人中心");
                    // Comments, recent views and collections each mark the badge inbox as read
                    // before opening their page.
                    readingRedDot();
                    startEnterActivity(MyCommentsActivity.class);
                }
                break;
            case R.id.recently_linear:
                if (JumpUtil.startLogin(getActivity())) {
                    ViewClickTracker.getInstance().trackClickWithScreen(view, "个人中心", "最近浏览", "个人中心");
                    readingRedDot();
                    startEnterActivity(RecentlyViewedActivity.class);
                }
                break;

            case R.id.collection_linear:
                if (JumpUtil.startLogin(getActivity())) {
                    ViewClickTracker.getInstance().trackClickWithScreen(view, "个人中心", "我的收藏", "个人中心");
                    readingRedDot();
                    startEnterActivity(MyCollectionActivity.class);
                }
                break;
            case R.id.suggestions_relative:
                ViewClickTracker.getInstance().trackClickWithScreen(view, "个人中心", "帮助与反馈", "个人中心");
                startHelperAndBack();
                break;

            case R.id.send_linear:
                startActivity(new Intent(getActivity(), MySendActivity.class));
                break;
            case R.id.login_out_relative:
                //退出登录
                if (!UserSession.isLogin()) {
                    return;
                }
                // Logout runs only after the dialog is confirmed; cancelling does nothing.
                ViewClickTracker.getInstance().trackClickWithScreen(view, "个人中心", "退出登录", "个人中心");
                DialogUtils.showDefaultDialog(getActivity(), "是否要退出登录？", new LoadCallback() {
                    @Override
                    public void onLoad() {
                        // Local state is cleared before login opens, and this host activity then
                        // finishes.
                        clearConfig();
                        LoginActivity.start(getActivity());
                        getActivity().finish();
                    }

                    @Override
                    public void onLoadFailed() {
                    }
                });
                break;
            case R.id.rl_domain_switch_lin:
                startActivity(new Intent(getActivity(), DomainSwitchActivity.class));
                break;
            case R.id.study_layout:
                // The full history page opens only when the merged history from setData has
                // entries.
                if (!CheckUtil.isEmpty(mLocalData)) {
                    startActivity(new Intent(getActivity(), StudyHistoryActivity.class));
                }
                break;
            case R.id.clear_relative:
                clearCache();
                break;
            case R.id.rl_medal:
                startActivity(new Intent(getActivity(), MyMedalsActivity.class));
                break;

        }
    }

    private void clearCache() {
        // The dialog is created once and reused, and the listener is set again on every call.
        if (clearDialog == null) clearDialog = new ClearDialog(getContext());
        clearDialog.show();
        clearDialog.setListener(new ClearDialog.OnClearClickListener() {
            @Override
            public void onRegularClick(View view) {
                ClearUtil.getInstance().clearRegular(getContext());
                // A regular clean resets the label to 0M at once and closes the dialog without
                // recomputing the real sizes.
                clear_tv.setText("0M");
                ToastUtil.showToast("清理成功");
                clearDialog.dismiss();
            }

            @Override
            public void onDeepClick(View view) {
                // A deep clean keeps the dialog animating and hands off to clearLoading, which
                // ends with the app exiting.
                ClearUtil.getInstance().clearDeepCache(getContext());
                clearDialog.startAnimation();
                clearLoading();
            }
        });
    }

    private void clearLoading() {
        // After 2.5 s the dialog closes and the label and toast confirm the clean; 2 s later, at
        // 4.5 s, the app exits through ActivityStack.
        AppContext.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (clearDialog != null) {
                    clearDialog.dismiss();
                }
                clear_tv.setText("0M");
                ToastUtil.showCenterLongToast("清除成功, 正在退出App");
            }
        }, 2500);
        AppContext.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityStack.appExit(getContext());
            }
        }, 4500);
    }


    private void clearConfig() {
        // The server logout request is made first, then the local session is cleared, so the
        // request can still use the session it needs.
        personCenterPresenter.logout();
        UserSession.logout();
        clearZyKlineIndicatorData();
        // Runs after the session is cleared, so the assistant block is re-evaluated against the
        // signed-out session.
        initTZZLAndCusomerUI();
        ToastUtil.showToast(getContext().getResources().getString(R.string.logout_succeed));
        AppConfig.clearAdBanner();
        AppConfig.clearAccessKeys();
        // Both local history tables are emptied, so the next account does not see the previous
        // user's history.
        RecentlyViewedDbManager.deleteAll();
        StudyHistoryDbManager.deleteAll();
    }


    /**
     * 检查相机权限
     */
    private boolean isCameraPermissionGranted() {
        int isGranted = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        return isGranted == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 检查认证
     */
    private void checkCertification() {
        // The status is only requested once initData has built the helper; the answer arrives in
        // certification().
        if (personCenterPresenter != null) {
            personCenterPresenter.loadCertificationStatus(this);
        }
    }

    private void refreshPageState() {
        // Returns when the fragment is detached, because the image loads and resources below need
        // a context.
        if (getContext() == null) {
            return;
        }
        UserBean userBean = UserSession.getUser();
        // The method expects a session user; its callers check the session or run after the person
        // card request that needed it.
        if (!CheckUtil.isEmpty(userBean.getIconUrl())) {
            GlideUtils.loadImageViewWithBorder(context, userBean.getIconUrl(), user_avatar_iv, R.color.color_99FFFFFF);
        } else {
            user_avatar_iv.setImageResource(R.drawable.icon_user_default);
        }

        if (!CheckUtil.isEmpty(userBean.getNickName())) {
            user_name_tv.setText(userBean.getNickName());
            title_tv.setText(userBean.getNickName());

            String roleCode = UserSession.getUser().getRoleCode();
            // Only these roles lose the edit icon and camera badge; any other role with a nickname
            // gets them back.
            if (roleCode.equals("ROLE_TG") || roleCode.equals("ROLE_TGA"))
                setUserNameEditVisible(false);
            else
                setUserNameEditVisible(true);
        } else {
            user_name_tv.setText(getResources().getString(R.string.no_name));
            title_tv.setText("");
        }
        if (!CheckUtil.isEmpty(userBean.getMobile())) {
            // The number is masked through DataHandleUtils.replaceMask with arguments 3 and 4
            // before it is shown; with no mobile the text is left as it was.
            user_mobile_tv.setText(DataHandleUtils.replaceMask(userBean.getMobile(), 3, 4));
        }

        // Signed-in state: the login row is disabled and logout is shown; nothing here reverses
        // this after logout.
        login_linear.setEnabled(false);
        login_out_relative.setVisibility(View.VISIBLE);
    }

    private void setUserNameEditVisible(boolean isShow) {
        // setCompoundDrawables uses the drawable's bounds, so they are set to its minimum size
        // first; without them the icon would not show.
        Drawable drawable = context.getDrawable(R.drawable.icon_edit);
        int w = drawable.getMinimumWidth();
        int h = drawable.getMinimumHeight();
        drawable.setBounds(0, 0, w, h);

        if (isShow) user_name_tv.setCompoundDrawables(null, null, drawable, null);
        else user_name_tv.setCompoundDrawables(null, null, null, null);
        camera_iv.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    void getContentDetailsData(StudyHistoryDigest studyHistoryDigest) {
        // Created on first use; the detail result comes back to getContentDetailsResult, which
        // posts the jump event.
        if (contentDetailPresenter == null) {
            contentDetailPresenter = new ContentRequest(this);
        }
        // The category key is turned into a string by concatenation before it is sent with the
        // article id.
        contentDetailPresenter.requestArticleDetail(studyHistoryDigest.getArticle_id(), "" + studyHistoryDigest.getCategory_key(), null, null, getActivity());
    }

    public void getFollowedCount() {
        // Despite the name, this requests the customer summary; the answer is handled in
        // getCustomerSummary.
        if (this.mFollowedCountPresenter == null) {
            this.mFollowedCountPresenter = new CustomerNoticeRequest(this);
        }
        if (this.mFollowedCountPresenter != null) {
            this.mFollowedCountPresenter.requestSummary(this);
        }
    }

    public void getPersonCardInfo() {
        if (personInfoPresenter == null) {
            personInfoPresenter = new PersonInfoLoader(getActivity(), this);
        }
        // Reads the session user's customer code, open id and work user id, so a session user is
        // required; the status manager shows the load state over the page.
        personInfoPresenter.loadPersonCardByUser(UserSession.getUser().getCustomerCode(), UserSession.getUser().getOpenId(), UserSession.getUser().getQyUserId(), statusViewManager, this);
    }

    @Override
    public void getPersonCardInfo(PersonCardInfoEntity entity) {
        // A card without a user is ignored, so the header and the assistant stay as they were.
        if (entity.getData().getUser() == null)
            return;
        refreshPageState();
        // Stored for the ll_saler click; a null assistant makes that click open the helper page.
        salerAssiantBean = entity.getData().getSalesAssistant();

        if (salerAssiantBean != null) {
            if (!CheckUtil.isEmpty(salerAssiantBean.getIconUrl())) {
                GlideUtils.loadCircleImage(getActivity(), salerAssiantBean.getIconUrl(), iv_saler_head, R.drawable.icon_saler_default, 2, getResources().getColor(R.color.dark_orange_color));
            } else {
                iv_saler_head.setImageResource(R.drawable.icon_saler_default);
            }
            // The real name is preferred, with the plain name as fallback, matching the name that
            // the ll_saler click passes on.
            tv_saler_name.setText(CheckUtil.isEmpty(salerAssiantBean.getRealName()) ? salerAssiantBean.getName() : salerAssiantBean.getRealName());
        } else {
            iv_saler_head.setImageResource(R.drawable.icon_saler_default);
            tv_saler_name.setText("投资助理");
        }
    }

    private void startKfyy() {
        if (JumpUtil.startLogin(getActivity())) {
            AnalyticsTracker.sourcePage = "个人中心";
            AnalyticsTracker.sourceEntrance = "个人中心";
            // Opens the customer-service chat only when JumpUtil.startLogin returns true; the
            // tracker source fields are set before the chat opens.
            PrivateWorkChatActivity.startPrivateWorkChat(getActivity(), -1, null, 10);
        }
    }

    /**
     * 帮助与反馈
     */
    private void startHelperAndBack() {
        if (JumpUtil.startLogin(getActivity())) {
            startEnterActivity(HelperAndBackActivity.class);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed in onDestroy; the null checks cover a fragment destroyed before
        // initAppBar ran.
        if (appBar != null && onOffsetChangedListener != null)
            appBar.removeOnOffsetChangedListener(onOffsetChangedListener);

        // Dropping the certification details here means a later certification step has to fetch
        // them again.
        certificationInfoBean = null;
    }

    /**
     * Built on the first update-check tap in processClick and reused afterwards.
     */
    private UpgradeChecker versionPresenter;

    @Override
    protected boolean isNeedFollowParent() {
        return false;
    }

    @Override
    public void needUpgrade(AppUpgradeBean appUpgradeBean) {
        // A server-reported upgrade is shown in the shared update dialog.
        UpgradeUtil.showUpdateDialog(getActivity(), appUpgradeBean, null);
    }

    @Override
    public void noNeed() {
        ToastUtil.showToast("已是最新版本");
    }

    void clearZyKlineIndicatorData() {
        // Indicator data cached by KChartDataManager is cleared on logout so that it does not
        // carry over to another account.
        KChartDataManager.getInstance().clearIndicators();
    }

    /**
     * No action on the logout response; clearConfig has already cleared local state without
     * waiting for it.
     */
    @Override
    public void logout(LoginSessionEntity entity) {

    }

    public void bindQyWx(UserBean userBean) {

    }

    @Override
    public void bindWx(UserBean userBean) {

    }

    @Override
    public void bindError(String s) {

    }

    @Override
    public void getMedalInfo(MedalListRespBean respBean, boolean isSuccess) {
    }

    @Override
    public void certification(boolean isCertification, CheckCertificationBean.CertificationInfoBean certificationInfoBean) {
        // The flag is always overwritten, but the details only when a bean is supplied, so a later
        // null answer keeps the last known details.
        this.isCertification = isCertification;
        if (certificationInfoBean != null) {
            this.certificationInfoBean = certificationInfoBean;
        }
    }

    public void getFollowedCount(int followedNum) {

    }

    @Override
    public void getCustomerSummary(CustomerSummaryBean customerSummaryBean) {
        // The answer is dropped when the bean is null or the fragment is detached, since colors
        // need a context.
        if (customerSummaryBean == null || getContext() == null) return;

        // The pending-order text puts the count in front: "3" gives "3 单待处理", and the span covers
        // the first 1 character. A non-zero count gets the highlight color and zero gets the grey
        // color. The count must be numeric, or Integer.parseInt throws.
        if (!CheckUtil.isEmpty(customerSummaryBean.getOrder_pending())) {
            String waitPay = customerSummaryBean.getOrder_pending() + " 单待处理";

            if (Integer.parseInt(customerSummaryBean.getOrder_pending()) != 0) {
                DataHandleUtils.changePartTextColor(waitPay,
                        ContextCompat.getColor(getContext(), R.color.main_icon_pressed),
                        0, customerSummaryBean.getOrder_pending().length());
            } else {
                DataHandleUtils.changePartTextColor(waitPay, ContextCompat.getColor(getContext(), R.color.black6),
                        0, customerSummaryBean.getOrder_pending().length());
            }
        }

        // The coupon badge needs a count and a built grid; without either, the method stops here.
        if (CheckUtil.isEmpty(customerSummaryBean.getCoupon_count()) || CheckUtil.isEmpty(mPersonServiceBeans) || personServiceAdapter == null)
            return;
        for (int i = 0; i < mPersonServiceBeans.size(); i++) {
            // Only a positive count is written, with the sheet suffix: "2" becomes "2张". A count
            // of 0 leaves the coupon badge as it was.
            if (mPersonServiceBeans.get(i).getCode().equals("zytg_center_coupon") && Integer.parseInt(customerSummaryBean.getCoupon_count()) > 0) {
                mPersonServiceBeans.get(i).setCount(customerSummaryBean.getCoupon_count() + "张");
                personServiceAdapter.setData(mPersonServiceBeans);
            }
        }
    }


    private void getRedInfo() {
        // The badge result is delivered to getRedCount, which stores it for readingRedDot.
        mBadgePresenter.loadRedBadges();
    }

    @Override
    public void getRedCount(LoginSessionBean bean) {
        // Stored for later read-marking; nothing is redrawn here.
        readBean = bean;
    }


    @Override
    public void getDiscoverRedCount(int redCount) {
    }

    private void readingRedDot() {
        // Does nothing until a badge result has arrived. The read request sends inbox id 0, cursor
        // 0, and the badge_62 value as the box code.
        if (!CheckUtil.isEmpty(readBean)) {
            InboxReadForm form = new InboxReadForm();
            form.setInboxId(0);
            form.setBoxCode(String.valueOf(readBean.getBadge_62()));
            form.setLastCursorId(0L);

            Request2.builder()
                    .setUrl("/api/v2/uc/inbox/read")
                    .setBody(form)
                    .build()
                    .post()
                    .execute(new SuccessCallback<InboxReadRespEntity>() {
                        @Override
                        public void success(InboxReadRespEntity response) {
                            // The response is accepted without further handling; the badge is not
                            // refreshed locally.
                            handleResult((InboxReadRespEntity) response);
                        }

                        public void handleResult(InboxReadRespEntity response) {
                        }
                    });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStudyEvent(RefreshEvent event) {
        // A RefreshEvent reloads history through the ViewModel, and the result reaches setData
        // through the observer. The null check covers events that arrive before initData.
        if (personViewModel != null) personViewModel.loadStudyHistory(0, 0, null);
    }

    /**
     * A ShowEvent starts the same permission-checked scan as the toolbar button, with the same
     * callback key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanEvent(ShowEvent event) {
        ((PermissionCheckerActivity) getActivity()).startScanWithCheckPermissions((PermissionCheckerActivity) getActivity(), scanCallBackKey);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the registrations made in initViews. EventBus rejects registering the same
        // subscriber twice, so a recreated view must unregister here first.
        EventBus.getDefault().unregister(this);
        CallbackRegistry.getInstance().unregister(imageCallBackKey);
        CallbackRegistry.getInstance().unregister(scanCallBackKey);
    }

    @Override
    public void getContentDetailsResult(ContentDetailsEntity entity) {
        // Only posts the jump when a detail request was made through this fragment's presenter.
        if (contentDetailPresenter != null) {
            contentDetailPresenter.postContentJumpEvent(entity);
        }
    }

    @Override
    public void getQiniuUploadResult(List<QiniuTokenResponse.QiniuTokenBean> beans) {
        // An empty result does nothing. Otherwise only the first upload's access URL is used.
        if (CheckUtil.isEmpty(beans)) return;
        String iconUrl = beans.get(0).getAccessUrl();
        ZyLogger.i("上传后的头像url 地址  --> " + iconUrl);
        // The new URL is saved to the session and shown before the server is told, so the header
        // updates even if the profile change request fails.
        UserBean bean = UserSession.getUser();
        bean.setIconUrl("" + iconUrl);
        UserSession.saveUser(bean);
        GlideUtils.loadImageViewWithBorder(context, iconUrl, user_avatar_iv, R.color.cutting_line_color);
        changePersonInfoPresenter.changePersonInfo(null, iconUrl + "", null);

    }

    @Override
    public void uploadPartFailedResult(List<QiniuTokenResponse.QiniuTokenBean> beans) {

    }
}
