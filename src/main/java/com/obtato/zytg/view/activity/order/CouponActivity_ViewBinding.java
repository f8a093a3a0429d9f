/*
 * Fills the five view fields of CouponActivity by id from a source view and nulls them on unbind.
 * A missing id or a wrong view type makes the constructor throw with the field name, and unbind
 * may be called only once.
 */
package com.obtato.zytg.view.activity.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class CouponActivity_ViewBinding implements Unbinder {
    private CouponActivity target;

    public CouponActivity_ViewBinding(CouponActivity target, View source) {
        this.target = target;

        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.right_text_tv = Utils.findRequiredViewAsType(source, R.id.right_text_tv, "field 'right_text_tv'", TextView.class);
        target.coupon_recycler = Utils.findRequiredViewAsType(source, R.id.coupon_recycler, "field 'coupon_recycler'", RecyclerView.class);
        // The empty-state layout must also exist in the source view.
        target.coupon_blank_layout=Utils.findRequiredViewAsType(source,R.id.coupon_blank_layout,"field 'coupon_blank_layout'",LinearLayout.class);

    }

    @Override
    public void unbind() {
        CouponActivity target = this.target;
        // Throws if the bindings were already cleared by an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back_iv = null;
        target.title_tv = null;
        target.right_text_tv = null;
        target.coupon_recycler = null;
        target.coupon_blank_layout=null;
    }
}
