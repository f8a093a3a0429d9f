/*
 * Wires the six view fields of AddOptionalStockAdapter.AddOptionalStockViewHolder to views looked
 * up by id in the inflated item layout, and nulls them again on unbind. Each lookup fails with the
 * quoted field name if its view is missing or has the wrong type. Unbind is allowed once, and a
 * second call throws.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class AddOptionalStockAdapter$AddOptionalStockViewHolder_ViewBinding implements Unbinder {
  private AddOptionalStockAdapter.AddOptionalStockViewHolder target;

  public AddOptionalStockAdapter$AddOptionalStockViewHolder_ViewBinding(
      AddOptionalStockAdapter.AddOptionalStockViewHolder target, View source) {
    this.target = target;

    target.state_iv = Utils.findRequiredViewAsType(source, R.id.state_iv, "field 'state_iv'", ImageView.class);
    target.stock_name_tv = Utils.findRequiredViewAsType(source, R.id.stock_name_tv, "field 'stock_name_tv'", TextView.class);
    target.stock_number_tv = Utils.findRequiredViewAsType(source, R.id.stock_number_tv, "field 'stock_number_tv'", TextView.class);
    target.bottom_view = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottom_view'");
    target.item_rl = Utils.findRequiredViewAsType(source, R.id.item_rl, "field 'item_rl'", RelativeLayout.class);
    target.top_img = Utils.findRequiredViewAsType(source, R.id.top_img, "field 'top_img'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AddOptionalStockAdapter.AddOptionalStockViewHolder target = this.target;
    // target doubles as the bound flag: null means unbind has already run and the holder's fields
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.state_iv = null;
    target.stock_name_tv = null;
    target.stock_number_tv = null;
    target.bottom_view = null;
    target.item_rl = null;
    target.top_img = null;
  }
}
