/*
 * Looks up the empty-state container in the placeholder holder's item view and stores it on the
 * holder, then clears that reference on unbind, which may run only once per binding.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class MyReceiveCommentsAdapter$EmptyCommentViewHolder_ViewBinding implements Unbinder {
  private MyReceiveCommentsAdapter.EmptyCommentViewHolder target;

  @UiThread
  public MyReceiveCommentsAdapter$EmptyCommentViewHolder_ViewBinding(
      MyReceiveCommentsAdapter.EmptyCommentViewHolder target, View source) {
    this.target = target;

    target.teacherEmptyLinear = Utils.findRequiredViewAsType(source, R.id.teacher_empty_linear, "field 'teacherEmptyLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReceiveCommentsAdapter.EmptyCommentViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teacherEmptyLinear = null;
  }
}
