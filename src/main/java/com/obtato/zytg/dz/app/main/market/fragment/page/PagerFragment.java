/*
 * Shows one stock's detail page. It builds three tagged child fragments (TAXIS, CHART, TELETEXT)
 * in one transaction and asks the presenter for the stock's quote. Quotes, warrant, up-down and
 * finance results, and socket pushes then reach those children through a main-looper Handler or
 * posted runnables, with mSymbol and mStock holding the latest merged quote. After each quote
 * response, setInfoData builds the bottom area according to market type: an index list, HK info
 * tabs, block tabs, or a scroll wrapper with no tabs. App-bar scrolling switches the host title
 * between the stock code and price with percent change.
 */
package com.obtato.zytg.dz.app.main.market.fragment.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.config.ModuleAccess;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.callback.RefreshListener;
import com.obtato.zytg.dz.app.base.DzBaseFragment;
import com.obtato.zytg.dz.app.common.HkQuoteConfig;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.info.adapter.FragmentAdapter;
import com.obtato.zytg.dz.app.main.info.fragment.FinanceStockFragment;
import com.obtato.zytg.dz.app.main.info.fragment.HKStockInfoListFragment;
import com.obtato.zytg.dz.app.main.info.fragment.ProfileStockFragment;
import com.obtato.zytg.dz.app.main.info.news.InfoRepository;
import com.obtato.zytg.dz.app.main.market.chart.utils.ChartUtils;
import com.obtato.zytg.dz.app.main.market.detail.QuotationContract;
import com.obtato.zytg.dz.app.main.market.detail.QuotationContract.PushTriggerListener;
import com.obtato.zytg.dz.app.main.market.detail.QuotationContract.StockTriggerListener;
import com.obtato.zytg.dz.app.main.market.detail.StockDetailPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.BlockStock;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.StockType;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketContract;
import com.obtato.zytg.dz.app.main.market.util.FragmentFactory;
import com.obtato.zytg.dz.app.main.market.util.IUpdateBrokerPushView;
import com.obtato.zytg.dz.app.main.market.util.IUpdateQuotePushView;
import com.obtato.zytg.dz.app.main.market.util.IUpdateTickPushView;
import com.obtato.zytg.dz.app.main.market.util.IUpdateView;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.bean.InfoTitlesBean;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.Finance;
import com.obtato.zytg.model.bean.dz.quotation.entity.KlineDataSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.SymbolWarrant;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;
import com.obtato.zytg.model.bean.dz.quotation.entity.UpDownNum;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.activity.market.HkStockDetailActivity;
import com.obtato.zytg.view.adapter.ViewPagerTabAdapter;
import com.zy.core.app.AppContext;
import com.zy.core.utils.executor.ZyExecutor;
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Receives three kinds of callback: presenter results (MarketOverviewView), socket pushes (Push)
 * and pull-to-refresh (RefreshListener). As Handler.Callback it turns the first two into messages
 * that handleMessage processes on the main looper.
 */
public class PagerFragment extends AbsCommonStockFragment implements Handler.Callback, RefreshListener, QuotationContract.MarketOverviewView, WebSocketContract.Push {

    private static final String TAG = "PagerFragment";
    /**
     * MSG_WHAT_PUSH makes handleMessage redraw all three children from mSymbol. MSG_WHAT_DATA
     * carries one warrant, up-down or finance object meant only for the handicap child.
     */
    private static final int MSG_WHAT_PUSH = 1;
    private static final int MSG_WHAT_DATA = 2;
    /**
     * These tags are used both to add the children and to look them up later. Because of the
     * lookup, a child the FragmentManager has already restored is found again instead of being
     * added twice.
     */
    private static final String TAXIS = "taxis";
    private static final String CHART = "chart";
    private static final String TELETEXT = "teletext";
    /**
     * Each listener is the host context cast to that interface. If the host does not implement it,
     * the failed cast is caught and the field stays null, so every use checks for null first.
     */
    private StockTriggerListener mTriggerListener;
    private PushTriggerListener mPushTriggerListener;
    private TextView mSubscribeView;
    private HkStockDetailActivity hkStockDetailActivity;
    /**
     * Set up in onAttach. The sendMessage calls below rely on it being non-null, so presenter
     * results must not arrive before attach.
     */
    private Handler mPushHandler = null;
    private AppBarLayout appBarLayout;
    /**
     * The app bar's collapse distance in pixels from the previous scroll event: 0 when fully
     * expanded, growing as it collapses. onSubtitleTriggered updates it at the end of each call.
     */
    private int lastOffset = 0;
    private String[] stockInfoTitles;
    private MagicIndicator bottomMagicIndicator;
    private View mNotSubscribeLayout;
    private View bottomView;
    private ViewPager bottomViewPager;
    private com.obtato.zytg.dz.app.main.market.widget.TitleBar mTitleHandler;
    private Space space_v;
    private Fragment[] fragments;
    /**
     * Receives each finance result right after it is queued for the handicap child. When this is
     * null, no one else is notified.
     */
    private FinanceStockFragment.FinanceCallback mFinanceCallback;
    // 涨跌幅变化标识
    private boolean isChangeTitleCodeContent = false;
    // 是否触碰分界点到上方(分割点和基础信息中间部分)
    private boolean isTouchDividePoint2Up = false;


    /**
     * The Handler is bound to the main looper so that handleMessage touches views on the UI
     * thread, even when presenter results or pushes come from other threads.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mTriggerListener = (StockTriggerListener) context;
        } catch (Exception e) {
            mTriggerListener = null;
        }

        try {
            mPushTriggerListener = (PushTriggerListener) context;
        } catch (Exception e) {
            mPushTriggerListener = null;
        }

        try {
            mPushHandler = new Handler(Looper.getMainLooper(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tab titles for a block stock. The order must match setBlockViewPager, where page 0 is
     * capital and page 1 is hot stocks.
     */
    private final String[] bottomTitle = {"主力资金", "行情数据"};
    /**
     * The latest category list from InfoRepository. initStockInfoFragments builds one page per
     * entry, so this list must be filled before createCategory runs.
     */
    private List<InfoTitlesBean> stockInfoList = new ArrayList<>();

    public void setTitleHandler(com.obtato.zytg.dz.app.main.market.widget.TitleBar mTitleHandler) {
        this.mTitleHandler = mTitleHandler;
    }

    /**
     * verticalOffset is 0 when the app bar is expanded and turns negative as it collapses.
     * Negating it gives a positive distance; for example, -200 becomes 200.
     */
    @Override
    protected void initLayout(View rootView) {
        appBarLayout = rootView.findViewById(R.id.app_bar_detail);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int currentOffset = verticalOffset * -1;
                onSubtitleTriggered(mTriggerListener, lastOffset, currentOffset);
            }
        });

    }

    /**
     * When QuoteUtils.illegal rejects the current price, the last close is shown instead. Price
     * and percent are both formatted with the stock's dec decimal places, and the colour is always
     * black03.
     */
    private void changePctTriggered(StockTriggerListener mTriggerListener, BaseStock stock) {
        int dec = stock.dec;
        double price = QuoteUtils.illegal(stock.price) ? stock.lastClose : stock.price;
        double pct = stock.getChangePct();
        int color = getContext().getResources().getColor(R.color.black03);
        String pctChangeStr = QuoteUtils.getPercentWithSign(pct, dec);
        mTriggerListener.onChangePctTriggered(
                QuoteUtils.getPrice(price, dec), pctChangeStr, color);
    }

    /**
     * The presenter is set first, and setPresenter may request the quote at once when
     * needGetDataCreating is set. Views and children are built right after, on the same call.
     */
    @Override
    protected void initData() {
        // 个股详情页 逻辑控制器
        setPresenter(new StockDetailPresenter(this, this));
        // 界面布局和初始化
        initView();
        // 添加 Fragment
        initFragments();

        // The technical-index library loads on the IO executor so that loading stays off the
        // calling thread. getActivity is read when the task runs, not when it is queued.
        ZyExecutor.getIOExecutor().execute(new Runnable() {
            @Override
            public void run() {
                com.zenretor.api.ndk.TechIndexLoader.loadIndexLib(getActivity());
            }
        });
    }


    /**
     * Uses getView(), so this must run after the root view has been created.
     */
    private void initView() {
        bottomViewPager = getView().findViewById(R.id.bottom_viewpager);
        bottomMagicIndicator = getView().findViewById(R.id.bottom_indicator);
        bottomView = getView().findViewById(R.id.bottom_view);
        space_v = getView().findViewById(R.id.space_v);
    }

    /**
     * All three children go into one transaction. commitAllowingStateLoss does not throw if the
     * state has already been saved, but a commit made after that point is not kept in the saved
     * state. The factory picks the children by the stock type of mStock.marketId.
     */
    private void initFragments() {
        FragmentFactory factory = new FragmentFactory(Stocks.getStockType(mStock.marketId));
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        // 创建各个子 Fragment
        createTaxisFragment(factory, fragmentManager, ft);
        createChartFragment(factory, fragmentManager, ft);
        createTeletextFragment(factory, fragmentManager, ft);

        ft.commitAllowingStateLoss();
    }

    /**
     * If a fragment with this tag already exists, nothing is added. If the factory returns null,
     * this stock type gets no taxis child. This slot uses add, while the chart and teletext slots
     * use replace on their containers.
     */
    protected void createTaxisFragment(FragmentFactory factory, FragmentManager fragmentManager, FragmentTransaction ft) {
        Fragment fragment = fragmentManager.findFragmentByTag(TAXIS);
        if (fragment == null) {
            fragment = factory.createTaxisFragment();
            if (fragment != null) {
                fragment.setArguments(createBundle());
                ft.add(R.id.taxis_layout_id, fragment, TAXIS);
            }
        }
    }

    protected void createChartFragment(FragmentFactory factory, FragmentManager fragmentManager, FragmentTransaction ft) {
        Fragment fragment = fragmentManager.findFragmentByTag(CHART);
        if (fragment == null) {
            fragment = factory.createChartFragment();
            if (fragment != null) {
                fragment.setArguments(createBundle());
                ft.replace(R.id.chart_layout_id, fragment, CHART);
            }
        }
    }

    /**
     * The teletext container is shown when the factory supplies a fragment and hidden when it
     * returns null. When a tagged fragment already exists, the container's visibility is left as
     * it was.
     */
    protected void createTeletextFragment(FragmentFactory factory, FragmentManager fragmentManager, FragmentTransaction ft) {
        Fragment fragment = fragmentManager.findFragmentByTag(TELETEXT);
        if (fragment == null) {

            fragment = factory.createTeletextFragment();
            if (fragment != null) {
                fragment.setArguments(createBundle());
                ft.replace(R.id.teletext_layout_id, fragment, TELETEXT);
                if (getView() != null) {
                    (getView().findViewById(R.id.teletext_layout_id)).setVisibility(View.VISIBLE);
                }
            } else {
                if (getView() != null) {
                    (getView().findViewById(R.id.teletext_layout_id)).setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Runs after every updateSymbolQuotation, so it can run many times for one page. A stock type
     * not covered by the switch leaves the bottom area unchanged.
     */
    protected void setInfoData() {
        // 国际指数、美股不显示底部资讯页：把 stock_coordinator 从原父布局中移除，放置到新的 NestedScrollView 容器中。

        if (Stocks.isInternationalIndex(mStock.marketId) || Stocks.isUSStock(mStock.marketId)) {
            bottomMagicIndicator.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
            bottomViewPager.setVisibility(View.GONE);
            space_v.setVisibility(View.GONE);
            LinearLayout viewById = getView().findViewById(R.id.root_layout);
            CoordinatorLayout stock_coordinator = getView().findViewById(R.id.stock_coordinator);

            // The coordinator must leave its current parent before NestedScrollView.addView
            // accepts it. A view that already has a parent makes addView throw
            // IllegalStateException.
            ViewParent parent = stock_coordinator.getParent();
            if (null != parent) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(stock_coordinator);
            }

            NestedScrollView nestedScrollView = new NestedScrollView(mActivity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            nestedScrollView.setLayoutParams(layoutParams);
            nestedScrollView.addView(stock_coordinator);

            // On a repeat call, the coordinator's previous parent is an earlier wrapper inside
            // root_layout, now empty. Removing the first NestedScrollView found keeps wrappers
            // from piling up before the new one goes in at index 0.
            for (int i = 0; i < viewById.getChildCount(); i++) {
                View view = viewById.getChildAt(i);
                if (view instanceof NestedScrollView) {
                    viewById.removeViewAt(i);
                    break;
                }
            }

            viewById.addView(nestedScrollView, 0);

        } else {
            int stockType = Stocks.getStockType(mStock.marketId);
            switch (stockType) {
                case StockType.ST_HK_INDEX:
                case StockType.ST_HS_INDEX:
                case StockType.ST_US_INDEX:
                    setIndexStockData();
                    break;
                case StockType.ST_HK_STOCK:
                case StockType.ST_HK_WARRANT:
                case StockType.ST_US_STOCK:
                    setHKStockInfoData();
                    break;
                case StockType.ST_BLOCK:
                    setBlockData();
                    break;
            }
        }
    }

    /**
     * Shows a single page with no tab titles, and hides the indicator and divider. mTitleHandler
     * must already be set, because getTitle is called without a null check.
     */
    private void setIndexStockData() {
        IndexStocksFragment indexStocksFragment = new IndexStocksFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", mStock);
        bundle.putString("from", mPageFrom);
        bundle.putString("title", mTitleHandler.getTitle());
        bundle.putBoolean("what", false);
        indexStocksFragment.setArguments(bundle);
        bottomViewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), getContext(), new Fragment[]{indexStocksFragment}, null));
        bottomMagicIndicator.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
    }

    /**
     * The host activity must be an HkStockDetailActivity, or the cast throws. The not-subscribed
     * placeholder stays visible and the tabs stay hidden until the categories load. The tip is
     * HTML: the first part is in one text colour, the second is underlined in the lock colour.
     */
    private void setHKStockInfoData() {
        hkStockDetailActivity = (HkStockDetailActivity) getActivity();
        mNotSubscribeLayout = getView().findViewById(R.id.layout_not_subscribe);
        mSubscribeView = getView().findViewById(R.id.tv_subscribe_info);
        mNotSubscribeLayout.setVisibility(View.VISIBLE);
        bottomMagicIndicator.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
        bottomViewPager.setVisibility(View.GONE);
        // textview设置文案
        String noSubscribeTip = getString(R.string.not_subscribe);
        String subTip = getString(R.string.subscribe_now);
        String strColor = ChartUtils.toStringColor(StockUiUtils.resolveColorAttr(getContext(), R.attr.market_stock_detail_tick_hk_buy_level2_lock));
        String strColor1 = ChartUtils.toStringColor(ChartUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_tick_hk_buy_level2_text));
        mSubscribeView.setText(UIUtils.fromHtml("<font color=" + strColor1 + ">" + noSubscribeTip + "</font>" + "<font color=" + strColor + "><u>" + subTip + "</u></font>"));
        getHkStockInfoTitle();
    }

    /**
     * Every outcome posts createCategory through getHandler, so the tabs are always built by the
     * same path. On an empty list or an error, only the profile and finance tabs are created.
     */
    public void getHkStockInfoTitle() {
        InfoRepository infoRepository = new InfoRepository(this);
        infoRepository.getCategories(new ListUpdateListener<InfoTitlesBean>() {
            @Override
            public void onUpdateDataList(final List<InfoTitlesBean> dataList, int total, String attach) {

                stockInfoList.clear();
                stockInfoList.addAll(dataList);
                // The extra capacity of 2 makes room for the profile and finance titles that
                // createCategory appends.
                List<String> arrayList = new ArrayList<>(dataList.size() + 2);
                for (InfoTitlesBean bean : dataList) {
                    // When the news feature is disabled, the category named "新闻" is skipped.
                    // initStockInfoFragments applies the same test, so titles and pages stay the
                    // same length.
                    if (!ModuleAccess.isFeatureEnabled(ModuleAccess.Feature.zytg_stock_news) && bean.name.equals("新闻")) {
                        continue;
                    }
                    arrayList.add(bean.name);
                }

                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        createCategory(arrayList);
                    }
                });
            }

            @Override
            public void onUpdateEmptyList(String attack) {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        createCategory(new ArrayList<String>(2));
                    }
                });
            }

            @Override
            public void onUpdateError(int errorCode, String errorInfo) {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        createCategory(new ArrayList<String>(2));
                    }
                });
            }
        });

    }

    /**
     * The isAdded guard drops late callbacks that arrive after the fragment has left its activity.
     * Profile and finance always come last, in the same order as their pages. For example,
     * categories [A, 新闻, B] with news disabled give the titles [A, B, profile, finance], and page
     * i lines up with title i.
     */
    private void createCategory(List<String> titleList) {
        if (!isAdded()) {
            return;
        }
        titleList.add(getResources().getString(R.string.info_tab_hk_profile));
        titleList.add(getResources().getString(R.string.info_tab_hk_finance));
        this.stockInfoTitles = titleList.toArray(new String[titleList.size()]);
        initIndicator(stockInfoTitles);
        initStockInfoFragments();
        setViewPager();
    }

    /**
     * Reveals the tabs and hides the placeholder. The placeholder was found in setHKStockInfoData,
     * which must have run first. setViewPager later raises the offscreen limit of 2 to the full
     * page count.
     */
    private void initStockInfoFragments() {
        bottomMagicIndicator.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.VISIBLE);
        bottomViewPager.setVisibility(View.VISIBLE);
        mNotSubscribeLayout.setVisibility(View.GONE);
        FinanceStockFragment finaceFragment = FinanceStockFragment.createFragment(mStock.marketId, mStock.code);
        List<Fragment> fragmentList = new ArrayList<>();
        for (InfoTitlesBean bean : stockInfoList) {
            if (!ModuleAccess.isFeatureEnabled(ModuleAccess.Feature.zytg_stock_news) && bean.name.equals("新闻")) {
                continue;
            }
            fragmentList.add(HKStockInfoListFragment.createFragment(mStock.code, bean.id, mStock.marketId));
        }
        fragmentList.add(ProfileStockFragment.createFragment(mStock.code));
        fragmentList.add(finaceFragment);
        bottomViewPager.setOffscreenPageLimit(2);
        fragments = fragmentList.toArray(new Fragment[fragmentList.size()]);
    }

    /**
     * Keeping every page offscreen means no page is recreated when the user switches tabs. Any
     * earlier listener is removed before the new one is added, so a rebuild does not track each
     * selection twice.
     */
    private void setViewPager() {
        bottomViewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), getContext(), fragments, stockInfoTitles));
        bottomViewPager.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        bottomViewPager.setOffscreenPageLimit(fragments.length);
        if (mInfoPageListener != null) {
            bottomViewPager.removeOnPageChangeListener(mInfoPageListener);
        }
        mInfoPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int i) {
                SendSensorClickEvent(stockInfoTitles, i);
            }
        };
        bottomViewPager.addOnPageChangeListener(mInfoPageListener);

    }

    /**
     * Does nothing when the navigator, its first title view or the titles are missing. The click
     * is always attached to title view 0, while the label comes from strings[i]; i must be a valid
     * index into strings.
     */
    public void SendSensorClickEvent(String[] strings, int i) {
        if (CheckUtil.isEmpty(commonNavigator) || CheckUtil.isEmpty(commonNavigator.getPagerTitleView(0)) || CheckUtil.isEmpty(strings)) {
            return;
        }
        ViewClickTracker.getInstance().trackClickWithSource((View) commonNavigator.getPagerTitleView(0), mStock.name + "-" + mStock.code, strings[i], "个股详情(港股)", AnalyticsTracker.sourcePage, AnalyticsTracker.sourceEntrance);
    }

    /**
     * The pager gets its adapter before initIndicator binds the indicator to it.
     */
    private void setBlockData() {

        setBlockViewPager();
        initIndicator(bottomTitle);
    }


    /**
     * Adjust mode spreads the tabs across the full width. ViewPagerHelper.bind keeps the indicator
     * in step with page scrolling and selection. Each call replaces commonNavigator, and the first
     * tab is tracked as the initial view.
     */
    private void initIndicator(final String[] stockInfoTitles) {
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new ViewPagerTabAdapter(bottomViewPager, stockInfoTitles));
        bottomMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(bottomMagicIndicator, bottomViewPager);
        SendSensorClickEvent(stockInfoTitles, 0);
    }

    /**
     * Null until initIndicator first runs, which is why SendSensorClickEvent checks it before use.
     */
    private CommonNavigator commonNavigator;

    /**
     * Kept so that setViewPager can detach the previous listener before adding a new one.
     */
    private ViewPager.OnPageChangeListener mInfoPageListener;

    private void setBlockViewPager() {
        int size = 2;
        Fragment[] fragments = new Fragment[size];
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", mStock);
        if (mTitleHandler != null && !CheckUtil.isEmpty(mTitleHandler.getTitle())) {
            bundle.putString("title", mTitleHandler.getTitle());
        }
        bundle.putBoolean("what", getArguments().getBoolean("what"));
        // Page 0 is the capital view and page 1 the hot-stock list, matching the order of
        // bottomTitle.
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                fragments[0] = BlockCapitalFragment.create(mStock);
            } else {
                fragments[1] = HotStocksFragment.create(mStock);
            }
        }

        bottomViewPager.setOffscreenPageLimit(2);
        bottomViewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), getContext(), fragments, bottomTitle));
    }

    /**
     * Each child gets its own new bundle holding the current mStock under "object",
     * needGetDataCreating under "what" and mPosition under "arg".
     */
    private Bundle createBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", mStock);
        bundle.putBoolean("what", needGetDataCreating);
        bundle.putInt("arg", mPosition);
        return bundle;
    }

    /**
     * Asks for a fresh quote, then has every child that implements OnRefreshListener reload
     * itself.
     */
    @Override
    public void onRefresh(View view) {
        requestSymbolQuotation();
        refreshFragments();
    }

    /**
     * The latest full quote. It stays null until a non-empty updateSymbolQuotation arrives, and
     * onQuoteListPush ignores pushes until then.
     */
    private Symbol mSymbol;

    /**
     * Only the first symbol is used. The title is replaced only while it still shows the "--"
     * placeholder. The message carries a null obj, so handleMessage redraws from mSymbol without
     * forwarding a push list. setInfoData runs even when the list is empty.
     */
    @Override
    public void updateSymbolQuotation(List<Symbol> list) {
        if (!CheckUtil.isEmpty(list)) {
            mStock.copy(list.get(0));
            mSymbol = list.get(0);
            if (mTitleHandler != null) {
                if (mTitleHandler.getTitle().equals("--")) {
                    AppContext.getMainHandler().post(() -> mTitleHandler.setTitle(mSymbol.name));
                }
            }
            if (mPushTriggerListener != null) {
                mPushTriggerListener.onPushTriggered();
            }
            Message msg = Message.obtain();
            msg.what = MSG_WHAT_PUSH;
            msg.obj = null;
            mPushHandler.sendMessage(msg);
            // request index
            requestIndex();
        }
        setInfoData();
    }

    /**
     * Does nothing outside HK-configured markets. Up-down counts come from the first branch that
     * applies: a block market uses its tradeCode as the block id; otherwise a special block id
     * other than -1 is used; otherwise an index requests its market-wide up-down numbers. Warrants
     * also request finance data, and HK stocks or indexes request the 52-week range.
     */
    public void requestIndex() {
        SimpleStock stock = new SimpleStock(mStock.marketId, mStock.code);
        if (HkQuoteConfig.isHkMarket(getContext(), stock.marketId)) {
            mPresenter.requestSymbolQuotation(stock);

            // 版块成分
            int specialUpDownNumBlockId = Stocks.getSpecialBlockIdBy(stock);
            if (Stocks.isBlockMarket(stock.marketId)) {
                mPresenter.requestBlockStockQuotation(new BlockStock(stock.marketId, stock.code, NumberUtils.toInt(mStock.tradeCode)), NumberUtils.toInt(mStock.tradeCode));
            } else if (specialUpDownNumBlockId != -1) {
                mPresenter.requestBlockStockQuotation(new BlockStock(stock.marketId, stock.code, specialUpDownNumBlockId), specialUpDownNumBlockId);
            } else {
                if (Stocks.isIndex(stock.marketId)) {
                    int marketId = stock.marketId;
                    if (stock.equals(StockType.HK_GEMI)) {
                        marketId = 2031;
                    }
                    mPresenter.requestMarketUpDown(marketId);
                } // 请求指数的涨跌涨跌平
            }
            //  请求权证
            if (Stocks.isWarrant(stock.marketId)) {
                mPresenter.requestFinanceData2(stock);
            }
            if (Stocks.isHKMarket(stock.marketId) || Stocks.isIndex(stock.marketId)) {
                requestKlineData52Week(stock);
            }
        }
    }

    /**
     * The range ends at the current local time. Only the first data set's klines are used, and the
     * two values are passed to the handicap child in the order get52WeekHighLow returns them.
     */
    private void requestKlineData52Week(SimpleStock stock) {
        QuotationPresenter quotationPresenter = new QuotationPresenter(this);
        final String endDate = DateTimeUtils.getLocalTime();
        quotationPresenter.requestKlineData52Week(stock, endDate, new ListUpdateAdapter<KlineDataSet>() {
            @Override
            public void onUpdateDataList(List<KlineDataSet> dataList, int weekTpye, String attach) {
                // Nothing is applied without a data set or an activity. The result is applied on
                // the UI thread because it updates the handicap fragment's views.
                if (CheckUtil.isEmpty(dataList)) {
                    return;
                }
                final FragmentActivity activity = PagerFragment.this.getActivity();
                if (activity == null) {
                    return;
                }
                KlineDataSet dataSet = dataList.get(0);
                final double[] highLow = ChartUtils.get52WeekHighLow(dataSet.klines);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AbsHandicapFragment fragment = getHandicapFragment();
                        if (fragment != null) {
                            fragment.setWeek52HighLow(highLow[0], highLow[1]);
                        }
                    }
                });
            }
        });
    }

    /**
     * Wrapped as MSG_WHAT_DATA so the handicap update happens on the main looper, together with
     * the current mSymbol.
     */
    @Override
    public void updateSymbolWarrant(SymbolWarrant data) {
        Message msg = Message.obtain();
        msg.what = MSG_WHAT_DATA;
        msg.obj = data;
        mPushHandler.sendMessage(msg);
    }

    @Override
    public void updateMarketUpDown(UpDownNum data) {
        Message msg = Message.obtain();
        msg.what = MSG_WHAT_DATA;
        msg.obj = data;
        mPushHandler.sendMessage(msg);
    }

    /**
     * The handicap update is queued, but mFinanceCallback is called at once on the thread that
     * delivered the result.
     */
    @Override
    public void updateFinanceData(Finance data) {
        Message msg = Message.obtain();
        msg.what = MSG_WHAT_DATA;
        msg.obj = data;
        mPushHandler.sendMessage(msg);
        if (mFinanceCallback != null) {
            mFinanceCallback.onFinanceLoaded(data);
        }
    }

    /**
     * When needGetDataCreating is set, data is requested at once. Otherwise requests wait until
     * onFragmentShown.
     */
    @Override
    public void setPresenter(QuotationContract.MarketOverviewPresenter presenter) {
        mPresenter = presenter;
        if (needGetDataCreating) {
            requestSymbolQuotation();
            refreshFragments();
        }
    }

    private QuotationContract.MarketOverviewPresenter mPresenter;

    /**
     * Falls back to the application context when mActivity is null, so callers always get a
     * context.
     */
    public Context getViewContext() {
        return mActivity != null ? mActivity : StockUiUtils.getAppContext();
    }

    /**
     * Used only when data was not already loaded at creation. The quote is requested now, and the
     * children are told they are shown 300 ms later. showFragments checks isAdded again, since the
     * fragment may have left by then.
     */
    @Override
    protected void onFragmentShown(boolean fromUser) {
        super.onFragmentShown(fromUser);
        if (!needGetDataCreating) {
            // 请求个股信息
            requestSymbolQuotation();
            // 刷新 Fragment
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showFragments();
                }
            }, 300);

            ZyLogger.d(TAG, "onFragmentShown() " + mStock);
        }
    }

    /**
     * The response comes back through updateSymbolQuotation. isHK tells the presenter which market
     * configuration applies.
     */
    private void requestSymbolQuotation() {
        SimpleStock stock = new SimpleStock(mStock.marketId, mStock.code);
        boolean isHK = HkQuoteConfig.isHkMarket(getContext(), stock.marketId);
        mPresenter.requestSymbolWarrant(stock, isHK);
    }

    /**
     * A missing tag gives null, which fails the instanceof test, so absent children are simply
     * skipped.
     */
    private void refreshFragments() {
        String[] fragmentTags = {TAXIS, CHART, TELETEXT};
        FragmentManager fragmentManager = getChildFragmentManager();
        for (int i = 0; i < fragmentTags.length; i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(fragmentTags[i]);
            if (fragment instanceof SwipeRefreshLayout.OnRefreshListener) {
                ((SwipeRefreshLayout.OnRefreshListener) fragment).onRefresh();
            }
        }
    }

    private void showFragments() {
        if (!isAdded()) {
            return;
        }
        String[] fragmentTags = {TAXIS, CHART, TELETEXT};
        FragmentManager fragmentManager = getChildFragmentManager();
        for (int i = 0; i < fragmentTags.length; i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(fragmentTags[i]);
            if (fragment instanceof DzBaseFragment) {
                ((DzBaseFragment) fragment).onFragmentShown();
            }
        }
    }

    @Override
    protected void onFragmentHidden(boolean fromUser) {
        super.onFragmentHidden(fromUser);
    }

    /**
     * Returns the TAXIS child only when it is an AbsHandicapFragment. It returns null when this
     * fragment is not added or the slot holds another type.
     */
    private AbsHandicapFragment getHandicapFragment() {
        if (!isAdded()) {
            return null;
        }
        Fragment fragment = getChildFragmentManager().findFragmentByTag(TAXIS);
        if (fragment instanceof AbsHandicapFragment) {
            return (AbsHandicapFragment) fragment;
        }
        return null;
    }

    /**
     * Posted so it runs after any pending UI work. The non-null arguments are applied in a fixed
     * order: symbol, up-down, finance, warrant. Callers pass mSymbol with each extra item, so a
     * null mSymbol is simply skipped.
     */
    private void updateHandicapFragment(final Symbol symbolArg, final UpDownNum upDownArg, final Finance financeArg, final SymbolWarrant warrantArg) {
        post(new Runnable() {
            @Override
            public void run() {
                AbsHandicapFragment fragment = getHandicapFragment();
                if (fragment != null) {
                    if (symbolArg != null) {
                        fragment.updateView(symbolArg);
                    }
                    if (upDownArg != null) {
                        fragment.updateView(upDownArg);
                    }
                    if (financeArg != null) {
                        fragment.updateView(financeArg);
                    }
                    if (warrantArg != null) {
                        fragment.updateView(warrantArg);
                    }
                }
            }
        });
    }

    /**
     * The single-symbol overload redraws through IUpdateView. The list overload below forwards raw
     * pushes through IUpdateQuotePushView.
     */
    private void updateStockChartFragment(Symbol symbol) {
        if (!isAdded()) {
            return;
        }
        Fragment fragment = getChildFragmentManager().findFragmentByTag(CHART);
        if (fragment instanceof IUpdateView) {
            ((IUpdateView) fragment).updateView(symbol);
        }
    }

    private void updateStockChartFragment(List<Symbol> symbolList) {
        if (!isAdded()) {
            return;
        }
        Fragment fragment = getChildFragmentManager().findFragmentByTag(CHART);
        if (fragment instanceof IUpdateQuotePushView) {
            ((IUpdateQuotePushView) fragment).updatePushList(symbolList);
        }
    }

    private void updateTeletextFragment(Symbol symbol) {
        if (!isAdded()) {
            return;
        }
        Fragment fragment = getChildFragmentManager().findFragmentByTag(TELETEXT);
        if (fragment instanceof IUpdateView) {
            ((IUpdateView) fragment).updateView(symbol);
        }
    }

    /******************** push call back*/
    @Override
    public void onTickListPush(final List<TickPush> ticks) {
        if (CheckUtil.isEmpty(getActivity())) {
            return;
        }
        if (isAdded() && HkQuoteConfig.isHkMarket(getContext(), mStock.marketId)) {
            post(new Runnable() {
                @Override
                public void run() {
                    FragmentManager fragmentManager = getChildFragmentManager();
                    Fragment teletextFragment = fragmentManager.findFragmentByTag(TELETEXT);
                    if (teletextFragment instanceof IUpdateTickPushView) {
                        ((IUpdateTickPushView) teletextFragment).updateTickPushList(ticks);
                    }

                    Fragment chartFragment = fragmentManager.findFragmentByTag(CHART);
                    if (chartFragment instanceof IUpdateTickPushView) {
                        ((IUpdateTickPushView) chartFragment).updateTickPushList(ticks);
                    }
                }
            });

        }
    }

    @Override
    public void onQuoteListPush(final List<Symbol> symbols) {
        if (CheckUtil.isEmpty(getActivity())) {
            return;
        }
        //香港
        if (HkQuoteConfig.isHkMarket(getContext(), mStock.marketId)) {
            if (mSymbol != null) {
                for (Symbol symbol : symbols) {
                    mSymbol.copyPush(symbol);
                    mStock.copyPush(symbol);
                }
                Message msg = Message.obtain();
                msg.what = MSG_WHAT_PUSH;
                msg.obj = symbols;
                mPushHandler.sendMessage(msg);
            }
        }

    }

    @Override
    public void onBrokerSetPush(final BrokerSet brokerSet) {
        if (CheckUtil.isEmpty(getActivity())) {
            return;
        }
        if (HkQuoteConfig.isHkMarket(getContext(), mStock.marketId)) {
            FragmentManager fragmentManager = getChildFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag(TELETEXT);
            if (fragment instanceof IUpdateBrokerPushView) {
                ((IUpdateBrokerPushView) fragment).updateBrokerPush(brokerSet);
            }
        }
    }

    /**
     * 服务器时间推送，交给盘口 Fragment 更新
     */
    @Override
    public void onServerTimePush(String serverTime) {
        // getHandicapFragment returns null when the fragment is not added, so the server time is
        // then dropped.
        AbsHandicapFragment fragment = getHandicapFragment();
        if (fragment != null) {
            fragment.updateServerTimePush(serverTime);
        }

    }


    /**
     * A push message redraws the handicap, chart and teletext children from mSymbol. The price
     * title is refreshed only while the header shows its second layer (isChangeTitleCodeContent).
     * A data message updates the handicap child according to the object's type. Any other what
     * returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_WHAT_PUSH) {
            updateHandicapFragment(mSymbol, null, null, null);
            updateStockChartFragment(mSymbol);
            updateTeletextFragment(mSymbol);
            if (msg.obj instanceof List) {
                updateStockChartFragment((List<Symbol>) msg.obj);
            }
            if (mTriggerListener != null) {
                if (isChangeTitleCodeContent) {
                    changePctTriggered(mTriggerListener, mStock);
                }
            }
            return true;
        } else if (msg.what == MSG_WHAT_DATA) {
            Object data = msg.obj;
            if (data instanceof SymbolWarrant) {
                updateHandicapFragment(mSymbol, null, null, (SymbolWarrant) data);
            } else if (data instanceof UpDownNum) {
                updateHandicapFragment(mSymbol, (UpDownNum) data, null, null);
            } else if (data instanceof Finance) {
                updateHandicapFragment(mSymbol, null, (Finance) data, null);
            }
            return true;
        }
        return false;
    }

    /**
     * Refreshes only the CHART child, not the taxis or teletext ones.
     */
    private void refreshTrend() {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment trendFragment = fragmentManager.findFragmentByTag(CHART);
        if (trendFragment instanceof SwipeRefreshLayout.OnRefreshListener) {
            ((SwipeRefreshLayout.OnRefreshListener) trendFragment).onRefresh();
        }
    }

    /**
     * Runs after a 1 s delay. Exceptions inside are printed and do not reach the handler.
     */
    public void refresh() {
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    requestSymbolQuotation();
                    //  刷新 分时或者 k线
                    refreshTrend();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    /**
     * 混合表头标题触发逻辑
     *
     * @param mTriggerListener 标题触发回调
     */
    protected void onSubtitleTriggered(StockTriggerListener mTriggerListener, int lastOffset, int currentOffset) {
        // 记录滚动分界点在混合表头里的位置
        int dividePoint = StockUiUtils.dpToPx(55);
        // The divide point is 55 dp in pixels, which is 165 px at density 3. Scrolling back from
        // 170 to 160 crosses it, and the code title is sent once; the flag blocks repeats at 150
        // or 140. On the way down, every collapse event at or past 165 sends the price title
        // again.
        if (lastOffset > currentOffset) {
            // 到达分界点返回第一层
            if (currentOffset <= dividePoint && !isTouchDividePoint2Up) {
                isTouchDividePoint2Up = true;
                isChangeTitleCodeContent = false;
                if (mTriggerListener != null && mStock != null) {
                    mTriggerListener.onStockCodeTriggered(mStock.code);
                }
            }
        } else {
            // 到达分界点返回第二层标题
            if (currentOffset > lastOffset && currentOffset >= dividePoint) {
                if (mStock != null) {
                    isTouchDividePoint2Up = false;
                    isChangeTitleCodeContent = true;
                    if (mTriggerListener != null) {
                        changePctTriggered(mTriggerListener, mStock);
                    }
                }
            }
        }
        // Saved here rather than in the app-bar listener, so that the next call compares against
        // this offset.
        this.lastOffset = currentOffset;
    }

    /**
     * 内容布局
     */
    @Override
    protected int getLayoutResource() {
        // The layout must contain every id looked up above, including app_bar_detail, the three
        // child containers, root_layout, stock_coordinator and the bottom pager views.
        return R.layout.activity_market_stock_detail_pager;
    }

}
