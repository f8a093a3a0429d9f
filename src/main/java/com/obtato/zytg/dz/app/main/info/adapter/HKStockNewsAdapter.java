/*
 * Shows news items in a RecyclerView, with a tappable "more" view on the last row while the data
 * forms a full page. The caller passes in the list, registers an HKStockNewsListener, and later
 * calls updateNews to replace the contents. The adapter keeps and changes that same list object.
 * Row taps and "more" taps go to the listener, and each tap is also passed to the analytics click
 * tracker.
 */
package com.obtato.zytg.dz.app.main.info.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.model.bean.dz.bean.HKStockInfoListBean;
import com.obtato.zytg.prod.R;

import java.util.List;

public class HKStockNewsAdapter extends RecyclerView.Adapter {

    // 是否可以加载加载更多
    private boolean canLoadMore = true;
    /**
     * Held by reference: updateNews clears and refills this same list, so the caller's list
     * changes with it.
     */
    private List<HKStockInfoListBean.NewListBean> newsList;
    private Context context;
    private HKStockNewsListener listener;


    public HKStockNewsAdapter(Context context, List<HKStockInfoListBean.NewListBean> newsList, int pageCount) {
        this.newsList = newsList;
        // Ten or more items count as a full page, so 10 items show the "more" view and 9 do not.
        this.canLoadMore = newsList.size() >= 10;
        this.context = context;
    }

    public void setListener(HKStockNewsListener l) {
        listener = l;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createNewsViewHolder(viewGroup, i);
    }

    public HKStockNewsViewHolder createNewsViewHolder(ViewGroup parent, int viewType) {
        return new HKStockNewsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hk_stock_news, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((HKStockNewsViewHolder) holder, position);
    }

    public void bindViewHolder(HKStockNewsViewHolder holder, int position) {
        // Only the last position can show the "more" view. Every other row hides it explicitly,
        // because a recycled holder may still show it from an earlier bind.
        if (canLoadMore && position == newsList.size() - 1) {
            holder.moreView.setVisibility(View.VISIBLE);
            holder.moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.loadmore();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            holder.moreView.setVisibility(View.GONE);
        }
        HKStockInfoListBean.NewListBean newsItem = newsList.get(position);
        holder.titleView.setText(newsItem.getNewTitle());
        String time = newsItem.getCreateTime();
        // Keeps only the part before the first space, so a value like "X Y" is shown as "X"; a
        // value without a space is shown whole.
        if (newsItem.getCreateTime().contains(" ")){
            time = time.substring(0,time.indexOf(" "));
        }
        holder.timeView.setText(time);
        holder.fromView.setText(newsItem.getSourceName());
        // A fresh listener is set on every bind, so the captured position matches the row this
        // holder now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.itemClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    public HKStockInfoListBean.NewListBean getNewsItem(int index) {
        // Returns null only when no list is held; an index out of range still throws from
        // List.get.
        return newsList != null ? newsList.get(index) : null;
    }

    public void updateNews(List<HKStockInfoListBean.NewListBean> news) {
        // A null argument is ignored and leaves the items and load-more state as they were. An
        // empty list clears all rows and turns the "more" view off.
        if (news != null) {
            canLoadMore = news.size() >= 10;
            newsList.clear();
            newsList.addAll(news);
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up the row's views once and applies theme colors when the holder is created, so
     * binding only has to set text, visibility and listeners.
     */
    public class HKStockNewsViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView timeView;
        TextView fromView;
        TextView moreView;

        public HKStockNewsViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_tv);
            timeView = itemView.findViewById(R.id.time_tv);
            fromView = itemView.findViewById(R.id.from_tv);
            View rootView = itemView.findViewById(R.id.item_root_layout_id);
            moreView = itemView.findViewById(R.id.tv_info_more);

            Context context = itemView.getContext();
            titleView.setTextColor(StockUiUtils.resolveColorAttr(context, R.attr.market_stock_detail_info_hk_news_title));
            timeView.setTextColor(StockUiUtils.resolveColorAttr(context, R.attr.market_stock_detail_info_hk_news_subtitle));
            fromView.setTextColor(StockUiUtils.resolveColorAttr(context, R.attr.market_stock_detail_info_hk_news_subtitle));
            rootView.setBackgroundColor(StockUiUtils.resolveColorAttr(context, R.attr.market_stock_detail_info_hk_news_bg));
        }
    }

    /**
     * Callbacks for a tap on a row, given its adapter position, and for a tap on the "more" view
     * at the end of the list.
     */
    public interface HKStockNewsListener {
        void itemClick(int position);

        void loadmore();
    }
}
