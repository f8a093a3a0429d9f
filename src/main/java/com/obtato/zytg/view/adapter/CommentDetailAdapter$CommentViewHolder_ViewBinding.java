/*
 * Wires the views of one comment row into a CommentDetailAdapter.CommentViewHolder and later
 * releases them. The constructor finds each required child of the row view by resource id and
 * stores it, cast to its widget type, in the matching holder field. unbind then nulls every one of
 * those fields and drops the holder, so the two calls are meant to run once each, in that order.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class CommentDetailAdapter$CommentViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; it is set in the constructor and cleared by unbind, and its null state
     * is how a second unbind is detected.
     */
    private CommentDetailAdapter.CommentViewHolder target;

    public CommentDetailAdapter$CommentViewHolder_ViewBinding(CommentDetailAdapter.CommentViewHolder target, View source) {
        this.target = target;

        // The holder field ll_container is filled from the view with id ll_item_onclick, so the
        // field name and the layout id differ here.
        target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_item_onclick, "field 'll_container'", LinearLayout.class);
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target.iv_medal = Utils.findRequiredViewAsType(source, R.id.iv_medal, "field 'iv_medal'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.iv_superman = Utils.findRequiredViewAsType(source, R.id.iv_superman, "field 'iv_superman'", ImageView.class);
        target.iv_stick = Utils.findRequiredViewAsType(source, R.id.iv_stick, "field 'iv_stick'", ImageView.class);
        target.ll_like_zan = Utils.findRequiredViewAsType(source, R.id.ll_like_zan, "field 'll_like_zan'", LinearLayout.class);
        target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
        target.ll_comment_child = Utils.findRequiredViewAsType(source, R.id.ll_comment_child, "field 'll_comment_child'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CommentDetailAdapter.CommentViewHolder target = this.target;
        // A null target means unbind already ran, so a repeated call fails instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_container = null;
        target.iv_head = null;
        target.iv_medal = null;
        target.tv_name = null;
        target.iv_superman = null;
        target.iv_stick = null;
        target.ll_like_zan = null;
        target.iv_like = null;
        target.tv_count = null;
        target.tv_comment = null;
        target.ll_comment_child = null;
    }
}
