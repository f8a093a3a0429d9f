/*
 * Lists stocks in the left column of a stock table, one row each with name and code. A tap on
 * either text reports the stock and its position to OnStockClickListener. The rows come from
 * setStocks, which copies the list it is given into the adapter's own list and redraws.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.entity.RadarDetailStockEntity;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

public class HotRadarStockContentLeftAdapter extends RecyclerView.Adapter<HotRadarStockContentLeftAdapter.ItemViewHolder> {

    private Context context;
    private final LayoutInflater inflater;
    private List<RadarDetailStockEntity> stocks = new ArrayList<>();

    public HotRadarStockContentLeftAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    private OnStockClickListener listener;

    public void setOnStockClickListener(OnStockClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the rows with the given items and redraws. ArrayList.addAll throws
     * NullPointerException for a null list, so callers pass an empty list to clear the rows.
     */
    public void setStocks(List<RadarDetailStockEntity> stocks) {
        this.stocks.clear();
        this.stocks.addAll(stocks);
        notifyDataSetChanged();
    }

    @Override
    public HotRadarStockContentLeftAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(HotRadarStockContentLeftAdapter.ItemViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.layout_hot_radar_left_item_stock_content, parent, false);
        return new ItemViewHolder(itemView);
    }

    /**
     * Both texts in a row report the same stock and position, captured at bind time.
     */
    public void bindItemViewHolder(ItemViewHolder holder, final int position) {
        final RadarDetailStockEntity stock = stocks.get(position);
        holder.tvLeftTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStockClick(stock, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //编码
        holder.tv_left_title_smynol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStockClick(stock, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Without market data, the name shows "--" and the code is taken from the symbol. The code
        // is the text before the first dot, so "600000.SH" gives "600000". A null or empty symbol
        // leaves "--".
        if (stock.getMarketData() == null) {
            holder.tvLeftTitle.setText("--");
            String symbol = "--";
            if (!TextUtils.isEmpty(stock.getSymbol())) {
                if (stock.getSymbol().contains(".")) {
                    symbol = stock.getSymbol().split("\\.")[0];
                } else {
                    symbol = stock.getSymbol();
                }
            }
            holder.tv_left_title_smynol.setText(symbol);
        } else {
            // With market data, its name and code are shown unchanged.
            holder.tvLeftTitle.setText(stock.getMarketData().name);
            holder.tv_left_title_smynol.setText(stock.getMarketData().code);
        }

    }

    @Override
    public int getItemCount() {
        return stocks.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_left_title)
        TextView tvLeftTitle;
        @BindView(R.id.tv_left_title_smynol)
        TextView tv_left_title_smynol;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnStockClickListener {
        void onStockClick(RadarDetailStockEntity stock, int position);
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made through it appear on
     * screen only after a notify call.
     */
    public List<RadarDetailStockEntity> getStocks() {
        return stocks;
    }
}
