/*
 * Binds the nine view fields of a coupon holder to views in an inflated coupon item, and sets them
 * back to null on unbind. ButterKnife.bind in the holder's constructor finds this class by name
 * and calls its constructor. unbind may run only once per binding; a second call throws.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class CouponAdapter$CouponListViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks bindings that have already been cleared.
     */
    private CouponAdapter.CouponListViewHolder target;

    public CouponAdapter$CouponListViewHolder_ViewBinding(CouponAdapter.CouponListViewHolder couponListViewHolder, View view) {
        this.target = couponListViewHolder;
        // Each lookup throws if the id is missing from the layout or the view is not of the
        // requested type, so a layout mismatch shows up when the holder is created. The quoted
        // name appears only in the error message.
        couponListViewHolder.coupon_money_tv = Utils.findRequiredViewAsType(view, R.id.coupon_money_tv, "field 'coupon_money_tv'", TextView.class);
        couponListViewHolder.usable_money_tv = Utils.findRequiredViewAsType(view, R.id.usable_money_tv, "field 'usable_money_tv'", TextView.class);
        couponListViewHolder.coupon_bg_linear = Utils.findRequiredViewAsType(view, R.id.coupon_bg_linear, "field 'coupon_bg_linear'", LinearLayout.class);
        couponListViewHolder.coupon_name_tv = Utils.findRequiredViewAsType(view, R.id.coupon_name_tv, "field 'coupon_name_tv'", TextView.class);
        couponListViewHolder.coupon_tv = Utils.findRequiredViewAsType(view, R.id.coupon_tv, "field 'coupon_tv'", TextView.class);
        couponListViewHolder.coupon_money_unit = Utils.findRequiredViewAsType(view, R.id.coupon_money_unit, "field 'coupon_money_unit'", TextView.class);
        couponListViewHolder.coupon_usable_time_tv = Utils.findRequiredViewAsType(view, R.id.coupon_usable_time_tv, "field 'coupon_usable_time_tv'", TextView.class);
        couponListViewHolder.label_img = Utils.findRequiredViewAsType(view, R.id.label_img, "field 'label_img'", ImageView.class);
        couponListViewHolder.tv_range_description = Utils.findRequiredViewAsType(view, R.id.tv_range_description, "field 'tv_range_description'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        CouponAdapter.CouponListViewHolder couponListViewHolder = this.target;
        if (couponListViewHolder != null) {
            // Nulling target first makes any later unbind reach the throw.
            this.target = null;
            couponListViewHolder.coupon_money_tv = null;
            couponListViewHolder.usable_money_tv = null;
            couponListViewHolder.coupon_bg_linear = null;
            couponListViewHolder.coupon_name_tv = null;
            couponListViewHolder.coupon_tv = null;
            couponListViewHolder.coupon_money_unit = null;
            couponListViewHolder.coupon_usable_time_tv = null;
            couponListViewHolder.label_img = null;
            couponListViewHolder.tv_range_description = null;
            return;
        }
        // Thrown only when unbind is repeated.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
