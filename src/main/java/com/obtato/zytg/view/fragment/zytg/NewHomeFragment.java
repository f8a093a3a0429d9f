/*
 * Builds the home screen: a header with avatar, search and inbox dot, a quick-entry row, a live
 * and notice strip, a guessing carousel, and a tabbed pager of column fragments. Repositories are
 * built with this fragment as their callback, the view models push guesses and medals through
 * LiveData, and EventBus delivers refresh, login and jump events on the main thread. Live data
 * drives both the strip and the quick-entry row, because the fast-entry banners are reordered and
 * flagged against the cached living list. Between onStart and onStop a handler re-requests live
 * data every ten minutes, or sooner when a show is about to begin. Quick-entry jumps are wrapped
 * in a CommonJumpEvent and routed back through jumpHandle.
 */
package com.obtato.zytg.view.fragment.zytg;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.luck.picture.lib.utils.DensityUtil;
import com.obtato.zytg.callback.BannerHomeCallback;
import com.obtato.zytg.callback.BannerInfoCallback;
import com.obtato.zytg.callback.ColumnCallback;
import com.obtato.zytg.callback.GrantedInfoCallback;
import com.obtato.zytg.callback.OnOffMedalCallback;
import com.obtato.zytg.callback.VendorCallback;
import com.obtato.zytg.config.ModuleAccess;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.data.XiaoeLoginHelper;
import com.obtato.zytg.address.GuessViewModel;
import com.obtato.zytg.address.MedalWearService;
import com.obtato.zytg.address.UserCenterViewModel;
import com.obtato.zytg.article.BannerRepository;
import com.obtato.zytg.article.ColumnsRepository;
import com.obtato.zytg.article.LiveBannerRepository;
import com.obtato.zytg.data.remote.GrantedRepository;
import com.obtato.zytg.trade.VendorRepository;
import com.obtato.zytg.db.HomeNewsList.HomeTabDbManager;
import com.obtato.zytg.event.CommonJumpEvent;
import com.obtato.zytg.event.EnabledEvent;
import com.obtato.zytg.event.IntValueEvent;
import com.obtato.zytg.event.LoginEvent;
import com.obtato.zytg.model.bean.ArticlesBean;
import com.obtato.zytg.model.bean.BannerBean;
import com.obtato.zytg.model.bean.BannerList;
import com.obtato.zytg.model.bean.ColumnBean;
import com.obtato.zytg.model.bean.CommonJumpBean;
import com.obtato.zytg.model.bean.DiscoveryBean;
import com.obtato.zytg.model.bean.GuessSuccessBean;
import com.obtato.zytg.model.bean.HomeGuessBean;
import com.obtato.zytg.model.bean.MapParamsBean;
import com.obtato.zytg.model.bean.MedalBean;
import com.obtato.zytg.model.bean.MedalListRespBean;
import com.obtato.zytg.model.bean.VendorBean;
import com.obtato.zytg.model.entity.BannerListEntity;
import com.obtato.zytg.model.entity.ContentDetailsEntity;
import com.obtato.zytg.model.entity.LiveListEntity;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.utils.business.CommonJumpUtil;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GlideUtils;
import com.obtato.zytg.utils.common.JSONUtils;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.utils.common.TwoClickUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.inbox.MessageCenterActivity;
import com.obtato.zytg.view.activity.market.SearchActivity;
import com.obtato.zytg.view.activity.person.PersonCenterActivity;
import com.obtato.zytg.view.activity.web.WebActvity;
import com.obtato.zytg.view.activity.zsplayer.ZsFadeLiveActivity;
import com.obtato.zytg.view.activity.zsplayer.ZsListActivity;
import com.obtato.zytg.view.activity.zsplayer.ZsLivePlayerActivity;
import com.obtato.zytg.view.adapter.DiscoveryFastAdapter;
import com.obtato.zytg.view.adapter.FontScaleTabAdapter;
import com.obtato.zytg.view.adapter.GuessBannerHolder;
import com.obtato.zytg.view.adapter.person.CollectionPagerAdapter;
import com.obtato.zytg.view.adapter.LiveBannerHolder;
import com.obtato.zytg.view.dialog.GuessSelectDialog;
import com.obtato.zytg.view.dialog.GuessSuccessDialog;
import com.obtato.zytg.view.dialog.MedalInfoDialog;
import com.obtato.zytg.view.fragment.base.BaseFragment;
import com.obtato.zytg.view.fragment.home.HomeFollowedFragment;
import com.obtato.zytg.view.fragment.home.HomeNewsFragment;
import com.obtato.zytg.view.fragment.home.HomeOptionalStockFragment;
import com.obtato.zytg.view.fragment.home.HomeSelectedFragment;
import com.obtato.zytg.view.widget.CustomeTextView;
import com.obtato.zytg.view.widget.banner.BannerHolder;
import com.obtato.zytg.view.widget.banner.BannerViewFactory;
import com.obtato.zytg.view.widget.banner.GuessBannerView;
import com.obtato.zytg.view.widget.banner.ZYBannerView;
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description: 首页
 */
public class NewHomeFragment extends BaseFragment implements ColumnCallback, GrantedInfoCallback,
                                                             OnOffMedalCallback,
                                                             VendorCallback,
                                                             BannerHomeCallback,
                                                             BannerInfoCallback {

    private static final String TAG = "HomeFragment";
    //头部用户头像
    @BindView(R.id.user_head_image)
    ImageView user_head_image;
    @BindView(R.id.search_linear)
    LinearLayout search_linear;
    @BindView(R.id.news_image)
    RelativeLayout news_image;
    /**
     * tabList and tabNames stay parallel because setData always appends to both together. Index i
     * of tabNames titles the fragment at index i of tabList, and the pager adapter and indicator
     * adapter read them by the same position.
     */
    private List<Fragment> tabList = new ArrayList<>();
    private List<String> tabNames = new ArrayList<>();
    private CollectionPagerAdapter<Fragment> homePagerAdapter;
    @BindView(R.id.home_indicator)
    MagicIndicator home_indicator;
    @BindView(R.id.home_viewpager)
    ViewPager home_viewpager;
    private FragmentManager fm;
    private CommonNavigator commonNavigator;
    /**
     * Position last reported by onPageScrolled. initViewPager and initIndicator use it as the
     * starting page when the tabs are rebuilt.
     */
    private int pageIndex = 0;
    @BindView(R.id.inbox_red_dot_iv)
    ImageView inbox_red_dot_iv;
    //发现快速入口
    @BindView(R.id.discovery_recycler)
    RecyclerView discovery_recycler;

    @BindView(R.id.home_heade_live_one)
    ImageView home_heade_live_one;
    @BindView(R.id.home_heade_live_tow)
    ImageView home_heade_live_tow;
    @BindView(R.id.home_heade_live_three)
    ImageView home_heade_live_three;
    @BindView(R.id.linear_live_left)
    LinearLayout linear_live_left;
    @BindView(R.id.live_line)
    View live_line;
    @BindView(R.id.live_linear)
    LinearLayout live_linear;
    @BindView(R.id.tv_live_notice)
    CustomeTextView tv_live_notice;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.helper_frame)
    FrameLayout helper_frame;

    @BindView(R.id.item_live_layout)
    LinearLayout item_live_layout;
    @BindView(R.id.item_container_live_notice)
    LinearLayout item_container_live_notice;
    @BindView(R.id.live_notice_line)
    View live_notice_line;

    /**
     * Built over the pager in initRecyclerView. getColumns sets it to null once cached columns
     * exist, and it stays null for later loads.
     */
    private StatusViewManager statusViewManager;
    private DiscoveryFastAdapter discoveryFastAdapter;
    @BindView(R.id.mlinear)
    RelativeLayout mlinear;
    //==================================轮询开始========================
    private boolean is_Collection = false;
    /**
     * The what code that setGuessView posts, asking mHandler to resize the guess carousel after
     * its pages are set.
     */
    private final int CHANGE_GUESS_VIEW = 1;
    /**
     * Tab last selected through onPageSelected. setData reapplies it after a rebuild, so a column
     * refresh keeps the same position index even if the tab list changed.
     */
    private int viewPager_index = 0;
    /**
     * Poll interval in milliseconds: 600000 ms is ten minutes. updateLiveBanner also uses it as
     * the look-ahead window.
     */
    final long PERIOD_TIME = 600000;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment. It carries both the resize message and the polling runnable, and onDestroyView
     * clears everything queued on it.
     */
    protected Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if ((msg.what == CHANGE_GUESS_VIEW)) {
                if (guess_banner_view == null) {
                    return;
                }

                // The message can arrive after the fragment has lost its activity, and the density
                // conversions below need one.
                if (CheckUtil.isEmpty(activity)) {
                    return;
                }

                // Worked example: getLines returns 3, so the height is 143dp plus 22dp for each
                // extra line, 143 + 44 = 187dp. Another 10dp is added when guessList holds more
                // than one guess, giving 197dp. Each part is converted to pixels separately.
                int viewLines = guess_banner_view.getLines();
                int layoutSumHeight = 0;
                int liohHeight = DensityUtil.dip2px(activity, 143);

                if (viewLines > 1) {
                    layoutSumHeight = liohHeight + (DensityUtil.dip2px(activity, 22) * (viewLines - 1));
                } else {
                    layoutSumHeight = liohHeight;
                }

                int glid10dp = 0;
                if (!CheckUtil.isEmpty(guessList) && guessList.size() > 1) {
                    glid10dp = (DensityUtil.dip2px(activity, 10));
                }

                // The cast requires the carousel's parent to be a LinearLayout. The computed
                // height replaces whatever height the layout file gave it.
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) guess_banner_view.getLayoutParams();
                linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                linearParams.height = layoutSumHeight + glid10dp;
                guess_banner_view.setLayoutParams(linearParams);
                guess_banner_view.requestLayout();

            }
        }
    };

    @BindView(R.id.item_guess_layout)
    LinearLayout item_guess_layout;
    @BindView(R.id.view_guess_line_top)
    View view_guess_line_top;

    @BindView(R.id.guess_banner_view)
    GuessBannerView guess_banner_view;

    @BindView(R.id.view_guess_line)
    View view_guess_line;

    /**
     * List last passed to setGuessView. The resize handler reads its size to decide on the extra
     * 10dp.
     */
    private List<HomeGuessBean> guessList;
    /**
     * Columns read from local storage on each getColumns call. onFailure falls back to them when
     * the remote load fails.
     */
    private List<ColumnBean> mLocalColumnBean;
    /**
     * Created only when the "flash" column passes both feature flags. It is kept so page changes
     * and hide events can forward visibility to it.
     */
    private HomeOptionalStockFragment optionalStockFragment;

    /**
     * Built with this fragment as its callback and handed to CommonJumpUtil in jumpHandle.
     */
    private VendorRepository traderAddressPresenter;

    @Override
    protected boolean isNeedFollowParent() {
        return false;
    }

    /**
     * 轮询线程
     */
    Runnable runnable = new Runnable() {
        // Each run sets is_Collection so the next onBannerHomeList also reloads the quick-entry
        // banners. It then requests live data and reposts itself ten minutes later. Every other
        // post of this runnable removes pending copies first, so only one is queued at a time.
        @Override
        public void run() {

            is_Collection = true;
            getLiveData();

            mHandler.postDelayed(this, PERIOD_TIME);

        }
    };
    /**
     * Quick-entry banners from the last getBannerInfo call. onBannerHomeList re-sorts them
     * whenever new live data arrives.
     */
    private List<BannerBean> bannerLists;
    //左边banner缓存数据
    private List<BannerList> living_list;
    private LiveBannerRepository bannerHomeLivePresenter;
    private MedalWearService onOffMedalInfoPresenter;
    private UserCenterViewModel personViewModel;
    private GuessViewModel guessViewModel;
    /**
     * Last live response, stored even when null. The quick-entry click handler looks up teachers
     * in its living list.
     */
    private BannerListEntity.DataBean dataBean;
    private BannerBean liveBannerInfo;
    private Bitmap shareBitmap;
    //==================================轮询结束========================

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_home;
    }

    /**
     * Registering here pairs with the unregister call in onDestroyView, so subscriptions follow
     * the view's lifetime. The child fragment manager nests the tab fragments inside this
     * fragment.
     */
    @Override
    public void initViews() {
        //事件总线注册
        EventBus.getDefault()
                .register(this);
        fm =
                getChildFragmentManager();

        initRecyclerView();
    }

    /**
     * Sets up the horizontal quick-entry row and its click handling. It also creates the status
     * view manager over the pager, which getColumns later passes to the column loader.
     */
    private void initRecyclerView() {
        LinearLayoutManager gridlayoutManager =
                new LinearLayoutManager(activity.getApplicationContext());
        statusViewManager = new StatusViewManager(context, home_viewpager);
        gridlayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        discovery_recycler.setLayoutManager(gridlayoutManager);
        discoveryFastAdapter = new DiscoveryFastAdapter(context.getApplicationContext());
        discovery_recycler.setAdapter(discoveryFastAdapter);
        discoveryFastAdapter.setOnItemClickListener((data, image, itemView) -> {

            // The item opens only when JumpUtil.startLogin returns true. Otherwise the click stops
            // here, before any tracking.
            if (!JumpUtil.startLogin(activity)) {
                return;
            }
            if (data != null) {
                AnalyticsTracker.sourcePage = "首页";
                AnalyticsTracker.sourceEntrance = "快速入口";
                ViewClickTracker.getInstance()
                        .trackClickWithScreen(itemView, "首页快速入口", data.getTitle(), "首页");
                // Items flagged with is_live == 1 (flagged in CollectionsList) open the matching
                // show directly. If no live response is cached, the flagged item falls through to
                // the generic jump below.
                if (data.getIs_live() == 1 && dataBean != null) {

                    //判断是否是, 小鹅通直播

                    MapParamsBean params = JSONUtils.fromJson(JSONUtils.jsonToStr(data.getJump_params()), MapParamsBean.class);

                    // Matches the item's jump-params teacher id against each living entry, and the
                    // first match decides. If the list or params are empty, or nothing matches,
                    // the click ends without navigation.
                    List<BannerList> liveLists = dataBean.getLiving_list();
                    if (CheckUtil.isEmpty(liveLists) || CheckUtil.isEmpty(params)) {
                        return;
                    }

                    for (BannerList live : liveLists) {
                        if (live != null && (params.getTeacher_qy_user_id()
                                .equals(live.getTeacher_qy_user_id()))) {

                            LiveListEntity.DataBean.TalkshowListBean talkShowListBean =
                                    getTalkShowListBean(live);
                            // Shows whose SDK vendor equals the literal checked here need both a
                            // live URL and a room code. They open through the vendor login helper
                            // instead of the in-app players.
                            if (!CheckUtil.isEmpty(talkShowListBean.getSdk_video_vendor())
                                    && talkShowListBean.getSdk_video_vendor()
                                    .equals("video_xiaoetong")) {

                                if (CheckUtil.isEmpty(talkShowListBean.getLive_url()) ||
                                        CheckUtil.isEmpty(talkShowListBean.getLive_room_code())) {
                                    return;
                                }

                                //小鹅通直播
                                XiaoeLoginHelper.login(activity, talkShowListBean.getLive_url(),
                                        talkShowListBean.getTitle(), talkShowListBean.getLive_room_code());
                                return;
                            }

                            // Otherwise type "live" opens the live player and "play" opens the
                            // other player. Both receive a talkshow bean rebuilt from the banner
                            // entry.
                            if (live.getType()
                                    .equals("live")) {
                                ZsLivePlayerActivity.startZsPlayer(activity, live.getIs_Live(),
                                        talkShowListBean, talkShowListBean.getPlay_status());
                                return;
                            }
                            if (live.getType()
                                    .equals("play")) {
                                ZsFadeLiveActivity.startZsFadePlayer(activity, live.getIs_Live(),
                                        talkShowListBean, talkShowListBean.getPlay_status());
                                return;
                            }
                        }
                    }
                    return;
                }
                // Items not flagged live become a CommonJumpEvent, which onGrantedEvent in this
                // fragment turns into navigation.
                composeCommonJumpBean(data);
            }

        });

    }

    /**
     * On any EnabledEvent, both the quick-entry adapter and the tab title adapter rebind all their
     * items, so visible rows and titles are redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeFontSizeEvent(EnabledEvent event) {
        if (discoveryFastAdapter != null) {
            discoveryFastAdapter.notifyDataSetChanged();
        }
        if (teacherHomeIndicatorAdapter != null) {
            teacherHomeIndicatorAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Reloads the "fast_entrance" banner set, whose result arrives in getBannerInfo. It does
     * nothing until initData has created the repository. Both onStart and poll-triggered live
     * responses call it.
     */
    public void refreshPage() {
        if (mBannerPresenter != null) {
            mBannerPresenter.loadBannerInfo("fast_entrance");
        }
    }

    //初始化viewpager
    private void initViewPager() {
        // Column results can arrive after the fragment is detached. Returning here avoids building
        // an adapter on a fragment manager that is no longer usable.
        if (getActivity() == null || !isAdded()) {
            return;
        }

        //添加对应的fragment
        homePagerAdapter = new CollectionPagerAdapter<>(fm, tabList);
        home_viewpager.setAdapter(homePagerAdapter);
        // Keeps every tab except the current one alive offscreen: four tabs give a limit of 3.
        // With one tab the value is 0, which ViewPager raises to its minimum of 1.
        home_viewpager.setOffscreenPageLimit(tabList.size() - 1);
        home_viewpager.setCurrentItem(pageIndex);
        // The previous listener is removed first, so repeated rebuilds do not stack listeners that
        // would each refresh the selected page again.
        if (homePageChangeListener != null) {
            home_viewpager.removeOnPageChangeListener(homePageChangeListener);
        }
        homePageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll frame, so pageIndex follows the page on screen rather than
                // only settled selections.
                pageIndex = position;
            }

            @Override
            public void onPageSelected(int position) {
                // Every selection refreshes the chosen tab's data; the cast requires each tab to
                // extend BaseFragment. The optional-stock tab is told it is visible only when it
                // is the selected page, and hidden otherwise.
                viewPager_index = position;
                if (homePagerAdapter != null) {
                    ((BaseFragment) homePagerAdapter.getItem(position)).refreshData();

                }
                if (!CheckUtil.isEmpty(optionalStockFragment) && homePagerAdapter.getItem(position) == optionalStockFragment) {
                    optionalStockFragment.onHiddenChanged(false);
                } else if (!CheckUtil.isEmpty(optionalStockFragment)) {
                    optionalStockFragment.onHiddenChanged(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        home_viewpager.addOnPageChangeListener(homePageChangeListener);
    }

    /**
     * Kept so initViewPager can detach the old listener before attaching a new one.
     */
    private ViewPager.OnPageChangeListener homePageChangeListener;

    /**
     * Rebuilt by each initIndicator call and notified by onChangeFontSizeEvent.
     */
    private FontScaleTabAdapter teacherHomeIndicatorAdapter;

    /**
     * A fresh navigator and adapter are made on each rebuild so titles follow tabNames. Adjust
     * mode spreads the tabs across the full indicator width instead of letting them scroll.
     */
    private void initIndicator() {

        //自定义CommonNavigator
        commonNavigator = new CommonNavigator(context);
        //设置字体适配导航按钮数量
        commonNavigator.setAdjustMode(true);
        teacherHomeIndicatorAdapter = new FontScaleTabAdapter(tabNames, home_viewpager, "home");
        commonNavigator.setAdapter(teacherHomeIndicatorAdapter);

        // The indicator is first moved to pageIndex. ViewPagerHelper.bind then forwards the
        // pager's scroll and selection events so the highlight tracks swipes.
        if (home_indicator != null) {
            home_indicator.setNavigator(commonNavigator);
            home_indicator.onPageSelected(pageIndex);
            ViewPagerHelper.bind(home_indicator, home_viewpager);
        }
    }

    @Override
    public void initListener() {
        setOnClick(user_head_image);
        setOnClick(news_image);
        setOnClick(search_linear);
        setOnClick(item_container_live_notice);

        setOnClick(linear_live_left);
        setOnClick(item_live_layout);

    }

    /**
     * All three are created in initData and are null before it runs, which is why refreshPage
     * checks mBannerPresenter.
     */
    private ColumnsRepository mColumnsPresenter;
    private GrantedRepository grantedPresenter;
    private BannerRepository mBannerPresenter;

    /**
     * Repositories are built with this fragment as their callback and view models are scoped to
     * it. Observers are attached before the guess and medal loads are triggered, and the column
     * load starts first.
     */
    @Override
    public void initData() {
        onOffMedalInfoPresenter = new MedalWearService(this);
        mColumnsPresenter =
                new ColumnsRepository(this);
        grantedPresenter =
                new GrantedRepository(context, this);
        traderAddressPresenter = new VendorRepository(context, this);

        mBannerPresenter = new BannerRepository(this);
        bannerHomeLivePresenter = new LiveBannerRepository(this);
        // ViewModelProvider(this) scopes both view models to this fragment, so they are kept
        // across configuration changes for as long as it lives.
        personViewModel =
                new ViewModelProvider(this).get(UserCenterViewModel.class);

        guessViewModel =
                new ViewModelProvider(this).get(GuessViewModel.class);
        getColumns();
        //初始化各项 观察结果
        initMedalLiveData();
        initGuessData();

        personViewModel.loadMedalList(this);

    }

    /**
     * The header is reloaded on every resume so a changed avatar shows. Both carousels restart
     * here and are paused in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        setHeader();
        if (guess_banner_view != null) {
            guess_banner_view.start();
        }

        if (banner_view != null) {
            banner_view.start();
        }
    }

    /**
     * 获取频道
     */
    private void getColumns() {
        // Cached columns are read before the remote request so onFailure has a fallback. When a
        // cache exists, null is passed instead of the status view manager.
        if (mColumnsPresenter != null) {
            mLocalColumnBean = HomeTabDbManager.getColumnBeanList();
            if (!CheckUtil.isEmpty(mLocalColumnBean)) {
                statusViewManager = null;
            }
            mColumnsPresenter.loadColumns(context, statusViewManager);
        }
    }

    /**
     * The placeholder is set first, so a logged-out user or one without an icon URL never keeps a
     * previous avatar.
     */
    private void setHeader() {
        //设置头像
        user_head_image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_user_default));
        if (UserSession.getUser() != null && !CheckUtil.isEmpty(UserSession.getUser()
                .getIconUrl())) {
            GlideUtils.loadImageViewWithBorder(context, UserSession.getUser()
                    .getIconUrl(), user_head_image, R.color.cutting_line_color);

        }
    }

    /**
     * 猜 初始化数据
     */
    private void initGuessData() {
        // Observers are bound to the fragment's lifecycle, so values reach them only while it is
        // at least started.
        guessViewModel.getHomeGuesses().observe(this, this::handleGuesses);
        guessViewModel.getBetResult().observe(this, this::handleBetResult);
        guessViewModel.getSuccessGuesses().observe(this, this::handleSuccessGuesses);

        guessViewModel.loadHomeGuesses(this);
        guessViewModel.loadSuccessGuesses(this);
    }

    /**
     * A null or empty list hides the guess section and both its divider lines. A non-empty list
     * shows the section and its lower line, then rebuilds the carousel; the top line keeps
     * whatever state other code gave it.
     */
    private void handleGuesses(List<HomeGuessBean> t) {
        if (CheckUtil.isEmpty(t)) {
            view_guess_line.setVisibility(View.GONE);
            item_guess_layout.setVisibility(View.GONE);

            view_guess_line_top.setVisibility(View.GONE);
            return;
        }
        view_guess_line.setVisibility(View.VISIBLE);
        item_guess_layout.setVisibility(View.VISIBLE);

        //设置 猜 item
        setGuessView(t);
    }

    /**
     * A successful bet shows a toast and reloads the guesses so the carousel reflects the new
     * state.
     */
    private void handleBetResult(Result t) {
        ToastUtil.showToast(getString(R.string.str_guess_success));
        guessViewModel.loadHomeGuesses(getActivity());
    }

    /**
     * Dialogs open only for a non-empty list of wins.
     */
    private void handleSuccessGuesses(List<GuessSuccessBean> list) {
        if (CheckUtil.isEmpty(list)) return;

        showGuessSuccessDialog(list);
    }

    //猜 设置猜的item
    private void setGuessView(List<HomeGuessBean> listBeans) {

        if (guess_banner_view == null) {
            return;
        }

        guessList = listBeans;

        // With a single guess, the carousel neither loops nor shows its indicator.
        boolean canLoop = listBeans.size() > 1;

        // Left and right taps pass 1 and 2 as the chosen side. The casts assume the pages are the
        // HomeGuessBean list set just below.
        guess_banner_view.setBannerPageClickListener(new GuessBannerView.BannerPageClickListener() {
            @Override
            public <T> void onLeftClick(View view, int position, List<T> list) {
                HomeGuessBean bean = (HomeGuessBean) list.get(position);
                showGuessSelectDialog(bean, 1);
            }

            @Override
            public <T> void onRightClick(View view, int position, List<T> list) {
                HomeGuessBean bean = (HomeGuessBean) list.get(position);
                showGuessSelectDialog(bean, 2);
            }
        });

        guess_banner_view.setPages(listBeans, new BannerViewFactory() {
            @Override
            public BannerHolder create() {
                return createHolder();
            }

            public GuessBannerHolder createHolder() {
                return new GuessBannerHolder();
            }
        });
        // When looping, pages change every 5000 ms.
        guess_banner_view.setDelayedTime(5000);
        guess_banner_view.setCanLoop(canLoop);
        guess_banner_view.setIndicatorVisible(canLoop);
        guess_banner_view.start();

        // The resize runs 500 ms later, after setPages, so getLines in the handler reflects the
        // new pages.
        mHandler.sendEmptyMessageDelayed(CHANGE_GUESS_VIEW, 500);
    }

    //猜 对话框
    private void showGuessSelectDialog(HomeGuessBean bean, int corrent) {
        GuessSelectDialog guessSelectDialog = GuessSelectDialog.create(activity);
        guessSelectDialog.setData(bean, corrent, (mBean, position) -> {
            guessViewModel.joinBet(getActivity(), mBean.getId(), position);
            guessSelectDialog.dismiss();
        });
    }

    //显示 猜中的结果
    private void showGuessSuccessDialog(List<GuessSuccessBean> list) {
        // One dialog is created for each winning entry, so several wins produce several dialogs.
        for (GuessSuccessBean bean : list) {
            GuessSuccessDialog guessSuccessDialog = GuessSuccessDialog.create(activity);
            guessSuccessDialog.display(bean, successBean -> {
                guessSuccessDialog.dismiss();
            });
        }
    }


    /**
     * Every medal list emitted by the view model goes to handleMedals.
     */
    private void initMedalLiveData() {
        personViewModel.getMedalList().observe(this, (t -> {
            handleMedals(t);
        }));

    }
    /**
     * One dialog is created per medal. Its toggle callback hands the dialog to the wear service,
     * so getOnOffMedalInfo can update that same dialog when the result comes back.
     */
    private void handleMedals(List<MedalListRespBean> t) {
        if (CheckUtil.isEmpty(t)) {
            return;
        }
        for (MedalListRespBean bean : t) {

            MedalInfoDialog dialog = MedalInfoDialog.create(getActivity());
            dialog.setShowBottom(true);
            // 控制new
            dialog.setShowNewBadge(true);
            // 控制佩戴
            dialog.setShowMyMedal(true);
            // 控制要不要显示获得时间
            dialog.setShowTime(false);
            dialog.display(bean, (medalBean, position) -> {
                if (onOffMedalInfoPresenter != null) {
                    onOffMedalInfoPresenter.toggleMedalWearing(position, medalBean.getMedalId(), getActivity(), medalBean, dialog);
                }
            });
        }
    }

    //刷新新闻资讯和消息中心红点状态
    public void showNewsRedDot(boolean visiable) {
        if (inbox_red_dot_iv != null) {
            if (visiable) {
                if (inbox_red_dot_iv.getVisibility() == View.GONE) {
                    inbox_red_dot_iv.setVisibility(View.VISIBLE);
                }
            } else {
                if (inbox_red_dot_iv.getVisibility() == View.VISIBLE) {
                    inbox_red_dot_iv.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.item_container_live_notice:
                // A tap that TwoClickUtil reports as a repeat returns before both navigation and
                // tracking.
                if (TwoClickUtil.isContinueClick()) {
                    return;
                }

                startEnterActivity(ZsListActivity.class);
                //截图
                ViewClickTracker.getInstance()
                        .trackClickWithScreen(view, "首页直播", "直播节目列表", "首页");
                break;
            case R.id.linear_live_left:
                if (TwoClickUtil.isContinueClick()) {
                    return;
                }

                ViewClickTracker.getInstance()
                        .trackClickWithScreen(view, "首页直播", "直播节目列表", "首页");
                startEnterActivity(ZsListActivity.class);
                break;
            case R.id.news_image://消息中心
                // The message center opens only when startLogin allows it, but the click is
                // tracked either way.
                if (JumpUtil.startLogin(activity)) {
                    startEnterActivity(MessageCenterActivity.class);
                }
                //截图
                ViewClickTracker.getInstance()
                        .trackClickWithScreen(view, "首页消息中心", "消息中心", "首页");
                break;
            case R.id.search_linear://搜索
                // The source page is set before the search screen starts, so that screen's
                // tracking can read it.
                AnalyticsTracker.sourcePage = "首页";
                SearchActivity.start(getActivity());
                break;
            case R.id.user_head_image://用户头像
                if (TwoClickUtil.isContinueClick()) {
                    return;
                }
                //老师跳转老师主页
                if (UserSession.getUser() != null && UserSession.getUser()
                        .getRoleCode()
                        .equals("ROLE_TG")) {
                    JumpUtil.startTeacherHome(context, UserSession.getUser()
                            .getQyUserId());
                } else {
                    //登录之后,跳转个人中心,未登录,跳转登录
                    startEnterActivity(PersonCenterActivity.class);
                }
                //截图
                ViewClickTracker.getInstance()
                        .trackClickWithScreen(view, "首页用户头像", "用户头像", "首页");
                break;
        }
    }


    /**
     * 刷新频道
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPagerEvent(IntValueEvent event) {

        // Any IntValueEvent reloads the columns, and the result ends in setData rebuilding the
        // tabs.
        ZyLogger.i("NewHomeFragment  ----> RefreshPagerEvent刷新");
        getColumns();
    }

    /**
     * 小程序跳转回来回调此方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxMiniEvent(LoginEvent event) {
        // Runs on every LoginEvent, and opens a page only when liveBannerInfo is non-null.
        if (liveBannerInfo != null) {
            WebActvity.startWebActivity(getActivity(), liveBannerInfo.getJump_url(), liveBannerInfo.getTitle(), "");
        }
    }

    /**
     * 权限判断回调更新事件数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGrantedEvent(CommonJumpEvent event) {
        // Also receives the events this fragment posts from composeCommonJumpBean. Events without
        // jump info are ignored.
        if (event.getJumpInfo() == null) {
            return;
        }

        jumpHandle(event.getJumpInfo());
    }

    //按权限跳转, 无权限时跳转到广告, H5, 试看或空白页
    private void jumpHandle(CommonJumpBean jumpBean) {


        // When access_deny is 1, guide_media picks the fallback. No value asks grantedPresenter
        // for the category's access; "h5" opens the web guide; "page" opens a trial view; "ad"
        // opens the ad page if the first content detail has an ad URL, otherwise a blank page. Any
        // other value also opens a blank page. An allowed jump with a jump type goes to
        // CommonJumpUtil.
        ZyLogger.i("公共跳转的模型 --> " + JSONUtils.jsonToStr(jumpBean));

        if (jumpBean.getAccess_deny() == 1) {

            String type = jumpBean.getGuide_media();

            if (CheckUtil.isEmpty(type)) {
                grantedPresenter.loadGrantedInfo(jumpBean.getCategory());
                return;
            }

            switch (type) {
                case "h5":
                    JumpUtil.startH5Default(activity, jumpBean.getCategory(), jumpBean.getJump_params());
                    break;

                case "page":
                    // A trial view needs a category and at least one of the feed id and detail id.
                    // Without them nothing opens.
                    if ((CheckUtil.isEmpty(jumpBean.getFeedId()) && CheckUtil.isEmpty(jumpBean.getDetailId())) || CheckUtil.isEmpty(jumpBean.getCategory())) {
                        return;
                    }

                    // When content details exist, their first entry is passed along with the ids.
                    // Otherwise only the ids are passed.
                    if (!CheckUtil.isEmpty(jumpBean.getContentDetailsEntity()) && !CheckUtil.isEmpty(jumpBean.getContentDetailsEntity()
                            .getData()) && jumpBean.getContentDetailsEntity()
                            .getData().size() != 0) {
                        ContentDetailsEntity.DataBean contentDetailBean = jumpBean.getContentDetailsEntity()
                                .getData()
                                .get(0);
                        JumpUtil.startTrySee(context, jumpBean.getDetailId(), jumpBean.getFeedId(), jumpBean.getCategory(), contentDetailBean);
                    } else {
                        JumpUtil.startTrySee(context, jumpBean.getDetailId(), jumpBean.getFeedId(), jumpBean.getCategory());
                    }
                    break;

                case "ad":

                    if (!CheckUtil.isEmpty(jumpBean.getContentDetailsEntity()) && !CheckUtil.isEmpty(jumpBean.getContentDetailsEntity()
                            .getData()) && jumpBean.getContentDetailsEntity()
                            .getData()
                            .size() != 0) {
                        ContentDetailsEntity.DataBean data = jumpBean.getContentDetailsEntity()
                                .getData()
                                .get(0);

                        if (!CheckUtil.isEmpty(data) && !CheckUtil.isEmpty(data.getCategory_ad_url())) {
                            JumpUtil.startPermissionAd(context, data.getCategory_name(), data.getCategory_ad_url(), data.getCategory_key());
                            break;
                        }

                        JumpUtil.startBlankDefault(activity, jumpBean.getCategory(), jumpBean.getCategoryName());
                        break;
                    }

                    JumpUtil.startBlankDefault(activity, jumpBean.getCategory(), jumpBean.getCategoryName());
                    break;

                default:
                    JumpUtil.startBlankDefault(activity, jumpBean.getCategory(), jumpBean.getCategoryName());
            }

            return;
        }

        // Allowed jumps without a jump type do nothing. CommonJumpUtil receives both repositories,
        // whose callbacks are this fragment.
        if (CheckUtil.isEmpty(jumpBean.getJump_type())) return;
        CommonJumpUtil.jumpTargetPage(activity, jumpBean, grantedPresenter, traderAddressPresenter);
    }

    /**
     * Each start fetches live data and the quick-entry banners and restarts the ten-minute poll.
     * onStop removes the pending poll.
     */
    @Override
    public void onStart() {
        super.onStart();
        ZyLogger.i("生命周期  onStart()...");
        getLiveData();
        refreshPage();
        startCountDown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing the fragment refreshes live data and the avatar. The optional-stock tab counts
        // as hidden when the parent is hidden, the pager is gone, or it is not the current page.
        // For example, parent visible, stock tab at index 2 and current item 0 give hidden = true.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getLiveData();
            setHeader();
        }

        if (optionalStockFragment != null) {
            optionalStockFragment.onHiddenChanged(hidden || home_viewpager == null
                    || tabList.indexOf(optionalStockFragment) != home_viewpager.getCurrentItem());
        }
        ZyLogger.i("生命周期  onHiddenChanged() : " + hidden);
    }

    /**
     * Rebuilds the tabs in server order and skips unknown column keys. "headline" needs one
     * feature flag and "flash" needs two. An empty list leaves the current tabs untouched. The
     * indicator is built before the pager adapter.
     */
    private void setData(List<ColumnBean> columnBeans) {
        if (CheckUtil.isEmpty(columnBeans)) {
            return;
        }
        tabList.clear();
        tabNames.clear();
        for (ColumnBean bean : columnBeans) {
            if ("elite".equals(bean.getColumn_key())) {
                tabList.add(new HomeSelectedFragment());
                tabNames.add(bean.getColumn_name());
            } else if ("favorite".equals(bean.getColumn_key())) {
                tabList.add(new HomeFollowedFragment());
                tabNames.add(bean.getColumn_name());
            } else if ("headline".equals(bean.getColumn_key())) {
                if (ModuleAccess.isFeatureEnabled(ModuleAccess.Feature.zytg_home_news)) {
                    tabList.add(new HomeNewsFragment());
                    tabNames.add(bean.getColumn_name());
                }
            } else if ("flash".equals(bean.getColumn_key())) {
                if (ModuleAccess.isFeatureEnabled(ModuleAccess.Feature.zytg_market_optional) && ModuleAccess.isFeatureEnabled(ModuleAccess.Feature.zytg_optional_news)) {
                    optionalStockFragment = new HomeOptionalStockFragment();
                    tabList.add(optionalStockFragment);
                    tabNames.add(bean.getColumn_name());
                }

            }
        }

        initIndicator();

        initViewPager();

        // This runs after initViewPager's own setCurrentItem(pageIndex), so the last selected
        // position viewPager_index wins.
        if (!CheckUtil.isEmpty(home_viewpager)) {
            home_viewpager.setCurrentItem(viewPager_index);
        }
    }

    @Override
    public void getColumns(List<ColumnBean> columns) {

        // Remote columns replace the tabs and are then stored locally for later fallbacks. An
        // empty result changes neither.
        if (CheckUtil.isEmpty(columns)) {
            return;
        }
        //设置数据
        setData(columns);
        saveTabs(columns);
    }

    /**
     * 保存到本地
     */
    private void saveTabs(List<ColumnBean> colmns) {
        // Writes the columns to local storage as an array. getColumns reads that storage back as
        // the fallback for onFailure.
        HomeTabDbManager.add(colmns.toArray(new ColumnBean[colmns.size()]));
    }

    @Override
    public void onFailure(Throwable e) {
        // String.valueOf keeps the log call working when the throwable has no message.
        Log.d("debug1128", String.valueOf(e.getMessage()));
        //使用本地缓存的频道
        if (mLocalColumnBean.size() > 0) {
            setData(mLocalColumnBean);
        }
    }

    @Override
    public void getGrantedInfoError(String message) {

    }


    /**
     * Unregistering matches the registration in initViews. Removing all callbacks and messages
     * drops both the pending poll and any queued resize, so neither runs against released views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //事件总线取消注册
        EventBus.getDefault()
                .unregister(this);
        if (!CheckUtil.isEmpty(mHandler)) {
            mHandler.removeCallbacks(runnable);
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Only the poll runnable is removed here. A queued resize can still run, and it checks the
        // carousel and activity itself.
        mHandler.removeCallbacks(runnable);
        ZyLogger.i("生命周期  onStop()...");
    }

    public void getNoPermissionData(ArticlesBean.GroupArticlesBean bean) {
    }

    @Override
    public void getOnlineVendorsInfo(List<VendorBean> data) {

    }

    /**
     * Only the first vendor is used, and only if it has both a name and an open URL. For jumpType
     * 3, the "xsd" vendor opens in the external browser, while any other vendor needs a title and
     * opens in the in-app web activity. Other jump types do nothing here.
     */
    @Override
    public void getTradeUrl(List<VendorBean> venderList, int jumpType) {
        if (CheckUtil.isEmpty(venderList)) {
            return;
        }

        VendorBean tradeAddress = venderList.get(0);
        if (CheckUtil.isEmpty(tradeAddress.getName())) {
            return;
        }
        if (CheckUtil.isEmpty(tradeAddress.getOpenUrl())) {
            return;
        }

        if (jumpType == 3) {
            boolean is_xsd = tradeAddress.getName()
                    .equals("xsd");
            if (is_xsd) {
                //直接跳转到浏览器打开
                Tool.openWeb(activity, tradeAddress.getOpenUrl());
                return;
            }

            if (CheckUtil.isEmpty(tradeAddress.getTitle())) {
                return;
            }
            WebActvity.startWebActivity(activity, tradeAddress.getOpenUrl(), tradeAddress.getTitle());
        }
    }


    @Override
    public void getTradeUrlError(String message) {

    }

    @Override
    public void getGrantedInfo(DiscoveryBean discoveryBean) {

        //判断discoveryBean是否是空
        if (discoveryBean == null) {
            return;
        }

        // granted == 0 means no access. Without an ad image a blank page opens for the category;
        // otherwise the ad page shows that image. Any other value opens the column itself.
        if (discoveryBean.getGranted() == 0) {

            //未开通的情况, 跳转到广告或 空白页
            if (CheckUtil.isEmpty(discoveryBean.getAd_image_url())) {
                JumpUtil.startBlankDefault(activity, discoveryBean.getCategory_key(), discoveryBean.getCategory_name());
            } else {
                JumpUtil.startPermissionAd(context, discoveryBean.getCategory_name(), discoveryBean.getAd_image_url(), discoveryBean.getCategory_key());
            }

        } else {
            //已有权限跳转到对应的栏目
            JumpUtil.startColumn(activity, discoveryBean);
        }
    }


    @Override
    public void getBannerInfo(List<BannerBean> bannerBeans) {

        // The live container is bound by ButterKnife, so a null view means the view has not been
        // bound yet.
        if (live_linear == null) {
            return;
        }

        // An empty banner list hides the whole live container.
        if (CheckUtil.isEmpty(bannerBeans)) {
            live_linear.setVisibility(View.GONE);
            return;
        }

        live_linear.setVisibility(View.VISIBLE);
        // The top guess line is hidden whenever quick-entry banners are shown.
        view_guess_line_top.setVisibility(View.GONE);
        bannerLists = bannerBeans;

        CollectionsList(bannerLists);
    }


    /**
     * Needs living_list from the latest onBannerHomeList. With nothing cached, the banners go to
     * the adapter in their given order.
     */
    private void CollectionsList(List<BannerBean> bannerBeanList) {
        if (CheckUtil.isEmpty(bannerBeanList)) {
            return;
        }

        if (living_list != null && living_list.size() > 0) {
            // Sorts the cached living list in place by start_time, earliest first. The comparator
            // returns only -1, 0 or 1, so large timestamps cannot overflow the result.
            Collections.sort(living_list, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareByStartTime((BannerList) o1, (BannerList) o2);
                }

                public int compareByStartTime(BannerList s1, BannerList s2) {
                    int time = 0;
                    if (s1.getStart_time() < s2.getStart_time()) {
                        time = -1;
                    } else if (s1.getStart_time() > s2.getStart_time()) {
                        time = 1;
                    }
                    return time;
                }
            });
            // Each pass is a stable sort that moves banners matching that entry's teacher, with
            // status 40, ahead of the rest. Because Collections.sort is stable, the last pass
            // decides first place. For example, with live entries A (earlier) then B, B's banners
            // lead, then A's, then the others in their old order.
            for (int i = 0; i < living_list.size(); i++) {
                String living_teacherId =
                        living_list.get(i)
                                .getTeacher_qy_user_id();
                int live_status =
                        living_list.get(i)
                                .getStatus();
                Collections.sort(bannerBeanList,
                        new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                return compareByTeacher((BannerBean) o1, (BannerBean) o2);
                            }

                            public int compareByTeacher(BannerBean s1, BannerBean s2) {
                                int time = 0;
                                boolean live1 = isBannerOfLivingTeacher(s1, living_teacherId, live_status);
                                boolean live2 = isBannerOfLivingTeacher(s2, living_teacherId, live_status);
                                if (live1 && !live2) {
                                    time = -1;
                                } else if (!live1 && live2) {
                                    time = 1;
                                }
                                return time;
                            }
                        });
            }
            // Sets is_live to 1 on every banner whose teacher matches a living entry with status
            // 40. This is the flag the quick-entry click checks. This pass only sets flags and
            // never clears them.
            for (int j = 0; j < living_list.size(); j++) {
                String living_teacherId =
                        living_list.get(j)
                                .getTeacher_qy_user_id();
                int live_status =
                        living_list.get(j)
                                .getStatus();
                for (int i = 0; i < bannerBeanList.size(); i++) {
                    //解析JsonJump跳转数据
                    MapParamsBean jumpS1Parms =
                            JSONUtils.fromJson(JSONUtils.jsonToStr(bannerBeanList.get(i)
                                    .getJump_params()), MapParamsBean.class);

                    if (CheckUtil.isEmpty(jumpS1Parms)) {
                        return;
                    }

                    if (!CheckUtil.isEmpty(jumpS1Parms.getTeacher_qy_user_id())
                            && !CheckUtil.isEmpty(living_teacherId) && jumpS1Parms.getTeacher_qy_user_id()
                            .equals(living_teacherId) && live_status == 40) {
                        bannerBeanList.get(i)
                                .setIs_live(1);
                    }
                }
            }
        }
        // The adapter receives both the banners and the living list.
        discoveryFastAdapter.setData(bannerBeanList, living_list);
    }

    /**
     * Uses the same match as the flagging pass: both teacher ids non-empty and equal, and status
     * 40. Jump params that fail to parse never match.
     */
    private boolean isBannerOfLivingTeacher(BannerBean bean, String living_teacherId, int live_status) {
        //解析JsonJump跳转数据
        MapParamsBean jumpParms =
                JSONUtils.fromJson(JSONUtils.jsonToStr(bean.getJump_params()), MapParamsBean.class);
        return !CheckUtil.isEmpty(jumpParms) && !CheckUtil.isEmpty(jumpParms.getTeacher_qy_user_id())
                && !CheckUtil.isEmpty(living_teacherId) && jumpParms.getTeacher_qy_user_id()
                .equals(living_teacherId) && live_status == 40;
    }

    //获取直播列表全部数据
    void startCountDown() {
        //每十分钟轮询一次直播数据
        mHandler.removeCallbacks(runnable);
        // Removing first keeps only one poll queued when onStart runs again.
        mHandler.postDelayed(runnable, PERIOD_TIME);
    }

    /**
     * @param list 直播列表数据
     */
    private void updateLiveBanner(List<BannerList> list) {
        //十分钟内开播的直播, 在开播5秒后重新获取数据
        long timeoutInMilliSecond = PERIOD_TIME;
        // start_time is in seconds and is converted to milliseconds. A show starting inside the
        // window moves the poll to five seconds after its start, and the window shrinks to that
        // gap. For example, shows in 120 s and 300 s give a delay of 125000 ms whatever their
        // order. Shows already started or more than ten minutes away leave the regular poll in
        // place.
        for (BannerList item : list) {
            long timeDelta = item.getStart_time() * 1000L - System.currentTimeMillis();
            if ((timeDelta > 0) && (timeDelta < timeoutInMilliSecond)) {
                //重置定时器参数
                mHandler.removeCallbacks(runnable);
                mHandler.postDelayed(runnable, timeDelta + 1000 * 5);
                timeoutInMilliSecond = timeDelta;
            }
        }
    }

    //获取调用数据
    public void getLiveData() {
        // The response arrives in onBannerHomeList. The repository must already exist, so this
        // depends on initData having run.
        bannerHomeLivePresenter.loadLiveBanners();
    }

    /**
     * @param data banner首页返回数据
     */
    @Override
    public void onBannerHomeList(BannerListEntity.DataBean data) {

        // Kept even when null so the quick-entry click can look up live teachers. A null response
        // or either missing list hides the strip.
        dataBean = data;

        if (data == null || data.getNotice_list() == null || data.getLiving_list() == null) {
            hideUIShow();
            return;
        }

        living_list = data.getLiving_list();

        // A poll-triggered response also reloads the quick-entry banners once, so their live flags
        // follow the new living list.
        if (is_Collection) {//是否开启轮询刷新banner数据
            is_Collection = false;
            refreshPage();
        }

        //判断左边直播数据和右边预告都为空时,隐藏布局
        if (data.getNotice_list()
                .isEmpty() && data.getLiving_list()
                .isEmpty()) {
            // The strip is hidden only when both lists are empty.
            hideUIShow();
        } else if (data.getNotice_list()
                .size() >= 0 && !data.getLiving_list()
                .isEmpty()) {
            // Reached whenever the living list is non-empty, whatever the notice list holds. It
            // fills the avatars and carousel, shows the live layout, and re-sorts the cached
            // quick-entry banners against the new list. Only an empty living list with notices
            // switches to the notice view.
            setLeftBanner(data.getLiving_list());
            //默认显示直播数据
            switchToLiving();
            //调用排序方法
            CollectionsList(bannerLists);
        } else if (data.getLiving_list()
                .isEmpty()) {//无直播时切换到预告
            //切换到预告
            switchToPredict();
            //绑定预告数据
            switchToPredictBean(data.getNotice_list());
        }
    }

    //设置左上角banner数据
    private void setLeftBanner(List<BannerList> dataList) {

        //左边轮播图
        leftBanner(dataList);

        //右边切换直播或者预告
        rightBanner(dataList);

        //按开播时间调整轮询
        updateLiveBanner(dataList);
    }

    //切换到预告
    void switchToPredict() {
        // Changes nothing unless all four views are bound. It hides the live layout and its line
        // and shows the notice container and its line.
        if (item_live_layout != null && item_container_live_notice != null && live_notice_line != null
                && live_line != null) {
            item_live_layout.setVisibility(View.GONE);
            item_container_live_notice.setVisibility(View.VISIBLE);
            live_notice_line.setVisibility(View.VISIBLE);
            live_line.setVisibility(View.GONE);
        }
    }

    //切换到直播
    void switchToLiving() {
        // Same as switchToPredict in reverse, and it also hides the top guess line.
        if (item_live_layout != null && item_container_live_notice != null && live_notice_line != null
                && live_line != null) {
            item_live_layout.setVisibility(View.VISIBLE);
            live_notice_line.setVisibility(View.GONE);
            view_guess_line_top.setVisibility(View.GONE);
            item_container_live_notice.setVisibility(View.GONE);
            live_line.setVisibility(View.VISIBLE);
        }
    }

    //隐藏以上控件
    void hideUIShow() {
        // Hides the top guess line, the live layout, the notice container and its line together.
        if (item_live_layout != null && item_container_live_notice != null && live_notice_line != null) {

            view_guess_line_top.setVisibility(View.GONE);

            item_live_layout.setVisibility(View.GONE);
            item_container_live_notice.setVisibility(View.GONE);
            live_notice_line.setVisibility(View.GONE);
        }
    }

    //切换直播页面数据
    private void switchToPredictBean(List<BannerList> dataList) {

        // Each summary is appended after two spaces, so ["A", "B"] gives "  A  B". With an empty
        // list the text stays "" and the notice view is not updated. The text is set before the
        // scrolling setup, refreshed, and then disabled.
        String houre = "";
        for (int i = 0; i < dataList.size(); i++) {
            houre = houre + "  " + dataList.get(i)
                    .getSummary();
        }

        if (tv_live_notice != null && !CheckUtil.isEmpty(houre)) {
            tv_live_notice.setText(houre);
            tv_live_notice.initScroll(activity.getWindowManager());
            tv_live_notice.refresh();
            tv_live_notice.setEnabled(false);
        }

    }

    @Override
    public void onPause() {
        // Pauses both carousels; onResume starts them again.
        super.onPause();
        if (banner_view != null) {
            banner_view.pause();
        }

        if (guess_banner_view != null) {
            guess_banner_view.pause();
        }
    }

    /**
     * Carousel of living entries, filled by rightBanner.
     */
    @BindView(R.id.banner_view)
    ZYBannerView banner_view;

    //设置右边banner切换直播或者预告
    private void rightBanner(List<BannerList> dataList) {

        // An empty list or an unbound view leaves the carousel as it was.
        if (CheckUtil.isEmpty(dataList) || banner_view == null) {
            return;
        }

        boolean canLoop = dataList.size() > 1;

        banner_view.setBannerPageClickListener(new ZYBannerView.BannerPageClickListener() {
            @Override
            public <T> void onBannerClick(View view, int position, List<T> list) {

                // Taps open shows the same way as live quick-entry items: the vendor helper when
                // its URL and room code exist, otherwise a player chosen by type.
                BannerList bean = (BannerList) list.get(position);
                if (CheckUtil.isEmpty(bean)) {
                    return;
                }

                LiveListEntity.DataBean.TalkshowListBean talkShowListBean =
                        getTalkShowListBean(bean);

                if (!CheckUtil.isEmpty(talkShowListBean.getSdk_video_vendor())
                        && talkShowListBean.getSdk_video_vendor()
                        .equals("video_xiaoetong")) {

                    if (CheckUtil.isEmpty(talkShowListBean.getLive_url()) ||
                            CheckUtil.isEmpty(talkShowListBean.getLive_room_code())) {
                        return;
                    }

                    //小鹅通直播
                    XiaoeLoginHelper.login(activity, talkShowListBean.getLive_url(),
                            talkShowListBean.getTitle(), talkShowListBean.getLive_room_code());

                    return;
                }

                if (bean.getType()
                        .equals("live")) {
                    ZsLivePlayerActivity.startZsPlayer(activity, bean.getIs_Live(), talkShowListBean, talkShowListBean.getPlay_status());

                } else if (bean.getType()
                        .equals("play")) {
                    ZsFadeLiveActivity.startZsFadePlayer(activity, bean.getIs_Live(), talkShowListBean, talkShowListBean.getPlay_status());
                }
            }
        });

        banner_view.setPages(dataList, new BannerViewFactory() {
            @Override
            public BannerHolder create() {
                return createHolder();
            }

            public LiveBannerHolder createHolder() {
                return new LiveBannerHolder();
            }
        });

        // Pages change every 3000 ms and loop only with more than one entry. Unlike the guess
        // carousel, its indicator visibility is not set here.
        banner_view.setDelayedTime(3000);
        banner_view.setCanLoop(canLoop);
        banner_view.start();

    }

    //设置左边的播放中上三个播图
    private void leftBanner(List<BannerList> dataList) {

        // Shows up to three avatars from the first three entries and hides the positions the list
        // does not reach. For example, two entries show the first two avatars and hide the third.
        // Only the first view is null-checked.
        if (home_heade_live_one == null) {
            return;
        }

        //判断索引为0 是否等于播放中,如果大于0 就设置播放图标
        if (dataList.size() != 0) {
            home_heade_live_one.setVisibility(View.VISIBLE);
            setImage(dataList.get(0)
                    .getIcon_url(), home_heade_live_one);
        }

        if (dataList.size() >= 2) {
            home_heade_live_tow.setVisibility(View.VISIBLE);
            setImage(dataList.get(1)
                    .getIcon_url(), home_heade_live_tow);
        }

        if (dataList.size() >= 3) {
            home_heade_live_three.setVisibility(View.VISIBLE);
            setImage(dataList.get(2)
                    .getIcon_url(), home_heade_live_three);
        }

        if (dataList.size() == 1) {
            home_heade_live_tow.setVisibility(View.GONE);
            home_heade_live_three.setVisibility(View.GONE);
        } else if (dataList.size() == 2) {
            home_heade_live_three.setVisibility(View.GONE);
        }
    }

    /**
     * A non-empty URL loads a circular image with the default icon, a width argument of 1 and a
     * white color. An empty URL sets the default icon as the background.
     */
    private void setImage(String imageUrl, ImageView targetImage) {
        if (!CheckUtil.isEmpty(imageUrl)) {
            GlideUtils.loadCircleImage(getContext(), imageUrl, targetImage, R.drawable.icon_user_default, 1, getResources().getColor(R.color.white));
        } else {
            targetImage.setBackgroundResource(R.drawable.icon_user_default);
        }
    }

    /**
     * Copies a living entry into the talkshow bean the players take. start_time and end_time go to
     * the timestamp fields, start_at and end_at go to start_time and end_time, status becomes
     * play_status, and allow_discuss 1 becomes true.
     */
    private LiveListEntity.DataBean.TalkshowListBean getTalkShowListBean(BannerList liveListBean) {
        LiveListEntity.DataBean.TalkshowListBean bean =
                new LiveListEntity.DataBean.TalkshowListBean();
        bean.setEnd_timestamp(liveListBean.getEnd_time());
        bean.setStart_timestamp(liveListBean.getStart_time());
        bean.setAllow_discuss(liveListBean.getAllow_discuss() == 1);
        bean.setBanner_url(liveListBean.getBanner_url());
        bean.setCategory_code(liveListBean.getCategory_code());
        bean.setCategory_name(liveListBean.getCategory_name());
        bean.setTeacher_name(liveListBean.getTeacher_user_name());
        bean.setIcon_url(liveListBean.getIcon_url());
        bean.setSdk_video_domain(liveListBean.getSdk_video_domain());
        bean.setSdk_video_vendor(liveListBean.getSdk_video_vendor());
        bean.setSdk_video_vodid(liveListBean.getSdk_video_vodid());
        bean.setId(liveListBean.getId());
        bean.setType(liveListBean.getType());
        bean.setPlay_status(liveListBean.getStatus());
        bean.setTalkshow_code(liveListBean.getTalkshow_code());
        bean.setLive_room_code(liveListBean.getLive_room_code());
        bean.setTitle(liveListBean.getTitle());
        bean.setEnd_time(liveListBean.getEnd_at());
        bean.setStart_time(liveListBean.getStart_at());
        bean.setLive_url(liveListBean.getLive_url());
        return bean;
    }

    //点击快速入口,跳转对应的跳转地址
    private void composeCommonJumpBean(BannerBean bean) {
        // Builds a jump bean from the banner's jump params and posts it, and onGrantedEvent here
        // receives it. Params that parse to empty post nothing. Null jump params still post a
        // bean, but without the banner's jump type.
        AnalyticsTracker.sourcePage = "首页";
        AnalyticsTracker.sourceEntrance = "快速入口";
        CommonJumpBean jumpBean = new CommonJumpBean();
        CommonJumpBean.TouguDetailBean tougu = new CommonJumpBean.TouguDetailBean();
        Map<String, Object> jumpParameters = new HashMap<>();
        //jumpInfo解码成MapParamsBean
        if (bean.getJump_params() != null) {
            MapParamsBean jumpParams =
                    JSONUtils.fromJson(JSONUtils.jsonToStr(bean.getJump_params()), MapParamsBean.class);
            if (CheckUtil.isEmpty(jumpParams)) {
                return;
            }
            jumpBean.setAccess_deny(jumpParams.getAccess_deny());
            jumpBean.setCategory(jumpParams.getCategory_key());
            jumpBean.setDetailId(jumpParams.getDetail_id());
            jumpBean.setFeedId(jumpParams.getFeed_id());
            jumpBean.setGuide_media(jumpParams.getGuide_media());
            jumpBean.setJump_type(bean.getJump_type());
            jumpBean.setMedia_type(jumpParams.getMedia_type());
            jumpBean.setSource_agent(jumpParams.getAgent());
            jumpBean.setSourseUrl(jumpParams.getSource_url());
            jumpBean.setTitle(jumpParams.getTitle());
            jumpBean.setCategoryName(jumpParams.getCategory_name());
            tougu.setSource(jumpParams.getCategory_name());
            tougu.setTeacherId(jumpParams.getTeacher_qy_user_id());
            tougu.setId(jumpParams.getDetail_id());
            tougu.setFeed_Id(jumpParams.getFeed_id());
            tougu.setCategory_key(jumpParams.getCategory_key());
            //小程序参数
            jumpParameters.put("security_code", jumpParams.getSecurity_code());
            jumpParameters.put("id", jumpParams.getWx_id());
            jumpParameters.put("agent", jumpParams.getAgent());
        }
        jumpBean.setTouguDetail(tougu);
        jumpBean.setJump_params(jumpParameters);
        EventBus.getDefault()
                .post(new CommonJumpEvent(jumpBean));
    }

    @Override
    public void getOnOffMedalInfo(MedalListRespBean mItemBean, MedalBean medalBean, MedalInfoDialog infoDialog) {
        // Updates the wearing state only while the dialog is still showing. A result that arrives
        // after the dialog closed, or without both beans, is dropped.
        if (infoDialog != null && infoDialog.isShowing()) {
            if (mItemBean != null && medalBean != null) {
                mItemBean.setIfWearing(medalBean.getIfWearing());
                infoDialog.updateMedal(mItemBean);
            }
        }
    }


}
