/*
 * Connects HotRadarActivity's view fields to the views of a layout and releases them again. The
 * constructor looks up each view by id in source, checks that it exists and has the expected type,
 * and stores it in the matching activity field. unbind clears each of those fields and drops the
 * activity reference, after which the binding cannot be used again.
 */
package com.obtato.zytg.view.activity.hotspot;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.textview.MarqueeTextView;

public class HotRadarActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. Any later unbind call then throws IllegalStateException.
     */
    private HotRadarActivity target;

    /**
     * Each lookup uses ButterKnife's Utils.findRequiredViewAsType, which throws with the quoted
     * field description in its message when the id is missing or the view has another type. So
     * every bound id must exist in the layout passed as source, or construction fails partway
     * through.
     */
    public HotRadarActivity_ViewBinding(HotRadarActivity target, View source) {
        this.target = target;

        target.rvRadar = Utils.findRequiredViewAsType(source, R.id.rv_radar, "field 'rvRadar'", RecyclerView.class);
        target.btnSelectDate = Utils.findRequiredViewAsType(source, R.id.btn_select_date, "field 'btnSelectDate'", LinearLayout.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.cycle_radiogroup_time = Utils.findRequiredViewAsType(source, R.id.cycle_radiogroup_time, "field 'cycle_radiogroup_time'", RadioGroup.class);
        target.cycle_radiogroup = Utils.findRequiredViewAsType(source, R.id.cycle_radiogroup, "field 'cycle_radiogroup'", RadioGroup.class);
        target.cycle_hourse_time10 = Utils.findRequiredViewAsType(source, R.id.cycle_hourse_time10, "field 'cycle_hourse_time10'", RadioButton.class);
        target.cycle_hourse_time11 = Utils.findRequiredViewAsType(source, R.id.cycle_hourse_time11, "field 'cycle_hourse_time11'", RadioButton.class);
        target.cycle_hourse_time14 = Utils.findRequiredViewAsType(source, R.id.cycle_hourse_time14, "field 'cycle_hourse_time14'", RadioButton.class);
        target.cycle_hourse_time15 = Utils.findRequiredViewAsType(source, R.id.cycle_hourse_time15, "field 'cycle_hourse_time15'", RadioButton.class);
        target.tvMarquee = Utils.findRequiredViewAsType(source, R.id.tv_marquee, "field 'tvMarquee'", MarqueeTextView.class);
        target.btnCloseMarquee = Utils.findRequiredViewAsType(source, R.id.iv_close_marquee, "field 'btnCloseMarquee'", ImageView.class);
        target.llMarquee = Utils.findRequiredViewAsType(source, R.id.ll_marquee, "field 'llMarquee'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
        target.cycle_quantification_radiobutton = Utils.findRequiredViewAsType(source, R.id.cycle_quantification_radiobutton, "field 'cycle_quantification_radiobutton'", RadioButton.class);
        target.cycle_hourse_radiobutton = Utils.findRequiredViewAsType(source, R.id.cycle_hourse_radiobutton, "field 'cycle_hourse_radiobutton'", RadioButton.class);
        target.llTime = Utils.findRequiredViewAsType(source, R.id.time_tag, "field 'llTime'", LinearLayout.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'btnBack'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field is cleared before the views are nulled, so
        // a repeated call fails at the check above instead of clearing twice.
        HotRadarActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, the activity no longer holds its views, and any code in HotRadarActivity
        // that touches these fields will find them null.
        target.rvRadar = null;
        target.btnSelectDate = null;
        target.tvDate = null;
        target.cycle_radiogroup_time = null;
        target.cycle_radiogroup = null;
        target.cycle_hourse_time10 = null;
        target.cycle_hourse_time11 = null;
        target.cycle_hourse_time14 = null;
        target.cycle_hourse_time15 = null;
        target.tvMarquee = null;
        target.btnCloseMarquee = null;
        target.llMarquee = null;
        target.tvTitle = null;
        target.cycle_quantification_radiobutton = null;
        target.cycle_hourse_radiobutton = null;
        target.llTime = null;
        target.btnBack = null;
    }
}
