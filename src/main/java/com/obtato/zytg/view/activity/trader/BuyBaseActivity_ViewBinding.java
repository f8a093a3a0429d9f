/*
 * Attaches the ten views the buy base screen uses, looked up by id under the given source view,
 * and nulls them again in unbind. Each lookup throws if its id is missing or the view has the
 * wrong type, so every layout used by a subclass must contain all ten ids. Subclass bindings call
 * this constructor first and this unbind last.
 */
package com.obtato.zytg.view.activity.trader;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class BuyBaseActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a second call throws instead of clearing twice.
     */
    private BuyBaseActivity target;

    public BuyBaseActivity_ViewBinding(BuyBaseActivity target, View source) {
        this.target = target;

        // The quoted field name appears in the exception message when a lookup fails, which shows
        // which view is missing.
        target.order_reminder_layout = Utils.findRequiredViewAsType(source, R.id.order_reminder_layout, "field 'order_reminder_layout'", RelativeLayout.class);
        target.rl_go_order = Utils.findRequiredViewAsType(source, R.id.rl_go_order, "field 'rl_go_order'", RelativeLayout.class);
        target.close_order_reminder_frame = Utils.findRequiredViewAsType(source, R.id.close_order_reminder_frame, "field 'close_order_reminder_frame'", FrameLayout.class);
        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.phone_tv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phone_tv'", TextView.class);
        target.right_img = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'right_img'", ImageView.class);
        target.right_rl = Utils.findRequiredViewAsType(source, R.id.right_rl, "field 'right_rl'", RelativeLayout.class);
        target.buy_linear = Utils.findRequiredViewAsType(source, R.id.buy_linear, "field 'buy_linear'", LinearLayout.class);
        target.helper_linear = Utils.findRequiredViewAsType(source, R.id.helper_linear, "field 'helper_linear'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BuyBaseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears exactly the fields the constructor set, so the activity keeps no view references.
        target.order_reminder_layout = null;
        target.rl_go_order = null;
        target.close_order_reminder_frame = null;
        target.back_iv = null;
        target.title_tv = null;
        target.phone_tv = null;
        target.right_img = null;
        target.right_rl = null;
        target.buy_linear = null;
        target.helper_linear = null;
    }
}
