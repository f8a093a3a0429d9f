/*
 * Wires the eleven views of one inflated PDF feed row into the matching fields of a
 * HomeFollowedPdfViewHolder and later releases those references. The constructor runs once per
 * holder and fills every field from the row root. unbind reverses it and can succeed only once,
 * because it checks and clears the holder reference before nulling the fields.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class HomeFollowedAdapter$HomeFollowedPdfViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled. unbind sets it to null, which marks the bindings as cleared.
     */
    private HomeFollowedAdapter.HomeFollowedPdfViewHolder target;

    public HomeFollowedAdapter$HomeFollowedPdfViewHolder_ViewBinding(HomeFollowedAdapter.HomeFollowedPdfViewHolder target, View source) {
        this.target = target;

        // Each lookup searches source for the id and casts the view to the given class. It throws
        // IllegalStateException naming the quoted field when the view is missing or of another
        // type, so the row layout must contain every id listed here.
        target.avatar_img = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'avatar_img'", ImageView.class);
        target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
        target.source_tv = Utils.findRequiredViewAsType(source, R.id.source_tv, "field 'source_tv'", TextView.class);
        target.teacher_name_tv = Utils.findRequiredViewAsType(source, R.id.teacher_name_tv, "field 'teacher_name_tv'", TextView.class);
        target.summary_tv = Utils.findRequiredViewAsType(source, R.id.summary_tv, "field 'summary_tv'", TextView.class);
        target.no_permission_tip_linear = Utils.findRequiredViewAsType(source, R.id.no_permission_tip_linear, "field 'no_permission_tip_linear'", LinearLayout.class);
        target.item_pdf_container = Utils.findRequiredViewAsType(source, R.id.item_pdf_container, "field 'item_pdf_container'", LinearLayout.class);
        target.tv_pdf_title = Utils.findRequiredViewAsType(source, R.id.tv_pdf_title, "field 'tv_pdf_title'", TextView.class);
        target.tv_pdf_size = Utils.findRequiredViewAsType(source, R.id.tv_pdf_size, "field 'tv_pdf_size'", TextView.class);
        target.root_linear = Utils.findRequiredViewAsType(source, R.id.root_linear, "field 'root_linear'", LinearLayout.class);
        // The field is named tvPermission but is filled from R.id.tvNoPermission.
        target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tvNoPermission, "field 'tvPermission'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeFollowedAdapter.HomeFollowedPdfViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so a second call sees null and throws
        // instead of nulling the fields twice.
        this.target = null;

        target.avatar_img = null;
        target.time_tv = null;
        target.source_tv = null;
        target.teacher_name_tv = null;
        target.summary_tv = null;
        target.no_permission_tip_linear = null;
        target.item_pdf_container = null;
        target.tv_pdf_title = null;
        target.tv_pdf_size = null;
        target.root_linear = null;
        target.tvPermission = null;
    }
}
