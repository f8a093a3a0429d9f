/*
 * Looks up each view in AllPayActivity's layout by id under the given source view and stores it in
 * the matching activity field, then clears all of those fields again when unbind is called. The
 * only state is the target reference: it is set by the constructor, and unbind both reads it and
 * nulls it, so the binding can be undone exactly once.
 */
package com.obtato.zytg.view.activity.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

/**
 * Binds one AllPayActivity instance. Any later use of these fields by the activity depends on this
 * constructor having run against the inflated layout.
 */
public class AllPayActivity_ViewBinding implements Unbinder {
  private AllPayActivity target;

  /**
   * Every lookup goes through findRequiredViewAsType, which throws if the id is not found under
   * source or the view is not an instance of the given class. The quoted field name is used in
   * that error message. All eighteen fields are assigned before the constructor returns.
   */
  public AllPayActivity_ViewBinding(AllPayActivity target, View source) {
    this.target = target;

    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.order_number_tv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'order_number_tv'", TextView.class);
    target.package_name_tv = Utils.findRequiredViewAsType(source, R.id.package_name_tv, "field 'package_name_tv'", TextView.class);
    target.service_time_tv = Utils.findRequiredViewAsType(source, R.id.service_time_tv, "field 'service_time_tv'", TextView.class);
    target.amount_payable_tv = Utils.findRequiredViewAsType(source, R.id.amount_payable_tv, "field 'amount_payable_tv'", TextView.class);
    target.we_chat_choose_img = Utils.findRequiredViewAsType(source, R.id.we_chat_choose_img, "field 'we_chat_choose_img'", ImageView.class);
    target.we_chat_pay_relative = Utils.findRequiredViewAsType(source, R.id.we_chat_pay_relative, "field 'we_chat_pay_relative'", RelativeLayout.class);
    target.ali_choose_img = Utils.findRequiredViewAsType(source, R.id.ali_choose_img, "field 'ali_choose_img'", ImageView.class);
    target.ali_pay_relative = Utils.findRequiredViewAsType(source, R.id.ali_pay_relative, "field 'ali_pay_relative'", RelativeLayout.class);
    // The field is bound as a LinearLayout even though its name ends in relative. The class
    // argument decides the cast, so it has to stay assignable to the activity's field type.
    target.transfer_account_relative = Utils.findRequiredViewAsType(source, R.id.transfer_account_relative, "field 'transfer_account_relative'", LinearLayout.class);
    target.amount_paid_tv = Utils.findRequiredViewAsType(source, R.id.amount_paid_tv, "field 'amount_paid_tv'", TextView.class);
    target.buy_now_tv = Utils.findRequiredViewAsType(source, R.id.buy_now_tv, "field 'buy_now_tv'", TextView.class);
    target.wx_name_tv = Utils.findRequiredViewAsType(source, R.id.wx_name_tv, "field 'wx_name_tv'", TextView.class);
    target.ali_name_tv = Utils.findRequiredViewAsType(source, R.id.ali_name_tv, "field 'ali_name_tv'", TextView.class);
    target.helper_frame = Utils.findRequiredViewAsType(source, R.id.helper_frame, "field 'helper_frame'", FrameLayout.class);
    target.transfer_account_tv = Utils.findRequiredViewAsType(source, R.id.transfer_account_tv, "field 'transfer_account_tv'", TextView.class);
    target.transfer_account_tip_tv = Utils.findRequiredViewAsType(source, R.id.transfer_account_tip_tv, "field 'transfer_account_tip_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying target into a local and nulling the field before clearing the views means a second
    // unbind call hits the null check and throws, instead of silently clearing again.
    AllPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each view field to null drops the activity's references to the old view tree. Any
    // later read of these fields in the activity returns null.
    target.back_iv = null;
    target.title_tv = null;
    target.order_number_tv = null;
    target.package_name_tv = null;
    target.service_time_tv = null;
    target.amount_payable_tv = null;
    target.we_chat_choose_img = null;
    target.we_chat_pay_relative = null;
    target.ali_choose_img = null;
    target.ali_pay_relative = null;
    target.transfer_account_relative = null;
    target.amount_paid_tv = null;
    target.buy_now_tv = null;
    target.wx_name_tv = null;
    target.ali_name_tv = null;
    target.helper_frame = null;
    target.transfer_account_tv = null;
    target.transfer_account_tip_tv = null;
  }
}
