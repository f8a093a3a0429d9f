/*
 * Binds and releases the single layout field of MySendCommentsAdapter.EmptyCommentViewHolder: the
 * constructor finds the view in the row by its id and stores it on the holder, and unbind clears
 * that reference again.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class MySendCommentsAdapter$EmptyCommentViewHolder_ViewBinding implements Unbinder {
    private MySendCommentsAdapter.EmptyCommentViewHolder target;

    public MySendCommentsAdapter$EmptyCommentViewHolder_ViewBinding(MySendCommentsAdapter.EmptyCommentViewHolder target, View source) {
        this.target = target;

        target.teacherEmptyLinear = Utils.findRequiredViewAsType(source, R.id.teacher_empty_linear, "field 'teacherEmptyLinear'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MySendCommentsAdapter.EmptyCommentViewHolder target = this.target;
        // A second unbind fails here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.teacherEmptyLinear = null;
    }
}
