/*
 * Backs a ListView-style BaseAdapter with the HostposStockNotice.DataBean list given at
 * construction, showing one row per bean with five text fields. getView inflates
 * hostpos_notice_list_item only when no recycled view is offered, keeps its TextViews in a
 * NoticeViewHolder stored as the view's tag, and on reuse reads them back from the tag before
 * writing the bean's values.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtato.zytg.model.entity.HostposStockNotice;
import com.obtato.zytg.prod.R;

import java.util.List;

public class HostposNoticeAdapter extends BaseAdapter {

    /**
     * Kept by reference and never replaced, so it must not be null (getCount calls size) and
     * changes the caller makes to it appear once the adapter is told the data changed.
     */
    private final List<HostposStockNotice.DataBean> data;
    private final Context context;

    public HostposNoticeAdapter(Context context, List<HostposStockNotice.DataBean> data) {

        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return getDataBean(position);
    }

    public HostposStockNotice.DataBean getDataBean(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeViewHolder holder;
        if (convertView == null) {
            // Runs only for a fresh row; recycled rows skip inflation and the view lookups below.
            convertView = LayoutInflater.from(context).inflate(R.layout.hostpos_notice_list_item, null);
            holder = new NoticeViewHolder();
            holder.nameView =convertView.findViewById(R.id.symbol_name);
            holder.numberView =convertView.findViewById(R.id.symbol_number);
            holder.priceView =convertView.findViewById(R.id.symbol_price);
            holder.timeView =convertView.findViewById(R.id.symbol_time);
            holder.reasonView =convertView.findViewById(R.id.symbol_reason);

            // Storing the holder as the tag lets the else branch reuse the looked-up views.
            convertView.setTag(holder);
        } else {
            holder = (NoticeViewHolder) convertView.getTag();
        }

        HostposStockNotice.DataBean dataBean = data.get(position);

        holder.nameView.setText(dataBean.getSymbolName());
        holder.numberView.setText(dataBean.getDzSymbol());
        // The price is shown through String.valueOf, so no fixed number of decimals is applied.
        holder.priceView.setText(String.valueOf(dataBean.getPosPrice()));
        holder.timeView.setText(dataBean.getPosTime());
        holder.reasonView.setText(dataBean.getReason());

        return convertView;
    }

    /**
     * Holds the five TextViews of one row so findViewById runs once per inflated view.
     */
    class NoticeViewHolder {
        TextView nameView;
        TextView numberView;
        TextView priceView;
        TextView timeView;
        TextView reasonView;

    }
}
