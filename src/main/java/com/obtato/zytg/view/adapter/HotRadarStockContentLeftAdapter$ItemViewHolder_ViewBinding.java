/*
 * Finds the name and code TextViews of a HotRadarStockContentLeftAdapter.ItemViewHolder by id in
 * the item view and stores them in the holder's fields; unbind sets those fields back to null.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class HotRadarStockContentLeftAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private HotRadarStockContentLeftAdapter.ItemViewHolder target;

  public HotRadarStockContentLeftAdapter$ItemViewHolder_ViewBinding(
      HotRadarStockContentLeftAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or is not a TextView.
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    target.tv_left_title_smynol = Utils.findRequiredViewAsType(source, R.id.tv_left_title_smynol, "field 'tv_left_title_smynol'", TextView.class);
  }

  @Override
  public void unbind() {
    HotRadarStockContentLeftAdapter.ItemViewHolder target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeftTitle = null;
    target.tv_left_title_smynol = null;
  }
}
