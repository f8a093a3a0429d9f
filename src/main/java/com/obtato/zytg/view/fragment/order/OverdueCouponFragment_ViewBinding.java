/*
 * Assigns the coupon fragment's three annotated view fields from source and nulls them on unbind.
 * A missing or mistyped view makes findRequiredViewAsType throw during construction.
 */
package com.obtato.zytg.view.fragment.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class OverdueCouponFragment_ViewBinding implements Unbinder {
  private OverdueCouponFragment target;

  public OverdueCouponFragment_ViewBinding(OverdueCouponFragment target, View source) {
    this.target = target;

    target.overdue_coupon_recycler = Utils.findRequiredViewAsType(source, R.id.overdue_coupon_recycler, "field 'overdue_coupon_recycler'", RecyclerView.class);
    target.coupon_blank_layout = Utils.findRequiredViewAsType(source, R.id.coupon_blank_layout, "field 'coupon_blank_layout'", LinearLayout.class);
    target.hind_tv = Utils.findRequiredViewAsType(source, R.id.hind_tv, "field 'hind_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    OverdueCouponFragment target = this.target;
    // Clearing target first makes unbind one-shot, and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.overdue_coupon_recycler = null;
    target.coupon_blank_layout = null;
    target.hind_tv = null;
  }
}
