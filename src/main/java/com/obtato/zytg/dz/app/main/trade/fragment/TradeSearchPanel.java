/*
 * Drives the trade screen's stock search and quote area. A typed code is debounced by one second,
 * resolved through the local stock database and requested as a quote. The response and later
 * pushes are copied into one Symbol, which feeds the bound price, change and bid/ask views and the
 * price getters. When the trade side is not "B" and the input is empty and focused, holdings from
 * the repository are listed, and picking one searches its code. The input and the result container
 * must be bound before input events arrive, and view updates are posted to a Handler created on
 * the constructing thread.
 */
package com.obtato.zytg.dz.app.main.trade.fragment;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.db.stock.StockDbManager;
import com.obtato.zytg.db.stock.StockDigest;
import com.obtato.zytg.dz.app.base.recycler.LoadMoreRecyclerAdapter;
import com.obtato.zytg.dz.app.common.HkQuoteConfig;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.common.callback.ItemBinder;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketContract;
import com.obtato.zytg.dz.app.main.trade.model.StockHolding;
import com.obtato.zytg.dz.app.main.trade.request.TradeApi2;
import com.obtato.zytg.dz.app.main.trade.support.TradeHelperImpl;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.callback.ResultCallback;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.app.AppContext;

import java.util.ArrayList;
import java.util.List;

public class TradeSearchPanel implements ListUpdateListener<Symbol>, WebSocketContract.Push {
    private Fragment fragment;
    /**
     * Built without a Looper, so posted work runs on the thread that created the panel. Quote
     * callbacks rely on it to reach the views.
     */
    private Handler handler;
    private EditText searchInput;
    private View resultContainer;
    private RecyclerView resultList;
    private SearchResultAdapter resultAdapter;
    private TextView priceView;
    private TextView changeView;
    private TextView changePctView;
    private TextView buyPriceView;
    private TextView buyVolumeView;
    private TextView sellPriceView;
    private TextView sellVolumeView;
    private ImageView trendIcon;
    /**
     * The single quote kept for the selected stock. Responses and pushes copy into it, and
     * ensureSymbol puts a blank Symbol here before first use.
     */
    private Symbol symbol;
    private QuotationPresenter presenter;
    private ResultCallback<Symbol> callback;
    private SearchPanelCallback panelCallback;
    private SymbolUpdateListener symbolListener;

    /**
     * 0 when the trade side is "B" and 1 for any other side; the holdings list only ever shows in
     * mode 1.
     */
    private int searchMode = 0;
    /**
     * Set for 500 ms after a result is picked. While set, text changes schedule the normal search,
     * and gaining focus defers the list check.
     */
    private boolean suppressSearch = false;

    /**
     * Backing list for the adapter, replaced only when the repository returns a different list.
     */
    private List<StockHolding> searchResults = new ArrayList<>();
    private TradeApi2 holdingRepository;

    /**
     * Kept as one instance so removeCallbacks can cancel the pending search before a new one is
     * posted.
     */
    private Runnable searchRunnable = new Runnable() {
        public void run() {
            searchCurrentInput();
        }
    };

    /**
     * Lets the host react to a picked result, a submitted search and focus changes of the input.
     */
    interface SearchPanelCallback {
        void onResultPicked();

        void onSearchSubmitted();

        void onFocusChanged(boolean focused);
    }

    /**
     * Receives the current symbol after each push batch is merged, on the handler thread.
     */
    interface SymbolUpdateListener {
        void onUpdateSymbol(Symbol symbol);
    }

    TradeSearchPanel(Fragment fragment, ResultCallback<Symbol> callback) {
        this.fragment = fragment;
        this.callback = callback;
        presenter = new QuotationPresenter(fragment);
        handler = new Handler();
    }

    public void setPanelCallback(SearchPanelCallback callback) {
        this.panelCallback = callback;
    }

    public void setSymbolListener(SymbolUpdateListener listener) {
        this.symbolListener = listener;
    }

    public void setHoldingRepository(TradeApi2 repository) {
        this.holdingRepository = repository;
    }

    /**
     * Requests a quote with this panel as listener and keeps the passed symbol as the current one.
     * The response arrives in onUpdateDataList, which copies its first symbol into it.
     */
    public void showSymbol(Symbol symbol) {
        if (symbol != null) {
            List<SimpleStock> list = new ArrayList<>(1);
            list.add(new SimpleStock(symbol.market, symbol.code));
            presenter.requestSymbolQuotation(list, this);
            this.symbol = symbol;
        }
    }

    /**
     * A non-empty code and market list are required, but the database lookup uses the code alone.
     * The first stored match supplies the market and code, and no match posts a toast naming the
     * code.
     */
    private void searchByCode(final String code, int[] markets, final boolean fromList) {
        if (!TextUtils.isEmpty(code) && markets != null && markets.length > 0) {
            List<StockDigest> list = StockDbManager.getStockByCode(code);
            if (!CheckUtil.isEmpty(list)) {
                Symbol symbol = new Symbol();
                symbol.market = Integer.parseInt(list.get(0).dzMarket);
                symbol.code = list.get(0).dzCode;
                showSymbol(symbol);
            } else {
                showNotFoundToast(code);
            }
        }
    }

    public void search(String code, int[] markets) {
        searchByCode(code, markets, false);
    }

    private void showNotFoundToast(final String code) {
        // Posted so the toast is shown on the handler thread even when the lookup ran elsewhere.
        handler.post(new Runnable() {
            public void run() {
                String string = AppContext.getContext().getString(R.string.trade_search_empty);
                TradeHelperImpl.getInstance().showToast(AppContext.getContext(), string + "[" + code + "]");
            }
        });
    }

    public void bindPriceViews(TextView priceTv, TextView changeTv, TextView changePctTv) {
        this.priceView = priceTv;
        this.changeView = changeTv;
        this.changePctView = changePctTv;
    }

    public void bindOrderViews(TextView buyPriceView, TextView buyVolumeView, TextView sellPriceView, TextView sellVolumeView) {
        this.buyPriceView = buyPriceView;
        this.buyVolumeView = buyVolumeView;
        this.sellPriceView = sellPriceView;
        this.sellVolumeView = sellVolumeView;
    }

    public void bindTrendIcon(ImageView iconView) {
        this.trendIcon = iconView;
    }

    public void bindSearchInput(EditText inputView, Button searchBtn) {
        this.searchInput = inputView;
        if (searchBtn != null) {
            searchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchCurrentInput();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        if (this.searchInput != null) {
            this.searchInput.addTextChangedListener(new TextWatcher() {
                // In mode 1 with an empty, focused input, the holdings list opens. Any other edit
                // restarts a one-second timer, so typing 7, 0, 0 quickly leads to one search for
                // "700" a second after the last key.
                public void afterTextChanged(Editable editable) {
                    if (searchMode == 1 && shouldShowResults() && !suppressSearch) {
                        showResults();
                    } else {
                        handler.removeCallbacks(searchRunnable);
                        handler.postDelayed(searchRunnable, 1000);
                    }
                }

                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }
            });
            this.searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View view, boolean hasFocus) {
                    // Gaining focus in mode 1 opens the list when it is hidden and the input is
                    // empty. Right after a pick, the check is instead repeated 500 ms later.
                    if (hasFocus && searchMode == 1) {
                        if (suppressSearch) {
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    showResultsIfFocused();
                                }
                            }, 500);
                        } else if (resultContainer.getVisibility() == View.GONE && shouldShowResults()) {
                            showResults();
                        }
                    }
                    // The host is told of every focus change, gained or lost.
                    if (panelCallback != null) {
                        panelCallback.onFocusChanged(hasFocus);
                    }
                }
            });
        }
    }

    /**
     * Re-checks every condition, because focus, mode, text or suppression may have changed during
     * the delay.
     */
    private void showResultsIfFocused() {
        if (this.searchInput.hasFocus() && searchMode == 1 && shouldShowResults() && !suppressSearch && resultContainer.getVisibility() == View.GONE) {
            showResults();
        }
    }

    public void bindResultContainer(View panel, RecyclerView list) {
        this.resultContainer = panel;
        this.resultList = list;
    }

    /**
     * True only when the input text is empty and the input is focused.
     */
    private boolean shouldShowResults() {
        String inputText = this.searchInput.getText().toString();
        String placeholder = AppContext.getContext().getString(R.string.trade_search_input_stock_code);
        String hintText = this.searchInput.getHint().toString();
        return TextUtils.isEmpty(inputText) && searchInput.isFocused();
    }

    private void showResults() {
        refreshResults(false);
    }

    /**
     * Creates the adapter on first use, with a click handler that searches the picked holding's
     * code, hides the list and notifies the host. When clearFirst is set, the list is emptied and
     * hidden first. Cached results show straight away if the input still qualifies, and the
     * repository is queried every time so a changed holdings list can replace them.
     */
    private void refreshResults(boolean clearFirst) {
        if (resultAdapter == null) {
            resultAdapter = new SearchResultAdapter(AppContext.getContext(), searchResults);
            ItemBinder<StockHolding> itemClickListener = new ItemBinder<StockHolding>() {
                @Override
                public void bindItem(RecyclerView.ViewHolder holder, StockHolding holding, int position) {
                    // Keeps the text and focus listeners from reopening the list while the pick is
                    // handled; cleared 500 ms later.
                    suppressSearch = true;
                    searchByCode(holding.stockCode, TradeHelperImpl.getInstance().getHkMarkets(AppContext.getContext()), true);
                    resultContainer.setVisibility(View.GONE);
                    if (panelCallback != null) {
                        panelCallback.onResultPicked();
                    }
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            suppressSearch = false;
                        }
                    }, 500);
                }
            };
            resultAdapter.setItemClickListener(itemClickListener);
        }

        if (clearFirst) {
            searchResults.clear();
            resultAdapter.addItems(searchResults);
            resultContainer.setVisibility(View.GONE);
        }

        if (!searchResults.isEmpty() && shouldShowResults()) {
            resultContainer.setVisibility(View.VISIBLE);
            resultAdapter.addItems(searchResults);
            resultList.setAdapter(resultAdapter);
        }
        loadHoldingResults();
    }

    /**
     * Shows the container only when asked to and in mode 1; otherwise it is hidden.
     */
    private void setResultsVisible(boolean visible) {
        if (!visible || searchMode != 1) {
            resultContainer.setVisibility(View.GONE);
        } else {
            resultContainer.setVisibility(View.VISIBLE);
        }
    }

    public void hideResults() {
        resultContainer.setVisibility(View.GONE);
    }

    /**
     * Queries holdings with empty filters and applies answers on the handler thread. Data replaces
     * the list only when it differs from the current one and the input still qualifies. An empty
     * answer clears and hides the list, and an error leaves it as it is.
     */
    private void loadHoldingResults() {
        if (this.holdingRepository != null) {
            this.holdingRepository.queryStockCodeDefault("", "", fragment, new ListUpdateListener<StockHolding>() {
                @Override
                public void onUpdateDataList(final List<StockHolding> data, final int total, final String message) {
                    handler.post(new Runnable() {
                        public void run() {
                            if (data != null && !data.isEmpty() && isResultsChanged(data) && shouldShowResults()) {
                                setResultsVisible(true);
                                searchResults.clear();
                                searchResults.addAll(data);
                                resultAdapter.addItems(data);
                                resultList.setAdapter(resultAdapter);
                            }
                        }
                    });
                }

                @Override
                public void onUpdateEmptyList(String message) {
                    handler.post(new Runnable() {
                        public void run() {
                            searchResults.clear();
                            resultAdapter.addItems(searchResults);
                            setResultsVisible(false);
                        }
                    });
                }

                @Override
                public void onUpdateError(int code, String message) {
                }
            });
        }
    }

    /**
     * Reports a change when the sizes differ or any pair at the same index is not equal. For
     * example, old [A, B] and new [A, C] differ at index 1, and the same items in another order
     * also count as changed.
     */
    private boolean isResultsChanged(List<StockHolding> data) {
        if (searchResults == null && data != null) {
            return true;
        } else if (searchResults != null && data != null) {
            int oldSize = searchResults.size();
            int newSize = data.size();
            if (oldSize != newSize) {
                return true;
            } else {
                for (int i = 0; i < oldSize; i++) {
                    StockHolding oldItem = searchResults.get(i);
                    if (!oldItem.equals(data.get(i))) {
                        return true;
                    }
                }
                return false;
            }
        } else {
            return false;
        }
    }

    private void searchCurrentInput() {
        // Empty input is ignored, so neither a search nor onSearchSubmitted happens.
        String code = this.searchInput.getText().toString();
        if (!TextUtils.isEmpty(code)) {
            search(code, TradeHelperImpl.getInstance().getHkMarkets(AppContext.getContext()));
            if (panelCallback != null) {
                panelCallback.onSearchSubmitted();
            }
        }
    }

    /**
     * Lists holdings as name and code rows, with load-more turned off.
     */
    class SearchResultAdapter extends LoadMoreRecyclerAdapter<StockHolding, RecyclerView.ViewHolder> {
        public SearchResultAdapter(Context context, List<StockHolding> list) {
            super(context, list);
            setLoadMoreEnabled(false);
        }

        protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return this.inflateResultHolder(parent, viewType);
        }

        protected void bindItemHolder(RecyclerView.ViewHolder holder, final int position) {
            this.bindResult((ResultViewHolder) holder, position);
        }

        protected ResultViewHolder inflateResultHolder(ViewGroup parent, int viewType) {
            return new ResultViewHolder(LayoutInflater.from(AppContext.getContext()).inflate(R.layout.item_search, parent, false));
        }

        protected void bindResult(ResultViewHolder holder, int position) {
            StockHolding holding = items.get(position);
            // INVISIBLE keeps the mark icon's space in the layout, while the add container is
            // removed with GONE.
            holder.markIcon.setVisibility(View.INVISIBLE);
            holder.nameView.setText(holding.stockNamegb);
            holder.codeView.setText(holding.stockCode);
            holder.addContainer.setVisibility(View.GONE);
        }

        class ResultViewHolder extends RecyclerView.ViewHolder {
            ImageView markIcon;
            TextView nameView;
            TextView codeView;
            RelativeLayout addContainer;

            ResultViewHolder(View view) {
                super(view);
                markIcon = (ImageView) view.findViewById(R.id.iv_mark);
                nameView = (TextView) view.findViewById(R.id.tv_name);
                codeView = (TextView) view.findViewById(R.id.tv_code);
                addContainer = (RelativeLayout) view.findViewById(R.id.add_relative);
            }
        }
    }

    public void onTickListPush(List<TickPush> list) {
    }

    /**
     * Quote response: the first symbol is copied into the current symbol and subscribed for pushes
     * only when HK time quotes are enabled. The views and the result callback are then updated on
     * the handler thread.
     */
    public void onUpdateDataList(List<Symbol> list, int i, String str) {
        ensureSymbol();
        Symbol firstSymbol = list.get(0);
        this.symbol.copy(firstSymbol);
        List<SimpleStock> stocks = new ArrayList<>(1);
        stocks.add(new SimpleStock(firstSymbol.market, firstSymbol.code));
        if (HkQuoteConfig.isHkTimeQuoteEnabled()) {
            QuotePushManager.getInstance().subscribeAll(stocks, this);
        }
        handler.post(new Runnable() {
            public void run() {
                updatePriceViews();
                if (callback != null) {
                    callback.onResult(symbol, 0, "");
                }
            }
        });
    }

    public void onQuoteListPush(List<Symbol> list) {
        ensureSymbol();
        for (Symbol symbol : list) {
            // Only pushed symbols matching the current one are merged; the others in the batch are
            // skipped.
            if (this.symbol.isSameAs(symbol)) {
                this.symbol.copyPush(symbol);
            }
        }
        // The listener and views are refreshed after every push batch, even when nothing matched.
        handler.post(new Runnable() {
            public void run() {
                if (symbolListener != null) {
                    symbolListener.onUpdateSymbol(symbol);
                }
                updatePriceViews();
            }
        });
    }

    public void onBrokerSetPush(BrokerSet brokerSet) {
    }

    public void onServerTimePush(String str) {
    }

    /**
     * An empty or failed quote sets price, best bid and ask, and their volumes to NaN, then
     * redraws with those values.
     */
    public void onUpdateEmptyList(String str) {
        clearQuote();
        refreshPricesLater();
    }

    public void onUpdateError(int i, String str) {
        clearQuote();
        refreshPricesLater();
    }

    private void clearQuote() {
        ensureSymbol();
        this.symbol.buyPrice0 = Double.NaN;
        this.symbol.sellPrice0 = Double.NaN;
        this.symbol.buyVolume0 = Double.NaN;
        this.symbol.sellVolume0 = Double.NaN;
        this.symbol.price = Double.NaN;
    }

    private void refreshPricesLater() {
        handler.post(new Runnable() {
            public void run() {
                updatePriceViews();
            }
        });
    }

    /**
     * Price and change are colored by the sign of the change, and the icon points up for zero or
     * above. When the price is NaN the previous close is shown. When both are NaN, the price text
     * is left as it was while its color still updates. Bid and ask prices and volumes are each
     * colored by their own change against the previous close. Volumes are formatted with the unit
     * strings and the HK market flag.
     */
    private void updatePriceViews() {
        ensureSymbol();
        int dec = this.symbol.getDec();
        double change = symbol.getChange(AppContext.getContext());
        int priceColor = StockUiUtils.getPriceColor(AppContext.getContext(), change, -1);
        if (trendIcon != null) {
            trendIcon.setImageResource(change >= 0.0d ? R.mipmap.icon_red_up : R.mipmap.icon_green_down);
        }
        if (priceView != null) {
            if (!Double.isNaN(symbol.price)) {
                priceView.setText(QuoteUtils.getPrice(symbol.price, dec));
            } else if (!Double.isNaN(symbol.lastClose)) {
                priceView.setText(QuoteUtils.getPrice(symbol.lastClose, dec));
            }
            priceView.setTextColor(priceColor);
        }
        if (changeView != null) {
            changeView.setText(QuoteUtils.getWithSign(change, dec));
            changeView.setTextColor(priceColor);
        }
        if (changePctView != null) {
            changePctView.setText(QuoteUtils.getPercentWithSign(symbol.getChangePct(AppContext.getContext()), dec));
            changePctView.setTextColor(priceColor);
        }
        double chang2 = QuoteUtils.getChang(symbol.buyPrice0, symbol.lastClose);
        int priceColor2 = StockUiUtils.getPriceColor(AppContext.getContext(), chang2, -1);
        double chang3 = QuoteUtils.getChang(symbol.sellPrice0, symbol.lastClose);
        int priceColor3 = StockUiUtils.getPriceColor(AppContext.getContext(), chang3, -1);
        boolean hk = Stocks.isHKMarket(symbol.market);
        if (buyPriceView != null) {
            buyPriceView.setText(QuoteUtils.getPrice(symbol.buyPrice0, dec));
            buyPriceView.setTextColor(priceColor2);
        }
        if (sellPriceView != null) {
            sellPriceView.setText(QuoteUtils.getPrice(symbol.sellPrice0, dec));
            sellPriceView.setTextColor(priceColor3);
        }
        if (buyVolumeView != null) {
            String[] stringArray = buyVolumeView.getContext().getResources().getStringArray(R.array.number_unit);
            buyVolumeView.setText(QuoteUtils.getVolume(symbol.buyVolume0, dec, hk, stringArray));
            buyVolumeView.setTextColor(priceColor2);
        }
        if (sellVolumeView != null) {
            String[] stringArray = sellVolumeView.getContext().getResources().getStringArray(R.array.number_unit);
            sellVolumeView.setText(QuoteUtils.getVolume(symbol.sellVolume0, dec, hk, stringArray));
            sellVolumeView.setTextColor(priceColor3);
        }
    }

    private void ensureSymbol() {
        if (symbol == null) {
            symbol = new Symbol();
        }
    }

    public Symbol getSymbol() {
        return symbol;
    }

    /**
     * Returns the formatted price, else the previous close, else an empty string. It is also empty
     * when no symbol has been set.
     */
    public String getCurrentPrice() {
        if (this.symbol != null) {
            if (!Double.isNaN(this.symbol.price)) {
                return QuoteUtils.getPrice(symbol.price, this.symbol.dec);
            }
            if (!Double.isNaN(this.symbol.lastClose)) {
                return QuoteUtils.getPrice(symbol.lastClose, this.symbol.dec);
            }
        }
        return "";
    }

    /**
     * For side "S" the best bid is returned, and for any other side the best ask. When that quote
     * is NaN the current price is used, so a sell with no bid gives the last price or the previous
     * close.
     */
    public String getQuotePrice(String tradeSide) {
        if (this.symbol != null) {
            if ("S".equals(tradeSide)) {
                if (!Double.isNaN(this.symbol.buyPrice0)) {
                    return QuoteUtils.getPrice(symbol.buyPrice0, this.symbol.dec);
                }
            } else if (!Double.isNaN(this.symbol.sellPrice0)) {
                return QuoteUtils.getPrice(symbol.sellPrice0, this.symbol.dec);
            }
            return getCurrentPrice();
        }
        return "";
    }

    /**
     * Empty when no symbol has been set.
     */
    public String getLotSize() {
        if (this.symbol != null) {
            return String.valueOf(this.symbol.lotSize);
        }
        return "";
    }

    /**
     * "B" selects mode 0 and any other value mode 1. In mode 1 with an empty, focused input, the
     * holdings list is refreshed, and it is cleared first when clearResults is true.
     */
    public void setTradeSide(String tradeSide, boolean clearResults) {
        this.searchMode = tradeSide.equals("B") ? 0 : 1;
        if (shouldShowResults() && searchMode == 1) {
            refreshResults(clearResults);
        }
    }
}
