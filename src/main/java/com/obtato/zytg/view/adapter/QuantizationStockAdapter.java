/*
 * Lists a stock pool in a RecyclerView with one extra warning row at the end. With n stocks there
 * are n+1 items: positions 0 to n-1 are stock rows and position n shows the warning text, while a
 * null or empty list gives no items at all. getItemViewType picks the row kind, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it. A stock row has two tap targets:
 * the tactics text reports the stock to the OnStockClickListener, and the row root opens stock
 * detail for the whole list.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.StockDetailBean;
import com.obtato.zytg.model.bean.StocksBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.activity.market.StockIndexActivity;

import java.util.ArrayList;
import java.util.List;

public class QuantizationStockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * setData stores the caller's list by reference, so it may become null and later changes to it
     * appear on the next refresh.
     */
    private List<StocksBean> stocks = new ArrayList<>();
    private final LayoutInflater inflater;
    /**
     * The warning row uses type 0 and stock rows use type 1; onCreateViewHolder treats any type
     * other than viewTypeStock as the warning row.
     */
    private final int viewTypeWarning = 0;
    private final int viewTypeStock = 1;
    private QuantizationStockAdapter.OnStockClickListener listener;

    public QuantizationStockAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<StocksBean> stocks) {
        this.stocks = stocks;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (stocks != null && stocks.size() > 0) {
            // With 3 stocks, positions 0, 1 and 2 are stock rows and position 3 is the warning;
            // the super fallback is only reached for an empty list, when getItemCount is already
            // 0.
            return position == stocks.size() ? viewTypeWarning : viewTypeStock;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == viewTypeStock
                ? new QuantizationStockViewHolder(inflater.inflate(R.layout.item_industry_stock_pool, parent, false))
                : new WarningViewHolder(inflater.inflate(R.layout.item_warning_tip, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than on position, which is consistent because
        // each view type creates exactly one holder class.
        if (holder instanceof QuantizationStockViewHolder) {
            final StocksBean stock = stocks.get(position);
            QuantizationStockViewHolder h = (QuantizationStockViewHolder) holder;

            h.look_tactics_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onStockClick(stock);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Each text is set only when the value is non-empty, so for an empty value a recycled
            // row keeps the text it already shows.
            if (!CheckUtil.isEmpty(stock.getStock_name())) {
                h.stock_name_tv.setText(stock.getStock_name());
            }

            h.root_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets shared tracking fields before the detail screen opens.
                    AnalyticsTracker.sourcePage = "量化金股池";
                    AnalyticsTracker.sourceEntrance = "量化金股池";
                    // Builds the name and symbol list from every stock at tap time so the detail
                    // screen receives the full pool plus this row's bind-time position.
                    List<StockDetailBean> stockDetails = new ArrayList<>();
                    for (StocksBean bean : stocks) {
                        StockDetailBean detailsBean = new StockDetailBean();
                        detailsBean.name = bean.getStock_name();
                        detailsBean.symbol = bean.getSymbol();
                        stockDetails.add(detailsBean);
                    }

                    // The portfolio key is passed with an "i_" prefix.
                    StockIndexActivity.startStockDetail(context, "i_" + stock.getPortfolio_key(), stockDetails, position, false, 0L);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            if (!CheckUtil.isEmpty(stock.getStock_code())) {
                h.stock_number_tv.setText(stock.getStock_code());
            }

            if (!CheckUtil.isEmpty(stock.getCurrent_price())) {
                h.current_price_tv.setText(stock.getCurrent_price());
            }

            // The deviation must be numeric text, because it is parsed with Float.valueOf to
            // choose the colour; for example "2.5" shows "2.5%".
            if (!CheckUtil.isEmpty(stock.getDeviation())) {
                String deviation = stock.getDeviation() + "%";
                h.range_tv.setText(deviation);
                DataHandleUtils.setDayChangePercentColor(h.range_tv, Float.valueOf(stock.getDeviation()).floatValue());
            }
        } else {
            WarningViewHolder h = (WarningViewHolder) holder;
            // Set visible explicitly on every bind of the warning row.
            h.warning_tip.setVisibility(View.VISIBLE);
            h.warning_tip.setText(R.string.warning_tip);
        }
    }

    @Override
    public int getItemCount() {
        if (stocks != null && stocks.size() > 0) {
            // The +1 is the trailing warning row.
            return stocks.size() + 1;
        } else {
            return 0;
        }
    }

    public void setListener(QuantizationStockAdapter.OnStockClickListener listener) {
        this.listener = listener;
    }

    static class WarningViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.warning_tip)
        TextView warning_tip;

        public WarningViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    static class QuantizationStockViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.stock_name_tv)
        TextView stock_name_tv;
        @BindView(R.id.stock_number_tv)
        TextView stock_number_tv;
        @BindView(R.id.look_tactics_tv)
        TextView look_tactics_tv;
        @BindView(R.id.current_price_tv)
        TextView current_price_tv;
        /**
         * This field is bound to the view with id target_price_tv.
         */
        @BindView(R.id.target_price_tv)
        TextView range_tv;
        @BindView(R.id.root_rl)
        RelativeLayout root_rl;

        public QuantizationStockViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnStockClickListener {

        void onStockClick(StocksBean stocksBean);
    }
}
