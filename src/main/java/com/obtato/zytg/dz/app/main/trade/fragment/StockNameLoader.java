/*
 * Fills in display names for a list of trade records by looking up each record's stock code
 * through a quotation search and writing the matched symbol's translated name back into that
 * record. loadStockNames starts a worker thread that sends one request per record. Each request's
 * listener sets that record's flag in a shared boolean array. The thread checks those flags every
 * 500 ms until all are set, then notifyResult hands the updated list to the callback on that same
 * worker thread.
 */
package com.obtato.zytg.dz.app.main.trade.fragment;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.util.TransferUtils;
import com.obtato.zytg.dz.app.main.trade.model.TradeRecord;
import com.obtato.zytg.dz.app.main.trade.support.TradeHelperImpl;
import com.obtato.zytg.dz.callback.BaseListCallback;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StockNameLoader {

    private List<TradeRecord> stocks;
    private BaseListCallback<TradeRecord> callback;
    private QuotationPresenter presenter;
    List<Symbol> symbols = new ArrayList<>();
    private Fragment fragment;

    public StockNameLoader(Fragment fragment, List<TradeRecord> stocks, BaseListCallback<TradeRecord> callback) {
        this.fragment = fragment;
        this.stocks = stocks;
        this.callback = callback;
        this.presenter = new QuotationPresenter(fragment);
    }

    public void loadStockNames(final List<TradeRecord> stocks) {
        if (stocks == null) return;
        this.stocks = stocks;
        symbols.clear();
        new Thread() {
            @Override
            public void run() {
                // Size is captured once, so every record gets one flag and one request; an empty
                // list skips the loop and the first poll finds all flags set, so the callback
                // fires at once with the empty list.
                final int size = stocks.size();
                final boolean[] states = new boolean[size];
                Arrays.fill(states, false);
                for (int i=0; i<size; i++){
                    TradeRecord stock = stocks.get(i);
                    // Each listener captures its own index, so it marks only its own slot and can
                    // never mark another record's slot.
                    final int index = i;
                    // Lookups search only the market types returned by getHkMarkets for the
                    // fragment's context.
                    requestSymbolName(stock.stockCode, i, TradeHelperImpl.getInstance().getHkMarkets(fragment.getContext()), new ListUpdateAdapter<Symbol>() {
                        @Override
                        public void onUpdateDataList(List<Symbol> items, int totalPage, String errMessage) {
                            // The listener may run on another thread, so writes are made under the
                            // array's lock, which the polling loop also takes.
                            synchronized (states) {
                                states[index] = true;
                            }
                        }

                        @Override
                        public void onUpdateEmptyList(String errMessage) {
                            synchronized (states) {
                                states[index] = true;
                            }
                        }

                        @Override
                        public void onUpdateError(int errCode, String errMessage) {
                            synchronized (states) {
                                states[index] = true;
                            }
                        }
                    });
                }
                // poll until every request has answered
                boolean allset;
                // Success, empty and error answers all count as answered, so a failed lookup
                // leaves that record's name unchanged but still lets the loop finish.
                do {
                    allset = true;
                    synchronized (states) {
                        for (int j = 0; j<size; j++){
                            if (!states[j]){
                                allset = false;
                                break;
                            }
                        }
                    }
                    if (allset) break;
                    try {
                        this.sleep(500);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }while(true);
                notifyResult();
            }
        }.start();
    }

    public void requestSymbolName(final String code, final int index, int[] mks, final ListUpdateAdapter<Symbol> listener) {
        if (!TextUtils.isEmpty(code) && (mks != null && mks.length > 0)) {
            presenter.requestSearchListByCode(mks, code, new ListUpdateAdapter<Symbol>() {
                public void onUpdateDataList(List<Symbol> items, int totalPage, String errMessage) {
                    // Only an exact code match is used; the first match writes the name and
                    // returns, so the listener hears exactly one outcome.
                    for (Symbol symbol : items) {
                        if (code.equals(symbol.code)) {
                            // The index points into the list assigned in loadStockNames, which is
                            // the same list the worker thread is iterating.
                            stocks.get(index).symbolName = TransferUtils.transferName(fragment.getContext(), symbol);
                            if (listener != null) {
                                listener.onUpdateDataList(items, totalPage, errMessage);
                            }
                            return;
                        }
                    }
                    // Results that hold no exact match are reported as empty, not as data.
                    if (listener != null) {
                        listener.onUpdateEmptyList(errMessage);
                    }
                }

                public void onUpdateEmptyList(String errMessage) {
                    if (listener != null) {
                        listener.onUpdateEmptyList(errMessage);
                    }
                }

                public void onUpdateError(int errCode, String errMessage) {
                    if (listener != null) {
                        listener.onUpdateError(errCode, errMessage);
                    }
                }
            });
        } else if (listener != null) {
            // An empty code or no market types reports empty at once, so that record's flag still
            // gets set and polling can end.
            listener.onUpdateEmptyList("");
        }
    }

    /**
     * The whole list is passed with page 0 and an empty message; the records carry the names
     * filled in above.
     */
    public void notifyResult() {
        if (callback != null) {
            callback.callback(stocks, 0, "");
        }
    }
}
