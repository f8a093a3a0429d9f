/*
 * Binds news items held by a load-more list adapter to rows that show only a title and a shortened
 * time. The base class holds the data and context. Rows come from the createItemHolder and
 * bindItemHolder overrides, which inflate the same row layout as the full news adapter but never
 * fill in its source text.
 */
package com.obtato.zytg.dz.app.main.info.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.dz.app.base.recycler.LoadMoreRecyclerAdapter;
import com.obtato.zytg.model.bean.dz.bean.HKStockInfoListBean;
import com.obtato.zytg.prod.R;

import java.util.List;

public class HKStockNewsSimpleAdapter extends LoadMoreRecyclerAdapter {

    public HKStockNewsSimpleAdapter(Context context, List data) {
        super(context, data);
        // Gives the base class a page size of 10, the same threshold the full news adapter uses
        // for its "more" view.
        setPageSize(10);
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return createNewsViewHolder(parent, viewType);
    }

    @Override
    protected void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
        bindNewsItem((HKStockNewsSimpleViewHolder) holder, position);
    }

    protected void bindNewsItem(HKStockNewsSimpleViewHolder holder, int position) {
        // Each item is cast to the news bean, so the list passed to the constructor must hold only
        // that type.
        HKStockInfoListBean.NewListBean newsItem = (HKStockInfoListBean.NewListBean) getItem(position);
        holder.titleView.setText(newsItem.getNewTitle());
        String time = newsItem.getCreateTime();
        // Cuts the time at the first space, as the full news adapter does; a value without a space
        // is shown whole.
        if (newsItem.getCreateTime().contains(" ")) {
            time = time.substring(0, time.indexOf(" "));
        }
        holder.timeView.setText(time);
    }

    protected HKStockNewsSimpleViewHolder createNewsViewHolder(ViewGroup parent, int viewType) {
        return new HKStockNewsSimpleViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_hk_stock_news, parent, false));
    }

    static class HKStockNewsSimpleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView timeView;
        TextView fromView;

        HKStockNewsSimpleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_tv);
            timeView = itemView.findViewById(R.id.time_tv);
            fromView = itemView.findViewById(R.id.from_tv);
        }
    }
}
