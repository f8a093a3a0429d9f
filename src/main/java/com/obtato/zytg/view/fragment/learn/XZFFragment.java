/*
 * Loads a column's categories and shows them as swipeable pages under a tab strip. On the first
 * lazy load it creates a XzfColumnLoader with itself as the callback; the result arrives in
 * getXZFColumn, which builds the indicator and the pager or shows the empty state, and an argument
 * flag can skip the request entirely. The fragment is an EventBus subscriber from getLayoutId
 * until onDestroyView, so type 50 push messages can trigger a reload and EnabledEvent refreshes
 * pages and tabs. A page is either a XZFFoldView or a XZFContentView, and backTop and
 * onNetConnected choose their action by which kind is primary.
 */
package com.obtato.zytg.view.fragment.learn;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.callback.XZFCallback;
import com.obtato.zytg.event.EnabledEvent;
import com.obtato.zytg.event.MessagePushEvent;
import com.obtato.zytg.model.bean.ArticlesBean;
import com.obtato.zytg.model.bean.CategoriesXZFBean;
import com.obtato.zytg.model.bean.ColumnsBean;
import com.obtato.zytg.column.XzfColumnLoader;
import com.obtato.zytg.address.InboxRequests;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.adapter.CategoryTabAdapter;
import com.obtato.zytg.view.adapter.XZFPagerAdapter;
import com.obtato.zytg.view.fragment.base.LazyFragment;
import com.obtato.zytg.view.widget.XZFContentView;
import com.obtato.zytg.view.widget.XZFFoldView;
import com.obtato.zytg.view.widget.statusview.StatusView;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 学战法
 */
@SensorsDataFragmentTitle(title = "学战法")
public class XZFFragment extends LazyFragment implements XZFCallback {

    private static final String DATA_KEY = "DATA_KEY";
    /**
     * Read with a default of false in getXZFColumns.
     */
    public static final String EMPTY_KEY = "EMPTY_KEY";
    private ColumnsBean columnsBean;//栏目数据
    private CommonNavigator commonNavigator;
    @BindView(R.id.xzf_indicator)
    MagicIndicator xzf_indicator;
    @BindView(R.id.xzf_viewpager)
    ViewPager xzf_viewpager;
    @BindView(R.id.status_view)
    StatusView statusView;
    private CategoryTabAdapter xzfIndicatorAdapter;//栏目pagerTab适配器
    private XZFPagerAdapter xzfPagerAdapter;//栏目ViewPager适配器
    /**
     * Null until getXZFColumn receives a non-empty list; initIndicator and initViewPager read it,
     * which is why they are only called from there.
     */
    private List<CategoriesXZFBean> columnsList;
    private int currentPager = 0;//当前viewpage页
    /**
     * Stays 0 until a type 50 push supplies a box id; it is handed to the pager adapter when the
     * pager is built.
     */
    private int inBoxId = 0;
    private InboxRequests userFlagPresenter;
    private StatusViewManager statusViewManager;
    private String title = "学战法";

    /**
     * The isEmpty flag lets getXZFColumns show the no-file state without sending any request.
     */
    public static XZFFragment getInstance(ColumnsBean columnsBean, boolean isEmpty) {
        XZFFragment fragment = new XZFFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(EMPTY_KEY, isEmpty);
        bundle.putSerializable(DATA_KEY, columnsBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        // Registration happens here rather than in initListener and is undone in onDestroyView;
        // EventBus throws if a subscriber that is already registered registers again.
        EventBus.getDefault().register(this);
        return R.layout.fragment_xzf;
    }

    @Override
    public void initViews() {
        // Must exist before lazyloadData, because getXZFColumns attaches the retry callback to
        // this manager and hands it to the loader.
        statusViewManager = new StatusViewManager(context, xzf_viewpager);
        userFlagPresenter = new InboxRequests();
        columnsBean = (ColumnsBean) getArguments().getSerializable(DATA_KEY);
        if (!CheckUtil.isEmpty(columnsBean)) {
            title = columnsBean.getColumn_name();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    private XZFFoldView xzfFoldView;//当前页的分组视图
    private XZFContentView xzfContentView;//当前页的内容视图

    public void backTop() {
        // isPrimaryGrouped chooses the cast: a grouped primary page is treated as a XZFFoldView,
        // any other as a XZFContentView.
        if (xzfPagerAdapter != null && !CheckUtil.isEmpty(xzfPagerAdapter.isPrimaryGrouped())) {
            if (xzfPagerAdapter.isPrimaryGrouped()) {
                xzfFoldView = (XZFFoldView) xzfPagerAdapter.getPrimaryView();
                xzfFoldView.scrollToTop();
            } else {
                // Kept in a field so onDestroyView can pause it; it is set only after backTop has
                // found a content page.
                xzfContentView = (XZFContentView) xzfPagerAdapter.getPrimaryView();
                xzfContentView.scrollToTop();
            }
        }
    }

    private void initViewPager() {
        xzfPagerAdapter = new XZFPagerAdapter(context, columnsList, inBoxId);
        if (xzf_viewpager != null) {
            xzf_viewpager.setAdapter(xzfPagerAdapter);
            // For example, 6 categories give a limit of 4; with 1 or 2 categories the value falls
            // below 1 and ViewPager uses 1 instead.
            xzf_viewpager.setOffscreenPageLimit(columnsList.size() - 2);
            xzf_viewpager.setCurrentItem(currentPager);
            xzf_viewpager.addOnPageChangeListener(pageChangeListener);
            // The adapter gets the presenter only here, so a later setUserFlagPresenter does not
            // reach an adapter that already exists.
            xzfPagerAdapter.setUserFlagPresenter(userFlagPresenter);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeFontSizeEvent(EnabledEvent enabledEvent) {
        if (xzfPagerAdapter != null) {
            // Refreshes the current page views, then notifies both adapters; each adapter stays
            // null until columns have loaded.
            xzfPagerAdapter.refreshViews();
            xzfPagerAdapter.notifyDataSetChanged();
        }
        if (xzfIndicatorAdapter != null) {
            xzfIndicatorAdapter.notifyDataSetChanged();
        }
    }

    private void initIndicator() {
        commonNavigator = new CommonNavigator(context);
        // Up to 4 tabs share the width evenly; with 5 or more the strip scrolls.
        commonNavigator.setAdjustMode(columnsList.size() <= 4);
        xzfIndicatorAdapter = new CategoryTabAdapter(xzf_viewpager, columnsList);
        commonNavigator.setAdapter(xzfIndicatorAdapter);
        if (xzf_indicator != null) {
            xzf_indicator.setNavigator(commonNavigator);
            ViewPagerHelper.bind(xzf_indicator, xzf_viewpager);
        }
    }

    @Override
    public void lazyloadData() {
        // The loader exists only from the first lazy load on, so push events that arrive earlier
        // find xzfPresenter null and are ignored.
        xzfPresenter = new XzfColumnLoader(context, this);
        getXZFColumns();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessagePushEvent(MessagePushEvent messagePushEvent) {
        if (!CheckUtil.isEmpty(messagePushEvent.getType())) {
            // Only type 50 pushes act. If inBoxId is still 0 it takes the push's box id: with a
            // push carrying box id 7 the field becomes 7, and later pushes leave it unchanged.
            if (messagePushEvent.getType() == 50) {
                if (inBoxId == 0) {
                    inBoxId = messagePushEvent.getBoxId();
                }
                if (!CheckUtil.isEmpty(messagePushEvent.getTag())) {
                    if (messagePushEvent.getTag().equals("xuezhanfa") && xzfPresenter != null) {
                        // A push-triggered reload passes null instead of statusViewManager, unlike
                        // the first load in getXZFColumns.
                        xzfPresenter.loadColumns(null, context);
                    }
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void processClick(View v) {

    }


    private void getXZFColumns() {
        boolean isEmpty = getArguments().getBoolean(EMPTY_KEY, false);
        if (isEmpty) {
            statusView.showNoFileState();
        } else {
            // The retry callback runs this method again, which re-reads the flag and repeats the
            // request with the same manager.
            statusViewManager.setRefreshListener(new RefreshCallback() {
                @Override
                public void refresh() {
                    getXZFColumns();
                }
            });
            xzfPresenter.loadColumns(statusViewManager, context);
        }
    }

    @Override
    public void failed(boolean result) {

    }

    @Override
    public void getXZFColumn(List<CategoriesXZFBean> categoriesXZFBeans) {
        // Called by the loader. A non-empty list replaces columnsList and rebuilds the tabs, then
        // the pages; an empty one shows the no-file state.
        if (!CheckUtil.isEmpty(categoriesXZFBeans)) {
            statusView.showSuccess();
            this.columnsList = categoriesXZFBeans;
            initIndicator();
            initViewPager();
        } else {
            statusView.showNoFileState();
        }
    }

    @Override
    public void getAssignArticlesData(List<ArticlesBean> articles, boolean refresh, boolean loadMore) {

    }

    //viewpager切换监听器
    private ViewPager.OnPageChangeListener pageChangeListener =
            new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    currentPager = i;
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in getLayoutId.
        EventBus.getDefault().unregister(this);
        if (pageChangeListener != null && xzf_viewpager != null) {
            xzf_viewpager.removeOnPageChangeListener(pageChangeListener);
        }
        if (xzfContentView != null) {
            // Only the content view saved by backTop is paused here.
            xzfContentView.onPause();
        }
    }

    public void setUserFlagPresenter(InboxRequests userFlagPresenter) {
        this.userFlagPresenter = userFlagPresenter;
    }

    private XzfColumnLoader xzfPresenter;

    @Override
    public void onNetConnected() {
        super.onNetConnected();
        if (xzfPagerAdapter != null && xzfPagerAdapter.getPrimaryView() != null) {
            // These locals shadow the xzfFoldView and xzfContentView fields, so reconnecting
            // leaves those fields unchanged.
            View primaryView = xzfPagerAdapter.getPrimaryView();
            // Fold pages resume their loading; content pages go through reloadIfPending.
            if (primaryView instanceof XZFFoldView) {
                XZFFoldView xzfFoldView = (XZFFoldView) primaryView;
                xzfFoldView.resumeLoad();
            } else if (primaryView instanceof XZFContentView) {
                XZFContentView xzfContentView = (XZFContentView) primaryView;
                xzfContentView.reloadIfPending();
            }
        }
    }

    @Override
    public void onNetDisconnected() {
        super.onNetDisconnected();
    }
}
