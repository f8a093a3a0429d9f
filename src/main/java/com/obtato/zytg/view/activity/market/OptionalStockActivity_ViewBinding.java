/*
 * Binds OptionalStockActivity's six view fields by id inside the given root view and clears them
 * again on unbind. Each lookup goes through Butterknife's findRequiredViewAsType, which fails when
 * a view is missing or has another type. The activity then uses the fields directly.
 */
package com.obtato.zytg.view.activity.market;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OptionalStockActivity_ViewBinding implements Unbinder {

    private OptionalStockActivity target;

    public OptionalStockActivity_ViewBinding(OptionalStockActivity target, View view) {
        this.target = target;

        // The quoted field name appears only in the error thrown when the id is absent or the type
        // does not match.
        target.back_iv = Utils.findRequiredViewAsType(view, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
        target.left_text_tv = Utils.findRequiredViewAsType(view, R.id.left_text_tv, "field 'left_text_tv'", TextView.class);
        target.title_tv = Utils.findRequiredViewAsType(view, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.right_text_tv = Utils.findRequiredViewAsType(view, R.id.right_text_tv, "field 'right_text_tv'", TextView.class);
        target.optional_manage_indicator = Utils.findRequiredViewAsType(view, R.id.optional_manage_indicator, "field 'optional_manage_indicator'", MagicIndicator.class);
        target.optional_manage_viewpager = Utils.findRequiredViewAsType(view, R.id.optional_manage_viewpager, "field 'optional_manage_viewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        OptionalStockActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated call is caught by the check above.
        this.target = null;

        target.back_iv = null;
        target.left_text_tv = null;
        target.title_tv = null;
        target.right_text_tv = null;
        target.optional_manage_indicator = null;
        target.optional_manage_viewpager = null;
    }
}
