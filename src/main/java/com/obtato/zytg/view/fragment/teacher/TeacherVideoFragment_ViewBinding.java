/*
 * Binds the three view fields of TeacherVideoFragment to views in the inflated layout and clears
 * them again. The constructor looks up each id with findRequiredViewAsType, which throws if the
 * view is missing or has another type. unbind sets each field to null and drops the target
 * reference.
 */
package com.obtato.zytg.view.fragment.teacher;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obtato.zytg.prod.R;

public class TeacherVideoFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind call is detected.
   */
  private TeacherVideoFragment target;

  public TeacherVideoFragment_ViewBinding(TeacherVideoFragment target, View source) {
    this.target = target;

    target.video_recycler = Utils.findRequiredViewAsType(source, R.id.video_recycler, "field 'video_recycler'", RecyclerView.class);
    target.smart_refrsh = Utils.findRequiredViewAsType(source, R.id.smart_refrsh, "field 'smart_refrsh'", SmartRefreshLayout.class);
    target.teacher_empty_linear = Utils.findRequiredViewAsType(source, R.id.teacher_empty_linear, "field 'teacher_empty_linear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TeacherVideoFragment target = this.target;
    // A second unbind throws here, because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video_recycler = null;
    target.smart_refrsh = null;
    target.teacher_empty_linear = null;
  }
}
