/*
 * Shows the feeds of followed accounts on the home screen as a pull-to-refresh list, or an
 * empty-state panel with a follow button when a refresh returns no items. FeedsRepository loads a
 * page and calls back getHomeEliteList, which replaces or appends the adapter's data and turns
 * load-more on or off from the page size. A tap on a feed marks its inbox entry read and requests
 * the article details; the detail result is posted as a jump event together with the feed stored
 * at tap time. The repository and refer presenter are created only in lazyloadData, so refresh,
 * load-more and reconnect reloads do nothing before the first lazy load.
 */
package com.obtato.zytg.view.fragment.home;

import android.view.View;
import android.widget.Button;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obtato.zytg.article.ArticleReferJumper;
import com.obtato.zytg.article.FeedsRepository;
import com.obtato.zytg.address.InboxRequests;
import com.obtato.zytg.callback.ContentDetailsCallback;
import com.obtato.zytg.callback.HomeCallback;
import com.obtato.zytg.callback.ReferInfoCallback;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.event.CommonJumpEvent;
import com.obtato.zytg.event.EnabledEvent;
import com.obtato.zytg.event.TextEvent;
import com.obtato.zytg.model.bean.CommonJumpBean;
import com.obtato.zytg.model.bean.FeedsBean;
import com.obtato.zytg.model.bean.HotNewsBean;
import com.obtato.zytg.model.bean.InboxBean;
import com.obtato.zytg.model.bean.ReferBean;
import com.obtato.zytg.model.bean.SevenNewsBean;
import com.obtato.zytg.model.entity.ContentDetailsEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.presenter.content.ContentRequest;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.loadstateutil.LoadViewHelper;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.person.RecommendActivity;
import com.obtato.zytg.view.adapter.HomeFollowedAdapter;
import com.obtato.zytg.view.fragment.base.LazyFragment;
import com.obtato.zytg.view.fragment.zytg.NewHomeFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Of the callback methods, only getHomeEliteList, getReferInfoResult and getContentDetailsResult
 * do work; the other HomeCallback methods are left empty.
 */
public class HomeFollowedFragment extends LazyFragment implements ContentDetailsCallback, HomeCallback, ReferInfoCallback {

    /**
     * These four view fields are assigned by HomeFollowedFragment_ViewBinding and set back to null
     * by its unbind.
     */
    @BindView(R.id.recyclerView)
    RecyclerView followed_recycler;
    @BindView(R.id.no_followed_layout)
    NestedScrollView no_followed_layout;
    @BindView(R.id.go_follow_bt)
    Button go_follow_bt;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Null until lazyloadData, and every caller checks for null first, so an early refresh or
     * load-more request is skipped.
     */
    private FeedsRepository mHomeNewListPresenter;
    private HomeFollowedAdapter mHomeFollowedAdapter;
    /**
     * Also created in lazyloadData; it fetches information about a referenced article and turns
     * the result into a jump event.
     */
    private ArticleReferJumper referInfoPresenter;
    private LoadViewHelper helper;
    /**
     * Created in initViews, so it is ready before any feed row can be tapped.
     */
    private InboxRequests userFlagPresenter;
    /**
     * Created on the first feed tap and then reused for every later tap.
     */
    private ContentRequest contentDetailPresenter;
    /**
     * Set on every getHomeEliteList call from the repository's cache flag; onNetConnected reloads
     * only while it is true.
     */
    private boolean isCache = false;
    /**
     * Overwritten on each tap, so a detail result is always paired with the most recently tapped
     * feed.
     */
    private FeedsBean selectedFeedsBean;
    private RefreshCallback refreshDetailsListener;
    /**
     * Shared by the followed-list load and the refer request, so the error-retry action is
     * whichever of them set its listener last.
     */
    private StatusViewManager statusViewManager;
    /**
     * Mirrors setUserVisibleHint; while false, onRefreshEvent ignores refresh events.
     */
    private boolean isVisible;
    /**
     * Holds the text of the TextEvent that started an auto refresh; a value of "homeTab" makes the
     * next refresh result also refresh the parent fragment, after which it is cleared.
     */
    private String refreshType;
    /**
     * Looked up from getParentFragment the first time it is needed, then kept.
     */
    private NewHomeFragment newHomeFragment;


    @Override
    public void initViews() {
        statusViewManager = new StatusViewManager(context, followed_recycler);
        userFlagPresenter = new InboxRequests();
        // Registration here is paired with the unregister in onDestroyView; both subscriber
        // methods run on the main thread.
        EventBus.getDefault().register(HomeFollowedFragment.this);
        initRecycler();
    }

    /**
     * The event's content is not read; any EnabledEvent re-applies the saved font size and rebinds
     * every row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeFontSizeEvent(EnabledEvent event) {
        if (mHomeFollowedAdapter != null) {
            mHomeFollowedAdapter.setTextScale(AppConfig.getLocalFontSize());
            mHomeFollowedAdapter.notifyDataSetChanged();
        }
    }

    private void initRecycler() {
        followed_recycler.setLayoutManager(new LinearLayoutManager(context.getApplicationContext()));
        mHomeFollowedAdapter = new HomeFollowedAdapter(getActivity());
        followed_recycler.setAdapter(mHomeFollowedAdapter);
        // Pull-to-refresh asks for the first page with an empty cursor and passes the refresh
        // layout with no status view, unlike getFollowedList, which does the reverse.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (mHomeNewListPresenter != null) {
                    mHomeNewListPresenter.loadFavoriteFeeds("", null, true, smartRefreshLayout, HomeFollowedFragment.this);
                }
            }
        });

        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                if (mHomeNewListPresenter != null && mHomeFollowedAdapter != null) {
                    final List<FeedsBean> articleList = mHomeFollowedAdapter.getFeeds();
                    // The load-more cursor is the feed_time of the last loaded item, so the next
                    // page continues from the oldest feed shown. An empty list has no cursor, so
                    // load-more ends without a request; load-more is turned off after any page
                    // shorter than 20.
                    if (articleList == null || articleList.isEmpty()) {
                        smartRefreshLayout.finishLoadmore();
                        return;
                    }
                    // For example, with 20 feeds loaded the cursor is the feed_time of item 19;
                    // passing false makes getHomeEliteList append the page.
                    mHomeNewListPresenter.loadFavoriteFeeds(articleList.get(articleList.size() - 1).getFeed_time(), null, false, smartRefreshLayout, HomeFollowedFragment.this);
                }
            }
        });

        mHomeFollowedAdapter.setOnFeedClickListener(new HomeFollowedAdapter.FeedClickListener() {
            @Override
            public void onItemClick(FeedsBean feedBean) {
                // Each click handler returns early when JumpUtil.startLogin returns false.
                if (!JumpUtil.startLogin(activity)) {
                    return;
                }
                //文章详情接口上报埋点增加
                AnalyticsTracker.sourcePage = "首页";
                AnalyticsTracker.sourceEntrance = "已关注";
                // The inbox entry is keyed by the feed's column key and feed id.
                InboxBean inboxBean = new InboxBean();
                inboxBean.setBoxCode(feedBean.getColumn_key());
                inboxBean.setTraceId(feedBean.getFeed_id());
                userFlagPresenter.markInboxRead(context, inboxBean);
                // Stored before the request so that getContentDetailsResult can pair the result
                // with this feed.
                selectedFeedsBean = feedBean;
                getContentDetailsData(feedBean);
            }

            @Override
            public void onOwnerClick(FeedsBean feedBean) {
                if (!JumpUtil.startLogin(activity)) {
                    return;
                }
                //点击头像
                if (feedBean.getIs_teacher() == 1) {
                    if (!CheckUtil.isEmpty(feedBean.getOwner_id())) {
                        JumpUtil.startTeacherHome(activity, feedBean.getOwner_id());
                    }
                } else {
                    CommonJumpBean commonJumpBean = new CommonJumpBean();
                    commonJumpBean.setAccess_deny(feedBean.getAccess_deny());
                    commonJumpBean.setCategory(feedBean.getCategory_key());
                    commonJumpBean.setGuide_media("");
                    commonJumpBean.setJump_type(feedBean.getCategory_key());
                    commonJumpBean.setCategoryName(feedBean.getCategory_name());
                    EventBus.getDefault().post(new CommonJumpEvent(commonJumpBean));
                }
            }

            @Override
            public void onReferClick(ReferBean referBean) {
                if (!JumpUtil.startLogin(activity)) {
                    return;
                }
                if (referBean != null) {
                    // ref_id is turned into a string by concatenating it with an empty string.
                    getReferDetails(referBean.getRef_id() + "", referBean.getRef_category_code());
                }
            }
        });
    }

    /**
     * Copies the feed into a nested detail bean and a CommonJumpBean, both with empty detail ids,
     * so the target is identified by feed id and category key; the bean is then posted as a
     * CommonJumpEvent.
     */
    private void jump(FeedsBean feedBean) {
        CommonJumpBean.TouguDetailBean homePushDetailBean = new CommonJumpBean.TouguDetailBean();
        homePushDetailBean.setTeacher_head(feedBean.getOwner_avatar());
        homePushDetailBean.setTeacher_name(feedBean.getFeed_owner());
        homePushDetailBean.setAdd_time(feedBean.getFeed_time());
        homePushDetailBean.setSource(feedBean.getCategory_name());
        homePushDetailBean.setContent(feedBean.getSummary());
        homePushDetailBean.setTeacherId(feedBean.getOwner_id());
        homePushDetailBean.setId("");
        homePushDetailBean.setFeed_Id(feedBean.getFeed_id());
        homePushDetailBean.setCategory_key(feedBean.getCategory_key());
        CommonJumpBean commonJumpBean = new CommonJumpBean();
        commonJumpBean.setAccess_deny(feedBean.getAccess_deny());
        commonJumpBean.setCategory(feedBean.getCategory_key());
        commonJumpBean.setDetailId("");
        commonJumpBean.setFeedId(feedBean.getFeed_id());
        commonJumpBean.setGuide_media(feedBean.getGuide_media());
        commonJumpBean.setJump_type(feedBean.getJump_type());
        commonJumpBean.setJump_params(feedBean.getJump_params());
        commonJumpBean.setMedia_type(feedBean.getMedia_type());
        commonJumpBean.setSource_agent(feedBean.getSource_agent());
        commonJumpBean.setSourseUrl(feedBean.getSource_url());
        commonJumpBean.setTitle(feedBean.getTitle());
        commonJumpBean.setTouguDetail(homePushDetailBean);
        EventBus.getDefault().post(new CommonJumpEvent(commonJumpBean));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the list is empty, so coming back to a filled list keeps its items and
        // scroll position.
        if (mHomeFollowedAdapter != null && mHomeFollowedAdapter.getItemCount() == 0) {
            getFollowedList(statusViewManager);
        }
    }

    @Override
    public void initListener() {
        setOnClick(go_follow_bt);
    }

    @Override
    public void lazyloadData() {
        // Both presenters are created here and nowhere else.
        mHomeNewListPresenter = new FeedsRepository(this);
        referInfoPresenter = new ArticleReferJumper(this);
        getFollowedList(statusViewManager);
    }

    /**
     * The first load reports progress and errors through the status view and passes no refresh
     * layout; its retry listener calls this method again, which installs a new retry listener on
     * each attempt.
     */
    private void getFollowedList(final StatusViewManager statusViewManager) {
        if (null != mHomeNewListPresenter) {
            //设置错误刷新
            statusViewManager.setRefreshListener(new RefreshCallback() {
                @Override
                public void refresh() {
                    getFollowedList(statusViewManager);
                }
            });
            mHomeNewListPresenter.loadFavoriteFeeds("", statusViewManager, true, null, this);
        }
    }

    @Override
    public void processClick(View view) {
        if (view.getId() == R.id.go_follow_bt) {
            if (!JumpUtil.startLogin(activity)) {
                return;
            }
            // Opening the recommendation screen also requires the startLogin check to pass.
            startEnterActivity(RecommendActivity.class);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_followed;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(TextEvent event) {
        // Only the visible fragment reacts, and only to "home" or "homeTab"; autoRefresh runs the
        // pull-to-refresh listener set in initRecycler.
        if (isVisible && (event.getText().equals("home") || event.getText().equals("homeTab"))) {
            refreshType = event.getText();
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void getHomeEliteList(List<FeedsBean> feedsList, boolean isRefresh, boolean isCache) {
        // A null refresh layout means the views are unbound, so a late result is dropped.
        if (smartRefreshLayout == null) {
            return;
        }
        this.isCache = isCache;
        // Both indicators are stopped whichever of them started the request.
        smartRefreshLayout.finishLoadmore();
        smartRefreshLayout.finishRefresh();
        // A null list stops the indicators but leaves the items, the visible panel and the
        // load-more state unchanged.
        if (feedsList == null || followed_recycler == null || no_followed_layout == null) {
            return;
        }
        // A refresh replaces all items and scrolls to the top; an empty page shows the follow
        // panel in place of the list.
        if (isRefresh) {
            if (mHomeFollowedAdapter != null) {
                mHomeFollowedAdapter.setFeeds(feedsList);
                followed_recycler.scrollToPosition(0);
            }
            if (feedsList.size() == 0) {
                no_followed_layout.setVisibility(View.VISIBLE);
                followed_recycler.setVisibility(View.GONE);
            } else {
                no_followed_layout.setVisibility(View.GONE);
                followed_recycler.setVisibility(View.VISIBLE);
            }
            // Only a refresh started by a "homeTab" event also refreshes the parent; clearing
            // refreshType first means later refreshes do not.
            if (!CheckUtil.isEmpty(refreshType) && refreshType.equals("homeTab")) {
                refreshType = null;
                if (newHomeFragment == null) {
                    newHomeFragment = (NewHomeFragment) getParentFragment();
                }
                if (newHomeFragment != null) {
                    newHomeFragment.refreshPage();
                }
            }
        } else {
            // An appended page does not change which of the list and the panel is visible.
            if (mHomeFollowedAdapter != null) {
                mHomeFollowedAdapter.addFeeds(feedsList);
            }
        }
        // A page of 20 or more keeps load-more on; for example, a page of 19 or 0 turns it off.
        if (feedsList.size() == 0 || feedsList.size() < 20) {
            smartRefreshLayout.setEnableLoadmore(false);
        } else {
            smartRefreshLayout.setEnableLoadmore(true);
        }
    }


    @Override
    public void getHomeFlash(List<SevenNewsBean> mSevenNewsList, boolean isCache) {

    }


    @Override
    public void getHomeHeadline(List<HotNewsBean> mHeadlineList, boolean isRefresh, boolean isCache) {

    }


    @Override
    public void getHomeSelectedTop(List<FeedsBean> feedsBeanList) {

    }

    @Override
    public void getHomeSelectedTopFail() {

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The base call runs first, then the flag is kept for onRefreshEvent.
        isVisible = isVisibleToUser;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from EventBus here because initViews registered it; the status view manager
        // is released with the view.
        EventBus.getDefault().unregister(HomeFollowedFragment.this);
        statusViewManager.onDestroy();
    }


    //请求原文相关信息
    void getReferDetails(final String referId, final String categoryCode) {

        // The retry listener is created on each call, so a retry repeats the arguments of the
        // latest call. It replaces the followed-list retry on the shared status view.
        refreshDetailsListener = new RefreshCallback() {
            @Override
            public void refresh() {
                getReferDetails(referId, categoryCode);
            }
        };
        statusViewManager.setRefreshListener(refreshDetailsListener);
        //请求网络数据
        if (referInfoPresenter != null) {
            // If this runs before lazyloadData, the request is skipped but the retry listener is
            // still installed.
            referInfoPresenter.fetchReferInfo(referId, categoryCode, statusViewManager, context);
        }
    }

    //请求成功后的返回数据
    @Override
    public void getReferInfoResult(ContentDetailsEntity contentDetailsEntity) {
        // The entity goes back to the same presenter, which posts the jump.
        referInfoPresenter.postJumpEvent(contentDetailsEntity);
    }

    //获取文章详情请求
    void getContentDetailsData(FeedsBean feedsBean) {
        if (contentDetailPresenter == null) {
            contentDetailPresenter = new ContentRequest(this);
        }
        if (contentDetailPresenter != null) {
            // The category key is turned into a string by concatenation; the first and fourth
            // arguments are passed as null.
            contentDetailPresenter.requestArticleDetail(null, feedsBean.getCategory_key() + "", feedsBean.getFeed_id(), null, context);
        }
    }

    //获取文章详情请求结果
    @Override
    public void getContentDetailsResult(ContentDetailsEntity contentDetailsEntity) {
        // Uses the feed stored at the latest tap, not one taken from the result.
        contentDetailPresenter.postFeedJumpEvent(selectedFeedsBean, contentDetailsEntity);
    }

    @Override
    public void onNetConnected() {
        super.onNetConnected();
        // The flag is cleared before the request, so further connect events do not reload again
        // until another cached page arrives.
        if (mHomeNewListPresenter != null && isCache) {//缓存数据 网络正常后加载数据
            isCache = false;
            mHomeNewListPresenter.loadFavoriteFeeds("", null, true, smartRefreshLayout, HomeFollowedFragment.this);
        }
    }
}
