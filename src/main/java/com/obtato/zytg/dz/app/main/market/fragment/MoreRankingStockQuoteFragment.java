/*
 * Shows a ranking list of Symbol rows and is meant to be hosted by MoreRankingListActivity, whose
 * title field it copies in initData. request picks one of two presenter calls. When the Field type
 * is 1 it pages through the first stock with loadIndexStocksPage; otherwise it calls
 * loadRankingList over mStocks, replacing mStocks for two titles. After each list update it loads
 * finance data for the same symbols and redraws the right columns. Push updates get the same
 * scroll and intercept checks as the other Symbol lists, and detail beans are built only for
 * symbols that pass the SZ, SH or BJ market checks.
 */
package com.obtato.zytg.dz.app.main.market.fragment;

import android.os.Bundle;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.dz.app.common.HkQuoteConfig;
import com.obtato.zytg.dz.app.main.market.detail.StockListPresenter;
import com.obtato.zytg.dz.app.main.market.activity.MoreRankingListActivity;
import com.obtato.zytg.dz.app.main.market.adapter.SymbolRankAdapter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.quotation.SymbolMark;
import com.obtato.zytg.dz.app.widget.quote.SingleColumnAdapter;
import com.obtato.zytg.dz.app.widget.quote.MultiColumnAdapter;
import com.obtato.zytg.dz.app.widget.quote.SymbolLeftColumnAdapter;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.model.bean.StockDetailBean;
import com.obtato.zytg.model.bean.dz.market.Field;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.List;

@SensorsDataFragmentTitle(title = "排行榜数据")
public class MoreRankingStockQuoteFragment extends AbsListStockQuoteFragment<Symbol> {

    protected StockListPresenter mPresenter;

    private MoreRankingListActivity activity;

    private String title;

    /**
     * Puts the title into the arguments under "title". The title that request uses, however, is
     * taken from the host activity in initData.
     */
    public static MoreRankingStockQuoteFragment getInstance(String title) {
        MoreRankingStockQuoteFragment fragment = new MoreRankingStockQuoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();

        // If the host is some other activity, activity and title stay null, and the title check in
        // request is skipped.
        if (getActivity() instanceof MoreRankingListActivity) {
            activity = (MoreRankingListActivity) getActivity();
            title = activity.title;
        }
    }

    @Override
    public void updatePushList(List<Symbol> pushList) {

        if (!isLeftRightScrolling()) {
            if (!isNeedInterceptPush()) {
                handleSymbolPushing(pushList, getRightAdapter());
            }
        }
    }

    @Override
    protected SingleColumnAdapter<Symbol> createLeftAdapter() {
        return new SymbolLeftColumnAdapter(getContext(), this);
    }

    @Override
    protected MultiColumnAdapter<Symbol> createRightAdapter() {
        return new SymbolRankAdapter(getActivity(), this);
    }

    @Override
    protected List<SymbolMark> createPushStockList(List<Symbol> dataList) {
        // Logs each registered code and then the total number of codes registered for push.
        List<SymbolMark> list = new ArrayList<>(dataList.size());
        for (Symbol stock : dataList) {
            list.add(new SymbolMark(stock.market, stock.code));
            ZyLogger.d("SymbolList", "code=" + stock.code);
        }
        ZyLogger.d("SymbolList", "注册推送数量：" + list.size());
        return list;
    }

    @Override
    protected List<StockDetailBean> createStockDetailList(List<Symbol> dataList) {
        // Only symbols for which isSZMarket, isSHMarket or isBJMarket is true get a bean; all
        // others are left out. The symbol field is the code followed by Stocks.getMarkSuffix for
        // its market.
        List<StockDetailBean> list = new ArrayList<>();
        for (Symbol symbol : dataList) {
            if (Stocks.isSZMarket(symbol.market) || Stocks.isSHMarket(symbol.market) || Stocks.isBJMarket(symbol.market)) {
                StockDetailBean detailBean = new StockDetailBean();
                detailBean.market = symbol.market;
                detailBean.code = symbol.code;
                detailBean.name = symbol.name;
                detailBean.symbol = symbol.code + Stocks.getMarkSuffix(symbol.market);
                list.add(detailBean);
            }
        }
        return list;
    }

    @Override
    public void onUpdateDataList(final List<Symbol> symbols, int code, String message) {
        super.onUpdateDataList(symbols, code, message);

        // Runs after the base class has taken the list, so finance data is requested for exactly
        // the symbols just shown.
        requestFinanceList(symbols);
    }

    @Override
    protected void request(int begin, int count) {

        Field field = mField;
        if (field != null) {

            int marketType = HkQuoteConfig.getMarketTypeForStocks(getActivity(), mStocks);
            // Type 1 pages through mStocks.get(0) only, so mStocks must hold at least one entry
            // here.
            if (field.getType() == 1) {

                mPresenter.loadIndexStocksPage(mStocks.get(0), begin, count, Stocks.getSortFieldBySortType(field.getSortType()), field.getDesc(), marketType);
            } else {

                // for these titles, query the fixed market 2900 instead of the given stocks
                if (!CheckUtil.isEmpty(title)) {
                    // The replacement is stored in mStocks, so it also holds for every later page.
                    // marketType for this call was already computed from the previous mStocks.
                    if ("港股".equals(title) || "涨幅榜".equals(title)) {

                        List<SimpleStock> list = new ArrayList<>();
                        list.add(new SimpleStock(2900, "", 3));
                        mStocks = list;
                    }
                }

                mPresenter.loadRankingList(mStocks, Stocks.getSortFieldBySortType(field.getSortType()), begin, count, field.getDesc(), marketType);
            }
        }
    }

    @Override
    protected void setPresenter() {
        mPresenter = new StockListPresenter(this, this);
    }

    private void requestFinanceList(List<Symbol> symbols) {
        // If setPresenter has not run yet, no finance data is requested.
        if (mPresenter != null) {
            mPresenter.loadFinanceData(symbols, new ListUpdateAdapter<Symbol>() {
                @Override
                public void onUpdateDataList(final List<Symbol> array, int code, String message) {
                    // The redraw is posted to the handler whatever the callback's array contains.
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            getRightAdapter().notifyDataSetChanged();
                        }
                    });
                }
            });
        }
    }

    @Override
    protected int getTitleStringArrayId() {
        return R.array.ranking_titles;
    }

}
