package com.obtato.zytg.view.activity.teacher;

import android.animation.ArgbEvaluator;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.obtato.zytg.callback.GrantedInfoCallback;
import com.obtato.zytg.callback.PrivateBadgeCallback;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.callback.TeacherInfoCallback;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.data.remote.GrantedRepository;
import com.obtato.zytg.article.InboxRepository;
import com.obtato.zytg.address.InboxRequests;
import com.obtato.zytg.presenter.content.TeacherRepository;
import com.obtato.zytg.event.EnabledEvent;
import com.obtato.zytg.event.InboxMessageEvent;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.dz.util.StatusBarCompat;
import com.obtato.zytg.model.bean.ArticlesBean;
import com.obtato.zytg.model.bean.DiscoveryBean;
import com.obtato.zytg.model.bean.InboxBean;
import com.obtato.zytg.model.bean.InboxMessageBean;
import com.obtato.zytg.model.bean.TeacherInfoBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.WaterMark;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.common.ChangeTintColor;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GlideUtils;
import com.obtato.zytg.utils.common.JSONUtils;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.activity.discovery.PrivateWorkChatActivity;
import com.obtato.zytg.view.activity.person.PersonCenterActivity;
import com.obtato.zytg.view.adapter.FontScaleTabAdapter;
import com.obtato.zytg.view.adapter.TeacherHomePagerAdapter;
import com.obtato.zytg.view.fragment.base.BaseFragment;
import com.obtato.zytg.view.widget.viewpage.NoScrollViewPager;
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Automatic page-view tracking is turned off here. Views are tracked by hand once the teacher's
 * name is known, using the properties from getPropertiesJsonObject.
 */
@SensorsDataIgnoreTrackAppViewScreen
public class TeacherHomeActivity extends BaseActivity implements GrantedInfoCallback,
        PrivateBadgeCallback, TeacherInfoCallback {

    @BindView(R.id.back_img)
    ImageView back_img;

    @BindView(R.id.back_frame)
    FrameLayout back_frame;

    @BindView(R.id.title_tv)
    public TextView title_tv;

    @BindView(R.id.right_tv)
    TextView right_tv;

    @BindView(R.id.appBar)
    AppBarLayout appBar;

    @BindView(R.id.indicator)
    MagicIndicator indicator;

    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.teacher_head_img)
    ImageView teacher_head_img;

    @BindView(R.id.teacher_name_tv)
    TextView teacher_name_tv;

    @BindView(R.id.certificate_linear)
    LinearLayout certificate_linear;

    @BindView(R.id.certificate_tv)
    TextView certificate_tv;

    @BindView(R.id.specialty_tv)
    TextView specialty_tv;

    @BindView(R.id.follow_img)
    ImageView follow_img;

    @BindView(R.id.root_coordinator)
    CoordinatorLayout root_coordinator;

    @BindView(R.id.follow_num_tv)
    TextView follow_num_tv;

    @BindView(R.id.chat_img)
    ImageView chat_img;

    @BindView(R.id.chat_num_tv)
    TextView chat_num_tv;

    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;

    @BindView(R.id.tab_line)
    View tab_line;

    private List<String> tabList = new ArrayList<>();

    List<TeacherInfoBean.TabListBean> tabLists = new ArrayList<>();

    private CommonNavigator commonNavigator;
    private GrantedRepository grantedPresenter;
    private InboxRepository mBadgePresenter;
    private TeacherInfoBean teacherInfoBean;
    private TeacherRepository mTeacherInfoPresenter;
    private boolean isFollow;
    private InboxRequests userFlagPresenter;
    private InboxBean inboxBean;
    private String teacherId;
    private int teacherPage;
    private String zsposition;
    private AppBarLayout.OnOffsetChangedListener onOffsetChangedListener;
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private StatusViewManager statusViewManager;
    private RefreshCallback refreshTeacherInfoListener;
    TeacherHomePagerAdapter teacherHomePagerAdapter;

    private boolean isNeedRecreate;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeFontSizeEvent(EnabledEvent enabledEvent) {
        // The flag is only ever set to true here. It is cleared in onResume after the recreate.
        if (enabledEvent.enabled) {
            isNeedRecreate = enabledEvent.enabled;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_home;
    }

    @Override
    public void initViews() {
        StatusBarCompat.transparencyBar(this);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        EventBus.getDefault().register(this);
        statusViewManager = new StatusViewManager(context, root_coordinator);
        userFlagPresenter = new InboxRequests();
        teacherId = getIntent().getStringExtra("teacherId");
        // Without the extra, the first tab is opened.
        teacherPage = getIntent().getIntExtra("teacherPage", 0);
        zsposition = getIntent().getStringExtra("teacherVpagePosition");
        // The watermark shows the user id in black at alpha 0x10, about 6% opacity. It assumes a
        // logged-in user is present.
        WaterMark.getInstance()
                .setText("ID:" + UserSession.getUser().getUserId())
                .setTextColor(0x10000000)
                .setTextSize(12).showActivity(this);
        initAppBar();

    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        // Returns an empty string until the teacher info has loaded.
        return teacher_name_tv.getText().toString();
    }

    private void initAppBar() {
        int statusBarHeight = StatusBarCompat.getStatusBarHeight(this);
        if (statusBarHeight > 0) {
            // The toolbar grows by the status bar height and is padded by the same amount, so its
            // content sits below the transparent status bar. Nothing changes when the reported
            // height is 0.
            CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            lp.height += statusBarHeight;
            toolbar.setPadding(0, statusBarHeight, 0, 0);
            toolbar.setLayoutParams(lp);
        }

        onOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The fade completes after 40% of the collapse range rather than the full range.
                // For example, with a total scroll range of 500 the divisor is 200, so an offset
                // of -100 gives 0.5 and an offset of -300 gives 1.5, which is clamped to 1.
                float fractionDelta = Math.abs(verticalOffset) * 1.0f / (int) (appBarLayout.getTotalScrollRange() * 0.4f);
                float fraction = Math.min(1.0f, fractionDelta);
                int imgToolbarColor = (int) argbEvaluator.evaluate(fraction, getResources().getColor(R.color.alp_5_white), Color.WHITE);
                // When fully expanded, the toolbar is fully transparent instead of showing the
                // faint alp_5_white start colour.
                int backgroundColor = verticalOffset == 0 ? 0 : imgToolbarColor;
                toolbar.setBackgroundColor(backgroundColor);
                // The toolbar switches to dark icons, a visible title and dark status bar text at
                // 0.85 of the fade, which is 34% of the scroll range. With a range of 500 this
                // happens at an offset of about -170.
                if (fraction >= 0.85f) {
                    ChangeTintColor.changeColor(R.drawable.icon_back_person, R.color.black, back_img);
                    title_tv.setVisibility(View.VISIBLE);
                    right_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black3));
                    ImmersionBar.with(TeacherHomeActivity.this)
                            .statusBarDarkFont(true)
                            .statusBarColorTransform(R.color.black)
                            .init();
                } else {
                    ChangeTintColor.changeColor(R.drawable.icon_back_person, R.color.white, back_img);
                    title_tv.setVisibility(View.GONE);
                    right_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    ImmersionBar.with(TeacherHomeActivity.this)
                            .statusBarDarkFont(false)
                            .init();
                }
            }
        };

        appBar.addOnOffsetChangedListener(onOffsetChangedListener);
        appBar.setBackgroundResource(R.color.white);
    }


    private void initViewPager() {
        teacherHomePagerAdapter = new TeacherHomePagerAdapter(getSupportFragmentManager(), tabLists);
        viewpager.setAdapter(teacherHomePagerAdapter);
        // A limit of size-1 keeps every tab's page alive. With one tab or none, the value is 0 or
        // -1, and ViewPager raises it to its minimum of 1.
        viewpager.setOffscreenPageLimit(tabLists.size() - 1);
        // A position of "2" opens the tab named "节目". The loop does not break, so the last
        // matching tab wins, and without a match the pager stays on item 0. initIndicator applies
        // the same rule so the indicator and the pager agree.
        if ("2".equals(zsposition)) {
            for (int i = 0; i < tabLists.size(); i++) {
                if (tabLists.get(i).getName().equals("节目")) {
                    viewpager.setCurrentItem(i);
                }
            }
        } else {
            viewpager.setCurrentItem(teacherPage);
        }
        viewpager.addOnPageChangeListener(pageChangeListener);
    }

    private void initIndicator() {
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        FontScaleTabAdapter commonNavigatorAdapter = new FontScaleTabAdapter(tabList, viewpager,"teacher");
        commonNavigator.setAdapter(commonNavigatorAdapter);
        indicator.setNavigator(commonNavigator);
        // This must select the same tab as initViewPager, or the highlighted tab and the shown
        // page differ until the next swipe.
        if ("2".equals(zsposition)) {
            for (int i = 0; i < tabLists.size(); i++) {
                if (tabLists.get(i).getName().equals("节目")) {
                    indicator.onPageSelected(i);
                }
            }
        } else {
            indicator.onPageSelected(teacherPage);
        }
        // Binding comes after the initial selection, so later page changes keep the indicator in
        // step.
        ViewPagerHelper.bind(indicator, viewpager);
    }

    /**
     * 页面改变监听  用来获取数据
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            // The fragment is taken from the pager adapter for this position.
            // The guard skips positions that have no fragment yet instead of throwing.
            if (position >= fragments.size()) {
                return;
            }
            Fragment fragment = (Fragment) teacherHomePagerAdapter.instantiateItem(viewpager, position);
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).refreshData();
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    @Override
    public void initListener() {
        setOnClick(back_frame);
        setOnClick(right_tv);
        setOnClick(follow_img);
        setOnClick(chat_img);
    }

    @Override
    public void initData() {
        right_tv.setVisibility(View.GONE);
        mTeacherInfoPresenter = new TeacherRepository(this);
        mBadgePresenter = new InboxRepository(context, null, this);
        // On the user's own teacher page, the chat entry is hidden and a personal-center button is
        // shown instead.
        if (UserSession.getUser() != null && !CheckUtil.isEmpty(UserSession.getUser().getQyUserId()) && UserSession.getUser().getQyUserId().equals(teacherId)) {
            differentiateTeacher();
            right_tv.setVisibility(View.VISIBLE);
            right_tv.setText(R.string.personal_center);
        }
        getTeacherInfo();
        getPrivateBadge();
    }

    /**
     * 隐藏私聊入口，关注按钮靠右
     */
    private void differentiateTeacher() {
        chat_img.setVisibility(View.GONE);
        chat_num_tv.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) follow_img.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        follow_img.setLayoutParams(layoutParams);
    }

    /**
     * 获取聊天未读数
     */
    private void getPrivateBadge() {
        if (mBadgePresenter != null) {
            mBadgePresenter.loadSingleBadge(teacherId);
        }
    }

    private void getTeacherInfo() {
        // The retry listener is created once and reused. A retry in the status view loads the
        // teacher info again.
        if (refreshTeacherInfoListener == null) {
            refreshTeacherInfoListener = new RefreshCallback() {
                @Override
                public void refresh() {
                    getTeacherInfo();
                }
            };
            statusViewManager.setRefreshListener(refreshTeacherInfoListener);
        }
        if (mTeacherInfoPresenter != null) {
            mTeacherInfoPresenter.loadTeacherInfo(teacherId, statusViewManager, this);
        }
    }

    /**
     * 无权限数据
     */
    public void getNoPermissionData(ArticlesBean.GroupArticlesBean articlesBeans) {


    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.back_frame:
                finish();
                break;
            case R.id.right_tv:
                startEnterActivity(PersonCenterActivity.class);
                break;
            case R.id.chat_img:
                // Taps on chat are ignored until the teacher info has loaded.
                if (teacherInfoBean == null) {
                    return;
                }
                //可以发起私聊
                if (teacherInfoBean.getIs_private_talk() == 1) {
                    //神策数据来源页面来源入口
                    AnalyticsTracker.sourceEntrance = "发消息";
                    AnalyticsTracker.sourcePage = "老师主页";
                    startPrivateChat();
                } else {
                    if (grantedPresenter == null) {
                        grantedPresenter = new GrantedRepository(context, this);
                    }
                    if (!CheckUtil.isEmpty(teacherInfoBean.getPrivate_talk_service_code())) {
                        // Only the first service code is checked for permission. When no code is
                        // present, the tap does nothing.
                        grantedPresenter.loadGrantedInfo(teacherInfoBean.getPrivate_talk_service_code()[0]);
                    }
                }
                break;
            case R.id.follow_img:
                if (mTeacherInfoPresenter != null) {
                    if (isFollow) {
                        ViewClickTracker.getInstance().trackClickWithScreen(v,teacher_name_tv.getText().toString(), "取消关注","老师主页");
                    }else {
                        ViewClickTracker.getInstance().trackClickWithScreen(v, teacher_name_tv.getText().toString(),"关注","老师主页");
                    }
                    // The request asks for the opposite of isFollow. isFollow changes only when
                    // followTeacher is called back, so taps before that callback repeat the same
                    // request.
                    mTeacherInfoPresenter.updateFollowStatus(teacherId, !isFollow, statusViewManager, this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 接收私聊未读数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrivateBadgeEvent(InboxMessageEvent inboxMessageEvent) {

        InboxMessageBean inboxMessageBean = inboxMessageEvent.getMessage();
        if (inboxMessageBean == null) return;
        // Only events from this teacher update the badge. Events with no sender are ignored.
        if (!CheckUtil.isEmpty(inboxMessageBean.getSenderUserId()) && inboxMessageBean.getSenderUserId().equals(teacherId)) {
            setPrivateBadge(inboxMessageBean.getInboxUnread());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (appBar != null && onOffsetChangedListener != null) {
            appBar.removeOnOffsetChangedListener(onOffsetChangedListener);
        }
        if (viewpager != null && pageChangeListener != null) {
            viewpager.removeOnPageChangeListener(pageChangeListener);
        }
        // statusViewManager is created in initViews, which must have run before this point.
        statusViewManager.onDestroy();
    }

    @Override
    public void getTeacherInfo(TeacherInfoBean teacherInfoBean) {
        // Each successful load, including a retry from the status view, rebuilds the indicator and
        // the pager with new adapters. tabLists is replaced by the server's list itself.
        if (teacherInfoBean == null) {
            return;
        }
        this.teacherInfoBean = teacherInfoBean;
        // Chat visibility is first set from is_private_talk. The later is_pm check can still hide
        // it.
        if (teacherInfoBean.getIs_private_talk() == 1) {
            chat_img.setVisibility(View.VISIBLE);
        } else {
            chat_img.setVisibility(View.GONE);
        }
        // With an empty tab list, tabList keeps any earlier names and only the tab divider is
        // hidden.
        if (!CheckUtil.isEmpty(teacherInfoBean.getTab_list())) {
            tabLists = teacherInfoBean.getTab_list();
            tabList.clear();
            for (TeacherInfoBean.TabListBean tabListBean : teacherInfoBean.getTab_list()) {
                tabList.add(tabListBean.getName());
            }
        } else {
            tab_line.setVisibility(View.GONE);
        }
        // A teacher with is_pm of 0 gets the same layout as the user's own page: no chat entry and
        // the follow button on the right.
        if (teacherInfoBean.getIs_pm() == 0) {
            differentiateTeacher();
        }
        if (!CheckUtil.isEmpty(teacherInfoBean.getIcon_url())) {
            GlideUtils.loadImageViewWithBorder(this,teacherInfoBean.getIcon_url(), teacher_head_img, R.drawable.icon_teacher_default,R.color.white);
        }
        if (!CheckUtil.isEmpty(teacherInfoBean.getName())) {
            teacher_name_tv.setText(teacherInfoBean.getName());
            title_tv.setText(teacherInfoBean.getName());
        }

        //老师主页神策页面浏览事件
        SensorsDataAPI.sharedInstance().trackViewScreen(this);
        if (!CheckUtil.isEmpty(teacherInfoBean.getCert_no())) {
            certificate_tv.setText(teacherInfoBean.getCert_no());
        } else {
            certificate_linear.setVisibility(View.GONE);
        }
        if (!CheckUtil.isEmpty(teacherInfoBean.getDescription())) {
            specialty_tv.setText(teacherInfoBean.getDescription());
        }
        follow_num_tv.setText(String.format(getString(R.string.follow_num),teacherInfoBean.getFollow_count()));
        isFollow = teacherInfoBean.getFollow() == 1;
        if (teacherInfoBean.getFollow() == 0) {
            follow_img.setImageResource(R.drawable.teacher_follow_select_state_img);
        } else {
            follow_img.setImageResource(R.drawable.teacher_followed_state_img);
        }

        initIndicator();
        initViewPager();
    }


    /**
     * 关注/取消关注老师
     *
     * @param isFollowTeacher
     */
    @Override
    public void followTeacher(boolean isFollowTeacher) {
        isFollow = isFollowTeacher;
        if (isFollowTeacher) {
            follow_img.setImageResource(R.drawable.teacher_followed_state_img);
        } else {
            follow_img.setImageResource(R.drawable.teacher_follow_select_state_img);
        }
    }

    /**
     * 设置私聊未读数
     */
    @Override
    public void privateBadge(InboxBean inboxBean) {
        if (inboxBean != null) {
            this.inboxBean = inboxBean;
            setPrivateBadge(inboxBean.getTotalUnread());
        }
    }

    /**
     * 设置私聊未读数
     *
     * @param num
     */
    private void setPrivateBadge(int num) {
        // Zero or negative counts hide the badge.
        if (num > 0) {
            chat_num_tv.setVisibility(View.VISIBLE);
            chat_num_tv.setText(String.valueOf(num));
        } else {
            chat_num_tv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view event is sent only once the title has been filled, so the $title property is
        // not empty. The first load sends its own event from getTeacherInfo.
        if (!TextUtils.isEmpty(title_tv.getText().toString())){
            //老师主页神策页面浏览事件
            SensorsDataAPI.sharedInstance().trackViewScreen(this);
        }
        // Set by the font-size event. The activity is rebuilt on the next resume so the new text
        // size takes effect.
        if (isNeedRecreate) {
            recreate();
            isNeedRecreate = false;
        }
    }

    @Override
    public void getGrantedInfo(DiscoveryBean discoveryBean) {
        ZyLogger.i("TeacherHomeActivity  权限请求后的回调  discoveryBean : " + JSONUtils.jsonToStr(discoveryBean));
        if (discoveryBean == null) {
            return;
        }
        // A granted value of 0 means no permission. The user goes to an ad page when an ad image
        // exists, or to a blank default page otherwise. Any other value opens the chat.
        if (discoveryBean.getGranted() == 0) {
            // 没有权限：无广告图的跳转默认页  有广告图的跳转广告页
            if (CheckUtil.isEmpty(discoveryBean.getAd_image_url())) {
                JumpUtil.startBlankDefault(this, discoveryBean.getCategory_key(), discoveryBean.getCategory_name());
            } else {
                JumpUtil.startPermissionAd(context, discoveryBean.getCategory_name(), discoveryBean.getAd_image_url(), discoveryBean.getCategory_key());
            }
        } else {
            AnalyticsTracker.sourcePage = "达人主页";
            AnalyticsTracker.sourceEntrance = "达人主页";
            startPrivateChat();
        }
    }

    @Override
    public void getGrantedInfoError(String errorMessage) {

    }

    @Override
    protected boolean isNeedChangeFontSize() {
        return true;
    }

    /**
     * 进入私聊页
     */
    private void startPrivateChat() {
        // Chat opens only after the badge load has set inboxBean. Until then a tap does nothing.
        // After opening, the inbox is marked read and the badge is cleared locally, without
        // waiting for the server.
        if (inboxBean == null || CheckUtil.isEmpty(teacherId)) return;
        PrivateWorkChatActivity.startPrivateWorkChat(TeacherHomeActivity.this, teacherId + "", "", "", 31);
        userFlagPresenter.markInboxRead(context, inboxBean);
        setPrivateBadge(0);
    }

    @Override
    protected JSONObject getPropertiesJsonObject() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "老师主页");
        properties.put("$title", teacher_name_tv.getText().toString());
        return properties;
    }
}
