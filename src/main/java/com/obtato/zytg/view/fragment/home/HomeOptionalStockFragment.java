/*
 * Shows a paged feed of news, announcement and research-report items for the user's self-selected
 * stocks, with live prices for the stocks each item names. OptionalStockRepository loads pages and
 * answers through getData, emptySelfStock or getDataFair. Each loaded page starts a one-off
 * QuotationPresenter request, and its reply is merged into the adapter rows by
 * optionalDataProcessor. After that merge, the QuotePushManager subscription is narrowed to the
 * rows on screen, whose pushes reach the same merge through onQuoteListPush. Filter tabs set the
 * repository's type and reload the first page; push subscriptions are dropped when the fragment is
 * hidden or destroyed.
 */
package com.obtato.zytg.view.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.event.EnabledEvent;
import com.obtato.zytg.event.SelectedEvent;
import com.obtato.zytg.callback.OptionalStockCallback;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketContract;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.article.OptionalStockRepository;
import com.obtato.zytg.model.bean.StockDetailBean;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;
import com.obtato.zytg.model.entity.HomeOptionalStockListBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.view.activity.market.HkStockDetailActivity;
import com.obtato.zytg.view.activity.market.NoticeDetailActivity;
import com.obtato.zytg.view.activity.market.SearchActivity;
import com.obtato.zytg.view.activity.market.StockIndexActivity;
import com.obtato.zytg.view.activity.web.WebActvity;
import com.obtato.zytg.view.adapter.HomeOptionalStockAdapter;
import com.obtato.zytg.view.fragment.base.BaseQuoteFragment;
import com.obtato.zytg.view.widget.statusview.RetryListener;
import com.obtato.zytg.view.widget.statusview.StatusView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the repository callback, the quote push listener, the refresh and load-more listener,
 * and the row click listener at once, so each of those sources calls straight back into this
 * fragment.
 */
public class HomeOptionalStockFragment extends BaseQuoteFragment implements View.OnClickListener, OnLoadmoreListener, OnRefreshListener, OptionalStockCallback, WebSocketContract.Push, HomeOptionalStockAdapter.ItemClickListener {
    @BindView(R.id.ly_type)
    LinearLayout lyType;
    
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    
    @BindView(R.id.tv_news)
    TextView tvNews;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_announcement)
    TextView tvAnnouncement;
    @BindView(R.id.tv_report)
    TextView tvReport;
    
    @BindView(R.id.ly_empty_optional_stock)
    LinearLayout lyEmptyOptionalStock;
    @BindView(R.id.add_optional_bt)
    Button button;
    
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.status_view)
    StatusView statusView;
    
    /**
     * Stocks found in the last non-empty page from getData, skipping entries whose market id is
     * -1; this list is what the one-off quotation request asks for.
     */
    List<SimpleStock> stocks = new ArrayList<>();
    private HomeOptionalStockAdapter adapter;
    private OptionalStockRepository presenter;
    private QuotationPresenter mPresenter;
    /**
     * Set when the empty state is shown or the add button is tapped, and cleared by getData; while
     * it is true, onResume reloads the first page so stocks added in search show up on return.
     */
    private boolean isStartAddStock = false;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // EventBus rejects a second register call for the same subscriber, so the isRegistered
        // check guards against it; onDestroy undoes the registration.
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeFontSizeEvent(EnabledEvent event) {
        // The adapter exists only after initViews, so an event that arrives earlier is ignored;
        // afterwards both the tab labels and every row are redrawn at the new scale.
        if (adapter != null) {
            setScaleFontSize();
            adapter.setTextScale((float) AppConfig.getLocalFontSize());
            adapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_optionalstock;
    }
    
    @Override
    public void initViews() {
        
        // Both presenters take this fragment as their callback, so they must be created before
        // lazyloadData or any click can call loadOptionalStocks.
        adapter = new HomeOptionalStockAdapter(getActivity());
        adapter.setItemClickListener(this);
        mPresenter = new QuotationPresenter(this);
        presenter = new OptionalStockRepository(this);
        recyclerView.setAdapter(adapter);
        tvAll.setSelected(true);
        //初始化字体大小
        setScaleFontSize();
    }
    
    /**
     * Scales the 13sp base size of the four tabs by the stored factor; for example, a factor of
     * 1.2 gives 15.6sp.
     */
    public void setScaleFontSize() {
        float scale = (float) AppConfig.getLocalFontSize();
        tvAll.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13 * scale);
        tvAnnouncement.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13 * scale);
        tvNews.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13 * scale);
        tvReport.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13 * scale);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Returning from the search screen after an add reloads the first page with no status
        // view, so no loading state is shown.
        if (isStartAddStock)
            presenter.loadOptionalStocks(true, null, this);
        // isHidden and isVisibleToUser come from the base class; subscribing only when both allow
        // it keeps pushes off while the tab is off screen.
        if (!isHidden && isVisibleToUser) {
            QuotePushManager.getInstance().subscribeAll(subscribeStock, this);
        }
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding drops every push subscription for this listener; showing again resubscribes the
        // last visible set held in subscribeStock.
        if (hidden) {
            QuotePushManager.getInstance().unsubscribeAll(this);
        } else {
            QuotePushManager.getInstance().subscribeAll(subscribeStock, this);
        }
    }
    
    @Override
    public void initListener() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadmoreListener(this);
        statusView.setOnRetryGetDataListener(new RetryListener() {
            @Override
            public void onRetry() {
                // Retry passes statusView, unlike refresh and tab reloads, so the repository can
                // drive the loading and error states again.
                presenter.loadOptionalStocks(true, statusView, HomeOptionalStockFragment.this);
            }
        });
        tvAll.setOnClickListener(this);
        tvAnnouncement.setOnClickListener(this);
        tvNews.setOnClickListener(this);
        tvReport.setOnClickListener(this);
        button.setOnClickListener(this);
        
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
            
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Visible rows are resubscribed only when scrolling comes to rest, so the
                // subscription is not rebuilt on every frame of a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //滑动停止
                    Log.e("停止滑动", "11111");
                    subScribeStock();
                }
            }
            
        });
        
    }
    
    
    /**
     * Rebuilds subscribeStock from the symbols of the rows now on screen. It is a no-op while the
     * adapter is missing or empty, and it needs the list's layout manager to be a
     * LinearLayoutManager for the cast to hold.
     */
    public void subScribeStock() {
        if (adapter != null && !CheckUtil.isEmpty(adapter.getItems())) {
            
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            
            subscribeStock.clear();
            
            // Clamps the range to real item indexes; for example, with 12 items and a last visible
            // position of 12, the loop stops at 11. A first position of -1, which is what
            // LinearLayoutManager reports when nothing is laid out, becomes 0.
            if (lastPosition >= adapter.getItems().size()) {
                lastPosition = adapter.getItems().size() - 1;
            }
            if (firstPosition < 0) {
                firstPosition = 0;
            }
            
            for (int i = firstPosition; i <= lastPosition; i++) {
                List<HomeOptionalStockListBean.SymbolsBean> symbolsBeans = adapter.getItems().get(i).getSymbols();
                for (HomeOptionalStockListBean.SymbolsBean symbolsBean : symbolsBeans) {
                    // The code is the text before the first dot of the symbol, so 600000.SS gives
                    // 600000. Unlike getData, rows with market id -1 are not skipped here.
                    subscribeStock.add(new SimpleStock(symbolsBean.getMarketId(), symbolsBean.getSymbol().substring(0, symbolsBean.getSymbol().indexOf("."))));
                }
            }
            
            // Clearing every subscription first makes the new set replace the old one rather than
            // adding to it, so rows scrolled away stop receiving pushes.
            QuotePushManager.getInstance().unsubscribeAll(this);
            QuotePushManager.getInstance().subscribeAll(subscribeStock, this);
        }
    }
    
    /**
     * 初始化数据
     */
    @Override
    public void lazyloadData() {
        statusView.showLoading();
        // getData may have switched load-more off after a short page, so the first load turns it
        // back on.
        smartRefreshLayout.setEnableLoadmore(true);
        presenter.loadOptionalStocks(true, statusView, this);
    }
    
    @Override
    public void getData(List<HomeOptionalStockListBean> beans, boolean mode) {
        isStartAddStock = false;
        scrollView.setVisibility(View.GONE);
        lyType.setVisibility(View.VISIBLE);
        // A page of fewer than 20 items is taken as the last one, so load-more is switched off and
        // the no-more footer is shown; a page of 15 items, for example, ends paging.
        if (CheckUtil.isEmpty(beans) || beans.size() < 20) {
            smartRefreshLayout.setEnableLoadmore(false);
            adapter.setShowNoMore(true);
        } else {
            adapter.setShowNoMore(false);
        }
        if (mode) {
            smartRefreshLayout.finishRefresh();
            if (beans != null && beans.size() != 0) {
                smartRefreshLayout.setVisibility(View.VISIBLE);
                adapter.setItems(beans);
            } else {
                statusView.showNoFileState();
                smartRefreshLayout.setVisibility(View.GONE);
            }
        } else {
            smartRefreshLayout.finishLoadmore();
            adapter.appendItems(beans);
        }
        // stocks is cleared only when this page has items, so after a load-more it holds just the
        // new page's symbols. An empty page leaves the previous list in place, and that list is
        // requested again.
        if (!CheckUtil.isEmpty(beans)) {
            stocks.clear();
            for (HomeOptionalStockListBean homeOptionalStockListBean : beans) {
                for (int i = 0; i < homeOptionalStockListBean.getSymbols().size(); i++) {
                    HomeOptionalStockListBean.SymbolsBean symbolsBean = homeOptionalStockListBean.getSymbols().get(i);
                    if (symbolsBean.getMarketId() != -1) {
                        stocks.add(new SimpleStock(symbolsBean.getMarketId(), symbolsBean.getSymbol().substring(0, symbolsBean.getSymbol().indexOf("."))));
                    }
                }
            }
        }
        getQuoteData(stocks);
    }
    
    public void getQuoteData(List<SimpleStock> stockSimple) {
        // The reply is merged into the rows first and only then is the push subscription narrowed
        // to the visible rows, so subscribing waits until after each page's quotes arrive.
        mPresenter.requestSymbolQuotation(stockSimple, new ListUpdateAdapter<Symbol>() {
            
            @Override
            public void onUpdateDataList(List<Symbol> data, int totalCount, String flag) {
                super.onUpdateDataList(data, totalCount, flag);
                optionalDataProcessor(data);
                subScribeStock();
            }
        });
    }
    
    @Override
    public void emptySelfStock() {
        // The null check skips the update when views are not bound; otherwise the list and tabs
        // are hidden and the add-stock scroll view is shown.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setVisibility(View.GONE);
            lyType.setVisibility(View.GONE);
            isStartAddStock = true;
            scrollView.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void getDataFair(boolean mode) {
        if (mode) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadmore();
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This case breaks out rather than returning, so the shared tail below also reloads
            // the first page with the current type.
            case R.id.add_optional_bt:
                isStartAddStock = true;
                AnalyticsTracker.sourcePage = "首页";
                SearchActivity.start(getActivity());
                break;
            case R.id.tv_all:
                tvAll.setSelected(true);
                tvReport.setSelected(false);
                tvNews.setSelected(false);
                tvAnnouncement.setSelected(false);
                // Tab types are 0 all, 1 news, 2 announcement and 3 report. Tapping the tab that
                // is already active only records the click and returns without reloading.
                if (presenter.type == 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    
                    return;
                } else {
                    presenter.type = 0;
                }
                break;
            case R.id.tv_announcement:
                tvAnnouncement.setSelected(true);
                tvReport.setSelected(false);
                tvNews.setSelected(false);
                tvAll.setSelected(false);
                if (presenter.type == 2) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    
                    return;
                } else {
                    presenter.type = 2;
                }
                break;
            case R.id.tv_news:
                tvNews.setSelected(true);
                tvReport.setSelected(false);
                tvAll.setSelected(false);
                tvAnnouncement.setSelected(false);
                if (presenter.type == 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    
                    return;
                } else {
                    presenter.type = 1;
                }
                break;
            case R.id.tv_report:
                tvReport.setSelected(true);
                tvAll.setSelected(false);
                tvNews.setSelected(false);
                tvAnnouncement.setSelected(false);
                if (presenter.type == 3) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    
                    return;
                } else {
                    presenter.type = 3;
                }
                break;
        }
        // Reached after a tab change or the add button: the adapter learns the type, load-more is
        // re-enabled, and the first page is reloaded. The click is recorded once on every path.
        adapter.setSourceMode(presenter.type);
        smartRefreshLayout.setEnableLoadmore(true);
        presenter.loadOptionalStocks(true, null, this);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the push subscription here stops pushes from reaching a destroyed fragment.
        QuotePushManager.getInstance().unsubscribeAll(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(SelectedEvent event) {
        // Reloads through the base class's initData only when the event's selected flag is false.
        if (!event.getSelected()) {
            initData();
        }
    }
    
    @Override
    public void onItemClick(HomeOptionalStockListBean data, View v) {
        AnalyticsTracker.sourcePage = "首页";
        String pageTitle = "示例应用新闻详情";
        if (data.getInfoType() == 1) {
            AnalyticsTracker.sourceEntrance = "自选动态-新闻";
        } else if (data.getInfoType() == 2) {
            AnalyticsTracker.sourceEntrance = "自选动态-公告";
            pageTitle = "示例应用公告详情";
        } else if (data.getInfoType() == 3) {
            AnalyticsTracker.sourceEntrance = "自选动态-研报";
            pageTitle = "示例应用研报详情";
        } else {
            AnalyticsTracker.sourceEntrance = "自选动态-全部";
        }
        // A detail URL opens the web page. Without one, a native detail screen opens with
        // BUNDLE_WHERE set to the info type, and only announcements also pass their title; any
        // other type with no URL opens nothing.
        if (!CheckUtil.isEmpty(data.getDetailUrl())) {
            WebActvity.startWebInShareTitle(getActivity(), data.getDetailUrl(), pageTitle, data.getTitle());
        } else {
            if (data.getInfoType() == 1) {
                Intent intent = new Intent(getContext(), NoticeDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_DETAIL_ID", data.getId());
                bundle.putInt("BUNDLE_WHERE", 1);
                bundle.putInt("BUNDLE_PAGE_TYPE", 2);
                bundle.putString("BUNDLE_MEDIA", data.getMedia());
                startActivity(intent.putExtras(bundle));
            } else if (data.getInfoType() == 2) {
                Intent intent = new Intent(getContext(), NoticeDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_DETAIL_ID", data.getId());
                bundle.putInt("BUNDLE_WHERE", 2);
                bundle.putInt("BUNDLE_PAGE_TYPE", 2);
                bundle.putString("BUNDLE_MEDIA", data.getMedia());
                bundle.putString("notice_title", data.getTitle());
                startActivity(intent.putExtras(bundle));
            } else if (data.getInfoType() == 3) {
                Intent intent = new Intent(getContext(), NoticeDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_MEDIA", data.getMedia());
                bundle.putInt("BUNDLE_PAGE_TYPE", 2);
                bundle.putString("BUNDLE_DETAIL_ID", data.getId());
                bundle.putInt("BUNDLE_WHERE", 3);
                startActivity(intent.putExtras(bundle));
            }
        }
    }
    
    
    @Override
    public void processClick(View childView) {
    
    }
    
    @Override
    public void onItemStockClick(HomeOptionalStockListBean.SymbolsBean data, View v) {
        jump2StockDetail(data, v);
        
    }
    
    /**
     * Market id -1 marks a symbol that cannot be opened, so only a toast is shown. The listed
     * A-share, Beijing, futures, 3 and 1003 markets go to StockIndexActivity with a
     * StockDetailBean; every other market goes to HkStockDetailActivity with the BaseStock built
     * below.
     */
    private void jump2StockDetail(HomeOptionalStockListBean.SymbolsBean data, View v) {
        if (data.getMarketId() == -1) {
            ToastUtil.showToast("该股票信息异常，无法查看详情");
            return;
        }
        int marketId = data.getMarketId();
        
        BaseStock baseStock = new BaseStock();
        baseStock.name = data.getName();
        baseStock.marketId = data.getMarketId();
        // code keeps only the part before the first dot, while symbol keeps the full suffixed form
        // for the screen used by other markets.
        baseStock.code = data.getSymbol().substring(0, data.getSymbol().indexOf("."));
        baseStock.symbol = data.getSymbol();
        baseStock.tradeCode = data.getTradeCode();
        
        
        if (Stocks.isSZMarket(marketId) || Stocks.isSHFutures(marketId) || Stocks.isSHMarket(marketId) || Stocks.isBJMarket(marketId) ||
                marketId == 3 || marketId == 1003 || Stocks.isFutures(marketId)) {
            
            List<StockDetailBean> list = new ArrayList<>();
            
            if (Stocks.isSZMarket(data.getMarketId()) || Stocks.isSHMarket(data.getMarketId()) || Stocks
                    .isBJMarket(data.getMarketId()) || data.getMarketId() == 3
                    || data.getMarketId() == 1003 || Stocks.isFutures(marketId)) {
                
                // The suffix is removed and then rebuilt from the market id as .SZ, .SS or .BJ.
                // Market ids 3 and 1003 and futures keep the bare code. The row's own symbol is
                // restored once the detail bean is built.
                String rowSymbol = data.getSymbol();
                // Example: 000001.SZ in a Shenzhen market is cut to 000001 and rebuilt as
                // 000001.SZ. For market 3, 1003 or futures, the bare code stays as it is.
                if (data.getSymbol().contains(".")) {
                    data.setSymbol(data.getSymbol().substring(0, data.getSymbol().indexOf(".")));
                }
                
                if (!data.getSymbol().contains(".")) {
                    
                    if (Stocks.isSZMarket(data.getMarketId())) {
                        data.setSymbol(data.getSymbol() + ".SZ");
                    }
                    if (Stocks.isSHMarket(data.getMarketId())) {
                        data.setSymbol(data.getSymbol() + ".SS");
                    }
                    if (Stocks.isBJMarket(data.getMarketId())) {
                        data.setSymbol(data.getSymbol() + ".BJ");
                    }
                    
                }
                StockDetailBean detailBean = new StockDetailBean();
                detailBean.symbol = data.getSymbol();
                // The detail bean takes the rebuilt symbol as both its symbol and its code.
                detailBean.code = data.getSymbol();
                detailBean.market = data.getMarketId();
                detailBean.name = data.getName();
                // data is the adapter's own row object, and later quote merges cut its symbol at
                // the dot, so without this restore a bare futures code would stay in the row.
                data.setSymbol(rowSymbol);
                list.add(detailBean);
            }
            StockIndexActivity.startStockDetail(getActivity(), list, 0);
            
        } else {
            List<BaseStock> list = new ArrayList<>(1);
            list.add(baseStock);
            
            HkStockDetailActivity.start(getActivity(), list);
            
            
        }
    }
    
    /**
     * Symbols of the rows last seen on screen. subScribeStock refills it, and onResume and
     * onHiddenChanged reuse it to resubscribe.
     */
    List<SimpleStock> subscribeStock = new ArrayList<>();
    
    @Override
    protected List<SimpleStock> getSubscribeStockList() {
        return null;
    }
    
    /**
     * Push path: merges into the rows but, unlike a page load, does not resubscribe.
     */
    public void update(List<Symbol> data) {
        optionalDataProcessor(data);
    }
    
    
    /**
     * Indexes the quotes by code and market, for example 600000-<market id>, and looks up each row
     * symbol under the same key after cutting it at the dot. Rows with no matching quote are left
     * alone, and when two quotes share a key the later one wins.
     */
    private void optionalDataProcessor(List<Symbol> data) {
        
        Map<String, Symbol> map = new HashMap<>();
        for (Symbol item : data) {
            map.put(item.code + "-" + item.market, item);
        }
        
        for (int i = 0; i < adapter.getItems().size(); i++) {
            HomeOptionalStockListBean listBean = adapter.getItems().get(i);
            for (int j = 0; j < listBean.getSymbols().size(); j++) {
                
                HomeOptionalStockListBean.SymbolsBean symbolsBean = listBean.getSymbols().get(j);
                Symbol symbol = map.get(symbolsBean.getSymbol().substring(0, symbolsBean.getSymbol().indexOf(".")) + "-" + symbolsBean.getMarketId());
                
                if (symbol != null) {
                    
                    if (!Double.isNaN(symbol.lastClose)) {
                        // Prices are rounded to two decimals by formatting and then parsed back.
                        // When the quote has no previous close or settle, the row's stored value
                        // is written into the quote instead, so the change rate below still has a
                        // base.
                        symbolsBean.setPre_close(Double.parseDouble(QuoteUtils.getPrice(symbol.lastClose, 2)));
                    } else {
                        if (symbolsBean.getPre_close() != Double.NaN) {
                            symbol.lastClose = symbolsBean.getPre_close();
                        }
                    }
                    if (!Double.isNaN(symbol.lastSettle)) {
                        symbolsBean.setPre_settle(Double.parseDouble(QuoteUtils.getPrice(symbol.lastSettle, 2)));
                    } else {
                        if (symbolsBean.getPre_settle() != Double.NaN) {
                            symbol.lastSettle = symbolsBean.getPre_settle();
                        }
                    }
                    if (!CheckUtil.isEmpty(symbol.name)) {
                        symbolsBean.setName(symbol.name);
                    }
                    
                    if (!Double.isNaN(symbol.price)) {
                        symbolsBean.setCurrent(Double.parseDouble(QuoteUtils.getPrice(symbol.price, 2)));
                        // Futures measure the change against the previous settle and all other
                        // markets against the previous close; the result is scaled by 100 before
                        // it is stored and is skipped when it is NaN.
                        double changePc = QuoteUtils.getChangPercent(symbol.price, Stocks.isFutures(symbol.market) ? symbol.lastSettle : symbol.lastClose);
                        if (!Double.isNaN(changePc)) {
                            symbolsBean.setChange_rate(changePc * 100);
                        }
                    }
                    
                    if (adapter != null) {
                        // The payload 1 lets the adapter do a partial bind. This runs once for
                        // each matched symbol, so a row naming several quoted stocks is notified
                        // several times.
                        adapter.notifyItemChanged(i,1);
                        if (recyclerView != null) {
                            recyclerView.requestLayout();
                        }
                    }
                }
            }
        }
    }
    
    @Override
    public void onQuoteListPush(List<Symbol> data) {
        update(data);
    }
    
    @Override
    public void onBrokerSetPush(BrokerSet data) {
    
    }
    
    @Override
    public void onTickListPush(List<TickPush> data) {
    
    }
    
    @Override
    public void onServerTimePush(String data) {
    
    }
    
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh re-enables load-more and reloads the first page without a status view.
        smartRefreshLayout.setEnableLoadmore(true);
        presenter.loadOptionalStocks(true, null, this);
    }
    
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The page number is advanced before the request, and mode false makes getData append the
        // result.
        presenter.pageNum++;
        presenter.loadOptionalStocks(false, null, this);
    }
}
