/*
 * Builds a learning screen whose tabs come from column data loaded by DpfxColumnLoader, which
 * answers through the DPFXCallback methods of this fragment. initViews registers with EventBus and
 * creates statusViewManager, and initData creates the loader and starts the first load.
 * getDPFXData(List, List) then refills titles, fragmentList and keyString, and rebuilds the pager
 * adapter and the tab indicator. EventBus events on the main thread can reload the tabs, redraw
 * the tab titles, or record a pushed inbox id. The page listener keeps currentPosition, which
 * backTop uses to reach the visible page.
 */
package com.obtato.zytg.view.fragment.zytg;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.callback.DPFXCallback;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.event.EnabledEvent;
import com.obtato.zytg.event.IntValueEvent;
import com.obtato.zytg.event.MessagePushEvent;
import com.obtato.zytg.model.bean.ArticlesBean;
import com.obtato.zytg.model.bean.ColumnsBean;
import com.obtato.zytg.column.DpfxColumnLoader;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.adapter.LearnTabTitleAdapter;
import com.obtato.zytg.view.fragment.base.BaseFragment;
import com.obtato.zytg.view.fragment.learn.DPFXFragment;
import com.obtato.zytg.view.fragment.learn.XZFFragment;
import com.obtato.zytg.view.widget.viewpage.NoScrollViewPager;
import com.obtato.zytg.view.widget.viewpage.PublicFragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类说明： 学习
 */
public class LearnFragment extends BaseFragment implements DPFXCallback {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(com.bun.miitmdid.R.id.image)
    ImageView imageView;

    private CommonNavigator commonNavigator;
    private DpfxColumnLoader dpfxPresenter;
    private ZYTGActivity zytgActivity;
    /**
     * Set only by type-50 pushes, and only while still 0; it is passed to each DPFXFragment
     * created on later loads.
     */
    private int inBoxId = 0;// 获取消息推送的消息id

    /**
     * Cleared and refilled on each load, together with titles and keyString; when the column list
     * is empty it holds a single XZFFragment and titles stays empty.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();
    private PublicFragmentStatePagerAdapter<BaseFragment> publicFragmentPageAdapter;
    private List<String> titles = new ArrayList<>();
    /**
     * Keys of the columns already accepted in the current load, used to skip duplicate keys.
     */
    private List<String> keyString = new ArrayList<>();
    private LearnTabTitleAdapter learnIndicatorAdapter;
    /**
     * Pager index of the selected page, written by the page listener; a reload does not reset it,
     * so backTop range-checks it.
     */
    private int currentPosition = 0;
    private StatusViewManager statusViewManager;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_learn;
    }

    @Override
    public void initViews() {
        initEvent();
        zytgActivity = (ZYTGActivity) getActivity();
        // The loading-state manager wraps viewPager, and getDPFXData relies on it, so initViews
        // must have run before initData.
        statusViewManager = new StatusViewManager(context, viewPager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeFontSizeEvent(EnabledEvent event) {
        // The indicator adapter only exists after the first successful load, so earlier events do
        // nothing.
        if (learnIndicatorAdapter != null) {
            learnIndicatorAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void processClick(View v) {

    }

    public void backTop() {
        // Returns when there are no pages or the stored index is stale, e.g. currentPosition 1
        // after a reload that left only one fragment.
        if (CheckUtil.isEmpty(fragmentList) || currentPosition > fragmentList.size() - 1 || currentPosition < 0)
            return;
        BaseFragment fragment = fragmentList.get(currentPosition);
        // Only these two page types have a backTop; any other page is ignored.
        if (fragment instanceof XZFFragment) {
            ((XZFFragment) fragment).backTop();
        } else if (fragment instanceof DPFXFragment) {
            ((DPFXFragment) fragment).backTop();
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // The loader gets the application context and this fragment as its callback, so results
        // arrive in getDPFXData(List, List).
        dpfxPresenter = new DpfxColumnLoader(context.getApplicationContext(), this);
        getDPFXData();
    }

    /**
     * 加载viewpage
     */
    private void initViewPager() {
        // A new adapter is created on every load, so the pager always shows the lists as they were
        // just refilled.
        publicFragmentPageAdapter = new PublicFragmentStatePagerAdapter<>(getChildFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(publicFragmentPageAdapter);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * 数据导航栏
     *
     * @param dataList
     */
    private void initIndicator(final List<String> dataList) {
        learnIndicatorAdapter = new LearnTabTitleAdapter(dataList, viewPager);
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(learnIndicatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Links the pager's scrolling and selection to the indicator so the highlighted tab
        // follows the page.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * 获取大盘分析的数据
     */
    private void getDPFXData() {
        // The retry action re-runs this whole method, which sets the same listener again and
        // issues a new tab request.
        statusViewManager.setRefreshListener(new RefreshCallback() {
            @Override
            public void refresh() {
                getDPFXData();
            }
        });
        dpfxPresenter.loadTab(statusViewManager, context);
    }


    @Override
    public void getDPFXData(List<ColumnsBean> columnsBeans, List<ArticlesBean> articlesBean) {
        // Results can come back after the fragment is detached; all list and view work is skipped
        // in that case.
        if (!isAdded()) {
            return;
        }
        titles.clear();
        fragmentList.clear();
        keyString.clear();
        // With no columns, a single XZFFragment is shown with a null column and the true flag, and
        // no title is added.
        if (CheckUtil.isEmpty(columnsBeans)) {
            fragmentList.add(XZFFragment.getInstance(null, true));
        } else {
            for (int i = 0; i < columnsBeans.size(); i++) {
                ColumnsBean columnsBean = columnsBeans.get(i);
                // Skips a column whose key was already accepted, e.g. keys dapanfenxi, xuezhanfa,
                // dapanfenxi give only two pages.
                if (!CheckUtil.isEmpty(columnsBean.getColumn_key()) && keyString.contains(columnsBean.getColumn_key())) {
                    continue;
                }
                if (CheckUtil.isEmpty(columnsBean.getColumn_name())) {
                    continue;
                }
                // Only the two known keys are kept, so this loop adds at most two pages.
                if (!"dapanfenxi".equals(columnsBean.getColumn_key()) && !"xuezhanfa".equals(columnsBean.getColumn_key())) {
                    continue;
                }
                titles.add(columnsBean.getColumn_name());
                keyString.add(columnsBean.getColumn_key());
                if (columnsBean.getColumn_key().equals("dapanfenxi")) {
                    // inBoxId is read at creation, so a push id that arrives later only reaches
                    // fragments built by the next load.
                    DPFXFragment fragment = DPFXFragment.getInstance(columnsBean, inBoxId);
                    fragmentList.add(fragment);
                } else if (columnsBean.getColumn_key().equals("xuezhanfa")) {
                    XZFFragment fragment = XZFFragment.getInstance(columnsBean, false);
                    fragmentList.add(fragment);
                }
            }
        }
        if (!CheckUtil.isEmpty(imageView) && !CheckUtil.isEmpty(magicIndicator)) {
            // With fewer than two pages the tab bar is hidden and the image is shown, e.g. an
            // empty column list gives one page.
            if (fragmentList.size() < 2) {
                imageView.setVisibility(View.VISIBLE);
                magicIndicator.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.GONE);
                magicIndicator.setVisibility(View.VISIBLE);
            }
        }
        // The new adapter is set before the indicator is built and bound to the pager.
        initViewPager();
        initIndicator(titles);
    }

    @Override
    public void getAssignData(ArticlesBean articlesBean, boolean isRefresh, boolean isTabChange) {
        //不需要业务逻辑
    }

    @Override
    public void failed(boolean isRefresh) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPagerEvent(IntValueEvent event) {
        // Any IntValueEvent triggers a full reload; the event's value is not read.
        getDPFXData();
    }

    /**
     * 消息推送
     * @param messagePushEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessagePushEvent(MessagePushEvent messagePushEvent) {
        if (CheckUtil.isEmpty(Integer.valueOf(messagePushEvent.getMessageType()))) {
            return;
        }
        // Only message type 50 is handled; every other type is ignored.
        if (messagePushEvent.getMessageType() == 50) {
            if (inBoxId == 0) {
                inBoxId = messagePushEvent.getInboxId();
            }
            if (!CheckUtil.isEmpty(messagePushEvent.getColumnKey())
                    && messagePushEvent.getColumnKey().equals("dapanfenxi")) {
                // Reloads the tabs for a pushed dapanfenxi message, passing no status manager.
                dpfxPresenter.loadTab(null, context);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initViews, so no event handler runs after the view is
        // gone.
        removeEvent();
        statusViewManager.onDestroy();
    }

    private void initEvent() {
        EventBus.getDefault().register(this);
    }

    private void removeEvent() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean isNeedFollowParent() {
        return false;
    }

}
