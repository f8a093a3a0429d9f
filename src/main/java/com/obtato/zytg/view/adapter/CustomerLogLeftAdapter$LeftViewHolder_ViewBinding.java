/*
 * Attaches the name, customer-code and container views of a customer log row to its holder, and
 * unbind detaches them again.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class CustomerLogLeftAdapter$LeftViewHolder_ViewBinding implements Unbinder {
  private CustomerLogLeftAdapter.LeftViewHolder target;

  public CustomerLogLeftAdapter$LeftViewHolder_ViewBinding(CustomerLogLeftAdapter.LeftViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the layout lacks the id or holds a
    // different view type.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_customer_code = Utils.findRequiredViewAsType(source, R.id.tv_customer_code, "field 'tv_customer_code'", TextView.class);
    target.ll_item_left = Utils.findRequiredViewAsType(source, R.id.ll_item_left, "field 'll_item_left'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CustomerLogLeftAdapter.LeftViewHolder target = this.target;
    // Clearing target before nulling the fields makes any second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_customer_code = null;
    target.ll_item_left = null;
  }
}
