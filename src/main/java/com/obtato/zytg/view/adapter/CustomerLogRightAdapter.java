/*
 * Lists customer log entries as detail rows showing the last visited module, client type, last
 * login time, active products and mobile number. setData copies entries into the adapter's own
 * list, and onBindViewHolder sends each entry to bindItem. Tapping a row's container passes its
 * entry to the registered listener.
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

public class CustomerLogRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;

    /**
     * Filled only through setData, which copies entries, so the caller's list can change without
     * affecting the rows until the next setData.
     */
    private List<CustomerLogBean> items = new ArrayList<>();
    private CustomerLogRightItemClickListener itemClickListener;


    public CustomerLogRightAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null argument throws from addAll, and an empty list leaves no rows.
     */
    public void setData(List<CustomerLogBean> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RightViewHolder(inflater.inflate(R.layout.item_customer_log_right_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(((RightViewHolder) holder), items.get(position));
    }

    void bindItem(final RightViewHolder holder, final CustomerLogBean item) {
        if (item == null) {
            return;
        }
        holder.tv_module.setText(item.getLately_column_title());//模块
        holder.tv_client.setText(item.getSource_type_name());//客户端
        holder.tv_loginTime.setText(item.getLast_login_time());//登录时间

        // Joins the active order names with "、 " after each one, then trims the last separator:
        // ["A", "B"] builds "A、 B、 " and ends as "A、 B".
        String productName = "";//产品名称
        // Null or empty active orders leave the text empty, which still overwrites whatever a
        // reused row showed.
        if (item.getActive_orders() != null) {
            for (String str : item.getActive_orders()) {
                productName = productName + str + "、 ";
            }
        }
        if (productName.endsWith("、 ")) {//删除最后一个、号
            // The separator is two characters, the ideographic comma and a space, so cutting two
            // removes exactly one trailing separator.
            productName = productName.substring(0, productName.length() - 2);
        }
        holder.tv_product.setText(productName);

        holder.tv_phone.setText(item.getMobile());//手机号
        // The listener is set again on each bind so a reused row reports the entry it currently
        // shows.
        holder.ll_item_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                }
                // Recorded for analytics on every tap, with or without a listener.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    static class RightViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_module)
        TextView tv_module;
        @BindView(R.id.tv_loginTime)
        TextView tv_loginTime;
        @BindView(R.id.tv_product)
        TextView tv_product;
        @BindView(R.id.tv_phone)
        TextView tv_phone;
        @BindView(R.id.tv_client)
        TextView tv_client;
        @BindView(R.id.ll_item_right)
        LinearLayout ll_item_right;

        public RightViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(CustomerLogRightItemClickListener listener) {
        this.itemClickListener = listener;
    }

    //item的点击事件
    public interface CustomerLogRightItemClickListener {
        void onItemClick(CustomerLogBean data);
    }
}
