/*
 * Binds the header and tab views of a HistoryCouponActivity layout into that activity's fields
 * when it is constructed, and sets them back to null in unbind. Each lookup fails if the id is
 * missing from the source view or the view has another type, and the quoted field name goes into
 * the failure message. unbind works once only: it drops target first, so a second call throws.
 */
package com.obtato.zytg.view.activity.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HistoryCouponActivity_ViewBinding implements Unbinder {
    private HistoryCouponActivity target;

    public HistoryCouponActivity_ViewBinding(HistoryCouponActivity target, View source) {
        this.target = target;

        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.history_coupon_indicator = Utils.findRequiredViewAsType(source, R.id.history_coupon_indicator, "field 'history_coupon_indicator'", MagicIndicator.class);
        target.history_coupon_viewpager = Utils.findRequiredViewAsType(source, R.id.history_coupon_viewpager, "field 'history_coupon_viewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        HistoryCouponActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what makes a repeated unbind hit the guard above
        // instead of running silently twice.
        this.target = null;

        target.back_iv = null;
        target.title_tv = null;
        target.history_coupon_indicator = null;
        target.history_coupon_viewpager = null;
    }
}
