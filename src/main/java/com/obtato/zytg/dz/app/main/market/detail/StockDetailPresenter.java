/*
 * Loads the data behind the stock detail page: a quote or detail, warrant info, market and block
 * up/down counts, and finance data. Each request goes through a fresh QuotationPresenter bound to
 * the owner and pushes its result to the MarketOverviewView when that view is not null.
 * Single-item results use only the first list entry. Up/down and finance queries push placeholders
 * on an empty list, but errors push nothing.
 */
package com.obtato.zytg.dz.app.main.market.detail;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.dz.app.main.market.quotation.BlockStock;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.model.bean.dz.quotation.entity.Finance;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.SymbolWarrant;
import com.obtato.zytg.model.bean.dz.quotation.entity.UpDownNum;

import java.util.ArrayList;
import java.util.List;

/**
 * 个股详情页
 */
public class StockDetailPresenter implements QuotationContract.MarketOverviewPresenter {

    private LifecycleOwner owner;
    /**
     * View that receives results; each callback skips the push when the view is null.
     */
    private QuotationContract.MarketOverviewView view;

    public StockDetailPresenter(LifecycleOwner owner, QuotationContract.MarketOverviewView view) {
        this.owner = owner;
        this.view = view;
    }

    /**
     * 股票报价详情
     */
    @Override
    public void requestSymbolWarrant(SimpleStock stock, boolean getQuoteDetail) {
        // The single stock is wrapped in a one-element list for the list-based quotation requests.
        final List<SimpleStock> sList = new ArrayList<>(1);
        sList.add(stock);
        final QuotationPresenter presenter = new QuotationPresenter(owner);
        final ListUpdateListener<Symbol> listener = new ListUpdateListener<Symbol>() {
            @Override
            public void onUpdateDataList(List<Symbol> list, int cmdId, String seqId) {
                if (null != view) {
                    view.updateSymbolQuotation(list);
                }
            }

            @Override
            public void onUpdateEmptyList(String seqId) {

            }

            @Override
            public void onUpdateError(int errorCode, String msg) {

            }
        };
        // getQuoteDetail chooses between requestSymbolQuotation and requestSymbolDetail. Both
        // report through the same listener, which ignores empty and error results.
        if (getQuoteDetail) {
            presenter.requestSymbolQuotation(sList, listener);
        } else {
            presenter.requestSymbolDetail(sList, listener);
        }
    }

    /**
     * 股票其他详情（权证）
     */
    @Override
    public void requestFinanceData2(SimpleStock stock) {
        final QuotationPresenter presenter = new QuotationPresenter(owner);
        // Only the data case is overridden on the ListUpdateAdapter, and the view gets the first
        // SymbolWarrant.
        presenter.requestSymbolOtherDetail(stock, new ListUpdateAdapter<SymbolWarrant>() {
            @Override
            public void onUpdateDataList(List<SymbolWarrant> list, int cmdId, String seqId) {
                if (null != view) {
                    view.updateSymbolWarrant(list.get(0));
                }
            }
        });
    }

    /**
     * 涨跌家数
     *
     * @param marketId 市场ID
     */
    @Override
    public void requestMarketUpDown(final int marketId) {
        final QuotationPresenter presenter = new QuotationPresenter(owner);
        // Only the first entry is pushed. An empty result pushes an UpDownNum built from marketId
        // and two zeros, while an error pushes nothing.
        presenter.requestIndexUpDown(marketId, new ListUpdateListener<UpDownNum>() {
            @Override
            public void onUpdateDataList(List<UpDownNum> list, int cmdId, String seqId) {
                if (null != view) {
                    final UpDownNum up = list.get(0);
                    view.updateMarketUpDown(up);
                }
            }

            @Override
            public void onUpdateEmptyList(String seqId) {
                if (null != view) {
                    view.updateMarketUpDown(new UpDownNum(marketId, 0, 0));
                }
            }

            @Override
            public void onUpdateError(int errorCode, String msg) {

            }
        });
    }

    /**
     * 财务数据
     */
    @Override
    public void requestSymbolQuotation(final SimpleStock stock) {
        final QuotationPresenter presenter = new QuotationPresenter(owner);
        // Requests finance data for the stock and pushes the first Finance entry.
        presenter.requestFinanceData(stock, new ListUpdateListener<Finance>() {
            @Override
            public void onUpdateDataList(List<Finance> list, int cmdId, String seqId) {
                if (null != view) {
                    view.updateFinanceData(list.get(0));
                }
            }

            @Override
            public void onUpdateEmptyList(String seqId) {
                if (null != view) {
                    // An empty result still gives the view a Finance built from the stock's
                    // marketId and code; errors push nothing.
                    view.updateFinanceData(new Finance(stock.marketId, stock.code));
                }
            }

            @Override
            public void onUpdateError(int errorCode, String msg) {

            }
        });
    }

    /**
     * 板块涨跌
     */
    @Override
    public void requestBlockStockQuotation(BlockStock stock, final int marketId) {
        final QuotationPresenter presenter = new QuotationPresenter(owner);
        // requestBlockUpDown takes a list, so the single BlockStock is wrapped in one.
        final List<BlockStock> list = new ArrayList<>();
        list.add(stock);
        presenter.requestBlockUpDown(list, new ListUpdateListener<UpDownNum>() {
            @Override
            public void onUpdateDataList(List<UpDownNum> list, int cmdId, String seqId) {
                if (null != view) {
                    final UpDownNum up = list.get(0);
                    // Block counts reach the view through updateMarketUpDown, the same method used
                    // for market counts.
                    view.updateMarketUpDown(up);
                }
            }

            @Override
            public void onUpdateEmptyList(String seqId) {
                if (null != view) {
                    // The placeholder uses the marketId argument, not a value taken from the
                    // BlockStock.
                    view.updateMarketUpDown(new UpDownNum(marketId, 0, 0));
                }
            }

            @Override
            public void onUpdateError(int errorCode, String msg) {

            }
        });
    }
}
