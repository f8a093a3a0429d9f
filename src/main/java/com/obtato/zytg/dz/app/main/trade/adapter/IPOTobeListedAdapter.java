/*
 * RecyclerView adapter that lists new shares waiting to list. setItems replaces the adapter's own
 * list, appendItems adds to its end, and both redraw the whole list. onBindViewHolder turns each
 * NewShareItem into display text and shows "--" for any offer price, subscription multiple,
 * one-lot win rate or listing date that is missing. Row views are found by ButterKnife through the
 * generated _ViewBinding class.
 */
package com.obtato.zytg.dz.app.main.trade.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivio.app.main.trade.presenter.entity.NewShareItem;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示 待上市新股 信息
 */
public class IPOTobeListedAdapter extends RecyclerView.Adapter<IPOTobeListedAdapter.IPOTobeListedViewHolder> {
    private LayoutInflater inflater;
    /**
     * Owned by the adapter. setItems and appendItems copy into it rather than keeping the caller's
     * list.
     */
    private List<NewShareItem> items = new ArrayList<>();
    private Context context;

    /**
     * Copies the given list into the adapter's own list. An empty list clears the data and
     * calls notifyDataSetChanged.
     */
    public void setItems(List<NewShareItem> items) {
        this.items.clear();
        this.items.addAll(items);
        if (CheckUtil.isEmpty(this.items)) {
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps the rows already loaded and adds the new ones after them.
     */
    public void appendItems(List<NewShareItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public IPOTobeListedAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public IPOTobeListedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_iop_tobe_listed_layout, parent, false);
        IPOTobeListedViewHolder holder = new IPOTobeListedViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(IPOTobeListedViewHolder holder, int position) {
        final NewShareItem item = items.get(position);
        holder.stock_name.setText(item.getStock_name());
        String seccode = item.getSeccode();
        // Strips the ".hk" suffix before adding " HK". For example, "00700.hk" is shown as "(00700
        // HK)".
        String code = seccode.replace(".hk", "");
        holder.stock_num.setText("(" + code + " HK)");
        // Only null counts as missing here. An empty offer price string still goes to
        // NumberUtils.format.
        if (item.getOffer_price() == null) {
            holder.text_issue_price.setText("--");
        } else {
            holder.text_issue_price.setText(NumberUtils.format(item.getOffer_price(), 3, true));
        }

        // A null or empty subscription multiple shows "--". Otherwise the raw text gets the 倍
        // suffix, for example "12.5" becomes "12.5倍".
        if (item.getOpen_subscription() == null || TextUtils.isEmpty(item.getOpen_subscription())) {
            holder.text_multiple.setText("--");
        } else {
            holder.text_multiple.setText(item.getOpen_subscription() + "倍");
        }

        if (item.getPrimary_rate() == null || TextUtils.isEmpty(item.getPrimary_rate())) {
            holder.text_one_signing_rate.setText("--");
        } else {
            // The rate is passed to NumberUtils.format with 2 and followed by a percent sign.
            holder.text_one_signing_rate.setText(NumberUtils.format(item.getPrimary_rate(), 2, true) + "%");
        }

        if (item.getListing_date() == null || TextUtils.isEmpty(item.getListing_date())) {
            holder.text_listing_date.setText("--");
        } else {
            // Converts the listing date from "yyyyMMdd" to "yyyy-MM-dd". For example, "20240105"
            // becomes "2024-01-05".
            holder.text_listing_date.setText(DateTimeUtils.formatDate(item.getListing_date(), "yyyyMMdd",
                    "yyyy-MM-dd"));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class IPOTobeListedViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.stock_name)
        TextView stock_name;
        @BindView(R.id.stock_num)
        TextView stock_num;
        @BindView(R.id.text_issue_price)
        TextView text_issue_price;
        @BindView(R.id.text_multiple)
        TextView text_multiple;
        @BindView(R.id.text_one_signing_rate)
        TextView text_one_signing_rate;
        @BindView(R.id.text_listing_date)
        TextView text_listing_date;

        public IPOTobeListedViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from view. onBindViewHolder relies on all six being set.
            ButterKnife.bind(this, view);
        }
    }
}
