/*
 * Binds the six TextView fields of an upcoming-listing row holder to views in its layout, and
 * clears them again on unbind.
 */
package com.obtato.zytg.dz.app.main.trade.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class IPOTobeListedAdapter$IPOTobeListedViewHolder_ViewBinding implements Unbinder {
  private IPOTobeListedAdapter.IPOTobeListedViewHolder target;

  /**
   * Each lookup is required. ButterKnife throws if an id is missing from source or the view is not
   * a TextView, naming the field in the message.
   */
  public IPOTobeListedAdapter$IPOTobeListedViewHolder_ViewBinding(
      IPOTobeListedAdapter.IPOTobeListedViewHolder target, View source) {
    this.target = target;

    target.stock_name = Utils.findRequiredViewAsType(source, R.id.stock_name, "field 'stock_name'", TextView.class);
    target.stock_num = Utils.findRequiredViewAsType(source, R.id.stock_num, "field 'stock_num'", TextView.class);
    target.text_issue_price = Utils.findRequiredViewAsType(source, R.id.text_issue_price, "field 'text_issue_price'", TextView.class);
    target.text_multiple = Utils.findRequiredViewAsType(source, R.id.text_multiple, "field 'text_multiple'", TextView.class);
    target.text_one_signing_rate = Utils.findRequiredViewAsType(source, R.id.text_one_signing_rate, "field 'text_one_signing_rate'", TextView.class);
    target.text_listing_date = Utils.findRequiredViewAsType(source, R.id.text_listing_date, "field 'text_listing_date'", TextView.class);
  }

  @Override
  public void unbind() {
    IPOTobeListedAdapter.IPOTobeListedViewHolder target = this.target;
    // Unbinding is single-use. The target is cleared first, so a second call throws instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stock_name = null;
    target.stock_num = null;
    target.text_issue_price = null;
    target.text_multiple = null;
    target.text_one_signing_rate = null;
    target.text_listing_date = null;
  }
}
