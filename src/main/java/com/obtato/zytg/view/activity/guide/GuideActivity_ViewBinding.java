/*
 * Connects the guide pager, dot indicator and start button fields of the guide activity to their
 * views, and nulls them on unbind.
 */
package com.obtato.zytg.view.activity.guide;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GuideActivity_ViewBinding implements Unbinder {
    private GuideActivity target;

    /**
     * Each view is found by id in the source view and cast to its field type, failing with an
     * exception that names the field if it is missing.
     */
    public GuideActivity_ViewBinding(GuideActivity target, View source) {
        this.target = target;

        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
        target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
        target.start_travel_bt = Utils.findRequiredViewAsType(source, R.id.start_travel_bt, "field 'start_travel_bt'", Button.class);
    }

    /**
     * The target reference is cleared before the fields, so a second call throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        GuideActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view_pager = null;
        target.magic_indicator = null;
        target.start_travel_bt = null;
    }
}
