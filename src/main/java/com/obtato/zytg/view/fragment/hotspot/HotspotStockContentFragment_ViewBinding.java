/*
 * Connects a fragment's layout views to its fields and later releases them, for a screen made of
 * radio-button filters, a sliding drawer with a list, orientation controls, a date picker row and
 * a three-part table. The constructor resolves thirty-six views in one pass from the inflated
 * root, each by id and required class. unbind() clears the fragment reference and then sets those
 * same thirty-six fields to null. The binding is used once: construct it after inflation, call
 * unbind() at most once afterwards, and keep both lists of fields in step when the layout changes.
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

public class HotspotStockContentFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment only while bound; unbind() sets it to null, and that null is the only
     * record that unbinding has already happened.
     */
    private HotspotStockContentFragment target;

    /**
     * Any missing id or wrong view class makes its lookup throw, so an exception partway through
     * leaves earlier fields set and later ones still null.
     */
    public HotspotStockContentFragment_ViewBinding(HotspotStockContentFragment target, View source) {
        this.target = target;

        // Each radio group and each of its buttons are looked up separately; binding a group does
        // not fill fields for its children.
        target.cycle_radiogroup = Utils.findRequiredViewAsType(source, R.id.cycle_radiogroup, "field 'cycle_radiogroup'", RadioGroup.class);
        target.cycle_hourse_radiobutton = Utils.findRequiredViewAsType(source, R.id.cycle_hourse_radiobutton, "field 'cycle_hourse_radiobutton'", RadioButton.class);
        target.cycle_quantification_radiobutton = Utils.findRequiredViewAsType(source, R.id.cycle_quantification_radiobutton, "field 'cycle_quantification_radiobutton'", RadioButton.class);
        // This field's name differs from its id time_tag, so renaming the id in the layout means
        // changing this lookup, not the field.
        target.liear_time_tag = Utils.findRequiredViewAsType(source, R.id.time_tag, "field 'liear_time_tag'", LinearLayout.class);
        target.cycle_radiogroup_time = Utils.findRequiredViewAsType(source, R.id.cycle_radiogroup_time, "field 'cycle_radiogroup_time'", RadioGroup.class);
        // The four time buttons each need their own id in the layout; dropping one of them from
        // the XML breaks the whole constructor, not only that button.
        target.cycle_hourse_time10 = Utils.findRequiredViewAsType(source, R.id.cycle_hourse_time10, "field 'cycle_hourse_time10'", RadioButton.class);
        target.cycle_hourse_time11 = Utils.findRequiredViewAsType(source, R.id.cycle_hourse_time11, "field 'cycle_hourse_time11'", RadioButton.class);
        target.cycle_hourse_time14 = Utils.findRequiredViewAsType(source, R.id.cycle_hourse_time14, "field 'cycle_hourse_time14'", RadioButton.class);
        target.cycle_hourse_time15 = Utils.findRequiredViewAsType(source, R.id.cycle_hourse_time15, "field 'cycle_hourse_time15'", RadioButton.class);
        target.strategy_label_radiogroup = Utils.findRequiredViewAsType(source, R.id.strategy_label_radiogroup, "field 'strategy_label_radiogroup'", RadioGroup.class);
        target.radiobutton_all = Utils.findRequiredViewAsType(source, R.id.radiobutton_all, "field 'radiobutton_all'", RadioButton.class);
        target.radiobutton_theater_rotation = Utils.findRequiredViewAsType(source, R.id.radiobutton_theater_rotation, "field 'radiobutton_theater_rotation'", RadioButton.class);
        target.industry_rotation_rotation = Utils.findRequiredViewAsType(source, R.id.industry_rotation_rotation, "field 'industry_rotation_rotation'", RadioButton.class);
        target.stock_rotation_rotation = Utils.findRequiredViewAsType(source, R.id.stock_rotation_rotation, "field 'stock_rotation_rotation'", RadioButton.class);
        target.horizontal_screen_image = Utils.findRequiredViewAsType(source, R.id.horizontal_screen_image, "field 'horizontal_screen_image'", ImageView.class);
        target.monitor_relative = Utils.findRequiredViewAsType(source, R.id.monitor_relative, "field 'monitor_relative'", RelativeLayout.class);
        // The same ll_tips_no_data id appears in other layouts; this is fine because the search is
        // confined to source, but the view here must still be a NestedScrollView.
        target.ll_tips_no_data = Utils.findRequiredViewAsType(source, R.id.ll_tips_no_data, "field 'll_tips_no_data'", NestedScrollView.class);
        target.no_data_notice = Utils.findRequiredViewAsType(source, R.id.no_data_notice, "field 'no_data_notice'", LinearLayout.class);
        // The drawer and the views below it are resolved from the same root as the rest, so they
        // must sit in the inflated layout itself, not in a layout inflated later.
        target.sliding_drawer = Utils.findRequiredViewAsType(source, R.id.sliding_drawer, "field 'sliding_drawer'", SlidingDrawer.class);
        target.hostpos_up_down = Utils.findRequiredViewAsType(source, R.id.hostpos_up_down, "field 'hostpos_up_down'", ImageView.class);
        target.stock_number = Utils.findRequiredViewAsType(source, R.id.stock_number, "field 'stock_number'", TextView.class);
        target.hostpos_noctice_list = Utils.findRequiredViewAsType(source, R.id.hostpos_noctice_list, "field 'hostpos_noctice_list'", ListView.class);
        target.image_toptabs_symbol = Utils.findRequiredViewAsType(source, R.id.image_toptabs_symbol, "field 'image_toptabs_symbol'", ImageView.class);
        target.linear_symbol = Utils.findRequiredViewAsType(source, R.id.linear_symbol, "field 'linear_symbol'", LinearLayout.class);
        target.smybol_name = Utils.findRequiredViewAsType(source, R.id.smybol_name, "field 'smybol_name'", TextView.class);
        target.relative_horizontal_screen = Utils.findRequiredViewAsType(source, R.id.relative_horizontal_screen, "field 'relative_horizontal_screen'", RelativeLayout.class);
        // This lookup uses the id appBarLayout, which differs from the id the detail fragment's
        // binding uses for its app bar, so the two layouts cannot share an id change.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.linear_horizontal_screen = Utils.findRequiredViewAsType(source, R.id.linear_horizontal_screen, "field 'linear_horizontal_screen'", LinearLayout.class);
        target.btn_vertical_screen = Utils.findRequiredViewAsType(source, R.id.btn_vertical_screen, "field 'btn_vertical_screen'", ImageView.class);
        // btnSelectDate must be a LinearLayout in the layout; the class argument is checked, not
        // the Button-like field name.
        target.btnSelectDate = Utils.findRequiredViewAsType(source, R.id.btn_select_date, "field 'btnSelectDate'", LinearLayout.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.ll_list_viewgroup = Utils.findRequiredViewAsType(source, R.id.ll_list_viewgroup, "field 'll_list_viewgroup'", LinearLayout.class);
        // The three table views are bound last and use the same ids as the detail fragment's
        // table, so both layouts must keep these ids if either reuses a shared table include.
        target.mColumnHeaderRecyclerView = Utils.findRequiredViewAsType(source, R.id.top_recycler_view, "field 'mColumnHeaderRecyclerView'", TableRecyclerView.class);
        target.mRowHeaderRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list_left, "field 'mRowHeaderRecyclerView'", TableRecyclerView.class);
        target.mCellRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list_right, "field 'mCellRecyclerView'", TableRecyclerView.class);
    }

    @Override
    public void unbind() {
        // Copying into a local keeps the check and the clearing on one reference even though the
        // field is reset next.
        HotspotStockContentFragment target = this.target;
        // Guards against a repeated unbind() by throwing when the reference was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding no longer points at the fragment even if later
        // assignments fail.
        this.target = null;

        // Sets each field assigned in the constructor back to null so the fragment does not hold
        // views past their lifetime; the order matches the constructor to make a missing pair easy
        // to spot.
        target.cycle_radiogroup = null;
        target.cycle_hourse_radiobutton = null;
        target.cycle_quantification_radiobutton = null;
        target.liear_time_tag = null;
        target.cycle_radiogroup_time = null;
        target.cycle_hourse_time10 = null;
        target.cycle_hourse_time11 = null;
        target.cycle_hourse_time14 = null;
        target.cycle_hourse_time15 = null;
        target.strategy_label_radiogroup = null;
        target.radiobutton_all = null;
        target.radiobutton_theater_rotation = null;
        target.industry_rotation_rotation = null;
        target.stock_rotation_rotation = null;
        target.horizontal_screen_image = null;
        target.monitor_relative = null;
        target.ll_tips_no_data = null;
        target.no_data_notice = null;
        target.sliding_drawer = null;
        target.hostpos_up_down = null;
        target.stock_number = null;
        target.hostpos_noctice_list = null;
        target.image_toptabs_symbol = null;
        target.linear_symbol = null;
        target.smybol_name = null;
        target.relative_horizontal_screen = null;
        target.appBarLayout = null;
        target.linear_horizontal_screen = null;
        target.btn_vertical_screen = null;
        target.btnSelectDate = null;
        target.tvDate = null;
        target.tvTips = null;
        target.ll_list_viewgroup = null;
        // The three table fields are cleared last, matching their order in the constructor.
        target.mColumnHeaderRecyclerView = null;
        target.mRowHeaderRecyclerView = null;
        target.mCellRecyclerView = null;
    }
}
