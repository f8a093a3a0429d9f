/*
 * Connects the ten view fields of a MySendCommentsAdapter.MySendCommentViewHolder to the views of
 * one inflated comment row, and later drops them. The constructor resolves each field by id from
 * source. unbind sets target to null before it nulls the same ten fields, so calling it twice
 * throws.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class MySendCommentsAdapter$MySendCommentViewHolder_ViewBinding implements Unbinder {
    private MySendCommentsAdapter.MySendCommentViewHolder target;

    public MySendCommentsAdapter$MySendCommentViewHolder_ViewBinding(MySendCommentsAdapter.MySendCommentViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name when the id is missing from the
        // row or the view has another type, so the row layout must contain every one of these ids
        // with the matching class.
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvNameFrom = Utils.findRequiredViewAsType(source, R.id.tv_name_from, "field 'tvNameFrom'", TextView.class);
        target.tvTimeComment = Utils.findRequiredViewAsType(source, R.id.tv_time_comment, "field 'tvTimeComment'", TextView.class);
        target.llCommentList = Utils.findRequiredViewAsType(source, R.id.ll_comment_list, "field 'llCommentList'", LinearLayout.class);
        target.llItemOnclick = Utils.findRequiredViewAsType(source, R.id.ll_item_onclick, "field 'llItemOnclick'", LinearLayout.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.llIsteacher = Utils.findRequiredViewAsType(source, R.id.ll_isteacher, "field 'llIsteacher'", LinearLayout.class);
        // llLine is looked up as a plain View, so only its presence is checked and not its class.
        target.llLine = Utils.findRequiredView(source, R.id.ll_line, "field 'llLine'");
    }

    @Override
    public void unbind() {
        MySendCommentsAdapter.MySendCommentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvComment = null;
        target.ivHead = null;
        target.tvName = null;
        target.tvNameFrom = null;
        target.tvTimeComment = null;
        target.llCommentList = null;
        target.llItemOnclick = null;
        target.tvContent = null;
        target.llIsteacher = null;
        target.llLine = null;
    }
}
