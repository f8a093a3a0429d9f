/*
 * Resolves each holding's stock code to a market symbol in batches on background threads, requests
 * quotes for the resolved stocks, writes the latest prices into the holdings, recomputes market
 * value and floating profit, and reports the list through the callback. updateHoldings starts a
 * run, and loadNextBatch searches pageSize holdings at a time. It polls until every search of the
 * batch has answered, then requests quotes and chains to the next batch. Resolved stocks collect
 * in the shared stocks list, which getMarketId also reads. After each quote response the updater
 * subscribes to pushes, and onQuoteListPush repeats the price and profit step for later ticks.
 */
package com.obtato.zytg.dz.app.main.trade.fragment;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketContract;
import com.obtato.zytg.dz.app.main.trade.model.StockHolding;
import com.obtato.zytg.dz.app.main.trade.support.TradeHelperImpl;
import com.obtato.zytg.dz.callback.BaseListCallback;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HoldingQuoteUpdater implements WebSocketContract.Push {

    private QuotationPresenter presenter;
    private List<StockHolding> holdings;
    /**
     * Stocks resolved by searchStock. It is cleared only when updateHoldings starts a new run, so
     * it grows across batches and each quote request covers every batch resolved so far.
     */
    private List<SimpleStock> stocks = new ArrayList<>();
    private BaseListCallback<StockHolding> callback;
    /**
     * Number of holdings searched per batch; setPageSize affects only batches not yet started.
     */
    private int pageSize = 10;
    /**
     * True while a run is in progress; updateHoldings then swaps in the new list but does not
     * restart.
     */
    private boolean loading = false;
    /**
     * Index of the first holding not yet searched; being static, it is shared by every instance of
     * this class.
     */
    private static int loadedCount;
    private Fragment fragment;

    public HoldingQuoteUpdater(Fragment fragment, List<StockHolding> list, BaseListCallback<StockHolding> callback) {
        this.fragment = fragment;
        this.holdings = list;
        this.callback = callback;
        presenter = new QuotationPresenter(fragment);
    }

    /**
     * Null or empty lists are ignored. When no run is in progress, it resets the resolved stocks
     * and the offset and starts batching from index 0. Otherwise only the holdings reference
     * changes, and the running batches continue with it.
     */
    public void updateHoldings(List<StockHolding> list) {
        if (list != null && list.size() != 0) {
            holdings = list;
            if (!loading) {
                loading = true;
                stocks.clear();
                loadedCount = 0;

                loadNextBatch();
            }
        }
    }

    /**
     * The batch is the smaller of pageSize and the holdings left. For 23 holdings with pageSize
     * 10, the offsets run 0, 10 and 20 with sizes 10, 10 and 3. At offset 23 the size is 0, so
     * loading is cleared and the chain ends.
     */
    private void loadNextBatch() {
        int size = this.holdings.size();
        int offset = loadedCount;
        final int batchSize = pageSize + offset > size ? size - offset : pageSize;
        if (batchSize <= 0) {
            loading = false;
            return;
        }
        // Runs on its own thread because the loop below blocks, sleeping until all answers arrive.
        new Thread() {
            public void run() {
                // One flag per holding, indexed by position within the batch, guarded by its own
                // monitor because search callbacks may set flags from other threads.
                final boolean[] done = new boolean[batchSize];
                Arrays.fill(done, false);
                for (int i = loadedCount; i < loadedCount + batchSize; i++) {
                    StockHolding stockHolding = holdings.get(i);
                    final int batchIndex = i - loadedCount;
                    int[] marketTypes = TradeHelperImpl.getInstance().getMarketTypes(stockHolding.exchangeType);
                    // Every outcome, including empty and error, marks the slot done, so a failed
                    // search does not hold the batch back.
                    searchStock(stockHolding.stockCode, marketTypes, new ListUpdateAdapter<Symbol>() {
                        public void onUpdateDataList(List<Symbol> list, int i, String str) {
                            synchronized (done) {
                                done[batchIndex] = true;
                            }
                        }

                        public void onUpdateEmptyList(String str) {
                            synchronized (done) {
                                done[batchIndex] = true;
                            }
                        }

                        public void onUpdateError(int i, String str) {
                            synchronized (done) {
                                done[batchIndex] = true;
                            }
                        }
                    });
                }
                // Poll until every search of this batch has answered, then request the quotes
                while (true) {
                    boolean allDone = false;
                    synchronized (done) {
                        for (int j = 0; j < batchSize; j++) {
                            if (!done[j]) {
                                allDone = false;
                                break;
                            }
                            allDone = true;
                        }
                    }
                    if (allDone) {
                        // The offset advances before the quote request goes out; loading stays
                        // set while holdings remain, and the next batch then starts.
                        loadedCount += batchSize;
                        loading = loadedCount < holdings.size();
                        // A snapshot of all stocks resolved so far, so the request and the later
                        // push subscription see a fixed list while further batches keep adding.
                        final List<SimpleStock> requested = new ArrayList<>(stocks);
                        // On a quote response, prices are merged into the holdings, profits are
                        // recomputed and reported, and the same stocks are subscribed for pushes
                        // to this updater.
                        presenter.requestSymbolQuotation(requested, new ListUpdateAdapter<Symbol>() {
                            public void onUpdateDataList(List<Symbol> list, int i, String str) {
                                super.onUpdateDataList(list, i, str);
                                updatePrices(list);
                                notifyCallback();
                                QuotePushManager.getInstance().subscribeAll(requested, HoldingQuoteUpdater.this);
                            }
                        });
                        // The next batch starts at once, without waiting for this quote response.
                        if (loading) {
                            loadNextBatch();
                        }
                        return;
                    }
                    try {
                        Thread.sleep(500L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * With an empty code or no markets, no request is made and listener gets an empty list.
     */
    private void searchStock(final String code, int[] marketTypes, final ListUpdateAdapter<Symbol> listener) {
        // A search happens only with a non-empty code and at least one market type.
        if (!TextUtils.isEmpty(code) && marketTypes != null && marketTypes.length > 0) {
            presenter.requestSearchListByCode(marketTypes, code, new ListUpdateAdapter<Symbol>() {
                public void onUpdateDataList(List<Symbol> list, int i, String str) {
                    // Only the first symbol whose code equals the holding's code is kept. If none
                    // matches, listener gets an empty list.
                    for (Symbol symbol : list) {
                        if (code.equals(symbol.code)) {
                            BaseStock baseStock = new BaseStock();
                            // The match is turned into a SimpleStock carrying its market, which
                            // getMarketId later returns.
                            baseStock.copyOnly(symbol);
                            stocks.add(baseStock.getSimpleStock());
                            if (listener != null) {
                                listener.onUpdateDataList(list, i, str);
                                return;
                            }
                            return;
                        }
                    }
                    if (listener != null) {
                        listener.onUpdateEmptyList(str);
                    }
                }

                public void onUpdateEmptyList(String str) {
                    if (listener != null) {
                        listener.onUpdateEmptyList(str);
                    }
                }

                public void onUpdateError(int i, String str) {
                    if (listener != null) {
                        listener.onUpdateError(i, str);
                    }
                }
            });
        } else if (listener != null) {
            listener.onUpdateEmptyList("");
        }
    }

    private void notifyCallback() {
        if (callback != null) {
            calculateProfit(holdings);
        }
    }

    /**
     * For each holding with a price, the cost price is formatted for its exchange type and parsed,
     * and the price is formatted to 3 decimals. Market value is amount times price, formatted to 2
     * decimals, and floating profit is (price minus cost) times amount. For example, cost 10,
     * price 12.5 and amount 200 give a value of 2500 and a profit of 500. Holdings without a price
     * keep their old values. The callback then gets the holdings field with total 0.
     */
    public void calculateProfit(List<StockHolding> list) {
        for (StockHolding stockHolding : list) {
            if (!TextUtils.isEmpty(stockHolding.newPrice)) {
                double convertDecimalPrice = NumberUtils.toDouble(TradeHelperImpl.getInstance().formatPrice(stockHolding.exchangeType, stockHolding.costPrice));
                stockHolding.newPrice = NumberUtils.format(stockHolding.newPrice, 3, true);
                double convertDouble = NumberUtils.toDouble(stockHolding.newPrice);
                stockHolding.newMarketValue = NumberUtils.add2Commas(NumberUtils.format(stockHolding.currentAmount * convertDouble, 2, true));
                stockHolding.floatValue = (convertDouble - convertDecimalPrice) * stockHolding.currentAmount;
            }
        }
        callback.callback(holdings, 0, "");
    }

    /**
     * Each holding whose code matches a symbol takes that symbol's price unless it is NaN. If the
     * holding is still without a price, it falls back to the settle price for a CN futures market,
     * or to the previous close otherwise. A holding that already had a price keeps it when the new
     * one is NaN.
     */
    private void updatePrices(List<Symbol> list) {
        for (int i = 0; i < list.size(); i++) {
            Symbol symbol = list.get(i);
            for (StockHolding stockHolding : holdings) {
                if (stockHolding.stockCode.equals(symbol.code)) {
                    if (!"NaN".equals(String.valueOf(symbol.price))) {
                        stockHolding.newPrice = String.valueOf(symbol.price);
                    }
                    if (TextUtils.isEmpty(stockHolding.newPrice)) {
                        stockHolding.newPrice = String.valueOf(MarketUtils.isCNFutures(StockUiUtils.getAppContext(), symbol.market) ? symbol.getSettlePrice() : symbol.lastClose);
                    }
                }
            }
        }
    }

    /**
     * Returns the market id of the first resolved stock with this code, or -1. Only stocks found
     * by searches in the current run are known.
     */
    public int getMarketId(String code) {
        List<SimpleStock> list = stocks;
        if (list == null) {
            return -1;
        }
        for (SimpleStock next : list) {
            if (code.equals(next.code)) {
                return next.marketId;
            }
        }
        return -1;
    }

    public void setPageSize(int size) {
        pageSize = size;
    }

    public void onTickListPush(List<TickPush> list) {
    }

    /**
     * Pushed quotes go through the same price merge and profit recomputation as the first quote
     * response.
     */
    public void onQuoteListPush(List<Symbol> list) {
        updatePrices(list);
        notifyCallback();
    }

    public void onBrokerSetPush(BrokerSet brokerSet) {
    }

    public void onServerTimePush(String str) {
    }
}
