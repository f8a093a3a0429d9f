/*
 * Wires the twelve views of one quoted-article feed row into a HomeFollowedReferViewHolder and
 * releases them again in unbind. The constructor fills every field from the row root, including
 * the quoted block's container, image and title. unbind checks and clears its holder reference
 * first, so it can succeed only once per binding.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class HomeFollowedAdapter$HomeFollowedReferViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled; it is null after unbind.
     */
    private HomeFollowedAdapter.HomeFollowedReferViewHolder target;

    public HomeFollowedAdapter$HomeFollowedReferViewHolder_ViewBinding(HomeFollowedAdapter.HomeFollowedReferViewHolder target, View source) {
        this.target = target;

        // Each call finds the id under source and casts the view. It throws IllegalStateException
        // with the quoted field name if the view is absent or of a different class, so a layout
        // missing any of these ids fails as soon as the holder is created.
        target.avatar_img = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'avatar_img'", ImageView.class);
        target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
        target.source_tv = Utils.findRequiredViewAsType(source, R.id.source_tv, "field 'source_tv'", TextView.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.teacher_name_tv = Utils.findRequiredViewAsType(source, R.id.teacher_name_tv, "field 'teacher_name_tv'", TextView.class);
        target.summary_tv = Utils.findRequiredViewAsType(source, R.id.summary_tv, "field 'summary_tv'", TextView.class);
        target.no_permission_tip_linear = Utils.findRequiredViewAsType(source, R.id.no_permission_tip_linear, "field 'no_permission_tip_linear'", LinearLayout.class);
        target.item_refer_container = Utils.findRequiredViewAsType(source, R.id.item_refer_container, "field 'item_refer_container'", LinearLayout.class);
        target.iv_refer_img = Utils.findRequiredViewAsType(source, R.id.iv_refer_img, "field 'iv_refer_img'", ImageView.class);
        target.tv_refer_title = Utils.findRequiredViewAsType(source, R.id.tv_refer_title, "field 'tv_refer_title'", TextView.class);
        target.root_linear = Utils.findRequiredViewAsType(source, R.id.root_linear, "field 'root_linear'", LinearLayout.class);
        // tvPermission is filled from the id R.id.tvNoPermission, not from an id of the same name.
        target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tvNoPermission, "field 'tvPermission'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeFollowedAdapter.HomeFollowedReferViewHolder target = this.target;
        // A second unbind finds the reference already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
        target.tvPermission = null;
    }
}
