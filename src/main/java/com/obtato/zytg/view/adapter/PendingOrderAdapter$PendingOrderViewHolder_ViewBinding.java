/*
 * Binds the eight views of one pending-order row into a holder's fields, and clears them on
 * unbind. Every lookup in the constructor is required, so a layout missing any of these ids fails
 * when the holder is created. After the first unbind, the target is null and a further unbind
 * throws.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class PendingOrderAdapter$PendingOrderViewHolder_ViewBinding implements Unbinder {
  private PendingOrderAdapter.PendingOrderViewHolder target;

  public PendingOrderAdapter$PendingOrderViewHolder_ViewBinding(
      PendingOrderAdapter.PendingOrderViewHolder target, View source) {
    this.target = target;

    // Each lookup checks the view's type too, so an id bound to a different widget class fails
    // here with the field name in the message.
    target.order_number_tv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'order_number_tv'", TextView.class);
    target.order_cancle = Utils.findRequiredViewAsType(source, R.id.order_cancle, "field 'order_cancle'", ImageView.class);
    target.order_time_tv = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'order_time_tv'", TextView.class);
    target.order_state_tv = Utils.findRequiredViewAsType(source, R.id.order_state_tv, "field 'order_state_tv'", TextView.class);
    target.package_name_tv = Utils.findRequiredViewAsType(source, R.id.package_name_tv, "field 'package_name_tv'", TextView.class);
    target.package_price_tv = Utils.findRequiredViewAsType(source, R.id.package_price_tv, "field 'package_price_tv'", TextView.class);
    target.serve_time_tv = Utils.findRequiredViewAsType(source, R.id.serve_time_tv, "field 'serve_time_tv'", TextView.class);
    // The root layout is bound so the adapter can attach the whole-row click handler to it.
    target.item_root_linear = Utils.findRequiredViewAsType(source, R.id.item_root_linear, "field 'item_root_linear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendingOrderAdapter.PendingOrderViewHolder target = this.target;
    // Dropping the target before nulling the fields makes a repeated unbind throw instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.order_number_tv = null;
    target.order_cancle = null;
    target.order_time_tv = null;
    target.order_state_tv = null;
    target.package_name_tv = null;
    target.package_price_tv = null;
    target.serve_time_tv = null;
    target.item_root_linear = null;
  }
}
