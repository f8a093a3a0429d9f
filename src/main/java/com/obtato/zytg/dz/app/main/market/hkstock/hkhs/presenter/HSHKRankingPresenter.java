/*
 * Fetches ranking and finance data for one board through QuotationPresenter. A new
 * QuotationPresenter bound to the lifecycle owner is created for each request. The board's
 * SimpleStock is wrapped in a one-element list that every ranking request sends. Ranking rows go
 * to RankingCallback as Symbol lists, and finance results arrive through onUpdateFinanceList.
 */
package com.obtato.zytg.dz.app.main.market.hkstock.hkhs.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.dz.app.common.HkQuoteConfig;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.callback.PresenterAware;
import com.obtato.zytg.model.bean.dz.quotation.entity.Finance;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;

import java.util.ArrayList;
import java.util.List;

public class HSHKRankingPresenter {

    private LifecycleOwner lifecycleOwner;
    private List<SimpleStock> stocks;
    private SimpleStock stock;
    private RankingCallback callback;

    public HSHKRankingPresenter(LifecycleOwner owner, SimpleStock stock, RankingCallback callback) {
        this.lifecycleOwner = owner;
        // Substituting EMPTY for null keeps the stock.marketId read in loadRankingList from
        // failing.
        this.stock = stock == null ? SimpleStock.EMPTY : stock;
        this.callback = callback;
        this.stocks = new ArrayList<>(4);
        this.stocks.add(this.stock);
    }

    /**
     * A negative start is clamped to 0, so -5 becomes 0. The market is derived from the stock's
     * marketId, and 20 is passed as a fixed argument after the start index.
     */
    public void loadRankingList(int startIndex, int orderField, int order) {
        int index = startIndex < 0 ? 0 : startIndex;
        int market = HkQuoteConfig.getMarketType(StockUiUtils.getAppContext(), stock.marketId);
        QuotationPresenter presenter = new QuotationPresenter(lifecycleOwner);
        presenter.requestSymbolRankingList(stocks, orderField, index, 20,order, market, callback);
    }

    /**
     * The parameter shadows the stocks field, so this request uses the caller's list. The callback
     * is notified only after the adapter's own handling, and is skipped when null.
     */
    public void loadFinanceData(List<SimpleStock> stocks){
        QuotationPresenter presenter = new QuotationPresenter(lifecycleOwner);
        presenter.requestFinanceData(stocks, new ListUpdateAdapter<Finance>() {
            @Override
            public void onUpdateDataList(List<Finance> data, int countCode, String serverTime) {
                super.onUpdateDataList(data, countCode, serverTime);
                if(callback != null)
                    callback.onUpdateFinanceList(data);
            }
        });
    }

    public interface RankingCallback extends ListUpdateListener<Symbol>, PresenterAware<HSHKRankingPresenter> {
        void onUpdateFinanceList(List<Finance> finances);
    }

}
