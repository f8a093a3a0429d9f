/*
 * Binds the back button, title text and vendor list of the vendor list screen. Unlike the other
 * bindings here it has no parent binding, so unbind only clears these three fields and calls no
 * super method.
 */
package com.obtato.zytg.view.activity.trader;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class MoreVendorsActivity_ViewBinding implements Unbinder {
  private MoreVendorsActivity target;

  public MoreVendorsActivity_ViewBinding(MoreVendorsActivity target, View source) {
    this.target = target;

    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.more_vendors_recycler = Utils.findRequiredViewAsType(source, R.id.more_vendors_recycler, "field 'more_vendors_recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MoreVendorsActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_iv = null;
    target.title_tv = null;
    target.more_vendors_recycler = null;
  }
}
