/*
 * Looks up the two header views of a recently viewed row by resource id in the row's view and
 * stores them on the holder: the time strip container and its time label. unbind later nulls both
 * fields and this binding's own reference, so a second unbind throws IllegalStateException.
 */
package com.obtato.zytg.view.adapter.person;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.obtato.zytg.prod.R;

public class RecentlyViewedAdapter$BaseViewHolder_ViewBinding implements Unbinder {
  private RecentlyViewedAdapter.BaseViewHolder target;

  public RecentlyViewedAdapter$BaseViewHolder_ViewBinding(RecentlyViewedAdapter.BaseViewHolder target,
      View source) {
    this.target = target;

    target.time_linear = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.time_linear, "field 'time_linear'", ConstraintLayout.class);
    target.title_time = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_time, "field 'title_time'", TextView.class);
  }

  @Override
  public void unbind() {
    RecentlyViewedAdapter.BaseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time_linear = null;
    target.title_time = null;
  }
}
