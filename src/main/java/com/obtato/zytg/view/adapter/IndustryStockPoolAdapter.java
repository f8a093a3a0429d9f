/*
 * Lists stocks in a RecyclerView and appends one warning tip row after them. setStocks installs
 * the list and gathers the symbols, and updatePrices later writes quoted prices into the same
 * beans by symbol; both refresh every row. Each stock row shows name, code, current price and
 * target price. Tapping a row opens the stock detail screen for the whole list at that index.
 * Tapping the strategy text hands the report URL and title to an OnReportClickListener.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.StockDetailBean;
import com.obtato.zytg.model.bean.StockSummaryBean;
import com.obtato.zytg.model.bean.StocksBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ValueUtil;
import com.obtato.zytg.view.activity.market.StockIndexActivity;

import java.util.ArrayList;
import java.util.List;

public class IndustryStockPoolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private final LayoutInflater inflater;
    /**
     * Held by reference, not copied: setStocks stores the caller's list, and updatePrices changes
     * its beans in place.
     */
    private List<StocksBean> stocks = new ArrayList<>();

    /**
     * Non-null symbols of the current stocks, in list order. getSymbols hands out this same list,
     * which setStocks clears and refills.
     */
    private List<String> symbols = new ArrayList<>();

    private final int viewTypeWarning = 0;
    private final int viewTypeStock = 1;
    private OnReportClickListener listener;

    public void setStocks(List<StocksBean> stocks) {
        this.stocks = stocks;
        symbols.clear();
        // formatSymbol is called on each bean before its symbol is read, so the collected symbols
        // match what the beans hold afterwards.
        for (StocksBean bean : stocks) {
            bean.formatSymbol();
            if (bean.getSymbol() != null) {
                symbols.add(bean.getSymbol());
            }
        }
        notifyDataSetChanged();
    }

    public List<String> getSymbols() {
        return symbols;
    }

    public IndustryStockPoolAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // With stocks present, the index one past the last stock is the warning row. For example,
        // with 3 stocks, positions 0 to 2 are stocks and 3 is the tip.
        if (null != stocks && stocks.size() > 0) {
            return position == stocks.size() ? viewTypeWarning : viewTypeStock;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the stock type gets the warning layout.
        if (viewType == viewTypeStock) { // stock
            return new IndustryStockViewHolder(inflater.inflate(R.layout.item_industry_stock_pool, parent, false));
        } else {
            return new WarningViewHolder(inflater.inflate(R.layout.item_warning_tip, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof IndustryStockViewHolder) {
            final StocksBean stock = stocks.get(position);
            final IndustryStockViewHolder stockHolder = (IndustryStockViewHolder) holder;
            // The listener fires only when the stock has a report URL and a listener is set; the
            // click is tracked either way.
            stockHolder.look_tactics_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!CheckUtil.isEmpty(stock.getReport_url()) && listener != null) {
                        listener.onReportClick(stock.getReport_url(), stock.getTitle());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            if (!CheckUtil.isEmpty(stock.getStock_name())) {
                stockHolder.stock_name_tv.setText(stock.getStock_name());
            } else {
                stockHolder.stock_name_tv.setText("");
            }
            if (!CheckUtil.isEmpty(stock.getStock_code())) {
                stockHolder.stock_number_tv.setText(stock.getStock_code());
            } else {
                stockHolder.stock_number_tv.setText("");
            }
            // On tap, the source page and entrance labels are set in AnalyticsTracker first. The
            // full list is then converted to name-and-symbol beans, so the detail screen receives
            // every stock plus the tapped position.
            stockHolder.root_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsTracker.sourcePage = "产业金股池";
                    AnalyticsTracker.sourceEntrance = "产业金股池";
                    List<StockDetailBean> stockDetailBeans = new ArrayList<>();
                    for (StocksBean stocksBean : stocks) {
                        StockDetailBean stockDetailBean = new StockDetailBean();
                        stockDetailBean.name = stocksBean.getStock_name();
                        stockDetailBean.symbol = stocksBean.getSymbol();
                        stockDetailBeans.add(stockDetailBean);
                    }
                    StockIndexActivity.startStockDetail(context, stockDetailBeans, position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // The price view shows the price only when both the price and the deviation are present.
            // Otherwise it shows the grey placeholder.
            if (!CheckUtil.isEmpty(stock.getCurrent_price()) && !CheckUtil.isEmpty(stock.getDeviation())) {
                // A price of exactly "0.00" is treated as absent and also gets the grey
                // placeholder.
                if (stock.getCurrent_price().equals("0.00")) {
                    stockHolder.current_price_tv.setText("--     ");
                    stockHolder.current_price_tv.setTextColor(ContextCompat.getColor(context, R.color.black9));
                } else {
                    stockHolder.current_price_tv.setText(stock.getCurrent_price());
                    // The deviation string is parsed as a float and decides the price colour
                    // through DataHandleUtils.
                    DataHandleUtils.setDayChangePercentColor(stockHolder.current_price_tv, Float.valueOf(stock.getDeviation()));
                }
            } else {
                stockHolder.current_price_tv.setText("--     ");
                stockHolder.current_price_tv.setTextColor(ContextCompat.getColor(context, R.color.black9));
            }
            if (!CheckUtil.isEmpty(stock.getTarget_price())) {
                stockHolder.target_price_tv.setText(stock.getTarget_price());
            } else {
                stockHolder.target_price_tv.setText("");
            }
        } else {
            WarningViewHolder warningHolder = (WarningViewHolder) holder;
            warningHolder.warning_tip.setVisibility(View.VISIBLE);
            warningHolder.warning_tip.setText(R.string.warning_tip);
        }
    }

    /**
     * Empty or null stocks give 0 rows, so the tip is not shown either; otherwise the count is
     * stocks.size() + 1.
     */
    @Override
    public int getItemCount() {
        // +1 for warning tip view
        return null != stocks && stocks.size() > 0 ? stocks.size() + 1 : 0;
    }

    /**
     * For each stock, scans datas for the first entry whose symbol matches ignoring case and
     * stores its formatted current price. The matched entry is removed from the caller's datas
     * list, so later stocks search fewer entries. For example, with stocks A, B and datas B, A: A
     * matches index 1, leaving datas as B, then B matches index 0. Stocks with no match, or with a
     * null symbol, keep their old price.
     */
    public void updatePrices(List<StockSummaryBean> datas) {
        for (StocksBean stockBean : stocks) {
            for (int position = 0; position < datas.size(); position++) {
                StockSummaryBean resultBean = datas.get(position);
                if (resultBean.getSymbol().equalsIgnoreCase(stockBean.getSymbol())) {
                    stockBean.setCurrent_price(ValueUtil.formatPrice(resultBean.getCurrent()));
                    datas.remove(position);
                    break;
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Fields are package-private so the ButterKnife binding class in this package can assign them;
     * ButterKnife.bind fills them in the constructor.
     */
    static class IndustryStockViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.current_price_tv)
        TextView current_price_tv;

        @BindView(R.id.look_tactics_tv)
        TextView look_tactics_tv;

        @BindView(R.id.root_rl)
        RelativeLayout root_rl;

        @BindView(R.id.stock_name_tv)
        TextView stock_name_tv;

        @BindView(R.id.stock_number_tv)
        TextView stock_number_tv;

        @BindView(R.id.target_price_tv)
        TextView target_price_tv;


        public IndustryStockViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class WarningViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.warning_tip)
        TextView warning_tip;

        public WarningViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnReportClickListener {
        void onReportClick(String url, String title);
    }

    /**
     * Only the latest listener is kept; passing null turns report clicks off.
     */
    public void setOnReportClickListener(OnReportClickListener listener) {
        this.listener = listener;
    }
}
