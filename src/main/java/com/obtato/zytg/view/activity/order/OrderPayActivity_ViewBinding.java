/*
 * Binds OrderPayActivity's nine @BindView fields to views and releases them again. The constructor
 * finds each view by id under source, checks its type, and stores it in the matching field of the
 * activity. unbind clears all of those fields, and it works only once.
 */
package com.obtato.zytg.view.activity.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class OrderPayActivity_ViewBinding implements Unbinder {
  private OrderPayActivity target;

  public OrderPayActivity_ViewBinding(OrderPayActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing from source or the view is
    // not of the given class. The quoted field name appears in that error.
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.order_number_tv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'order_number_tv'", TextView.class);
    target.package_name_tv = Utils.findRequiredViewAsType(source, R.id.package_name_tv, "field 'package_name_tv'", TextView.class);
    target.service_time_tv = Utils.findRequiredViewAsType(source, R.id.service_time_tv, "field 'service_time_tv'", TextView.class);
    target.amount_payable_tv = Utils.findRequiredViewAsType(source, R.id.amount_payable_tv, "field 'amount_payable_tv'", TextView.class);
    target.all_pay_relative = Utils.findRequiredViewAsType(source, R.id.all_pay_relative, "field 'all_pay_relative'", RelativeLayout.class);
    target.split_pay_relative = Utils.findRequiredViewAsType(source, R.id.split_pay_relative, "field 'split_pay_relative'", RelativeLayout.class);
    target.helper_linear = Utils.findRequiredViewAsType(source, R.id.helper_linear, "field 'helper_linear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderPayActivity target = this.target;
    // The first unbind nulls target, so a second call fails here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field lets the activity drop its references to the views once unbinding is
    // done.
    target.back_iv = null;
    target.title_tv = null;
    target.order_number_tv = null;
    target.package_name_tv = null;
    target.service_time_tv = null;
    target.amount_payable_tv = null;
    target.all_pay_relative = null;
    target.split_pay_relative = null;
    target.helper_linear = null;
  }
}
