/*
 * Wires the views of one child row into a TipsFoldAdapter.ChildViewHolder and later clears them.
 * The constructor looks up each view in the inflated row by id and stores it in the matching
 * holder field. unbind nulls those fields and the stored target, so it can succeed only once.
 * ChildViewHolder's constructor reaches this class through ButterKnife.bind.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class TipsFoldAdapter$ChildViewHolder_ViewBinding implements Unbinder {
    private TipsFoldAdapter.ChildViewHolder target;

    public TipsFoldAdapter$ChildViewHolder_ViewBinding(TipsFoldAdapter.ChildViewHolder target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field if the id is absent
        // from source or the view is not of the given class, so item_tips_child_layout must hold
        // all six ids.
        target.tv_title_child = Utils.findRequiredViewAsType(source, R.id.tv_title_child, "field 'tv_title_child'", TextView.class);
        target.tv_summary_child = Utils.findRequiredViewAsType(source, R.id.tv_summary_child, "field 'tv_summary_child'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.rl_video = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
        target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
        target.parent_linear = Utils.findRequiredViewAsType(source, R.id.parent_linear, "field 'parent_linear'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TipsFoldAdapter.ChildViewHolder target = this.target;
        // A second unbind call finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title_child = null;
        target.tv_summary_child = null;
        target.tv_time = null;
        target.rl_video = null;
        target.iv_video = null;
        target.parent_linear = null;
    }
}
