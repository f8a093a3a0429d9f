/*
 * Connects an IndustryStockPoolAdapter.WarningViewHolder to its single tip text view, found by id
 * in the row view. Unbind clears that field again and may be called only once.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class IndustryStockPoolAdapter$WarningViewHolder_ViewBinding implements Unbinder {
  private IndustryStockPoolAdapter.WarningViewHolder target;

  public IndustryStockPoolAdapter$WarningViewHolder_ViewBinding(
      IndustryStockPoolAdapter.WarningViewHolder target, View source) {
    this.target = target;

    target.warning_tip = Utils.findRequiredViewAsType(source, R.id.warning_tip, "field 'warning_tip'", TextView.class);
  }

  @Override
  public void unbind() {
    IndustryStockPoolAdapter.WarningViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.warning_tip = null;
  }
}
