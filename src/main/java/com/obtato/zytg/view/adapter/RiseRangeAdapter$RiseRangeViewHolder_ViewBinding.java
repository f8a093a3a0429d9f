/*
 * Binds the five view fields of a RiseRangeAdapter.RiseRangeViewHolder to views found under a root
 * view: stock name, symbol, current price, change rate and the row container. It clears them again
 * in unbind. Binding happens once in the constructor, and unbind may run only once, after which
 * the holder keeps no view references.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class RiseRangeAdapter$RiseRangeViewHolder_ViewBinding implements Unbinder {
  private RiseRangeAdapter.RiseRangeViewHolder target;

  public RiseRangeAdapter$RiseRangeViewHolder_ViewBinding(RiseRangeAdapter.RiseRangeViewHolder target,
      View source) {
    this.target = target;

    // Each id is resolved under source and cast to the listed type; the quoted name appears in the
    // error if the view is missing.
    target.stock_name_tv = Utils.findRequiredViewAsType(source, R.id.stock_name_tv, "field 'stock_name_tv'", TextView.class);
    target.stock_number_tv = Utils.findRequiredViewAsType(source, R.id.stock_number_tv, "field 'stock_number_tv'", TextView.class);
    target.current_price_tv = Utils.findRequiredViewAsType(source, R.id.current_price_tv, "field 'current_price_tv'", TextView.class);
    target.range_tv = Utils.findRequiredViewAsType(source, R.id.range_tv, "field 'range_tv'", TextView.class);
    target.root_rl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'root_rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RiseRangeAdapter.RiseRangeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the null check above.
    this.target = null;

    target.stock_name_tv = null;
    target.stock_number_tv = null;
    target.current_price_tv = null;
    target.range_tv = null;
    target.root_rl = null;
  }
}
