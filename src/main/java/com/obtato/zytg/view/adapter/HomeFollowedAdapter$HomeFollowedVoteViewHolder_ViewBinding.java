/*
 * Wires the seven views of one vote card row into a HomeFollowedVoteViewHolder and clears them in
 * unbind, which may run only once after the constructor.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class HomeFollowedAdapter$HomeFollowedVoteViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled; it is null after unbind.
     */
    private HomeFollowedAdapter.HomeFollowedVoteViewHolder target;

    public HomeFollowedAdapter$HomeFollowedVoteViewHolder_ViewBinding(HomeFollowedAdapter.HomeFollowedVoteViewHolder target, View source) {
        this.target = target;

        // A missing id or a view of another class makes the lookup throw IllegalStateException
        // naming the quoted field. This layout needs no summary, permission tip or tvNoPermission
        // view.
        target.avatar_img = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'avatar_img'", ImageView.class);
        target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
        target.source_tv = Utils.findRequiredViewAsType(source, R.id.source_tv, "field 'source_tv'", TextView.class);
        target.teacher_name_tv = Utils.findRequiredViewAsType(source, R.id.teacher_name_tv, "field 'teacher_name_tv'", TextView.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        // img_vote only needs to be an ImageView; the adapter later resets its height on every
        // bind.
        target.img_vote = Utils.findRequiredViewAsType(source, R.id.img_vote, "field 'img_vote'", ImageView.class);
        target.root_linear = Utils.findRequiredViewAsType(source, R.id.root_linear, "field 'root_linear'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HomeFollowedAdapter.HomeFollowedVoteViewHolder target = this.target;
        // The reference is cleared before the fields, so a repeated call throws rather than
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatar_img = null;
        target.time_tv = null;
        target.source_tv = null;
        target.teacher_name_tv = null;
        target.title_tv = null;
        target.img_vote = null;
        target.root_linear = null;
    }
}
