/*
 * Fills the view fields of ConfirmOrderActivity by id from a source view and clears them again.
 * The constructor looks up each view with the Butterknife helper findRequiredViewAsType, which
 * throws an exception naming the field when an id is missing or the view has another type. unbind
 * nulls the same fields and works only once per binding.
 */
package com.obtato.zytg.view.activity.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are bound; null after unbind.
     */
    private ConfirmOrderActivity target;

    public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target, View source) {
        // Kept so that unbind can clear the same instance later.
        this.target = target;

        // Each id must exist in the source view with the stated class, or construction fails with
        // the quoted field name in the message.
        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
        target.deduction_money = Utils.findRequiredViewAsType(source, R.id.deduction_money, "field 'deduction_money'",
                RelativeLayout.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.package_name_tv = Utils.findRequiredViewAsType(source, R.id.package_name_tv, "field 'package_name_tv'",
                TextView.class);
        target.current_price_tv = Utils.findRequiredViewAsType(source, R.id.current_price_tv, "field 'current_price_tv'",
                TextView.class);
        target.service_cycle_tv = Utils.findRequiredViewAsType(source, R.id.service_cycle_tv, "field 'service_cycle_tv'",
                TextView.class);
        target.client_name_tv = Utils.findRequiredViewAsType(source, R.id.client_name_tv, "field 'client_name_tv'",
                TextView.class);
        target.client_phone_tv = Utils.findRequiredViewAsType(source, R.id.client_phone_tv, "field 'client_phone_tv'",
                TextView.class);
        target.deduction_money_tv = Utils.findRequiredViewAsType(source, R.id.deduction_money_tv, "field 'deduction_money_tv'",
                TextView.class);
        target.coupon_money_tv = Utils.findRequiredViewAsType(source, R.id.coupon_money_tv, "field 'coupon_money_tv'",
                TextView.class);
        target.coupon_relative = Utils.findRequiredViewAsType(source, R.id.coupon_relative, "field 'coupon_relative'",
                RelativeLayout.class);
        target.amount_paid_tv = Utils.findRequiredViewAsType(source, R.id.amount_paid_tv, "field 'amount_paid_tv'",
                TextView.class);
        target.buy_now_tv = Utils.findRequiredViewAsType(source, R.id.buy_now_tv, "field 'buy_now_tv'", TextView.class);
        target.helper_linear = Utils.findRequiredViewAsType(source, R.id.helper_linear, "field 'helper_linear'",
                LinearLayout.class);
        target.right_img = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'right_img'",
                ImageView.class);
        target.right_rl = Utils.findRequiredViewAsType(source, R.id.right_rl, "field 'right_rl'",
                RelativeLayout.class);
        target.package_linear = Utils.findRequiredViewAsType(source, R.id.package_linear, "field 'package_linear'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ConfirmOrderActivity target = this.target;
        // A second call to unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled so this binding no longer holds the activity.
        this.target = null;

        // Nulls every field set in the constructor, so the activity keeps no references to the
        // released views.
        target.back_iv = null;
        target.deduction_money = null;
        target.title_tv = null;
        target.package_name_tv = null;
        target.current_price_tv = null;
        target.service_cycle_tv = null;
        target.client_name_tv = null;
        target.client_phone_tv = null;
        target.deduction_money_tv = null;
        target.coupon_money_tv = null;
        target.coupon_relative = null;
        target.amount_paid_tv = null;
        target.buy_now_tv = null;
        target.helper_linear = null;
        target.right_img = null;
        target.right_rl = null;
        target.package_linear = null;
    }
}
