/*
 * Lists pending orders, supporting both a full replacement and appending more pages. Each bind
 * first blanks the row's text fields and then fills whatever the order provides. Delete taps go
 * through a confirmation dialog to the owning fragment's deleteOrder, while row taps go to an
 * optional listener. getLastOrderNo exposes the order number of the last loaded item.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.callback.LoadCallback;
import com.obtato.zytg.model.bean.OrderBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.business.DialogUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.fragment.order.PendingOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class PendingOrderAdapter extends RecyclerView.Adapter<PendingOrderAdapter.PendingOrderViewHolder> {
  private List<OrderBean.OrdersBean> orders = new ArrayList<>();
  private Context context;
  private LayoutInflater inflater;
  /**
   * The delete confirmation calls back into this fragment, so the adapter must be built with the
   * fragment that owns the list.
   */
  private PendingOrderFragment fragment;
  private OnOrderSelectListener listener;

  public PendingOrderAdapter(Context mContext, PendingOrderFragment mFragment) {
    context = mContext;
    fragment=mFragment;
    inflater = LayoutInflater.from(context);
  }


  public void setOrders(List<OrderBean.OrdersBean> beans) {
    // Stores the given list itself, and addOrders later appends into that same list object.
    orders = beans;
    notifyDataSetChanged();
  }

  public void addOrders(List<OrderBean.OrdersBean> beans) {
    // Appends into the list last passed to setOrders, or the initial empty list, then redraws
    // every row rather than just the new range.
    orders.addAll(beans);
    notifyDataSetChanged();
  }

  /**
   * Gives the order number of the last item, or an empty string when CheckUtil reports the list
   * empty.
   */
  public String getLastOrderNo(){
    if (!CheckUtil.isEmpty(orders)){
      return orders.get(orders.size()-1).getOrder_no();
    }
   return "";
  }

  @NonNull
  @Override
  public PendingOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new PendingOrderViewHolder(inflater.inflate(R.layout.item_pending_order, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull PendingOrderViewHolder holder, int position) {
    OrderBean.OrdersBean order = orders.get(position);
    // Blanking all six texts first stops a recycled row from keeping the previous order's values
    // when a field of this order is empty.
    holder.order_number_tv.setText("");
    holder.order_time_tv.setText("");
    holder.order_state_tv.setText("");
    holder.package_name_tv.setText("");
    holder.package_price_tv.setText("");
    holder.serve_time_tv.setText("");
    if (!CheckUtil.isEmpty(order.getOrder_no())) {
      holder.order_number_tv.setText(order.getOrder_no());
    }
    // When the delete flag is missing, the cancel icon keeps the visibility and click listener it
    // had from the row's previous binding.
    if (!CheckUtil.isEmpty(order.getIs_delete())){
      if (order.getIs_delete()){
        holder.order_cancle.setVisibility(View.VISIBLE);
        holder.order_cancle.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Only confirming runs the deletion, keyed by this order's number; the failure
            // callback does nothing.
            DialogUtils.showSimpleDialog(context, context.getResources().getString(R.string.delete_ensure), new LoadCallback() {
              @Override
              public void onLoad() {
                fragment.deleteOrder(order.getOrder_no()); //删除待支付订单
              }

              @Override
              public void onLoadFailed() {

              }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
          }
        });
      } else {
        holder.order_cancle.setVisibility(View.GONE);
      }
    }
    if (!CheckUtil.isEmpty(order.getCreate_time())) {
      holder.order_time_tv.setText(order.getCreate_time());
    }
    if (!CheckUtil.isEmpty(order.getOrder_status_text())) {
      holder.order_state_tv.setText(order.getOrder_status_text());
    }
    // Without a package, the name, price and service time views stay empty.
    if (order.getPackageX() != null) {
      OrderBean.OrdersBean.PackageBean packageX = order.getPackageX();
      if (!CheckUtil.isEmpty(packageX.getPackage_name())) {
        holder.package_name_tv.setText(packageX.getPackage_name());
      }
      if (!CheckUtil.isEmpty(packageX.getPay_price())) {
        // The pay price goes through formatTwo and gets the yuan suffix, so no yen prefix appears
        // here.
        holder.package_price_tv.setText(DataHandleUtils.formatTwo(packageX.getPay_price()) + "元");
      }

      if (!CheckUtil.isEmpty(packageX.getService_time())) {
        holder.serve_time_tv.setText(packageX.getService_time());
      }
    }

    // The listener is read at tap time, so a listener set after binding still receives taps.
    holder.item_root_linear.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onOrderSelected(order);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

  }

  @Override
  public int getItemCount() {
    // A null list reports zero rows.
    return orders == null ? 0 : orders.size();
  }

  static class PendingOrderViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.order_number_tv)
    TextView order_number_tv;

    @BindView(R.id.order_cancle)
    ImageView order_cancle;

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
    @BindView(R.id.item_root_linear)
    LinearLayout item_root_linear;

    public PendingOrderViewHolder(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public void setOnOrderSelectListener(OnOrderSelectListener mListener) {
    listener=mListener;
  }

  public interface OnOrderSelectListener {
    void onOrderSelected(OrderBean.OrdersBean ordersBean);
  }

}
