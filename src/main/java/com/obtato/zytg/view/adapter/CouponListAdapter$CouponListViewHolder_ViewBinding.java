/*
 * Binds the eleven view fields of a selectable coupon holder, including the choose icon and the
 * clickable root, to views in the inflated item, and nulls them on unbind. ButterKnife.bind in the
 * holder's constructor finds this class by its name and invokes the constructor with the holder
 * and item view. unbind is allowed once; calling it again throws because the target has already
 * been cleared.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class CouponListAdapter$CouponListViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by the first unbind; a null value means the holder's
     * bindings are gone.
     */
    private CouponListAdapter.CouponListViewHolder target;

    public CouponListAdapter$CouponListViewHolder_ViewBinding(CouponListAdapter.CouponListViewHolder couponListViewHolder, View view) {
        this.target = couponListViewHolder;
        // findRequiredViewAsType throws when an id is absent from the layout or the view is of a
        // different class, so a mismatched layout fails at holder creation. The quoted field name
        // only labels that failure.
        couponListViewHolder.coupon_money_tv = Utils.findRequiredViewAsType(view, R.id.coupon_money_tv, "field 'coupon_money_tv'", TextView.class);
        couponListViewHolder.usable_money_tv = Utils.findRequiredViewAsType(view, R.id.usable_money_tv, "field 'usable_money_tv'", TextView.class);
        couponListViewHolder.coupon_name_tv = Utils.findRequiredViewAsType(view, R.id.coupon_name_tv, "field 'coupon_name_tv'", TextView.class);
        couponListViewHolder.coupon_tv = Utils.findRequiredViewAsType(view, R.id.coupon_tv, "field 'coupon_tv'", TextView.class);
        couponListViewHolder.coupon_usable_time_tv = Utils.findRequiredViewAsType(view, R.id.coupon_usable_time_tv, "field 'coupon_usable_time_tv'", TextView.class);
        couponListViewHolder.choose_icon_img = Utils.findRequiredViewAsType(view, R.id.choose_icon_img, "field 'choose_icon_img'", ImageView.class);
        couponListViewHolder.coupon_bg_linear = Utils.findRequiredViewAsType(view, R.id.coupon_bg_linear, "field 'coupon_bg_linear'", LinearLayout.class);
        couponListViewHolder.root_linear = Utils.findRequiredViewAsType(view, R.id.root_linear, "field 'root_linear'", LinearLayout.class);
        couponListViewHolder.label_img = Utils.findRequiredViewAsType(view, R.id.label_img, "field 'label_img'", ImageView.class);
        couponListViewHolder.coupon_money_unit = Utils.findRequiredViewAsType(view, R.id.coupon_money_unit, "field 'coupon_money_unit'", TextView.class);
        couponListViewHolder.tv_range_description = Utils.findRequiredViewAsType(view, R.id.tv_range_description, "field 'tv_range_description'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        CouponListAdapter.CouponListViewHolder couponListViewHolder = this.target;
        if (couponListViewHolder != null) {
            // Clearing target first is what makes a repeated unbind reach the exception below.
            this.target = null;
            couponListViewHolder.coupon_money_tv = null;
            couponListViewHolder.usable_money_tv = null;
            couponListViewHolder.coupon_name_tv = null;
            couponListViewHolder.coupon_tv = null;
            couponListViewHolder.coupon_usable_time_tv = null;
            couponListViewHolder.choose_icon_img = null;
            couponListViewHolder.coupon_bg_linear = null;
            couponListViewHolder.root_linear = null;
            couponListViewHolder.label_img = null;
            couponListViewHolder.coupon_money_unit = null;
            couponListViewHolder.tv_range_description = null;
            return;
        }
        // Only a second unbind on the same binding gets here.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
