/*
 * Fills a TipsFoldAdapter.ParentViewHolder with the header row's views by id when ButterKnife.bind
 * creates it, and clears those fields again when unbind is called. unbind can succeed only once,
 * because it drops its reference to the holder before nulling the fields.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class TipsFoldAdapter$ParentViewHolder_ViewBinding implements Unbinder {
    private TipsFoldAdapter.ParentViewHolder target;

    public TipsFoldAdapter$ParentViewHolder_ViewBinding(TipsFoldAdapter.ParentViewHolder target, View source) {
        this.target = target;

        target.tv_title_parent = Utils.findRequiredViewAsType(source, R.id.tv_title_parent, "field 'tv_title_parent'", TextView.class);
        target.iv_isBuy = Utils.findRequiredViewAsType(source, R.id.iv_isBuy, "field 'iv_isBuy'", ImageView.class);
        target.iv_bg_parent = Utils.findRequiredViewAsType(source, R.id.iv_bg_parent, "field 'iv_bg_parent'", ImageView.class);
        target.parent_rl = Utils.findRequiredViewAsType(source, R.id.parent_rl, "field 'parent_rl'", RelativeLayout.class);
        // findRequiredView does no class check because the holder field is a plain View, but it
        // still throws if the id is missing from source.
        target.view_cut_blank = Utils.findRequiredView(source, R.id.view_cut_blank, "field 'view_cut_blank'");
    }

    @Override
    public void unbind() {
        TipsFoldAdapter.ParentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target first makes any later unbind call throw rather than touch the
        // same holder again.
        this.target = null;

        target.tv_title_parent = null;
        target.iv_isBuy = null;
        target.iv_bg_parent = null;
        target.parent_rl = null;
        target.view_cut_blank = null;
    }
}
