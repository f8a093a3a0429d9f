/*
 * RecyclerView adapter that lists IPOs open for subscription. setItems replaces the adapter's own
 * list, and onBindViewHolder fills each row with name, code, price range, minimum subscription
 * amount and deadline. A tap on the purchase text passes that row's IpoInfo to the registered
 * listener and records click tracking events. View lookup in each holder is done by ButterKnife
 * through the generated _ViewBinding class.
 */
package com.obtato.zytg.dz.app.main.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.main.trade.model.IpoInfo;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示可申购新股数据信息
 */
public class IPOPurchaseAdapter extends RecyclerView.Adapter<IPOPurchaseAdapter.IPOPurchaseViewHolder> {
    private LayoutInflater inflater;
    /**
     * The adapter owns this list. setItems copies into it, so later changes to a caller's list are
     * not seen until setItems runs again.
     */
    private List<IpoInfo> items = new ArrayList<>();
    /**
     * Optional. When it is null, purchase taps still record tracking but do nothing else.
     */
    private OnPurchaseClickListener listener;
    private Context context;

    /**
     * Copies the given list into the adapter's own list. An empty list clears the data and
     * calls notifyDataSetChanged.
     */
    public void setItems(List<IpoInfo> items) {
        this.items.clear();
        this.items.addAll(items);
        if (CheckUtil.isEmpty(this.items)) {
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    public IPOPurchaseAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public IPOPurchaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_iop_purchase_layout, parent, false);
        IPOPurchaseViewHolder holder = new IPOPurchaseViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(IPOPurchaseViewHolder holder, int position) {
        final IpoInfo item = items.get(position);
        holder.stock_name.setText(item.stockName);
        // For example, stockCode 700 is shown as "(700 HK)".
        holder.stock_num.setText("(" + item.stockCode + " HK)");
        // Shows minPrice and maxPrice joined by "-", each passed to NumberUtils.format with 3.
        holder.text_bidding_price.setText(NumberUtils.format(item.minPrice, 3, true) + "-" + NumberUtils.format(item.maxPrice, 3, true));
        // The amount is multiplesOf times maxPrice, for example 500 × 3.2 = 1600, passed to
        // NumberUtils.format with 2 and followed by the buyUnit lot size.
        holder.text_min_sub_amount_price.setText(NumberUtils.format((item.multiplesOf) * item.maxPrice, 2, true) + "  (" + item.buyUnit + "股/手)");
        // The numeric cutoff time is turned into a string and converted from "yyyyMMdd HHmmss" to
        // "yyyy-MM-dd HH:mm:ss".
        holder.text_deadline_time.setText(DateTimeUtils.formatDate(String.valueOf(item.internetCutofftime), "yyyyMMdd HHmmss", "yyyy-MM-dd HH:mm:ss"));
        // The lambda captures this position's item, so a recycled holder gets a new listener on
        // each bind and always reports the row it currently shows.
        holder.text_purchase.setOnClickListener((v) -> {
            if (listener != null) {
                listener.onPurchaseClick(item);
            }
            // Tracking runs on every tap, whether or not a listener is set.
            ViewClickTracker.getInstance().trackClickWithScreen(v, "新股中心", "申购", "新股中心");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnPurchaseClickListener(OnPurchaseClickListener listener) {
        this.listener = listener;
    }

    public interface OnPurchaseClickListener {
        void onPurchaseClick(IpoInfo ipoInfo);
    }

    public static class IPOPurchaseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.stock_name)
        TextView stock_name;
        @BindView(R.id.stock_num)
        TextView stock_num;
        @BindView(R.id.text_purchase)
        TextView text_purchase;
        @BindView(R.id.text_bidding_price)
        TextView text_bidding_price;
        @BindView(R.id.text_min_sub_amount_price)
        TextView text_min_sub_amount_price;
        @BindView(R.id.text_deadline_time)
        TextView text_deadline_time;

        public IPOPurchaseViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from view. onBindViewHolder relies on all six being set.
            ButterKnife.bind(this, view);
        }
    }
}
