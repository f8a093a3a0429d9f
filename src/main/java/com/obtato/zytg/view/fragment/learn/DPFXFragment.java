/*
 * Shows a column's categories as swipeable pages under a matching tab strip. The column bean and
 * box id travel in the fragment arguments, are read back in initViews, and lazyloadData hands them
 * to setData, which either shows an empty state or builds the tab indicator and then the ViewPager
 * from the category list. The fragment is an EventBus subscriber from initListener until
 * onDestroyView; an EnabledEvent rebuilds pages and tabs. backTop and network reconnection act on
 * the page the pager adapter reports as primary, and the selected page index is tracked so a
 * rebuilt pager reopens it.
 */
package com.obtato.zytg.view.fragment.learn;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.event.EnabledEvent;
import com.obtato.zytg.model.bean.ColumnsBean;
import com.obtato.zytg.address.InboxRequests;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.adapter.CategoryPagerAdapter;
import com.obtato.zytg.view.adapter.CategoryTabAdapter2;
import com.obtato.zytg.view.fragment.base.LazyFragment;
import com.obtato.zytg.view.widget.DPFXContentView;
import com.obtato.zytg.view.widget.statusview.StatusView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SensorsDataFragmentTitle(title = "大盘分析")
public class DPFXFragment extends LazyFragment {

    /**
     * Argument keys shared by getInstance and initViews; both sides must use the same strings.
     */
    private static final String DATA_KEY = "DATA_KEY";
    private static final String BOX_ID = "BOX_ID";
    private ColumnsBean columnsBean;//栏目数据
    private CommonNavigator commonNavigator;
    @BindView(R.id.dpfx_indicator)
    MagicIndicator dpfx_indicator;
    @BindView(R.id.dpfx_viewpager)
    ViewPager dpfx_viewpager;
    @BindView(R.id.status_view)
    StatusView statusView;
    private CategoryTabAdapter2 dpfxIndicatorAdapter;//栏目pagerTab适配器
    private CategoryPagerAdapter dpfXpagerAdapter;//栏目ViewPager适配器
    List<ColumnsBean.CategoriesBean> columnsList = new ArrayList<>();
    /**
     * Written by pageChangeListener and read by initViewpager, so rebuilding the pager reopens the
     * last selected page rather than page 0.
     */
    private int currentPager;//当前viewpage页
    /**
     * Falls back to 0 when the argument is absent; setData may overwrite it before the pager
     * adapter is built.
     */
    private int inBoxId;
    private InboxRequests userFlagPresenter;
    private String title = "看直播";

    /**
     * Data goes into the arguments bundle, which survives fragment recreation; putSerializable
     * requires ColumnsBean to be Serializable.
     */
    public static DPFXFragment getInstance(ColumnsBean columnsBean, int inBoxId) {
        DPFXFragment fragment = new DPFXFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA_KEY, columnsBean);
        bundle.putInt(BOX_ID, inBoxId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_dpfx;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeFontSizeEvent(EnabledEvent enabledEvent) {
        // Releasing the cached page views before notifyDataSetChanged makes the adapter build
        // fresh pages; both adapters stay null until setData has succeeded, hence the null checks.
        if (dpfXpagerAdapter != null) {
            dpfXpagerAdapter.releaseViews();
            dpfXpagerAdapter.notifyDataSetChanged();
        }
        if (dpfxIndicatorAdapter != null) {
            dpfxIndicatorAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initViews() {
        userFlagPresenter = new InboxRequests();
        columnsBean = (ColumnsBean) getArguments().getSerializable(DATA_KEY);
        inBoxId = getArguments().getInt(BOX_ID, 0);
        if (!CheckUtil.isEmpty(columnsBean)) {
            title = columnsBean.getColumn_name();
        }
    }

    @Override
    public void initData() {
    }

    private DPFXContentView dpfxContentView;//当前页的内容视图

    /**
     * The primary page is kept in a field, and that field is what onDestroyView releases, so it
     * holds a view only after backTop has run.
     */
    public void backTop() {
        if (dpfXpagerAdapter != null) {
            dpfxContentView = dpfXpagerAdapter.getPrimaryView();
            if (dpfxContentView != null) {
                dpfxContentView.scrollToTop();
            }
        }
    }

    private void initViewpager() {
        dpfXpagerAdapter = new CategoryPagerAdapter(context, columnsList, inBoxId);
        dpfx_viewpager.setAdapter(dpfXpagerAdapter);
        // With 5 categories the limit is 4, so every page stays alive; ViewPager raises values
        // below 1 to 1, so a single category still works.
        dpfx_viewpager.setOffscreenPageLimit(columnsList.size() - 1);
        dpfx_viewpager.setCurrentItem(currentPager);
        dpfx_viewpager.addOnPageChangeListener(pageChangeListener);
    }

    private void initIndicator() {
        commonNavigator = new CommonNavigator(context);
        dpfxIndicatorAdapter = new CategoryTabAdapter2(dpfx_viewpager, columnsList);
        commonNavigator.setAdapter(dpfxIndicatorAdapter);
        // Up to 4 tabs share the full width evenly; with 5 or more the strip scrolls horizontally.
        commonNavigator.setAdjustMode(columnsList.size() <= 4);
        dpfx_indicator.setNavigator(commonNavigator);
        // Binding forwards pager scrolling and selection to the indicator so the highlighted tab
        // follows swipes.
        ViewPagerHelper.bind(dpfx_indicator, dpfx_viewpager);
    }

    @Override
    public void initListener() {
        // Paired with unregister in onDestroyView; EventBus throws if a subscriber that is already
        // registered registers again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void lazyloadData() {
        // Expects the bean read in initViews to be non-null, because setData calls getCategories
        // on it directly.
        setData(columnsBean, inBoxId);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void processClick(View v) {

    }

    public void setData(ColumnsBean columnsBean, int inBoxId) {
        // An empty category list shows the no-file state and leaves both adapters null, which
        // onChangeFontSizeEvent, backTop and onNetConnected check for.
        if (!CheckUtil.isEmpty(columnsBean.getCategories())) {
            statusView.showSuccess();
            columnsList = columnsBean.getCategories();
            this.inBoxId = inBoxId;
            initDataView();
        } else {
            statusView.showNoFileState();
        }
    }

    private void initDataView() {
        initIndicator();
        initViewpager();
    }

    //viewpager切换监听器
    private ViewPager.OnPageChangeListener pageChangeListener =
            new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    // Only the selected index is kept; the scroll callbacks do nothing.
                    currentPager = i;
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the listener stops a torn-down pager from still updating currentPager.
        if (pageChangeListener != null && dpfx_viewpager != null) {
            dpfx_viewpager.removeOnPageChangeListener(pageChangeListener);
        }

        EventBus.getDefault().unregister(this);
        if (dpfxContentView != null) {
            dpfxContentView.release();
        }
    }

    public InboxRequests getUserFlagPresenter() {
        return userFlagPresenter;
    }

    @Override
    public void onNetConnected() {
        super.onNetConnected();
        // The visible page decides through reloadIfPending whether it has a load to repeat now
        // that the network is back.
        if (dpfXpagerAdapter != null && dpfXpagerAdapter.getPrimaryView() != null) {
            dpfXpagerAdapter.getPrimaryView().reloadIfPending();
        }
    }
}
