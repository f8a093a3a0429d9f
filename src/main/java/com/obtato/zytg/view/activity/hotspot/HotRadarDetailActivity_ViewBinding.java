/*
 * Binds HotRadarDetailActivity's five view fields to views found by id in a source view, and
 * clears them again on unbind.
 */
package com.obtato.zytg.view.activity.hotspot;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.viewpage.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HotRadarDetailActivity_ViewBinding implements Unbinder {
    private HotRadarDetailActivity target;

    public HotRadarDetailActivity_ViewBinding(HotRadarDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent or the view is not of the given type, naming
        // the field in the message.
        target.radarDetailIndicator = Utils.findRequiredViewAsType(source, R.id.radar_detail_indicator, "field 'radarDetailIndicator'", MagicIndicator.class);
        target.radarDetailViewpager = Utils.findRequiredViewAsType(source, R.id.radar_detail_viewpager, "field 'radarDetailViewpager'", NoScrollViewPager.class);
        target.tvTitleInfo = Utils.findRequiredViewAsType(source, R.id.tv_title_info, "field 'tvTitleInfo'", TextView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.back_rl, "field 'btnBack'", RelativeLayout.class);
        target.headBar = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'headBar'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        HotRadarDetailActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call; the fields are then
        // nulled so the activity no longer holds its views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.radarDetailIndicator = null;
        target.radarDetailViewpager = null;
        target.tvTitleInfo = null;
        target.btnBack = null;
        target.headBar = null;
    }
}
