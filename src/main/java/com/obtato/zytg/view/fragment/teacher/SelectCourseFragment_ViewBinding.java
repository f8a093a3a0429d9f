/*
 * Connects SelectCourseFragment's list and tips panel fields to views R.id.recyclerView and
 * R.id.ll_tips in the source view. Each lookup fails with a message naming the field if the view
 * is absent or of the wrong type. unbind nulls both fields.
 */
package com.obtato.zytg.view.fragment.teacher;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class SelectCourseFragment_ViewBinding implements Unbinder {
  private SelectCourseFragment target;

  public SelectCourseFragment_ViewBinding(SelectCourseFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectCourseFragment target = this.target;
    // The first unbind clears target, so a repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ll_tips = null;
  }
}
