/*
 * Fills each of the nine view fields of a coupon list row holder from its row view, then clears
 * them again on unbind. The constructor does every lookup against the given source view and keeps
 * the holder. unbind drops that holder reference before clearing the fields, so it can run only
 * once per instance and only after the constructor has bound the views.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class HistoryCouponAdapter$CouponListViewHolder_ViewBinding implements Unbinder {
  private HistoryCouponAdapter.CouponListViewHolder target;

  /**
   * Each lookup goes through ButterKnife's findRequiredViewAsType, which fails with the quoted
   * field name in its message when the id is missing from source or the view is of another class.
   * So a row layout without one of these nine ids fails here, when the holder is built, rather
   * than later in binding.
   */
  public HistoryCouponAdapter$CouponListViewHolder_ViewBinding(HistoryCouponAdapter.CouponListViewHolder target, View source) {
    this.target = target;

    target.coupon_money_tv = Utils.findRequiredViewAsType(source, R.id.coupon_money_tv, "field 'coupon_money_tv'", TextView.class);
    target.usable_money_tv = Utils.findRequiredViewAsType(source, R.id.usable_money_tv, "field 'usable_money_tv'", TextView.class);
    target.coupon_tv = Utils.findRequiredViewAsType(source, R.id.coupon_tv, "field 'coupon_tv'", TextView.class);
    target.coupon_bg_linear = Utils.findRequiredViewAsType(source, R.id.coupon_bg_linear, "field 'coupon_bg_linear'", LinearLayout.class);
    target.coupon_name_tv = Utils.findRequiredViewAsType(source, R.id.coupon_name_tv, "field 'coupon_name_tv'", TextView.class);
    target.coupon_usable_time_tv = Utils.findRequiredViewAsType(source, R.id.coupon_usable_time_tv, "field 'coupon_usable_time_tv'", TextView.class);
    target.label_img = Utils.findRequiredViewAsType(source, R.id.label_img, "field 'label_img'", ImageView.class);
    target.coupon_money_unit = Utils.findRequiredViewAsType(source, R.id.coupon_money_unit, "field 'coupon_money_unit'", TextView.class);
    target.tv_range_description = Utils.findRequiredViewAsType(source, R.id.tv_range_description, "field 'tv_range_description'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryCouponAdapter.CouponListViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null lets the holder stop referring to the row's views.
    target.coupon_money_tv = null;
    target.usable_money_tv = null;
    target.coupon_tv = null;
    target.coupon_bg_linear = null;
    target.coupon_name_tv = null;
    target.coupon_usable_time_tv = null;
    target.label_img = null;
    target.coupon_money_unit = null;
    target.tv_range_description = null;
  }
}
