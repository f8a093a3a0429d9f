/*
 * Lists orders as rows showing order number, creation time, status text and, when the order
 * carries a package, its name, price and service time. setOrders swaps in a new list, addOrders
 * appends a further batch to it, and getLastOrderNo reports the number of the final row.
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

import com.obtato.zytg.model.bean.OrderBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class OverdueOrderAdapter extends RecyclerView.Adapter<OverdueOrderAdapter.PendingOrderViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty so addOrders works before any setOrders call.
     */
    private List<OrderBean.OrdersBean> orders = new ArrayList<>();

    public OverdueOrderAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself; later addOrders calls append into that same list.
     */
    public void setOrders(List<OrderBean.OrdersBean> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    /**
     * Needs the stored list to be non-null and mutable, as addAll writes into it before one full
     * redraw.
     */
    public void addOrders(List<OrderBean.OrdersBean> orders) {
        this.orders.addAll(orders);
        notifyDataSetChanged();
    }

    /**
     * Example: when the last row has order number X2, the result is X2; when CheckUtil reports the
     * list empty, an empty string comes back.
     */
    public String getLastOrderNo() {
        if (!CheckUtil.isEmpty(orders)) {
            return orders.get(orders.size() - 1).getOrder_no();
        }
        return "";
    }

    @Override
    public PendingOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PendingOrderViewHolder(inflater.inflate(R.layout.item_overdue_order, parent, false));
    }

    @Override
    public void onBindViewHolder(PendingOrderViewHolder holder, int position) {

        // The clears below matter because holders are recycled: without them a row would show an
        // older order's values wherever this order has none.
        OrderBean.OrdersBean order = orders.get(position);
        // Each text is cleared first, then written only when its value is non-empty.
        holder.order_number_tv.setText("");
        holder.order_time_tv.setText("");
        holder.order_state_tv.setText("");
        holder.package_name_tv.setText("");
        holder.package_price_tv.setText("");
        holder.serve_time_tv.setText("");
        if (!CheckUtil.isEmpty(order.getOrder_no())) {
            holder.order_number_tv.setText(order.getOrder_no());
        }
        if (!CheckUtil.isEmpty(order.getCreate_time())) {
            holder.order_time_tv.setText(order.getCreate_time());
        }
        if (!CheckUtil.isEmpty(order.getOrder_status_text())) {
            holder.order_state_tv.setText(order.getOrder_status_text());
        }

        // With no package, the name, price and service time views stay empty.
        OrderBean.OrdersBean.PackageBean packageBean = order.getPackageX();
        if (packageBean != null) {
            if (!CheckUtil.isEmpty(packageBean.getPackage_name())) {
                holder.package_name_tv.setText(packageBean.getPackage_name());
            }
            if (!CheckUtil.isEmpty(packageBean.getPay_price())) {
                // The pay price goes through DataHandleUtils.formatTwo and gets the 元 suffix; an
                // empty price leaves the view blank.
                holder.package_price_tv.setText(DataHandleUtils.formatTwo(packageBean.getPay_price()) + "元");
            }
            if (!CheckUtil.isEmpty(packageBean.getService_time())) {
                holder.serve_time_tv.setText(packageBean.getService_time());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reports 0 when setOrders was given null.
        return orders == null ? 0 : orders.size();
    }

    /**
     * Fields are filled by ButterKnife.bind through the matching binding class.
     */
    static class PendingOrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.order_number_tv)
        TextView order_number_tv;
        @BindView(R.id.order_time_tv)
        TextView order_time_tv;
        @BindView(R.id.order_state_tv)
        TextView order_state_tv;
        @BindView(R.id.package_name_tv)
        TextView package_name_tv;
        @BindView(R.id.package_price_tv)
        TextView package_price_tv;
        @BindView(R.id.serve_time_tv)
        TextView serve_time_tv;

        public PendingOrderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
