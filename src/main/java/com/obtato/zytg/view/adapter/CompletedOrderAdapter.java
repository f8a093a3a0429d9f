/*
 * Shows completed orders in a RecyclerView, one item per order, and reports taps on an item to an
 * optional listener. The caller replaces the data with setOrders, adds more with appendOrders, and
 * can read the last order's number with getLastOrderNo. onCreateViewHolder and onBindViewHolder
 * pass their work to createOrderViewHolder and bindOrderItem. bindOrderItem first blanks every
 * text field and then fills only the values the order has.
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
import com.obtato.zytg.model.bean.OrderBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.ArrayList;
import java.util.List;

/*
 * 已完成的订单列表的适配器
 */
public class CompletedOrderAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts as an empty list so appendOrders works before any setOrders. After setOrders, this is
     * the caller's own list, and appends go into it.
     */
    private List<OrderBean.OrdersBean> orders = new ArrayList<>();
    private OnOrderClickListener listener;

    public CompletedOrderAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list reference and redraws everything. A null list shows zero rows, but
     * appendOrders then needs a non-null list set first.
     */
    public void setOrders(List<OrderBean.OrdersBean> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    /**
     * notifyDataSetChanged rebinds every row, not only the appended range.
     */
    public void appendOrders(List<OrderBean.OrdersBean> orders) {
        this.orders.addAll(orders);
        notifyDataSetChanged();
    }

    /**
     * Returns the order number of the last item, or an empty string when CheckUtil.isEmpty judges
     * the list empty.
     */
    public String getLastOrderNo() {
        if (!CheckUtil.isEmpty(orders)) {
            return orders.get(orders.size() - 1).getOrder_no();
        }
        return "";
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOrderViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createOrderViewHolder is the only place holders are made.
        bindOrderItem((CompletedOrderViewHolder) holder, position);
    }

    public CompletedOrderViewHolder createOrderViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; parent only
        // supplies the layout params.
        return new CompletedOrderViewHolder(inflater.inflate(R.layout.item_completed_order, parent, false));
    }

    public void bindOrderItem(CompletedOrderViewHolder holder, int position) {
        final OrderBean.OrdersBean order = orders.get(position);
        // Holders are recycled, so any field this order does not set would otherwise still show
        // the previous order's text.
        holder.order_number_tv.setText("");
        holder.order_time_tv.setText("");
        holder.order_state_tv.setText("");
        holder.package_name_tv.setText("");
        holder.package_price_tv.setText("");
        holder.paid_price_tv.setText("");
        holder.serve_time_tv.setText("");
        //订单号
        if (!CheckUtil.isEmpty(order.getOrder_no())) {
            holder.order_number_tv.setText(order.getOrder_no());
        }
        //时间
        if (!CheckUtil.isEmpty(order.getCreate_time())) {
            holder.order_time_tv.setText(order.getCreate_time());
        }
        //状态
        if (!CheckUtil.isEmpty(order.getOrder_status_text())) {
            holder.order_state_tv.setText(order.getOrder_status_text());
        }

        // Without a package, the package name, both prices and the service date stay blank, even
        // when the order itself carries a paid price.
        if (order.getPackageX() != null) {
            OrderBean.OrdersBean.PackageBean pb = order.getPackageX();
            //套餐名称
            if (!CheckUtil.isEmpty(pb.getPackage_name())) {
                holder.package_name_tv.setText(pb.getPackage_name());
            }
            //金额
            if (!CheckUtil.isEmpty(pb.getPay_price())) {
                // The amount is passed through DataHandleUtils.formatTwo and then suffixed with 元.
                // Paid price below follows the same pattern.
                holder.package_price_tv.setText(DataHandleUtils.formatTwo(pb.getPay_price()) + "元");
            }
            //实付款
            if (!CheckUtil.isEmpty(order.getPaid_price())) {
                holder.paid_price_tv.setText(DataHandleUtils.formatTwo(order.getPaid_price()) + "元");
            }
            //服务日期
            if (!CheckUtil.isEmpty(pb.getService_time())) {
                holder.serve_time_tv.setText(pb.getService_time());
            }
        }
        // A new click listener is set on every bind. It captures this row's order, so a tap
        // reports the order that was shown when the row was last bound.
        holder.item_root_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onOrderClick(order);
                }
                // The analytics call runs on every tap, whether or not a listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Guards against a null list passed to setOrders.
        return orders == null ? 0 : orders.size();
    }

    public void setOnOrderClickListener (OnOrderClickListener listener){
        this.listener = listener;
    }

    /**
     * Receives the order object of the tapped row.
     */
    public interface OnOrderClickListener{
        void onOrderClick(OrderBean.OrdersBean order);
    }

    /**
     * ButterKnife.bind fills these fields through the generated binding class. They are
     * package-private so that class can assign them.
     */
    static class CompletedOrderViewHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.paid_price_tv)
        TextView paid_price_tv;
        @BindView(R.id.serve_time_tv)
        TextView serve_time_tv;
        @BindView(R.id.item_root_linear)
        LinearLayout item_root_linear;

        public CompletedOrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
