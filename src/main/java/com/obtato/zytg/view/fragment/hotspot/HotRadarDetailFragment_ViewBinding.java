/*
 * Attaches the views of a hot-radar detail fragment's layout to that fragment's fields and
 * detaches them later, through Butter Knife's Unbinder contract. The constructor runs once against
 * the inflated root view and fills seventeen fields in one pass, each by resource id and expected
 * class. unbind() reverses this by dropping the fragment reference and nulling the same seventeen
 * fields. Calls must go constructor first, then unbind() at most once.
 */
package com.obtato.zytg.view.fragment.hotspot;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.table.TableRecyclerView;
import com.obtato.zytg.view.widget.widget.HotRadarView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class HotRadarDetailFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; unbind() sets it to null, and that null is what marks
     * the binding as spent.
     */
    private HotRadarDetailFragment target;

    /**
     * Every lookup searches only inside source, so ids reused by other layouts do not clash; any
     * id that source lacks makes the constructor throw, leaving the fragment half bound.
     */
    public HotRadarDetailFragment_ViewBinding(HotRadarDetailFragment target, View source) {
        this.target = target;

        // The quoted "field 'radarView'" text is used only in the error message when the id is
        // absent or the view has another class, so it should follow any rename of the field.
        target.radarView = Utils.findRequiredViewAsType(source, R.id.radar_view, "field 'radarView'", HotRadarView.class);
        target.tvRadarIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_radar_introduce, "field 'tvRadarIntroduce'", TextView.class);
        target.plateFlowLayout = Utils.findRequiredViewAsType(source, R.id.tags_rv_plate, "field 'plateFlowLayout'", TagFlowLayout.class);
        target.sensitivityFlowLayout = Utils.findRequiredViewAsType(source, R.id.tags_rv_sensitivity, "field 'sensitivityFlowLayout'", TagFlowLayout.class);
        // These three lookups share the TableRecyclerView class but use distinct ids, so a layout
        // change must keep all three ids present.
        target.mColumnHeaderRecyclerView = Utils.findRequiredViewAsType(source, R.id.top_recycler_view, "field 'mColumnHeaderRecyclerView'", TableRecyclerView.class);
        target.mRowHeaderRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list_left, "field 'mRowHeaderRecyclerView'", TableRecyclerView.class);
        target.mCellRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list_right, "field 'mCellRecyclerView'", TableRecyclerView.class);
        target.tv_screen1 = Utils.findRequiredViewAsType(source, R.id.tv_screen1, "field 'tv_screen1'", TextView.class);
        target.tv_screen2 = Utils.findRequiredViewAsType(source, R.id.tv_screen2, "field 'tv_screen2'", TextView.class);
        target.smybol_name = Utils.findRequiredViewAsType(source, R.id.smybol_name, "field 'smybol_name'", TextView.class);
        target.btn_horizontal_screen = Utils.findRequiredViewAsType(source, R.id.btn_horizontal_screen, "field 'btn_horizontal_screen'", ImageView.class);
        target.image_toptabs_symbol = Utils.findRequiredViewAsType(source, R.id.image_toptabs_symbol, "field 'image_toptabs_symbol'", ImageView.class);
        // The class argument, not the field's prefix, decides the type: the view under
        // ll_tips_no_data must be a NestedScrollView, or the lookup fails.
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_tips_no_data, "field 'llNoData'", NestedScrollView.class);
        target.llListViewgroup = Utils.findRequiredViewAsType(source, R.id.ll_list_viewgroup, "field 'llListViewgroup'", LinearLayout.class);
        target.iv_line1 = Utils.findRequiredViewAsType(source, R.id.iv_line1, "field 'iv_line1'", ImageView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_detail, "field 'appBarLayout'", AppBarLayout.class);
        target.ll_scroll_group = Utils.findRequiredViewAsType(source, R.id.ll_scroll_group, "field 'll_scroll_group'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Reading the field into a local first lets the null check and the clearing below act on
        // one value.
        HotRadarDetailFragment target = this.target;
        // A second unbind() call reaches here with target already null and throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field stops the fragment from keeping views alive after its view is
        // gone; a field added to the constructor needs a matching line here.
        target.radarView = null;
        target.tvRadarIntroduce = null;
        target.plateFlowLayout = null;
        target.sensitivityFlowLayout = null;
        target.mColumnHeaderRecyclerView = null;
        target.mRowHeaderRecyclerView = null;
        target.mCellRecyclerView = null;
        target.tv_screen1 = null;
        target.tv_screen2 = null;
        target.smybol_name = null;
        target.btn_horizontal_screen = null;
        target.image_toptabs_symbol = null;
        target.llNoData = null;
        target.llListViewgroup = null;
        target.iv_line1 = null;
        target.appBarLayout = null;
        target.ll_scroll_group = null;
    }
}
