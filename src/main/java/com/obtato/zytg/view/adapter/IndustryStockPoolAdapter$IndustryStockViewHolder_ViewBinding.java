/*
 * Connects an IndustryStockPoolAdapter.IndustryStockViewHolder to the six views of a stock row:
 * name, code, the strategy text, current price, target price and the root layout. Each view is
 * found by id in the source view and cast to its type. The lookup fails with an error naming the
 * field if a view is missing.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class IndustryStockPoolAdapter$IndustryStockViewHolder_ViewBinding implements Unbinder {
  private IndustryStockPoolAdapter.IndustryStockViewHolder target;

  public IndustryStockPoolAdapter$IndustryStockViewHolder_ViewBinding(
      IndustryStockPoolAdapter.IndustryStockViewHolder target, View source) {
    this.target = target;

    target.stock_name_tv = Utils.findRequiredViewAsType(source, R.id.stock_name_tv, "field 'stock_name_tv'", TextView.class);
    target.stock_number_tv = Utils.findRequiredViewAsType(source, R.id.stock_number_tv, "field 'stock_number_tv'", TextView.class);
    target.look_tactics_tv = Utils.findRequiredViewAsType(source, R.id.look_tactics_tv, "field 'look_tactics_tv'", TextView.class);
    target.current_price_tv = Utils.findRequiredViewAsType(source, R.id.current_price_tv, "field 'current_price_tv'", TextView.class);
    target.target_price_tv = Utils.findRequiredViewAsType(source, R.id.target_price_tv, "field 'target_price_tv'", TextView.class);
    target.root_rl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'root_rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    IndustryStockPoolAdapter.IndustryStockViewHolder target = this.target;
    // A second unbind throws, since target is cleared on the first call. After that, the holder no
    // longer references the row's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stock_name_tv = null;
    target.stock_number_tv = null;
    target.look_tactics_tv = null;
    target.current_price_tv = null;
    target.target_price_tv = null;
    target.root_rl = null;
  }
}
