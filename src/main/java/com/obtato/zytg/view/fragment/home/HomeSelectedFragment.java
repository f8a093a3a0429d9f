/*
 * Shows the home "selected" feed: a header banner carousel, a horizontal row of pinned items, and
 * a paged feed list with ad cards mixed in. On each refresh the feed and the ad configuration are
 * requested in parallel. Each callback sets its own ready flag, and checkAndProcessData merges
 * only once both are set. insertAdsIntoContent places ads at a first offset and then every fixed
 * interval, and keeps the next ad index and the remaining gap so spacing carries across load-more
 * pages. Clicks become CommonJumpEvent posts or detail requests, and EventBus delivers font-size
 * and refresh requests.
 */
package com.obtato.zytg.view.fragment.home;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obtato.zytg.config.AdCache;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.event.EnabledEvent;
import com.obtato.zytg.event.CommonJumpEvent;
import com.obtato.zytg.event.TextEvent;
import com.obtato.zytg.callback.AdInfoCallback;
import com.obtato.zytg.callback.BannerInfoCallback;
import com.obtato.zytg.callback.BeanTypeProvider;
import com.obtato.zytg.callback.ContentDetailsCallback;
import com.obtato.zytg.callback.HomeCallback;
import com.obtato.zytg.callback.ReferInfoCallback;
import com.obtato.zytg.article.AdInfoRepository;
import com.obtato.zytg.article.ArticleReferJumper;
import com.obtato.zytg.article.BannerRepository;
import com.obtato.zytg.article.FeedsRepository;
import com.obtato.zytg.address.InboxRequests;
import com.obtato.zytg.presenter.content.ContentRequest;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.model.bean.BannerBean;
import com.obtato.zytg.model.bean.CommonJumpBean;
import com.obtato.zytg.model.bean.FeedsBean;
import com.obtato.zytg.model.bean.HotNewsBean;
import com.obtato.zytg.model.bean.InboxBean;
import com.obtato.zytg.model.bean.InfoAdBean;
import com.obtato.zytg.model.bean.ReferBean;
import com.obtato.zytg.model.bean.SevenNewsBean;
import com.obtato.zytg.model.entity.AdInfoEntity;
import com.obtato.zytg.model.entity.ContentDetailsEntity;
import com.obtato.zytg.utils.UtilsBridge;
import com.obtato.zytg.utils.business.BannerNetImageHolder;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.business.RoundBannerView;
import com.obtato.zytg.utils.common.ACache;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.DipPxConversion;
import com.obtato.zytg.utils.common.GlideUtils;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.view.adapter.HomeHeadAdapter;
import com.obtato.zytg.view.adapter.HomeSelectedAdapter;
import com.obtato.zytg.view.dialog.BannerDialog;
import com.obtato.zytg.view.fragment.base.LazyFragment;
import com.obtato.zytg.view.fragment.zytg.NewHomeFragment;
import com.obtato.zytg.view.widget.recycler.ItemKey;
import com.obtato.zytg.view.widget.recycler.MultiItemData;
import com.obtato.zytg.view.widget.statusview.RetryListener;
import com.obtato.zytg.view.widget.statusview.StatusView;
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description：精选页面
 */
public class HomeSelectedFragment extends LazyFragment implements ContentDetailsCallback, HomeCallback, ReferInfoCallback, AdInfoCallback, BannerInfoCallback {
    private static String text = "123";

    @BindView(R.id.home_selected_recycler)
    RecyclerView home_selected_recycler;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.status_view)
    StatusView status_view;
    @BindView(R.id.mRelative)
    RelativeLayout mRelative;

    /**
     * Carousel view taken from the banner header that initBanner inflates; stays null until
     * initViews has run.
     */
    private RoundBannerView banner;
    FrameLayout banner_frame;
    private LinearLayout recycler_topping_linear;
    private RecyclerView home_head_topping_recycler;

    private FeedsRepository mHomeNewListPresenter;
    private HomeSelectedAdapter mHomeSelectedAdapter;

    private View inflateView;
    /**
     * Backing list handed to the carousel in setPages; getBannerInfo refills this same instance so
     * that notifyDataSetChanged picks up the new pages.
     */
    private List<BannerBean> adList = new ArrayList<>();
    private BannerRepository mBannerPresenter;
    /**
     * Updated by setUserVisibleHint; onRefreshEvent ignores refresh requests while this is false.
     */
    private boolean isVisible = true;
    private List<FeedsBean> topBeans = new ArrayList<>();
    private List<FeedsBean> feedsBeans = new ArrayList<>();
    /**
     * Holds the text of the last accepted refresh event; "homeTab" makes the next refresh merge
     * also refresh the parent page, then it is cleared.
     */
    private String refreshType;
    private ArticleReferJumper referInfoPresenter;
    private String element_content = "";
    private HomeHeadAdapter homeHeadListAdapter;
    /**
     * True when the last feed page came from cache; onNetConnected reloads only in that case.
     */
    private boolean isCache = false;
    /**
     * Whether the pending feed page replaces the list (true) or is appended to it (false); read by
     * the merge and by getHomeSelectedTop.
     */
    private boolean isRefresh = false;

    private InboxRequests userFlagPresenter;  //未读消息标记

    private NewHomeFragment newHomeFragment;

    private FeedsBean selectedFeedsBean;  //记录当前点击

    private ContentRequest contentDetailPresenter;

    /********************* 信息流广告 ********************/
    private AdInfoRepository mAdInfoPresenter;

    /********************* 广告插入合并 ********************/

    private int currentAdIndex = 0;
    /**
     * Number of feed items still to pass before the next ad, carried from one page to the next; a
     * refresh resets it to the configured first position.
     */
    private int remainingOffsetForNextAd = 0;
    /**
     * Ready flags for the two parallel loads. Refresh paths clear both, and the merge runs only
     * when both are true. They are not cleared after a merge, so on a load-more page (which does
     * not request ads) the feed callback alone triggers the merge using the ads already cached.
     */
    private boolean isContentLoaded = false;
    private boolean isAdLoaded = false;
    /**
     * Makes the "both loaded?" check and the merge one step, because each of the two callbacks can
     * trigger it.
     */
    private final ReentrantLock lock = new ReentrantLock();
    private String text2 = "888";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_selected;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    /**
     * Registers for EventBus here; onDestroyView unregisters. initRecycler must run first because
     * initBanner and initTopping add header views to the adapter it creates, and the banner header
     * is added before the pinned-items header.
     */
    @Override
    public void initViews() {
        element_content = "banner 被点击";
        EventBus.getDefault().register(this);
        userFlagPresenter = new InboxRequests();
        initRecycler();
        initBanner();
        initTopping();
    }

    /**
     * Handles font-size change events: it pushes the stored font scale into both adapters and
     * redraws all their rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeFontSizeEvent(EnabledEvent event) {
        if (mHomeSelectedAdapter != null) {
            mHomeSelectedAdapter.setFontScale((float) AppConfig.getLocalFontSize());
            mHomeSelectedAdapter.notifyDataSetChanged();
        }
        if (homeHeadListAdapter != null) {
            homeHeadListAdapter.setFontScale(AppConfig.getLocalFontSize());
            homeHeadListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化列表
     */
    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(context.getApplicationContext());
        home_selected_recycler.setLayoutManager(manager);
        mHomeSelectedAdapter = new HomeSelectedAdapter(getActivity());
        home_selected_recycler.setAdapter(mHomeSelectedAdapter);

        // Pull-to-refresh resets the ad cursor and both ready flags before it starts the feed, ad
        // and banner requests, so the merge waits for the new feed and the new ads. Repositories
        // exist only after lazyloadData, so before that the null checks turn this into a no-op.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新
                currentAdIndex = 0;
                isContentLoaded = false;
                isAdLoaded = false;
                if (mHomeNewListPresenter != null) {
                    mHomeNewListPresenter.loadEliteFeeds("", null, true, smartRefreshLayout,HomeSelectedFragment.this);
                }
                if (mAdInfoPresenter != null){
                    mAdInfoPresenter.loadAdInfo();
                }
                if (mBannerPresenter != null) {
                    mBannerPresenter.loadBannerInfo("app_new_banner");
                }
            }
        });
        // Load-more pages use the feed_time of the last feed row as a cursor. The repositories and
        // the adapter data must exist, and an empty list requests nothing.
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                //上拉加载更多
                if (mHomeNewListPresenter != null && mHomeSelectedAdapter != null && !CheckUtil.isEmpty(mHomeSelectedAdapter.getData())) {
                    List<MultiItemData> data = mHomeSelectedAdapter.getData();
                    // The last row can be an ad, because an ad may be inserted right after the
                    // final feed item. In that case the row before it is used, e.g. for c0 c1 A0
                    // c2 c3 c4 A1 the cursor is c4's feed_time.
                    BeanTypeProvider lastData = (BeanTypeProvider) data.get(data.size() - 1).getValue(ItemKey.OBJECT_DATA);
                    BeanTypeProvider feedsData = lastData;
                    if (lastData instanceof InfoAdBean){
                        if (mHomeSelectedAdapter.getData().size() > 1){
                            feedsData = (BeanTypeProvider) data.get(data.size() - 2).getValue(ItemKey.OBJECT_DATA);
                        }
                    }
                    // Assumes that once a trailing ad is skipped, the row is a FeedsBean.
                    FeedsBean bean = (FeedsBean) feedsData;
                    mHomeNewListPresenter.loadEliteFeeds(bean.getFeed_time(), null, false, smartRefreshLayout,HomeSelectedFragment.this);
                }
            }
        });
        mHomeSelectedAdapter.setOnItemActionListener(new HomeSelectedAdapter.OnItemActionListener() {
            @Override
            public void onFeedViewClick(FeedsBean bean, View view) {
                // Each feed action first passes JumpUtil.startLogin and returns if it reports
                // false.
                if (!JumpUtil.startLogin(activity)) return;
                //红点标记
                InboxBean inboxBean = new InboxBean();
                inboxBean.setBoxCode(bean.getColumn_key());
                inboxBean.setTraceId(bean.getFeed_id());
                userFlagPresenter.markInboxRead(context, inboxBean);
                AnalyticsTracker.sourcePage = "首页";
                AnalyticsTracker.sourceEntrance = "精选动态";
                // Remembered before the request so getContentDetailsResult can pair the returned
                // details with the item that was tapped.
                selectedFeedsBean = bean;
                getContentDetailsData(bean);
            }

            @Override
            public void onFeedClick(FeedsBean bean) {
                if (!JumpUtil.startLogin(activity)) return;
                // Items flagged as teacher posts open the owner's home page, and only when
                // owner_id is present. Every other item posts a category jump built from its
                // category key and name.
                if (bean.getIs_teacher() == 1) {
                    if (!CheckUtil.isEmpty(bean.getOwner_id()))
                        JumpUtil.startTeacherHome(activity, bean.getOwner_id());
                    return;
                }
                CommonJumpBean gotoType = new CommonJumpBean();
                gotoType.setCategory(bean.getCategory_key());
                gotoType.setGuide_media("");
                gotoType.setJump_type(bean.getCategory_key());
                gotoType.setCategoryName(bean.getCategory_name());
                EventBus.getDefault().post(new CommonJumpEvent(gotoType));
            }

            @Override
            public void onReferClick(ReferBean referBean) {
                if (!JumpUtil.startLogin(activity)) return;
                AnalyticsTracker.sourcePage = "首页";
                AnalyticsTracker.sourceEntrance = "精选动态";
                if (referBean != null) {
                    String refId = referBean.getRef_id()+"";
                    String categoryKey = referBean.getRef_category_code();
                    getReferDetails(refId, categoryKey);
                }
            }

            @Override
            public void onInfoAdClick(InfoAdBean InfoAdBean, View view) {
                // An ad card needs both a jump URL and a jump type; if either is empty the user
                // gets a toast and nothing is posted.
                if (CheckUtil.isEmpty(InfoAdBean.getJump_url()) || CheckUtil.isEmpty(InfoAdBean.getJump_type())) {
                    ToastUtil.showToast("哎呀，找不到记录了～");
                    return;
                }
                CommonJumpBean gotoType = new CommonJumpBean();
                gotoType.setJump_type(InfoAdBean.getJump_type());
                gotoType.setJump_params(InfoAdBean.getJump_params());
                gotoType.setSourseUrl(InfoAdBean.getJump_url());
                gotoType.setTitle(InfoAdBean.getTitle());
                EventBus.getDefault().post(new CommonJumpEvent(gotoType));
            }
        });
    }

    /**
     * 初始化banner
     */
    private void initBanner() {
        View view = LayoutInflater.from(context).inflate(R.layout.home_banner_layout, mRelative, false);
        mHomeSelectedAdapter.addHeaderView(view);
        banner = view.findViewById(R.id.banner);
        banner_frame = view.findViewById(R.id.banner_frame);

        // Banner height follows screen width minus 30dp of padding, at a 4.31 width-to-height
        // ratio. Example: 1080px wide at density 3 gives (1080 − 90) / 4.31 ≈ 229.7, so the height
        // is 229px.
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        int padding = DipPxConversion.dipToPx(context.getApplicationContext(), 30);
        float mHeight = (point.x - padding) / 4.31f;
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        layoutParams.height = (int) mHeight;
        banner.setLayoutParams(layoutParams);

        // Each page holder is excluded from automatic view tracking, and its image is bound by
        // BannerNetImageHolder.
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                SensorsDataAPI.sharedInstance().ignoreView(itemView);
                return new BannerNetImageHolder(itemView, context);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_banner_image;
            }
        }, adList)
                .setPageIndicator(new int[]{R.drawable.gray_dot, R.drawable.white_dot})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setPointViewVisible(true)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The bounds check guards against a click index that no longer matches
                        // adList after a refill.
                        if (adList.size() > position) {
                            BannerBean bannerBean = adList.get(position);
                            ViewClickTracker.getInstance().trackClickWithScreen(banner, "首页banner", bannerBean.getTitle(), "首页");

                            CommonJumpBean.TouguDetailBean  mTouguDetailBean = new CommonJumpBean.TouguDetailBean();
                            CommonJumpBean mJumpBean = new CommonJumpBean();
                            mJumpBean.setJump_type(bannerBean.getJump_type());
                            mJumpBean.setJump_params(bannerBean.getJump_params());
                            mJumpBean.setMedia_type("news");
                            mJumpBean.setSourseUrl(bannerBean.getJump_url());
                            mJumpBean.setTitle(bannerBean.getTitle());
                            // detail_id and category_key are read from the banner's jump params
                            // with String.valueOf, so a missing key becomes the text "null".
                            mTouguDetailBean.setArticle_id(String.valueOf(bannerBean.getJump_params().get("detail_id")));
                            mTouguDetailBean.setCategory_key(String.valueOf(bannerBean.getJump_params().get("category_key")));
                            mJumpBean.setTouguDetail(mTouguDetailBean);

                            AnalyticsTracker.sourcePage = "首页";
                            AnalyticsTracker.sourceEntrance = "首页banner";
                            EventBus.getDefault().post(new CommonJumpEvent(mJumpBean));
                        }
                    }
                });
    }

    /**
     * 初始化置顶
     */
    private void initTopping() {
        // Pinned-items header holding a horizontal list. getHomeSelectedTop fills it, and
        // getHomeSelectedTopFail collapses it.
        inflateView = LayoutInflater.from(context).inflate(R.layout.home_head_topping, mRelative, false);
        mHomeSelectedAdapter.addHeaderView(inflateView);
        recycler_topping_linear = inflateView.findViewById(R.id.recycler_topping_linear);
        home_head_topping_recycler = inflateView.findViewById(R.id.HomeHeadRecycler);
        // Tapping a pinned item marks its inbox entry as read and opens its details in the same
        // way as a feed tap, but sets no source page or entrance.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        home_head_topping_recycler.setLayoutManager(linearLayoutManager);
        homeHeadListAdapter = new HomeHeadAdapter(getActivity());
        home_head_topping_recycler.setAdapter(homeHeadListAdapter);
        homeHeadListAdapter.setOnFeedClickListener(new HomeHeadAdapter.OnFeedClickListener() {
            @Override
            public void onFeedClick(FeedsBean bean) {
                if (!JumpUtil.startLogin(activity)) return;
                //红点标记
                InboxBean inboxBean = new InboxBean();
                inboxBean.setBoxCode(bean.getColumn_key());
                inboxBean.setTraceId(bean.getFeed_id());
                userFlagPresenter.markInboxRead(context, inboxBean);
                selectedFeedsBean = bean;
                getContentDetailsData(bean);
            }
        });
    }

    /**
     * Creates the repositories on first lazy load. Every refresh, load-more and click path checks
     * them for null, so nothing loads before this runs. The banner is requested once here; the
     * feed and the ads are requested through getEliteList.
     */
    @Override
    public void lazyloadData() {
        mHomeNewListPresenter = new FeedsRepository(this);
        mBannerPresenter = new BannerRepository(this);
        referInfoPresenter = new ArticleReferJumper(this);
        mBannerPresenter.loadBannerInfo("app_new_banner");
        mAdInfoPresenter = new AdInfoRepository(this);

        getEliteList(status_view);

    }

    /**
     * 获取精选列表
     *
     * @param statusView status
     */
    private void getEliteList(StatusView statusView) {
        // Resets the ad cursor and both ready flags so that the first merge waits for both the
        // feed and the ads. The status view's retry re-enters this same method, which repeats the
        // reset.
        currentAdIndex = 0;
        isContentLoaded = false;
        isAdLoaded = false;
        if (mHomeNewListPresenter != null){
            statusView.setOnRetryGetDataListener(new RetryListener() {
                @Override
                public void onRetry() {
                    getEliteList(statusView);
                }
            });
            // The first load reports through the status view rather than the refresh layout.
            mHomeNewListPresenter.loadEliteFeeds("", statusView, true, null,this);
            if (mAdInfoPresenter != null){
                mAdInfoPresenter.loadAdInfo();
            }
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ZyLogger.i("Fragment生命周期  --> onStart()");
        // Auto-scroll restarts on each start, and only when there is more than one page; onStop
        // always stops it.
        if (!CheckUtil.isEmpty(banner) && !CheckUtil.isEmpty(adList)) {
            if (adList.size() > 1){
                banner.startTurning();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!CheckUtil.isEmpty(banner)) {
            banner.stopTurning();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(TextEvent event) {
        // Only "home" and "homeTab" events start an automatic refresh, and only while this page is
        // visible.
        if (isVisible && (event.getText().equals("home") || event.getText().equals("homeTab"))) {
            refreshType = event.getText();
            smartRefreshLayout.autoRefresh();
        }
    }


    @Override
    public void getHomeEliteList(List<FeedsBean> hotFeedsBeans, boolean isRefresh, boolean isCache) {
        // The flag is set before the early returns, so even a null page counts the feed as loaded.
        // A null page skips the merge and the pinned-items request, but it still ends the refresh
        // and load-more spinners.
        isContentLoaded = true;
        if (smartRefreshLayout == null) return;
        this.isCache = isCache;
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
        if (hotFeedsBeans == null) return;

        feedsBeans = hotFeedsBeans;
        this.isRefresh = isRefresh;
        checkAndProcessData();
        // An empty page turns off load-more, and any page that is not empty turns it back on. The
        // pinned items are then requested again after every page, load-more pages included.
        if (hotFeedsBeans.size() == 0) {
            smartRefreshLayout.setEnableLoadmore(false);
        } else {
            smartRefreshLayout.setEnableLoadmore(true);
        }
        //获取置顶列表
        mHomeNewListPresenter.loadSelectedTop(this);
    }


    /**
     * 核心方法：检查数据是否全部就绪并执行合并插入
     */
    private void checkAndProcessData() {
        // 加锁，保证“判断条件->修改状态”这个动作在多线程下是原子的
        lock.lock();
        try {
            // Returns without doing anything until both the feed and the ads have reported. The
            // later of the two callbacks does the merge.
            if (!isContentLoaded || !isAdLoaded) {
                return; // 数据未全，直接返回
            }

            // --- 只有在前面的 if 条件不满足时，代码才会继续执行到这里 ---

            List<BeanTypeProvider> finalList = insertAdsIntoContent(feedsBeans, isRefresh);

            // The merged list is built under the lock, and only the adapter update is posted to
            // the UI thread. A refresh replaces the data and scrolls to the top; a load-more
            // appends the converted items.
            UtilsBridge.runOnUiThread(() -> {
                    HomeFeedItemConverter homeFeedItemConverter = new HomeFeedItemConverter();
                    if (isRefresh){
                        if (mHomeSelectedAdapter != null){
                            mHomeSelectedAdapter.setNewData(homeFeedItemConverter.setData(finalList).getItems());
                            if (home_selected_recycler != null && !CheckUtil.isEmpty(mHomeSelectedAdapter.getData())) {
                                home_selected_recycler.scrollToPosition(0);
                            }
                        }
                        // A refresh started by a "homeTab" event also asks the parent
                        // NewHomeFragment to refresh, once, and clears refreshType so that later
                        // refreshes do not repeat it.
                        if (!CheckUtil.isEmpty(refreshType) && refreshType.equals("homeTab")) {
                            refreshType = null;
                            if (newHomeFragment == null)
                                newHomeFragment = (NewHomeFragment) getParentFragment();
                            if (newHomeFragment != null)
                                newHomeFragment.refreshPage();
                        }
                    }else {
                        if (mHomeSelectedAdapter != null){
                            mHomeSelectedAdapter.addData(homeFeedItemConverter.setData(finalList).getItems());
                        }
                    }

            });
        } finally {
            lock.unlock();
        }
    }

    /**
     * 核心算法方法：将广告列表合并到内容列表
     *
     * @param contentList 内容列表
     * @return 合并后的新列表
     */
    private List<BeanTypeProvider> insertAdsIntoContent(List<FeedsBean> contentList, boolean isRefresh) {
        //新建一个列表用于存放合并结果
        List<BeanTypeProvider> resultList = new ArrayList<>(contentList);
        //从缓存中获取广告数据
        AdInfoEntity adInfoEntity = AdCache.findAdByCode("info_elite");
        //如果广告数据不为空，则把广告按配置的位置插入内容列表
        if (!CheckUtil.isEmpty(adInfoEntity) && !CheckUtil.isEmpty(adInfoEntity.getList())) {
            // This local adList is the "info_elite" ad list from AdCache, not the banner field of
            // the same name. init is the number of feed items before the first ad, and interval is
            // the number between later ads.
            List<BeanTypeProvider> adList = adInfoEntity.getList();
            int firstAdPosition = adInfoEntity.getInit();
            int adInterval = adInfoEntity.getInterval();

            // A refresh restarts at ad 0 with the gap set to init. A load-more continues from the
            // stored index and gap.
            if (isRefresh) {
                // 1. 如果是刷新，重置索引和偏移量
                currentAdIndex = 0;
                remainingOffsetForNextAd = firstAdPosition;
            }
            //这个变量的作用是为了确保我们处理完本次新数据后，能正确地更新全局状态，以便下一次“加载更多”。
            int adIndexForThisRun = currentAdIndex;
            //这个变量用来标记我们在合并列表中处理到了哪里。
            int lastContentPosition = 0;

            // The loop stops when the ads run out or no items are left to place. Example, with
            // init 2, interval 3, three ads and a 5-item refresh: ad0 goes at 2, then ad1 at 6
            // (the end), giving c0 c1 A0 c2 c3 c4 A1. The index becomes 2 and the gap stays 3, so
            // the next page gets A2 after three more items.
            while(adIndexForThisRun < adList.size() && lastContentPosition < resultList.size()) {
                int itemsToSkip;

                // Stops when the gap reaches beyond this page, and leaves the rest of the gap for
                // the next page.
                if (remainingOffsetForNextAd > resultList.size()){
                    break;
                }
                itemsToSkip = remainingOffsetForNextAd;

                // The index counts from just after the last ad inserted; an index equal to the
                // size appends at the end.
                int insertionIndex = lastContentPosition + itemsToSkip;

                if (insertionIndex > resultList.size()){
                    break;
                }
                //在指定位置插入广告
                resultList.add(insertionIndex,adList.get(adIndexForThisRun));
                // 3. 更新本地变量，为下一次循环做准备
                // 下一个广告的起始位置，从上次处理过的位置开始算
                adIndexForThisRun++;
                lastContentPosition = insertionIndex + 1; // +1 是为了跳过刚插入的广告项
                // 经过一个间隔后，下一个广告的偏移量就是配置的间隔值
                remainingOffsetForNextAd = adInterval;
            }
            // 2. 更新全局状态，为下一次“加载更多”做准备
            currentAdIndex = adIndexForThisRun; // 更新为下次要处理的第一个广告的索引
            // Feed items after the last ad this run reduce the gap carried forward. Example: init
            // 2, interval 10 on 5 items puts one ad at 2, then stops with 3 items after it, so the
            // gap becomes 7. A following 4-item page places nothing and leaves a gap of 3. While
            // ads remain, this gap stays positive.
            int remainingContentItems = resultList.size() - lastContentPosition;
            // 新的剩余偏移量 = 上一次广告间隔 - 本次新内容剩下的条数
            // 如果新内容条数不消耗完上一次的间隔，这个值就是正的
            // 如果消耗完了还超出，或超出太多，这个值就是負的
            remainingOffsetForNextAd = remainingOffsetForNextAd - remainingContentItems;
        }
        return resultList;
    }

    @Override
    public void getHomeFlash(List<SevenNewsBean> sevenNewsBeans, boolean isRefresh) {
    }

    @Override
    public void getHomeHeadline(List<HotNewsBean> hotNewsBeans, boolean isRefresh, boolean isMore) {
    }


    @Override
    public void getHomeSelectedTop(List<FeedsBean> feedsBeans) {
        // The status view shows content if there are pinned items or feed items, or if the last
        // page was a load-more. Otherwise it shows the empty state and turns off pull-to-refresh.
        topBeans = feedsBeans;
        if (status_view != null) {
            if (!CheckUtil.isEmpty(feedsBeans) || !CheckUtil.isEmpty(this.feedsBeans) || !isRefresh) {
                smartRefreshLayout.setEnableRefresh(true);
                status_view.showSuccess();
            } else {
                status_view.showNoFileState();
                smartRefreshLayout.setEnableRefresh(false);
            }
        }
        if (homeHeadListAdapter != null) homeHeadListAdapter.setItems(feedsBeans);
    }


    @Override
    public void getHomeSelectedTopFail() {
        // If the pinned items fail to load, their header is collapsed to zero height instead of
        // being removed.
        ViewGroup.LayoutParams layoutParams = recycler_topping_linear.getLayoutParams();
        layoutParams.height = 0;
        recycler_topping_linear.setLayoutParams(layoutParams);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Feeds onRefreshEvent's visibility check.
        this.isVisible = isVisibleToUser;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getBannerInfo(List<BannerBean> list) {
        // An empty banner list hides both the frame and the carousel, and shows no popup.
        if (CheckUtil.isEmpty(list)) {
            if (banner_frame != null) {
                banner_frame.setVisibility(View.GONE);
                banner.setVisibility(View.GONE);
            }
            return;
        }
        banner_frame.setVisibility(View.VISIBLE);
        banner.setVisibility(View.VISIBLE);
        // Refills the same list that was given to setPages, then looping and indicators are turned
        // on only for more than one page.
        adList.clear();
        adList.addAll(list);
        if (banner != null) {
            if (adList.size() > 1){
                banner.startTurning();
            }
            banner.setCanLoop(list.size() > 1);
            banner.setPointViewVisible(list.size() > 1);
            banner.notifyDataSetChanged();
        }
        //主页弹窗
        showPopupBanner(list);
    }

    /**
     * 主页弹窗：与缓存的adId比较后再显示
     *
     * @param list banner list
     */
    private void showPopupBanner(List<BannerBean> list) {
        // The last closed popup's ad id is cached as a string. Example: with cache "12", a popup
        // banner with ad_id "15" is shown, and one with "10" is skipped while the search goes on.
        // Both values are parsed as decimal integers.
        String s = ACache.get(context.getApplicationContext()).getAsString("adId");
        String id = "";
        for (int i = 0; i < list.size(); i++) {
            final BannerBean bannerBean = list.get(i);
            if (!CheckUtil.isEmpty(bannerBean.getNeed_popup()) && bannerBean.getNeed_popup().equals("1")) {
                id = bannerBean.getAd_id();
                if (CheckUtil.isEmpty(s) || (!CheckUtil.isEmpty(id) && Integer.parseInt(s) < Integer.parseInt(id))) {
                    GlideUtils.loadImageViewContent(context, bannerBean.getPopup_poster_url(), new SimpleTarget() {

                        @Override
                        public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition glideAnimation) {
                            BannerDialog.newInstance(getActivity()).setData((Drawable) resource, bannerBean, new BannerDialog.CloseListener() {
                                @Override
                                public void onClose() {
                                    // The id is saved only when the dialog is closed, so the same
                                    // popup can show again until the user closes it.
                                    ACache.get(context.getApplicationContext()).put("adId", bannerBean.getAd_id());
                                }
                            }).show();
                        }

                    });
                    // The loop stops after the first banner that qualifies, so each banner load
                    // shows at most one popup.
                    break;
                }
            }
        }
    }


    void getReferDetails(String referId, String categoryKey) {
        if (referInfoPresenter != null) {
            referInfoPresenter.fetchReferInfo(referId, categoryKey, null, context);
        }
    }

    @Override
    public void getReferInfoResult(ContentDetailsEntity data) {
        referInfoPresenter.postJumpEvent(data);
    }

    void getContentDetailsData(FeedsBean bean) {
        // The details request is created on first use and kept for later taps.
        if (contentDetailPresenter == null){
            contentDetailPresenter = new ContentRequest(this);
        }
        if (contentDetailPresenter != null) {
            contentDetailPresenter.requestArticleDetail(null, bean.getCategory_key() + "", bean.getFeed_id(), null, context);
        }
    }

    @Override
    public void getContentDetailsResult(ContentDetailsEntity data) {
        // Pairs the returned details with the item recorded when it was tapped.
        contentDetailPresenter.postFeedJumpEvent(selectedFeedsBean, data);
    }


    @Override
    public void onNetConnected() {
        super.onNetConnected();
        // After the connection returns, the list is reloaded only if it was showing cached data.
        // The flag is cleared first so that repeated connect events do not reload again, and the
        // ad cursor and ready flags are reset as on pull-to-refresh.
        if (mHomeNewListPresenter != null && isCache) {
            isCache = false;
            currentAdIndex = 0;
            isContentLoaded = false;
            isAdLoaded = false;
            mHomeNewListPresenter.loadEliteFeeds("", null, true, smartRefreshLayout,this);
            if (mAdInfoPresenter != null){
                mAdInfoPresenter.loadAdInfo();
            }
        }
    }

    /**
     * Caches the new ad configuration for insertAdsIntoContent and marks the ads as ready before
     * trying the merge.
     */
    @Override
    public void getAdInfo(List<AdInfoEntity> data) {
        // 1. 设置状态标志
        isAdLoaded = true;
        // 2. 缓存广告数据
        AdCache.setAds(data);
        // 3. 检查所有数据是否就绪
        checkAndProcessData();
    }


    /**
     * A failed ad load still counts as finished, so the feed is not held back. The ad cache is set
     * to null before the merge runs.
     */
    @Override
    public void getAdInfoError() {
        // 即使网络请求失败，也要设置为 true，表明广告加载这个“任务”已经完成，不再阻塞
        isAdLoaded = true;
        AdCache.setAds(null);
        checkAndProcessData();
    }

}
