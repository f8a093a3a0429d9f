/*
 * Binds the single warning_tip text view of a RiseRangeAdapter.WarningViewHolder in the
 * constructor, and sets it back to null in unbind.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class RiseRangeAdapter$WarningViewHolder_ViewBinding implements Unbinder {
  private RiseRangeAdapter.WarningViewHolder target;

  public RiseRangeAdapter$WarningViewHolder_ViewBinding(RiseRangeAdapter.WarningViewHolder target,
      View source) {
    this.target = target;

    target.warning_tip = Utils.findRequiredViewAsType(source, R.id.warning_tip, "field 'warning_tip'", TextView.class);
  }

  @Override
  public void unbind() {
    RiseRangeAdapter.WarningViewHolder target = this.target;
    // unbind sets target to null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.warning_tip = null;
  }
}
