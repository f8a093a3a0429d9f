/*
 * Wires the views of a split-payment screen into the fields of a SplitPayActivity and later
 * releases them. The constructor takes the activity and a root view, looks up each required child
 * by its resource id, and stores it, typed, in the matching activity field. unbind reverses this
 * by nulling the same fields. The calls must come in that order, and unbind works once per
 * binding, since a second call finds no target and throws.
 */
package com.obtato.zytg.view.activity.order;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

/**
 * Implements the Unbinder contract, so the owner can keep this object and call unbind when its
 * views are torn down.
 */
public class SplitPayActivity_ViewBinding implements Unbinder {
  /**
   * The only state. It is non-null from construction until unbind, and a null value marks the
   * binding as already cleared.
   */
  private SplitPayActivity target;

  /**
   * Every id must exist under source. findRequiredViewAsType throws IllegalStateException naming
   * the field when a view is absent or is not of the requested class. One bad id therefore aborts
   * binding, leaving the fields before it already set.
   */
  public SplitPayActivity_ViewBinding(SplitPayActivity target, View source) {
    this.target = target;

    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.order_number_tv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'order_number_tv'", TextView.class);
    target.package_name_tv = Utils.findRequiredViewAsType(source, R.id.package_name_tv, "field 'package_name_tv'", TextView.class);
    target.service_time_tv = Utils.findRequiredViewAsType(source, R.id.service_time_tv, "field 'service_time_tv'", TextView.class);
    target.amount_payable_tv = Utils.findRequiredViewAsType(source, R.id.amount_payable_tv, "field 'amount_payable_tv'", TextView.class);
    target.paid_amount_tv = Utils.findRequiredViewAsType(source, R.id.paid_amount_tv, "field 'paid_amount_tv'", TextView.class);
    target.add_pay_frame = Utils.findRequiredViewAsType(source, R.id.add_pay_frame, "field 'add_pay_frame'", FrameLayout.class);
    // The name ends in tv, but the view is requested as an EditText, so the layout element under
    // this id must be an EditText or a subclass of it.
    target.payment_amount_tv = Utils.findRequiredViewAsType(source, R.id.payment_amount_tv, "field 'payment_amount_tv'", EditText.class);
    target.minus_pay_frame = Utils.findRequiredViewAsType(source, R.id.minus_pay_frame, "field 'minus_pay_frame'", FrameLayout.class);
    target.unpaid_amount_tv = Utils.findRequiredViewAsType(source, R.id.unpaid_amount_tv, "field 'unpaid_amount_tv'", TextView.class);
    target.pay_wechat_icon = Utils.findRequiredViewAsType(source, R.id.pay_wechat_icon, "field 'pay_wechat_icon'", ImageView.class);
    target.we_chat_choose_img = Utils.findRequiredViewAsType(source, R.id.we_chat_choose_img, "field 'we_chat_choose_img'", ImageView.class);
    target.we_chat_pay_relative = Utils.findRequiredViewAsType(source, R.id.we_chat_pay_relative, "field 'we_chat_pay_relative'", RelativeLayout.class);
    target.ali_icon = Utils.findRequiredViewAsType(source, R.id.ali_icon, "field 'ali_icon'", ImageView.class);
    target.ali_choose_img = Utils.findRequiredViewAsType(source, R.id.ali_choose_img, "field 'ali_choose_img'", ImageView.class);
    target.ali_pay_relative = Utils.findRequiredViewAsType(source, R.id.ali_pay_relative, "field 'ali_pay_relative'", RelativeLayout.class);
    target.transfer_account_relative = Utils.findRequiredViewAsType(source, R.id.transfer_account_relative, "field 'transfer_account_relative'", LinearLayout.class);
    target.amount_paid_tv = Utils.findRequiredViewAsType(source, R.id.amount_paid_tv, "field 'amount_paid_tv'", TextView.class);
    target.go_pay_tv = Utils.findRequiredViewAsType(source, R.id.go_pay_tv, "field 'go_pay_tv'", TextView.class);
    target.wx_name_tv = Utils.findRequiredViewAsType(source, R.id.wx_name_tv, "field 'wx_name_tv'", TextView.class);
    target.ali_name_tv = Utils.findRequiredViewAsType(source, R.id.ali_name_tv, "field 'ali_name_tv'", TextView.class);
    target.transfer_account_tv = Utils.findRequiredViewAsType(source, R.id.transfer_account_tv, "field 'transfer_account_tv'", TextView.class);
    target.transfer_account_tip_tv = Utils.findRequiredViewAsType(source, R.id.transfer_account_tip_tv, "field 'transfer_account_tip_tv'", TextView.class);
    target.helper_frame = Utils.findRequiredViewAsType(source, R.id.helper_frame, "field 'helper_frame'", FrameLayout.class);
    // Uses the untyped findRequiredView, so this field gets a plain View and any view class under
    // this id is accepted.
    target.ali_bottom_view = Utils.findRequiredView(source, R.id.ali_bottom_view, "field 'ali_bottom_view'");
    target.root_relative = Utils.findRequiredViewAsType(source, R.id.root_relative, "field 'root_relative'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local before the field is cleared, so the lines below can still reach
    // the activity after this.target becomes null.
    SplitPayActivity target = this.target;
    // Calling unbind a second time fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views. These fields must not be
    // read again until a new binding assigns them.
    target.back_iv = null;
    target.title_tv = null;
    target.order_number_tv = null;
    target.package_name_tv = null;
    target.service_time_tv = null;
    target.amount_payable_tv = null;
    target.paid_amount_tv = null;
    target.add_pay_frame = null;
    target.payment_amount_tv = null;
    target.minus_pay_frame = null;
    target.unpaid_amount_tv = null;
    target.pay_wechat_icon = null;
    target.we_chat_choose_img = null;
    target.we_chat_pay_relative = null;
    target.ali_icon = null;
    target.ali_choose_img = null;
    target.ali_pay_relative = null;
    target.transfer_account_relative = null;
    target.amount_paid_tv = null;
    target.go_pay_tv = null;
    target.wx_name_tv = null;
    target.ali_name_tv = null;
    target.transfer_account_tv = null;
    target.transfer_account_tip_tv = null;
    target.helper_frame = null;
    target.ali_bottom_view = null;
    target.root_relative = null;
  }
}
