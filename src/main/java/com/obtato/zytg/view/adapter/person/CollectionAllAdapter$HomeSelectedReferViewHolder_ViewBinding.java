/*
 * Wires the eleven views of a quoted-content row into its holder: the owner header, the title and
 * summary, the no-permission tip, and the nested quote block with its image and title. Views are
 * found by id under the inflated row and assigned directly to the holder's package-visible fields.
 * Unbind reverses this once and throws if it is called again.
 */
package com.obtato.zytg.view.adapter.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class CollectionAllAdapter$HomeSelectedReferViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound. The constructor sets it and the first unbind nulls it, which is how
     * a repeated unbind is detected.
     */
    private CollectionAllAdapter.HomeSelectedReferViewHolder target;

    public CollectionAllAdapter$HomeSelectedReferViewHolder_ViewBinding(CollectionAllAdapter.HomeSelectedReferViewHolder target,
                                                                        View source) {
        this.target = target;

        target.avatar_img = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'avatar_img'", ImageView.class);
        target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
        target.source_tv = Utils.findRequiredViewAsType(source, R.id.source_tv, "field 'source_tv'", TextView.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.teacher_name_tv = Utils.findRequiredViewAsType(source, R.id.teacher_name_tv, "field 'teacher_name_tv'", TextView.class);
        target.summary_tv = Utils.findRequiredViewAsType(source, R.id.summary_tv, "field 'summary_tv'", TextView.class);
        target.no_permission_tip_linear = Utils.findRequiredViewAsType(source, R.id.no_permission_tip_linear, "field 'no_permission_tip_linear'", LinearLayout.class);
        // The quote block and its two children are required lookups. A row layout without them
        // therefore fails when the holder is created, not later when the adapter shows a quote.
        target.item_refer_container = Utils.findRequiredViewAsType(source, R.id.item_refer_container, "field 'item_refer_container'", LinearLayout.class);
        target.iv_refer_img = Utils.findRequiredViewAsType(source, R.id.iv_refer_img, "field 'iv_refer_img'", ImageView.class);
        target.tv_refer_title = Utils.findRequiredViewAsType(source, R.id.tv_refer_title, "field 'tv_refer_title'", TextView.class);
        target.root_linear = Utils.findRequiredViewAsType(source, R.id.root_linear, "field 'root_linear'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CollectionAllAdapter.HomeSelectedReferViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // It is dropped before the fields are cleared, so the state check above rejects every
        // later call.
        this.target = null;

        target.avatar_img = null;
        target.time_tv = null;
        target.source_tv = null;
        target.title_tv = null;
        target.teacher_name_tv = null;
        target.summary_tv = null;
        target.no_permission_tip_linear = null;
        target.item_refer_container = null;
        target.iv_refer_img = null;
        target.tv_refer_title = null;
        target.root_linear = null;
    }
}
