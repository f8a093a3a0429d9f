/*
 * Assigns each view field of SubmitOrderActivity by looking up its id in the given root view and
 * casting it to the field's type. Later it clears every one of those fields. The constructor does
 * all the lookups at once and keeps the activity as its target. unbind nulls the same fields, and
 * it can succeed only once, because the target itself is cleared.
 */
package com.obtato.zytg.view.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class SubmitOrderActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind. Null afterwards means the bindings were already cleared.
     */
    private SubmitOrderActivity target;

    /**
     * source is the root view searched for every id; target receives the found views.
     */
    public SubmitOrderActivity_ViewBinding(SubmitOrderActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent from source or the view is not of the
        // given class. The quoted field name identifies which binding failed.
        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
        target.deduction_money = Utils.findRequiredViewAsType(source, R.id.deduction_money, "field 'deduction_money'", RelativeLayout.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.right_img = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'right_img'", ImageView.class);
        target.right_rl = Utils.findRequiredViewAsType(source, R.id.right_rl, "field 'right_rl'", RelativeLayout.class);
        target.package_tag_tv = Utils.findRequiredViewAsType(source, R.id.package_tag_tv, "field 'package_tag_tv'", TextView.class);
        target.package_recycler = Utils.findRequiredViewAsType(source, R.id.package_recycler, "field 'package_recycler'", RecyclerView.class);
        target.coupon_money_tv = Utils.findRequiredViewAsType(source, R.id.coupon_money_tv, "field 'coupon_money_tv'", TextView.class);
        target.coupon_relative = Utils.findRequiredViewAsType(source, R.id.coupon_relative, "field 'coupon_relative'", RelativeLayout.class);
        target.deduction_money_tv = Utils.findRequiredViewAsType(source, R.id.deduction_money_tv, "field 'deduction_money_tv'", TextView.class);
        target.helper_frame = Utils.findRequiredViewAsType(source, R.id.helper_frame, "field 'helper_frame'", FrameLayout.class);
        target.amount_paid_tv = Utils.findRequiredViewAsType(source, R.id.amount_paid_tv, "field 'amount_paid_tv'", TextView.class);
        target.buy_now_tv = Utils.findRequiredViewAsType(source, R.id.buy_now_tv, "field 'buy_now_tv'", TextView.class);
        target.order_hint_tv = Utils.findRequiredViewAsType(source, R.id.order_hint_tv, "field 'order_hint_tv'", TextView.class);
        target.order_reminder_layout = Utils.findRequiredViewAsType(source, R.id.order_reminder_layout, "field 'order_reminder_layout'", RelativeLayout.class);
        target.close_order_reminder_frame = Utils.findRequiredViewAsType(source, R.id.close_order_reminder_frame, "field 'close_order_reminder_frame'", FrameLayout.class);
        target.go_order_tv = Utils.findRequiredViewAsType(source, R.id.go_order_tv, "field 'go_order_tv'", TextView.class);
        target.rl_go_order = Utils.findRequiredViewAsType(source, R.id.rl_go_order, "field 'rl_go_order'", RelativeLayout.class);
        target.teacher_empty_linear = Utils.findRequiredViewAsType(source, R.id.teacher_empty_linear, "field 'teacher_empty_linear'", LinearLayout.class);
        target.hind_tv = Utils.findRequiredViewAsType(source, R.id.hind_tv, "field 'hind_tv'", TextView.class);
        // Each lookup here matches one @BindView field, so adding a field to the activity needs a
        // matching line both here and in unbind.
        target.btn_help = Utils.findRequiredViewAsType(source, R.id.btn_help, "field 'btn_help'", Button.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field nulled before clearing, so a second unbind
        // finds null and throws.
        SubmitOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is set back to null, so the activity no longer references these views
        // once unbind returns.
        target.back_iv = null;
        target.deduction_money = null;
        target.title_tv = null;
        target.right_img = null;
        target.right_rl = null;
        target.package_tag_tv = null;
        target.package_recycler = null;
        target.coupon_money_tv = null;
        target.coupon_relative = null;
        target.deduction_money_tv = null;
        target.helper_frame = null;
        target.amount_paid_tv = null;
        target.buy_now_tv = null;
        target.order_hint_tv = null;
        target.order_reminder_layout = null;
        target.close_order_reminder_frame = null;
        target.go_order_tv = null;
        target.rl_go_order = null;
        target.teacher_empty_linear = null;
        target.hind_tv = null;
        target.btn_help = null;
    }
}
