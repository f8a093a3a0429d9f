/*
 * Shows a list of industry-capital stock picks with a current price per row and a link to each
 * pick's report. initViews sets up the tracker, start time, list and load-state manager, and
 * initData then builds both presenters and asks StockInfoRequester for the stocks, using the
 * load-state manager that initViews created. Results arrive through the stockData callback, which
 * fills the adapter and looks up each symbol's market in the local stock database. It then
 * requests quotes, matches each quote back by a code-market key and posts the formatted prices to
 * the adapter. onDestroy reports the seconds spent on the screen.
 */
package com.obtato.zytg.view.activity.discovery;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.callback.StockDataCallback;
import com.obtato.zytg.db.stock.StockDbManager;
import com.obtato.zytg.db.stock.StockDigest;
import com.obtato.zytg.data.remote.StockInfoRequester;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.bean.ExtraBean;
import com.obtato.zytg.model.bean.StockSummaryBean;
import com.obtato.zytg.model.bean.StocksBean;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.MarketTracker;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.activity.web.WebActvity;
import com.obtato.zytg.view.adapter.IndustryStockPoolAdapter;
import com.zy.core.app.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SensorsDataIgnoreTrackAppViewScreen
public class IndustryStockPoolActivity extends BaseActivity implements StockDataCallback {

    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.industry_stock_rv)
    RecyclerView industry_stock_rv;

    /**
     * Holds the stock rows and supplies the symbols that stockData uses to request quotes.
     */
    private IndustryStockPoolAdapter industryStockPoolAdapter;
    //行情
    private QuotationPresenter mPresenter;
    private MarketTracker stockEvent;
    /**
     * Wraps the list to show load states, and its refresh callback re-runs getIndustryStock.
     */
    private StatusViewManager statusViewManager;
    private StockInfoRequester mStocksPresenter;
    /**
     * Set in initViews and read in onDestroy to work out how long the screen was open.
     */
    private long startTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_industry_stock_pool;
    }

    @Override
    public void initViews() {
        stockEvent = new MarketTracker();
        startTime = System.currentTimeMillis();
        initRecyclerView();
        statusViewManager = new StatusViewManager(context, industry_stock_rv);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        industry_stock_rv.setLayoutManager(linearLayoutManager);
        industryStockPoolAdapter = new IndustryStockPoolAdapter(this);
        industry_stock_rv.setAdapter(industryStockPoolAdapter);
        //报告点击
        industryStockPoolAdapter.setOnReportClickListener(new IndustryStockPoolAdapter.OnReportClickListener() {
            @Override
            public void onReportClick(String url, String title) {
                // Opens the report url in WebActvity under a fixed page title, not the title
                // argument.
                WebActvity.startWebActivity(IndustryStockPoolActivity.this, url, "产业资本选股报告", "");
            }
        });
    }

    @Override
    public void initListener() {
        setOnClick(back_iv);
    }

    @Override
    public void initData() {
        mPresenter = new QuotationPresenter(this);
        mStocksPresenter = new StockInfoRequester(this, this);
        // The request goes through statusViewManager, so initViews must already have created it.
        getIndustryStock();
        Bundle extras = getIntent().getExtras();
        String title = extras.getString("title");
        // An absent or empty "title" extra falls back to the string resource for both the header
        // and the window title.
        if (TextUtils.isEmpty(title)) {
            title_tv.setText(R.string.industry_stock_pool);
            setTitle(R.string.industry_stock_pool);
        } else {
            title_tv.setText(title);
            setTitle(title);
        }
    }

    /**
     * Registers itself as the refresh action, so a retry from the load-state view repeats the same
     * request with the same manager.
     */
    private void getIndustryStock() {
        statusViewManager.setRefreshListener(new RefreshCallback() {
            @Override
            public void refresh() {
                getIndustryStock();
            }
        });
        mStocksPresenter.loadIndustryStocks(statusViewManager);
    }

    @Override
    public void processClick(View view) {
        int id = view.getId();
        if (id == R.id.back_iv) {
            finish();
        }
    }

    /**
     * This screen acts only on stockData, so this callback and quantizationStockData do nothing.
     */
    @Override
    public void latestTradeInfo(List<StockSummaryBean> data) {

    }

    @Override
    public void quantizationStockData(List<StocksBean> data, Map<String, List<String>> dateMap, ExtraBean extraBean) {

    }

    @Override
    public void stockData(List<StocksBean> stockData) {
        // A null or empty result returns here, so the adapter keeps its rows and no quotes are
        // requested.
        if (CheckUtil.isEmpty(stockData)) {
            return;
        }
        industryStockPoolAdapter.setStocks(stockData);
        List<SimpleStock> symbols = new ArrayList<>();
        final List<StockSummaryBean> summaryBeans = new ArrayList<>();
        // Symbols are read back from the adapter after setStocks, so they come from the rows just
        // set.
        List<String> stockCodes = industryStockPoolAdapter.getSymbols();
        for (String symbol : stockCodes) {
            StockDigest digest = StockDbManager.getStockBySymbol(symbol);
            // Symbols that are missing from the local database, or have no market, get no quote
            // request and no price.
            if (digest != null && digest.isHasMarket()) {
                int market = Integer.parseInt(digest.getMarket());
                StockSummaryBean bean = new StockSummaryBean();
                bean.setMarketId(market);
                // The quote request and the later key matching both use this converted code, while
                // the bean also keeps the full symbol.
                bean.setCode(DataHandleUtils.getSymbol(symbol));
                bean.setSymbol(symbol);
                summaryBeans.add(bean);
                symbols.add(new SimpleStock(market, DataHandleUtils.getSymbol(symbol)));
            }
        }
        // The quote callback fills the summary beans, and the adapter update is then posted
        // through AppContext's handler, so the adapter changes only on that handler's thread.
        mPresenter.requestSymbolQuotation(symbols, new ListUpdateAdapter<Symbol>() {
            @Override
            public void onUpdateDataList(List<Symbol> symbolList, int pageRow, String errorTxt) {
                super.onUpdateDataList(symbolList, pageRow, errorTxt);
                optionalDataProcessor(symbolList, summaryBeans);
                AppContext.getHandler().post(() -> {
                    //获取到行情之后更新adapter数据
                    industryStockPoolAdapter.updatePrices(summaryBeans);
                });
            }
        });

    }

    /**
     * Matches quotes to beans by the key code + "-" + market. For example, a Symbol with code
     * "600000" and market 1 is stored as "600000-1", and a bean whose converted symbol is "600000"
     * with market id 1 finds it. Beans with no match keep their current price unset. If two
     * Symbols share a key, the later one wins.
     */
    private void optionalDataProcessor(List<Symbol> symbolBeans, List<StockSummaryBean> summaryBeans) {
        Map<String, Symbol> symbolBeanMap = new HashMap<>();
        for (Symbol symbolBean : symbolBeans) {
            symbolBeanMap.put(symbolBean.code + "-" + symbolBean.market, symbolBean);
        }
        for (StockSummaryBean summaryBean : summaryBeans) {
            Symbol bean = symbolBeanMap.get(DataHandleUtils.getSymbol(summaryBean.getSymbol()) + "-" + summaryBean.getMarketId());
            if (bean == null) {
                continue;
            }
            // The quote price is formatted by QuoteUtils with 2 as its precision argument.
            String price = QuoteUtils.getPrice(bean.price, 2);
            summaryBean.setCurrent(price);

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Integer division truncates, so 59,999 ms counts as 59 seconds.
        long timeLen = (System.currentTimeMillis() - startTime) / 1000;
        stockEvent.trackToolRead(timeLen, "产业资本", "产业精选池");
        statusViewManager.onDestroy();
    }
}
