/*
 * Shows a paged news list in a pull-to-refresh recycler. After the lazy load, FeedsRepository
 * fetches the first page and returns it through getHomeFlash. That method finds the tickers that
 * exist in the local stock database, asks QuotationPresenter for their quotes, and writes names
 * and change rates into the tickers. It then posts to the app handler to replace or append the
 * adapter items. Load more sends the last item's newsId as the cursor, while pull-to-refresh and
 * "home"/"homeTab" EventBus events reload from the start. The fragment registers with EventBus in
 * initViews and unregisters in onDestroyView.
 */
package com.obtato.zytg.view.fragment.home;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.obtato.zytg.article.FeedsRepository;
import com.obtato.zytg.callback.HomeCallback;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.db.stock.StockDbManager;
import com.obtato.zytg.db.stock.StockDigest;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.event.TextEvent;
import com.obtato.zytg.model.bean.FeedsBean;
import com.obtato.zytg.model.bean.HotNewsBean;
import com.obtato.zytg.model.bean.SevenNewsBean;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.adapter.HomeSevenAdapter;
import com.obtato.zytg.view.fragment.base.LazyFragment;
import com.obtato.zytg.view.fragment.zytg.NewHomeFragment;
import com.zy.core.app.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeSevenFragment extends LazyFragment implements HomeCallback {


    @BindView(R.id.home_seven_recycler)
    RecyclerView home_seven_recycler;

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    /**
     * Holds the displayed list, and its last item's newsId is the paging cursor for load more.
     */
    private HomeSevenAdapter mHomeSevenAdapter;

    /**
     * Created in initViews and destroyed in onDestroyView; its retry callback reruns getSevenList.
     */
    private StatusViewManager statusViewManager;

    /**
     * Created in lazyloadData and used by getHomeFlash to request quotes for the tickers it finds.
     */
    private QuotationPresenter mPresenter;

    /**
     * Stays null until lazyloadData, so refresh, load more and text events before that do nothing.
     */
    private FeedsRepository homeNewListPresenter;

    /**
     * The parent fragment, looked up the first time it is needed and then reused.
     */
    private NewHomeFragment newHomeFragment;

    /**
     * Last "home" or "homeTab" text event received while visible. A "homeTab" value is cleared
     * once the first page it started has refreshed the parent page.
     */
    private String refreshType;

    /**
     * Mirrors setUserVisibleHint, and text events are ignored while it is false.
     */
    private boolean isVisible;

    @Override
    public void initViews() {
        // Registration here is paired with unregister in onDestroyView.
        EventBus.getDefault().register(this);
        statusViewManager = new StatusViewManager(context, home_seven_recycler);
        initRecycler();
    }

    private void initRecycler(){
        LinearLayoutManager manager = new LinearLayoutManager(context.getApplicationContext());
        home_seven_recycler.setLayoutManager(manager);
        mHomeSevenAdapter = new HomeSevenAdapter(activity);
        home_seven_recycler.setAdapter(mHomeSevenAdapter);
        smartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Both checks make a load more before lazyloadData or before the adapter exists do
                // nothing.
                if (homeNewListPresenter != null && mHomeSevenAdapter != null){
                    List<SevenNewsBean> list = mHomeSevenAdapter.getItems();
                    // Skipped when the list is empty or the last item has no newsId, because that
                    // id is the cursor.
                    if (!CheckUtil.isEmpty(list) && !CheckUtil.isEmpty(list.get(list.size() - 1).getNewsId())){
                        // Passes a null context and false, so the result is appended after the
                        // item with this id.
                        homeNewListPresenter.loadFlashNews(list.get(list.size() - 1).getNewsId(), null, false, HomeSevenFragment.this);
                    }
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (homeNewListPresenter != null){
                    // An empty cursor and true fetch the first page again, which replaces the
                    // list.
                    homeNewListPresenter.loadFlashNews("", null, true, HomeSevenFragment.this);
                }
            }
        });
    }

    @Override
    public void lazyloadData() {
        mPresenter = new QuotationPresenter(this);
        homeNewListPresenter = new FeedsRepository(this);
        getSevenList();
    }

    /**
     * Sets the status view's retry action to call this method again, then loads the first page.
     * This is the one load that passes the context.
     */
    public void getSevenList(){
        if (homeNewListPresenter != null){
            statusViewManager.setRefreshListener(new RefreshCallback() {
                @Override
                public void refresh() {
                    getSevenList();
                }
            });
            homeNewListPresenter.loadFlashNews("", context, true, this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(TextEvent event){
        if (isVisible){
            // Only these two texts trigger a reload; any other text event is ignored.
            if (event.getText().equals("home") || event.getText().equals("homeTab")){
                // Stored so that setListData can tell the parent to refresh once when the value is
                // "homeTab".
                refreshType = event.getText();
                if (homeNewListPresenter != null){
                    homeNewListPresenter.loadFlashNews("", null, true, HomeSevenFragment.this);
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_seven;
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void initListener() {

    }

    /**
     * 获取新闻7x24
     * @param newsList
     * @param isRefresh
     */
    @Override
    public void getHomeFlash(List<SevenNewsBean> newsList, boolean isRefresh) {
        // A null list returns without touching the adapter or the refresh indicators.
        if (newsList == null){
            return;
        }

        // Collects only the tickers that the local stock database knows and that have a market,
        // because quotes need the market number.
        List<SimpleStock> list = new ArrayList<>();
        for (SevenNewsBean bean : newsList){
            if (!CheckUtil.isEmpty(bean.getTickers())){
                for (SevenNewsBean.TickersBean tickersBean : bean.getTickers()){
                    StockDigest stockDigest = StockDbManager.getStockBySymbol(tickersBean.getSymbol());

                    if (stockDigest != null && stockDigest.isHasMarket()){
                        // The stored market is a string, so a non-numeric value would throw
                        // NumberFormatException here.
                        int market = Integer.parseInt(stockDigest.getMarket());
                        // The symbol is normalised with DataHandleUtils.getSymbol, and
                        // optionalDataProcessor uses the same key to match the returned quotes.
                        list.add(new SimpleStock(market, DataHandleUtils.getSymbol(tickersBean.getSymbol())));
                    }
                }
            }
        }

        // With nothing to quote, the list is shown as it is, but still through the app handler,
        // like the quote branch.
        if (CheckUtil.isEmpty(list)){
            //直接设置列表，不处理
            AppContext.getHandler().post(()->{
                setListData(isRefresh, newsList);
            });
        }else{
            //处理列表数据
            mPresenter.requestSymbolQuotation(list, new ListUpdateAdapter<Symbol>(){
                @Override
                public void onUpdateDataList(List<Symbol> symbols, int status, String message) {
                    super.onUpdateDataList(symbols, status, message);
                    // Changes the tickers in place before posting, so the adapter receives beans
                    // that already hold names and rates.
                    optionalDataProcessor(symbols, newsList);
                    //设置列表
                    AppContext.getHandler().post(()->{
                        setListData(isRefresh, newsList);
                    });
                }
            });
        }
    }

    /**
     * 处理股票数据
     */
    private void optionalDataProcessor(List<Symbol> symbols, List<SevenNewsBean> newsList){
        // Quotes are indexed by code; if two quotes share a code, the later one wins.
        Map<String, Symbol> symbolMap = new HashMap<>();
        for (Symbol symbol : symbols){
            symbolMap.put(symbol.code, symbol);
        }
        //处理新闻数据
        for (SevenNewsBean bean : newsList){
            if (CheckUtil.isEmpty(bean.getTickers())){
                continue;
            }
            for (SevenNewsBean.TickersBean tickersBean : bean.getTickers()){
                // Looks up the same normalised symbol that was requested; a ticker with no quote
                // keeps its existing name and rate.
                Symbol symbol = symbolMap.get(DataHandleUtils.getSymbol(tickersBean.getSymbol()));
                if (symbol == null){
                    continue;
                }
               tickersBean.setName(symbol.name);
               // The value from getChangPercent with the current price and last close is
               // multiplied by 100 and passed to getPrice with 2.
               tickersBean.setChange_rate(QuoteUtils.getPrice(QuoteUtils.getChangPercent(symbol.price, symbol.lastClose) * 100.0, 2));
            }
        }
    }

    /**
     * 设置列表数据
     * @param newsList
     */
    private void setListData(boolean isRefresh, List<SevenNewsBean> newsList){
        // Both indicators are finished whichever of refresh or load more started the request.
        if (smartRefresh != null){
            smartRefresh.finishRefresh();
            smartRefresh.finishLoadmore();
        }

        // A refresh replaces the items and scrolls to the top, while a page loaded with a cursor
        // is appended.
        if (isRefresh){
            if (mHomeSevenAdapter != null){
                mHomeSevenAdapter.setItems(newsList);
                if (home_seven_recycler != null){
                    home_seven_recycler.scrollToPosition(0);
                }
            }

            //判断是否是主页
            if (!CheckUtil.isEmpty(refreshType)){
                if (refreshType.equals("homeTab")){
                    refreshType = null;
                    if (newHomeFragment == null){
                        // The fragment is expected to be nested in NewHomeFragment; when it has no
                        // parent the result is null and the refresh below is skipped.
                        newHomeFragment = (NewHomeFragment) getParentFragment();
                    }

                    if (newHomeFragment != null){
                        newHomeFragment.refreshPage();
                    }
                }
            }
        }else{
            if (mHomeSevenAdapter != null){
                mHomeSevenAdapter.appendItems(newsList);
            }
        }
    }

    @Override
    public void getHomeHeadline(List<HotNewsBean> headlineList, boolean isLoadMore, boolean isHead) {

    }

    @Override
    public void getHomeEliteList(List<FeedsBean> data, boolean isHead, boolean isFirst) {

    }


    @Override
    public void getHomeSelectedTop(List<FeedsBean> data) {

    }

    @Override
    public void getHomeSelectedTopFail() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initViews so the bus stops delivering events to a
        // destroyed view.
        EventBus.getDefault().unregister(this);
        statusViewManager.onDestroy();
    }
}
