/*
 * Resolves the row shown for invalid items. The parent binds the header strip, and this class adds
 * the notice label and the row container, both required by id and type. unbind clears the two
 * fields, nulls its reference so a repeat call throws, and then clears the header through the
 * parent.
 */
package com.obtato.zytg.view.adapter.person;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.zytg.prod.R;

public class RecentlyViewedAdapter$InvalidViewHolder_ViewBinding extends RecentlyViewedAdapter$BaseViewHolder_ViewBinding {
  private RecentlyViewedAdapter.InvalidViewHolder target;

  public RecentlyViewedAdapter$InvalidViewHolder_ViewBinding(
      RecentlyViewedAdapter.InvalidViewHolder target, View source) {
    super(target, source);
    this.target = target;

    target.tv_invalid = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_invalid, "field 'tv_invalid'", TextView.class);
    target.root_linear = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.root_linear, "field 'root_linear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RecentlyViewedAdapter.InvalidViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_invalid = null;
    target.root_linear = null;

    super.unbind();
  }
}
