/*
 * Feeds a RecyclerView of Discovery columns. Each row shows the column's title and a grid of its
 * categories, with a spacer under every row except the last. Each bind builds a new
 * DiscoveryGridViewAdapter for the row's grid and passes it the listener held here, so taps in the
 * grid reach the ItemClickListener set through setOnItemClickListener.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtato.zytg.model.bean.DiscoveryBean;
import com.obtato.zytg.model.entity.DiscoveryEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现adapter
 */
public class DiscoveryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 until setColumns is called.
     */
    private List<DiscoveryEntity.DiscoveryColumnBean> columns = new ArrayList<DiscoveryEntity.DiscoveryColumnBean>();
    private Context context;
    private LayoutInflater inflater;
    private ItemClickListener itemClickListener;

    public DiscoveryAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    /**
     * Keeps the given list reference and rebinds every row. The list must not be null, because
     * getItemCount reads its size.
     */
    public void setColumns(List<DiscoveryEntity.DiscoveryColumnBean> columns) {
        this.columns = columns;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // There is one row layout and viewType is not consulted, so every holder is a
        // ContentViewHolder, which the cast in onBindViewHolder relies on.
        return new ContentViewHolder(inflater.inflate(
                R.layout.item_discovery_content, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindContent((ContentViewHolder) holder, position);
    }


    private void bindContent(final ContentViewHolder holder, final int position) {
        DiscoveryEntity.DiscoveryColumnBean discoveryEntity = columns.get(position);
        // A null entry returns before any view of the row is set.
        if (discoveryEntity == null) {
            return;
        }

        // The title reads "name(desc)", e.g. "News(daily)", or just the name when desc is empty.
        // The title is cleared when the name is empty.
        if (!CheckUtil.isEmpty(discoveryEntity.getColumn_name()))
            holder.title_name_tv.setText(discoveryEntity.getColumn_name() + ""
                    + (CheckUtil.isEmpty(discoveryEntity.getDesc()) ? "" : ("(" + discoveryEntity.getDesc() + ")")));
        else
            holder.title_name_tv.setText("");


        DiscoveryGridViewAdapter adapter = new DiscoveryGridViewAdapter(context, discoveryEntity.getCategories());
        holder.gridView.setAdapter(adapter);
        // The listener is copied into the grid adapter at bind time, so a listener set later
        // reaches a row's grid only once that row is bound again.
        adapter.setOnItemClickListener(itemClickListener);
        // Both branches are needed because holders are recycled, and a holder that last showed the
        // final row must get its spacer back. For example, with 4 columns only position 3 hides
        // it.
        if (position == (columns.size() - 1)){
            holder.view_cut_blank.setVisibility(View.GONE);
        }else {
            holder.view_cut_blank.setVisibility(View.VISIBLE);

        }

    }


    @Override
    public int getItemCount() {
        return columns.size();
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_name_tv)
        TextView title_name_tv;
        @BindView(R.id.gridView)
        MyGridView gridView;
        @BindView(R.id.view_cut_blank)
        View view_cut_blank;
        public ContentViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind runs the matching ContentViewHolder_ViewBinding, which fills the
            // three fields; they stay null until this call.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 一、第一步：定义一个点击事件的接口
     */
    public interface ItemClickListener {

        /**
         * 点击事件
         * @param discoveryBean
         * @param red_dot_iv
         * @param view
         */
        void onItemClick(DiscoveryBean discoveryBean, View red_dot_iv, View view);
    }

    /**
     * 三、第三步：定义按钮的点击事件
     *
     * @param itemClickListener
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
