/*
 * Lists intelligent portfolios with pull-to-refresh and attaches current prices to the stocks they
 * contain. The repository delivers portfolios to getIntelligentGroup(list), which fills the
 * adapter and builds a quote request for each adapter symbol found in the local stock database
 * with a market. QuotationPresenter answers, optionalDataProcessor matches the quotes back by code
 * and market, and the priced beans are posted to the adapter. Load-more is off, so only the first
 * load, its retry and pull-to-refresh fetch data.
 */
package com.obtato.zytg.view.fragment.discovery;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.callback.GroupCallback;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.data.remote.IntelligentGroupRepository;
import com.obtato.zytg.db.stock.StockDbManager;
import com.obtato.zytg.db.stock.StockDigest;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.bean.FeedsBean;
import com.obtato.zytg.model.bean.PortfoliosBean;
import com.obtato.zytg.model.bean.StockSummaryBean;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.adapter.IntelligentGroupAdapter;
import com.obtato.zytg.view.fragment.base.BaseFragment;
import com.zy.core.app.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 智能组合
 */

@SensorsDataFragmentTitle(title = "智能组合-智能组合")
public class IntelligentGroupFragment extends BaseFragment implements GroupCallback {

    @BindView(R.id.intelligent_group_recycler)
    RecyclerView intelligent_group_recycler;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    private IntelligentGroupAdapter intelligentGroupAdapter;

    private IntelligentGroupRepository intelligentGroupPresenter;
    /**
     * The quote source, created in initData before the first load so it already exists when
     * portfolios arrive.
     */
    private QuotationPresenter mPresenter;

    /**
     * Used only for the first load and its retry; pull-to-refresh passes null instead.
     */
    private StatusViewManager statusViewManager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_intelligent_group;
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void initViews() {
        intelligentGroupPresenter = new IntelligentGroupRepository(getActivity(), this);
        initRecyclerView();
        statusViewManager = new StatusViewManager(getContext(),intelligent_group_recycler);
    }

    private void initRecyclerView(){
        LinearLayoutManager ms = new LinearLayoutManager(getActivity());
        ms.setOrientation(RecyclerView.VERTICAL);
        intelligent_group_recycler.setLayoutManager(ms);
        // With load-more disabled, the whole list comes from one request, which is why onLoadmore
        // is left empty.
        smartRefresh.setEnableLoadmore(false);
        intelligentGroupAdapter = new IntelligentGroupAdapter(getActivity());
        intelligent_group_recycler.setAdapter(intelligentGroupAdapter);
        smartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reloads the whole list without the status manager.
                intelligentGroupPresenter.loadIntelligentGroup(null);
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // Must be created before getIntelligentGroup() runs, since the portfolio reply uses it to
        // request quotes.
        mPresenter = new QuotationPresenter(this);
        getIntelligentGroup();
    }

    private void getIntelligentGroup(){
        // The retry callback calls this method again, registering the listener anew and reloading
        // with the status manager.
        statusViewManager.setRefreshListener(new RefreshCallback() {
            @Override
            public void refresh() {
                getIntelligentGroup();
            }
        });
        intelligentGroupPresenter.loadIntelligentGroup(statusViewManager);
    }

    @Override
    public void getGroupFollow(List<FeedsBean> list, boolean isRefresh) {

    }

    @Override
    public void getIntelligentGroup(List<PortfoliosBean> list) {
        // Both indicators are stopped, and the null checks skip UI work when the reply comes after
        // unbind has nulled the fields.
        if(smartRefresh != null){
            smartRefresh.finishRefresh();
            smartRefresh.finishLoadmore();
        }
        if(tv_tips == null){
            return;
        }
        // An empty reply shows the tip, keeps the adapter's previous portfolios and makes no quote
        // request.
        if(CheckUtil.isEmpty(list)){//无更多数据
            tv_tips.setVisibility(View.VISIBLE);
        }else{
            tv_tips.setVisibility(View.GONE);
            // The portfolios are set first, because the symbols to quote are then read back from
            // the adapter.
            intelligentGroupAdapter.setPortfolios(list);
            //查询服务器行情
            List<SimpleStock> simpleStockList = new ArrayList<>();
            // The two lists are built in step: the SimpleStock entries form the request, and the
            // beans are what the reply fills in and the adapter receives.
            List<StockSummaryBean> stockSummaryBeans = new ArrayList<>();
            for (String symbol : intelligentGroupAdapter.getSymbols()) {
                StockDigest stockDigest = StockDbManager.getStockBySymbol(symbol);
                // Symbols missing from the local stock database, or stored without a market, are
                // skipped, so they get neither a request entry nor a bean.
                if (stockDigest != null && stockDigest.isHasMarket()) {
                    // The stored market string must parse as an int; the same value becomes the
                    // bean's market id and the request's market.
                    final int market = Integer.parseInt(stockDigest.getMarket());
                    StockSummaryBean bean = new StockSummaryBean();
                    bean.setMarketId(market);
                    bean.setCode(DataHandleUtils.getSymbol(symbol));
                    bean.setSymbol(symbol);
                    stockSummaryBeans.add(bean);
                    simpleStockList.add(new SimpleStock(market, DataHandleUtils.getSymbol(symbol)));
                }
            }
            mPresenter.requestSymbolQuotation(simpleStockList, new ListUpdateAdapter<Symbol>() {
                @Override
                public void onUpdateDataList(List<Symbol> dataList,int dzCode,String dzMsg) {
                    super.onUpdateDataList(dataList, dzCode, dzMsg);
                    // Prices are written into the same bean objects captured above, before the
                    // adapter receives them.
                    optionalDataProcessor(dataList, stockSummaryBeans);
                    // The adapter update is posted through AppContext's handler instead of running
                    // inside the quote callback.
                    AppContext.getHandler().post(() -> intelligentGroupAdapter.updateQuotes(stockSummaryBeans));
                }
            });
        }
    }

    /**
     * 行情处理
     */
    private void optionalDataProcessor(List<Symbol> symbols, List<StockSummaryBean> stockSummaryBeans) {
        // Quotes are keyed by code and market joined with a dash, so code c in market 1 gives the
        // key c-1; a later quote with the same key replaces an earlier one.
        Map<String, Symbol> queryResult = new HashMap<>();
        for (Symbol symbol : symbols) {
            queryResult.put(symbol.code + "-" + symbol.market, symbol);
        }
        for (StockSummaryBean stock : stockSummaryBeans) {
            // The bean's key is rebuilt the same way, from its derived code and market id, which
            // are the values its request entry was made from.
            Symbol result = queryResult.get(DataHandleUtils.getSymbol(stock.getSymbol()) + "-" + stock.getMarketId());
            // A bean with no matching quote keeps whatever current value it had, which for new
            // beans is the unset default.
            if (result == null) {
                continue;
            }

            // Only the current price is copied from the quote, formatted through QuoteUtils.
            stock.setCurrent(QuoteUtils.getPrice(result.price,2));
        }
    }

    @Override
    public void latestTradeInfo(List<StockSummaryBean> list) {

    }

    @Override
    public void failed() {
        // Shows the manager's network-error view, whose retry listener calls getIntelligentGroup()
        // again.
        statusViewManager.showNetError();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        statusViewManager.onDestroy();
    }
}
