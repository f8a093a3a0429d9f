/*
 * Binds UsedCouponFragment's three view fields from a layout and clears them again on unbind.
 */
package com.obtato.zytg.view.fragment.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class UsedCouponFragment_ViewBinding implements Unbinder {
    private UsedCouponFragment target;

    public UsedCouponFragment_ViewBinding(UsedCouponFragment target, View source) {
        this.target = target;

        // Each required lookup checks both the id and the type, so a layout lacking one of these
        // views fails here rather than later in the fragment.
        target.used_coupon_recycler = Utils.findRequiredViewAsType(source, R.id.used_coupon_recycler, "field 'used_coupon_recycler'", RecyclerView.class);
        target.coupon_blank_layout = Utils.findRequiredViewAsType(source, R.id.coupon_blank_layout, "field 'coupon_blank_layout'", LinearLayout.class);
        target.hind_tv = Utils.findRequiredViewAsType(source, R.id.hind_tv, "field 'hind_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        UsedCouponFragment target = this.target;
        // Clearing target first makes a repeated unbind throw, so the fields are nulled only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.used_coupon_recycler = null;
        target.coupon_blank_layout = null;
        target.hind_tv = null;
    }
}
