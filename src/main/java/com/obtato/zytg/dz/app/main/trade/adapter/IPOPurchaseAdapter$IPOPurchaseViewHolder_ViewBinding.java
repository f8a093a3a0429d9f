/*
 * Binds the six TextView fields of an IPO purchase row holder to views in its layout, and clears
 * them again on unbind.
 */
package com.obtato.zytg.dz.app.main.trade.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class IPOPurchaseAdapter$IPOPurchaseViewHolder_ViewBinding implements Unbinder {
  private IPOPurchaseAdapter.IPOPurchaseViewHolder target;

  /**
   * Each lookup is required. ButterKnife throws if an id is missing from source or the view is not
   * a TextView, naming the field in the message.
   */
  public IPOPurchaseAdapter$IPOPurchaseViewHolder_ViewBinding(IPOPurchaseAdapter.IPOPurchaseViewHolder target,
      View source) {
    this.target = target;

    target.stock_name = Utils.findRequiredViewAsType(source, R.id.stock_name, "field 'stock_name'", TextView.class);
    target.stock_num = Utils.findRequiredViewAsType(source, R.id.stock_num, "field 'stock_num'", TextView.class);
    target.text_purchase = Utils.findRequiredViewAsType(source, R.id.text_purchase, "field 'text_purchase'", TextView.class);
    target.text_bidding_price = Utils.findRequiredViewAsType(source, R.id.text_bidding_price, "field 'text_bidding_price'", TextView.class);
    target.text_min_sub_amount_price = Utils.findRequiredViewAsType(source, R.id.text_min_sub_amount_price, "field 'text_min_sub_amount_price'", TextView.class);
    target.text_deadline_time = Utils.findRequiredViewAsType(source, R.id.text_deadline_time, "field 'text_deadline_time'", TextView.class);
  }

  @Override
  public void unbind() {
    IPOPurchaseAdapter.IPOPurchaseViewHolder target = this.target;
    // Unbinding is single-use. The target is cleared first, so a second call throws instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stock_name = null;
    target.stock_num = null;
    target.text_purchase = null;
    target.text_bidding_price = null;
    target.text_min_sub_amount_price = null;
    target.text_deadline_time = null;
  }
}
