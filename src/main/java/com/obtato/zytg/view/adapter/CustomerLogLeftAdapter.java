/*
 * Lists customer log entries as rows that show a nickname and a customer code. setData replaces
 * the contents of the adapter's own list and redraws. onBindViewHolder passes each entry to
 * bindItem, and a tap on a row's container hands that entry to the registered listener.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.CustomerLogBean;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

public class CustomerLogLeftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;

    /**
     * Owned by the adapter. setData copies entries in, so later changes to the caller's list do
     * not show until setData is called again.
     */
    private List<CustomerLogBean> items = new ArrayList<>();
    private CustomerLogLeftItemClickListener itemClickListener;

    public CustomerLogLeftAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * items must not be null, because addAll on a null argument throws NullPointerException. An
     * empty list clears the rows.
     */
    public void setData(List<CustomerLogBean> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LeftViewHolder(inflater.inflate(R.layout.item_customer_log_left_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(((LeftViewHolder) holder), items.get(position));
    }

    /**
     * A null entry returns before any view is touched. The click listener is replaced on each bind
     * so it carries the entry currently shown in the row.
     */
    void bindItem(final LeftViewHolder holder, final CustomerLogBean item) {
        if (item == null) {
            return;
        }
        holder.tv_name.setText(item.getNickname());//昵称
        holder.tv_customer_code.setText(item.getCustomer_code());//客户代码
        holder.ll_item_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                }
                // Runs on every tap, whether or not a listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class LeftViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_customer_code)
        TextView tv_customer_code;
        @BindView(R.id.ll_item_left)
        LinearLayout ll_item_left;

        public LeftViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public void setOnItemClickListener(CustomerLogLeftItemClickListener listener) {
        this.itemClickListener = listener;
    }

    //item的点击事件
    public interface CustomerLogLeftItemClickListener {
        void onItemClick(CustomerLogBean data);
    }
}
