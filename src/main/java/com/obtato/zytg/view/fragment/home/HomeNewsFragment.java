/*
 * Shows a pull-to-refresh, paged list of hot news items in a lazily loaded fragment. Loading
 * starts in lazyloadData, which creates the FeedsRepository and requests the first page. The
 * repository answers through getHomeHeadline, which replaces or appends the adapter's items and
 * enables load-more only when a page holds at least ten items. Load-more sends the last item's
 * news id as the cursor, while refresh sends an empty id. EventBus events rescale the text and
 * trigger refreshes while the fragment is visible; the fragment registers in initViews and
 * unregisters in onDestroyView.
 */
package com.obtato.zytg.view.fragment.home;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obtato.zytg.callback.HomeCallback;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.event.EnabledEvent;
import com.obtato.zytg.event.TextEvent;
import com.obtato.zytg.model.bean.FeedsBean;
import com.obtato.zytg.model.bean.HotNewsBean;
import com.obtato.zytg.model.bean.SevenNewsBean;
import com.obtato.zytg.article.FeedsRepository;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.activity.web.WebActvity;
import com.obtato.zytg.view.adapter.HomeNewsAdapter;
import com.obtato.zytg.view.fragment.base.LazyFragment;
import com.obtato.zytg.view.fragment.zytg.NewHomeFragment;
import com.obtato.zytg.view.widget.statusview.RetryListener;
import com.obtato.zytg.view.widget.statusview.StatusView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeNewsFragment extends LazyFragment implements HomeCallback {


    @BindView(R.id.recyclerView)
    RecyclerView home_news_recycler;

    @BindView(R.id.status_view)
    StatusView status_view;

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefreshLayout;

    private HomeNewsAdapter mHomeNewsAdapter;
    /**
     * Created only in lazyloadData, and every load path checks it for null, so refresh, load-more
     * or network events that arrive before the lazy load do nothing.
     */
    private FeedsRepository homeNewListPresenter;
    private NewHomeFragment newHomeFragment;

    /**
     * Kept in step with setUserVisibleHint; onRefreshEvent ignores refresh events while this is
     * false.
     */
    private boolean isVisible;
    /**
     * Set by each getHomeHeadline callback; when true, onNetConnected reloads the first page once
     * and then clears it.
     */
    private boolean isCache;

    /**
     * Holds the text of the last accepted refresh event so getHomeHeadline can tell a "homeTab"
     * refresh, which also refreshes the parent fragment, from a "home" one.
     */
    private String refreshType;

    @Override
    public void initListener() {

    }

    @Override
    public void processClick(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_news;
    }

    @Override
    public void initViews() {
        // Paired with the unregister in onDestroyView, so the subscriber methods below receive
        // events only while the view exists.
        EventBus.getDefault().register(this);
        initRecycler();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeFontSizeEvent(EnabledEvent event) {
        if (mHomeNewsAdapter != null) {
            // Reads the stored font size on each event and redraws all rows, because the scale
            // applies to every item.
            mHomeNewsAdapter.setTextScale((float) AppConfig.getLocalFontSize());
            mHomeNewsAdapter.notifyDataSetChanged();
        }
    }

    private void initRecycler() {
        home_news_recycler.setLayoutManager(new LinearLayoutManager(context.getApplicationContext()));
        mHomeNewsAdapter = new HomeNewsAdapter(context);
        home_news_recycler.setAdapter(mHomeNewsAdapter);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // An empty id with first-load true makes the result replace the whole list rather
                // than append to it.
                if (homeNewListPresenter != null)
                    homeNewListPresenter.loadHotNews("", null, smartRefreshLayout, true, HomeNewsFragment.this);
            }
        });

        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (homeNewListPresenter != null && mHomeNewsAdapter != null) {
                    List<HotNewsBean> newsBeans = mHomeNewsAdapter.getNews();
                    // The last item's news id is the cursor for the next page; if the list is
                    // empty or that id is blank, no request is made.
                    if (!newsBeans.isEmpty() && !CheckUtil.isEmpty(newsBeans.get(newsBeans.size() - 1).getNewsId())) {
                        homeNewListPresenter.loadHotNews(newsBeans.get(newsBeans.size() - 1).getNewsId(),
                                null, smartRefreshLayout, false, HomeNewsFragment.this);
                    }
                }
            }
        });

        mHomeNewsAdapter.setOnNewsClickListener(new HomeNewsAdapter.OnNewsClickListener() {
            @Override
            public void onNewsClick(HotNewsBean newsBean) {
                // Items without a detail URL do nothing on click; the static analytics source
                // fields are set just before the web view opens.
                if (newsBean != null && !CheckUtil.isEmpty(newsBean.getDetailUrl())) {
                    AnalyticsTracker.sourcePage = "首页";
                    AnalyticsTracker.sourceEntrance = "示例快讯";
                    WebActvity.startWebActivity(activity, newsBean.getDetailUrl(), newsBean.getTitle());
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void lazyloadData() {
        homeNewListPresenter = new FeedsRepository(this);
        getNewsList();
    }

    public void getNewsList() {
        if (homeNewListPresenter != null) {

            // Retry calls this same method again, which re-registers the listener and repeats the
            // first-page request.
            status_view.setOnRetryGetDataListener(new RetryListener() {
                @Override
                public void onRetry() {
                    getNewsList();
                }
            });
            // The initial load passes the context, unlike the pull-to-refresh request.
            homeNewListPresenter.loadHotNews("", context, smartRefreshLayout, true, HomeNewsFragment.this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(TextEvent textEvent) {
        // Acts only while visible and only for the exact texts "home" or "homeTab"; autoRefresh
        // then fires the OnRefreshListener set in initRecycler.
        if (isVisible && (textEvent.getText().equals("home") || textEvent.getText().equals("homeTab"))) {
            refreshType = textEvent.getText();
            smartRefreshLayout.autoRefresh();

        }
    }

    @Override
    public void getHomeHeadline(List<HotNewsBean> dataList, boolean isFirstLoad, boolean isCache) {
        // The view binding nulls this field on unbind, so a result arriving after the view is gone
        // is dropped.
        if (smartRefreshLayout == null) {
            return;
        }

        // Both spinners are stopped before the null check, so a load that returns no list still
        // ends the animation.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
        this.isCache = isCache;
        if (dataList == null) {
            return;
        }

        if (isFirstLoad) {

            if (status_view != null) {
                if (dataList.size() == 0) {
                    status_view.showNoData();
                } else {
                    status_view.showSuccess();
                }
            }

            if (mHomeNewsAdapter != null) {
                mHomeNewsAdapter.setNews(dataList);
                if (home_news_recycler != null) {
                    home_news_recycler.scrollToPosition(0);
                }
            }

            // For a "homeTab" refresh, the parent is asked to refresh only after the list has been
            // replaced; the flag is cleared first, and the parent is looked up once and cast to
            // NewHomeFragment.
            if (!CheckUtil.isEmpty(refreshType) && refreshType.equals("homeTab")) {
                refreshType = null;
                if (newHomeFragment == null)
                    newHomeFragment = (NewHomeFragment) getParentFragment();
                if (newHomeFragment != null)
                    newHomeFragment.refreshPage();
            }

        } else {
            if (mHomeNewsAdapter != null) {
                mHomeNewsAdapter.addNews(dataList);
            }
        }
        // Ten items is the threshold: a page of 10 or 12 enables load-more, while 7 or 0 disables
        // it, so a short page marks the end of the list.
        if (dataList.size() != 0 && dataList.size() >= 10) {
            smartRefreshLayout.setEnableLoadmore(true);
        } else {
            smartRefreshLayout.setEnableLoadmore(false);
        }
    }

    @Override
    public void getHomeEliteList(List<FeedsBean> dataList, boolean isFirstLoad, boolean isCache) {

    }

    @Override
    public void getHomeSelectedTop(List<FeedsBean> dataList) {

    }

    @Override
    public void getHomeSelectedTopFail() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible = isVisibleToUser;
    }

    @Override
    public void getHomeFlash(List<SevenNewsBean> dataList, boolean isFirstLoad) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNetConnected() {
        super.onNetConnected();
        // Reloads only when the data last shown came from the cache; clearing the flag first means
        // repeated connection events send just one request.
        if (homeNewListPresenter != null && isCache) {
            isCache = false;
            homeNewListPresenter.loadHotNews("", context, smartRefreshLayout, true, HomeNewsFragment.this);
        }
    }
}
