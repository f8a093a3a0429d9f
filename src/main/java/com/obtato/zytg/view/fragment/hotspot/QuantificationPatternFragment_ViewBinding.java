/*
 * Looks up a QuantificationPatternFragment's views in an inflated layout by resource id, casts
 * each one to its field's class, and assigns them. unbind() later clears them all. Lookups run in
 * the constructor, so the layout must already hold every id, including several whose names differ
 * from the fields they fill. unbind() works once per instance, since it nulls the target and
 * throws if called again.
 */
package com.obtato.zytg.view.fragment.hotspot;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.table.TableRecyclerView;

public class QuantificationPatternFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It is cleared by unbind(), and its null value blocks a second
     * unbind.
     */
    private QuantificationPatternFragment target;

    /**
     * source is the inflated root. This constructor is the only place the fields are set, one
     * lookup after another, so a failure stops at the first bad id.
     */
    public QuantificationPatternFragment_ViewBinding(QuantificationPatternFragment target, View source) {
        this.target = target;

        // Each call resolves the id within source and casts the view. A missing id or a mismatched
        // class throws with the quoted field description in the message, leaving earlier fields
        // assigned.
        target.cycle_radiogroup = Utils.findRequiredViewAsType(source, R.id.cycle_radiogroup, "field 'cycle_radiogroup'", RadioGroup.class);
        target.cycle_hourse_radiobutton = Utils.findRequiredViewAsType(source, R.id.cycle_hourse_radiobutton, "field 'cycle_hourse_radiobutton'", RadioButton.class);
        target.cycle_quantification_radiobutton = Utils.findRequiredViewAsType(source, R.id.cycle_quantification_radiobutton, "field 'cycle_quantification_radiobutton'", RadioButton.class);
        target.quantification_radiogroup = Utils.findRequiredViewAsType(source, R.id.quantification_radiogroup, "field 'quantification_radiogroup'", RadioGroup.class);
        target.quantification_radio_one = Utils.findRequiredViewAsType(source, R.id.quantification_radio_one, "field 'quantification_radio_one'", RadioButton.class);
        target.quantification_radio_tow = Utils.findRequiredViewAsType(source, R.id.quantification_radio_tow, "field 'quantification_radio_tow'", RadioButton.class);
        target.quantification_radio_small_young = Utils.findRequiredViewAsType(source, R.id.quantification_radio_small_young, "field 'quantification_radio_small_young'", RadioButton.class);
        target.horizontal_screen_image = Utils.findRequiredViewAsType(source, R.id.horizontal_screen_image, "field 'horizontal_screen_image'", ImageView.class);
        // Here ll_tips_no_data is bound as a NestedScrollView, so the view under that id must be a
        // NestedScrollView or a subclass of it. A LinearLayout there would fail the cast.
        target.ll_tips_no_data = Utils.findRequiredViewAsType(source, R.id.ll_tips_no_data, "field 'll_tips_no_data'", NestedScrollView.class);
        target.no_data_notice = Utils.findRequiredViewAsType(source, R.id.no_data_notice, "field 'no_data_notice'", LinearLayout.class);
        target.monitor_relative = Utils.findRequiredViewAsType(source, R.id.monitor_relative, "field 'monitor_relative'", RelativeLayout.class);
        target.sliding_drawer = Utils.findRequiredViewAsType(source, R.id.sliding_drawer, "field 'sliding_drawer'", SlidingDrawer.class);
        target.hostpos_up_down = Utils.findRequiredViewAsType(source, R.id.hostpos_up_down, "field 'hostpos_up_down'", ImageView.class);
        target.stock_number = Utils.findRequiredViewAsType(source, R.id.stock_number, "field 'stock_number'", TextView.class);
        target.hostpos_noctice_list = Utils.findRequiredViewAsType(source, R.id.hostpos_noctice_list, "field 'hostpos_noctice_list'", ListView.class);
        target.image_toptabs_symbol = Utils.findRequiredViewAsType(source, R.id.image_toptabs_symbol, "field 'image_toptabs_symbol'", ImageView.class);
        target.linear_symbol = Utils.findRequiredViewAsType(source, R.id.linear_symbol, "field 'linear_symbol'", LinearLayout.class);
        target.smybol_name = Utils.findRequiredViewAsType(source, R.id.smybol_name, "field 'smybol_name'", TextView.class);
        // The field liear_time_tag is filled from R.id.time_tag. The error text names the field
        // rather than the id, so a failure here mentions liear_time_tag.
        target.liear_time_tag = Utils.findRequiredViewAsType(source, R.id.time_tag, "field 'liear_time_tag'", LinearLayout.class);
        target.relative_horizontal_screen = Utils.findRequiredViewAsType(source, R.id.relative_horizontal_screen, "field 'relative_horizontal_screen'", RelativeLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.linear_horizontal_screen = Utils.findRequiredViewAsType(source, R.id.linear_horizontal_screen, "field 'linear_horizontal_screen'", LinearLayout.class);
        target.btn_vertical_screen = Utils.findRequiredViewAsType(source, R.id.btn_vertical_screen, "field 'btn_vertical_screen'", ImageView.class);

        // These fields are again bound from ids whose names differ from theirs: btnSelectDate from
        // btn_select_date and tvDate from tv_date.
        target.btnSelectDate = Utils.findRequiredViewAsType(source, R.id.btn_select_date, "field 'btnSelectDate'", LinearLayout.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.ll_list_viewgroup = Utils.findRequiredViewAsType(source, R.id.ll_list_viewgroup, "field 'll_list_viewgroup'", LinearLayout.class);
        // Three TableRecyclerView fields come from top_recycler_view, rv_list_left and
        // rv_list_right. All three ids must exist with that class for binding to finish.
        target.mColumnHeaderRecyclerView = Utils.findRequiredViewAsType(source, R.id.top_recycler_view, "field 'mColumnHeaderRecyclerView'", TableRecyclerView.class);
        target.mRowHeaderRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list_left, "field 'mRowHeaderRecyclerView'", TableRecyclerView.class);
        target.mCellRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list_right, "field 'mCellRecyclerView'", TableRecyclerView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied before this.target is cleared so the resets below can still reach
        // it. A repeated call sees null and throws IllegalStateException.
        QuantificationPatternFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every field assigned in the constructor is reset, across both groups, so the fragment
        // keeps no reference to the old views. New bindings need a matching reset here.
        target.cycle_radiogroup = null;
        target.cycle_hourse_radiobutton = null;
        target.cycle_quantification_radiobutton = null;
        target.quantification_radiogroup = null;
        target.quantification_radio_one = null;
        target.quantification_radio_tow = null;
        target.quantification_radio_small_young = null;
        target.horizontal_screen_image = null;
        target.ll_tips_no_data = null;
        target.no_data_notice = null;
        target.monitor_relative = null;
        target.sliding_drawer = null;
        target.hostpos_up_down = null;
        target.stock_number = null;
        target.hostpos_noctice_list = null;
        target.image_toptabs_symbol = null;
        target.linear_symbol = null;
        target.smybol_name = null;
        target.liear_time_tag = null;
        target.relative_horizontal_screen = null;
        target.appBarLayout = null;
        target.linear_horizontal_screen = null;
        target.btn_vertical_screen = null;

        target.btnSelectDate = null;
        target.tvDate = null;
        target.ll_list_viewgroup = null;
        target.mColumnHeaderRecyclerView = null;
        target.mRowHeaderRecyclerView = null;
        target.mCellRecyclerView = null;
        target.tvTips = null;
    }
}
