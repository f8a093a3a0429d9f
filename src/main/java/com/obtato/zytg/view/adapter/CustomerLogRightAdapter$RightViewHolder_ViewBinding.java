/*
 * Attaches the six views of a customer log detail row to its holder: module, login time, product,
 * phone, client and container. unbind detaches them again.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class CustomerLogRightAdapter$RightViewHolder_ViewBinding implements Unbinder {
  private CustomerLogRightAdapter.RightViewHolder target;

  public CustomerLogRightAdapter$RightViewHolder_ViewBinding(CustomerLogRightAdapter.RightViewHolder target,
      View source) {
    this.target = target;

    // A missing id or mismatched view type throws with the quoted field name in the message, so a
    // layout change shows up as soon as the row's holder is created.
    target.tv_module = Utils.findRequiredViewAsType(source, R.id.tv_module, "field 'tv_module'", TextView.class);
    target.tv_loginTime = Utils.findRequiredViewAsType(source, R.id.tv_loginTime, "field 'tv_loginTime'", TextView.class);
    target.tv_product = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'tv_product'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_client = Utils.findRequiredViewAsType(source, R.id.tv_client, "field 'tv_client'", TextView.class);
    target.ll_item_right = Utils.findRequiredViewAsType(source, R.id.ll_item_right, "field 'll_item_right'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CustomerLogRightAdapter.RightViewHolder target = this.target;
    // target is nulled first, so a repeat unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_module = null;
    target.tv_loginTime = null;
    target.tv_product = null;
    target.tv_phone = null;
    target.tv_client = null;
    target.ll_item_right = null;
  }
}
