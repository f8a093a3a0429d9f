/*
 * Shows quote symbols as rows of name and code in a RecyclerView, and both texts can be tapped.
 * setItems copies the given symbols into the adapter's own list and redraws every row. Binding
 * hands the row's symbol and position to the registered click listener when either text is tapped.
 * The inner holder binds its two text views from the row layout when it is constructed.
 */
package com.obtato.zytg.dz.app.main.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

public class IndexStockContentLeftAdapter extends RecyclerView.Adapter {
    // 包含项目数据的列表
    private List<Symbol> items = new ArrayList<>();

    private Context context;

    // 布局填充器，用于创建项的视图

    private final LayoutInflater inflater;

    public IndexStockContentLeftAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

    }

    //条目单击事件接口
    public interface OnItemClickListener2 {
        /**
         * Receives the symbol, the position it had when bound, and the tapped view, which is
         * either the name text or the code text.
         */
        void onItemClick(Symbol item, int position, View view);
    }

    //声明对象
    private IndexStockContentLeftAdapter.OnItemClickListener2 itemClickListener;

    //暴露给外部的方法
    public void setOnItemClickListener(IndexStockContentLeftAdapter.OnItemClickListener2 listener) {
        this.itemClickListener = listener;
    }

    // 更新项目列表并刷新视图
    public void setItems(List<Symbol> items) {
        // The list is cleared before adding, so it is replaced rather than appended to. With a
        // null argument, addAll throws after the old items are already gone.
        this.items.clear();
        this.items.addAll(items);
        // 通知RecyclerView数据已更改
        notifyDataSetChanged();
    }

    // 创建项目视图的视图持有者
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int ViewType) {
        // 为项目充气视图
        View view = inflater.inflate(R.layout.layout_index_left_item_stock_content, parent, false);
        return new IndexStockContentLeftAdapter.ItemViewHolder(view);
    }

    // 将项目数据绑定到视图
    public void bindItem(final ItemViewHolder holder, final int position) {
        // A click reports the symbol and position captured at this bind; they are not looked up
        // again when the click happens.
        final Symbol symbol = items.get(position);
        //单击事件
        holder.tvLeftTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(symbol, position, v);
                }
                // The click goes to the analytics tracking helper whether or not a listener is
                // set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Same handling as the name text, so tapping either text gives the same callback.
        holder.tv_left_title_smynol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(symbol, position, v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //设置控件
        holder.tvLeftTitle.setText(symbol.name);
        holder.tv_left_title_smynol.setText(symbol.code);
    }

    // 创建项的视图持有者
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    // 将项目数据绑定到视图
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ItemViewHolder instances.
        bindItem((IndexStockContentLeftAdapter.ItemViewHolder) holder, position);
    }

    // 获取项目总数
    @Override
    public int getItemCount() {
        return items.size();
    }


    // 获取当前数据列表
    public List<Symbol> getItems() {
        return items;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_left_title)
        TextView tvLeftTitle;
        @BindView(R.id.tv_left_title_smynol)
        TextView tv_left_title_smynol;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the two annotated text views from itemView, so the row layout must contain
            // both ids.
            ButterKnife.bind(this, itemView);
        }
    }
}
