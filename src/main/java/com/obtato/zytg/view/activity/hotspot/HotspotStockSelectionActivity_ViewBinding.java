/*
 * Binds HotspotStockSelectionActivity's six view fields to views found by id in a source view, and
 * nulls them on unbind.
 */
package com.obtato.zytg.view.activity.hotspot;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.viewpage.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HotspotStockSelectionActivity_ViewBinding implements Unbinder {
    private HotspotStockSelectionActivity target;

    public HotspotStockSelectionActivity_ViewBinding(HotspotStockSelectionActivity target, View source) {
        this.target = target;

        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        // line and viewMask are fetched as plain View without a type check, while the other four
        // are type-checked; every lookup throws when its id is missing.
        target.line = Utils.findRequiredView(source, R.id.view_line, "field 'line'");
        target.viewMask = Utils.findRequiredView(source, R.id.view_mask, "field 'viewMask'");
        target.hotspotstock_indicator = Utils.findRequiredViewAsType(source, R.id.hotspotstock_indicator, "field 'hotspotstock_indicator'", MagicIndicator.class);
        target.hotspotstock_viewpager = Utils.findRequiredViewAsType(source, R.id.hotspotstock_viewpager, "field 'hotspotstock_viewpager'", NoScrollViewPager.class);
    }

    @Override
    public void unbind() {
        HotspotStockSelectionActivity target = this.target;
        // Clearing target first makes any later unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back_iv = null;
        target.title_tv = null;
        target.line = null;
        target.viewMask = null;
        target.hotspotstock_indicator = null;
        target.hotspotstock_viewpager = null;
    }
}
