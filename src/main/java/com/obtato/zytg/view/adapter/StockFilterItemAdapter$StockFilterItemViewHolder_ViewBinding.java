/*
 * Connects the holder's title text, tag text and row container to their views by id when the
 * holder is created. On unbind it nulls all three, so the holder no longer references the row's
 * views.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class StockFilterItemAdapter$StockFilterItemViewHolder_ViewBinding implements Unbinder {
  private StockFilterItemAdapter.StockFilterItemViewHolder target;

  public StockFilterItemAdapter$StockFilterItemViewHolder_ViewBinding(
      StockFilterItemAdapter.StockFilterItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has another type, so the
    // layout must contain all three views.
    target.stock_filter_item_title_tv = Utils.findRequiredViewAsType(source, R.id.stock_filter_item_title_tv, "field 'stock_filter_item_title_tv'", TextView.class);
    target.stock_filter_item_tag_tv = Utils.findRequiredViewAsType(source, R.id.stock_filter_item_tag_tv, "field 'stock_filter_item_tag_tv'", TextView.class);
    target.item_parent_linear = Utils.findRequiredViewAsType(source, R.id.item_parent_linear, "field 'item_parent_linear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StockFilterItemAdapter.StockFilterItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stock_filter_item_title_tv = null;
    target.stock_filter_item_tag_tv = null;
    target.item_parent_linear = null;
  }
}
