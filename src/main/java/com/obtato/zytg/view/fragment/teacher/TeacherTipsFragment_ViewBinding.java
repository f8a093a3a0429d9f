/*
 * Binds the three views that TeacherTipsFragment uses by looking each one up by id in the inflated
 * source. Utils.findRequiredViewAsType throws if a view is missing or has another type. unbind
 * clears those fields and this binding's own target.
 */
package com.obtato.zytg.view.fragment.teacher;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obtato.zytg.prod.R;

public class TeacherTipsFragment_ViewBinding implements Unbinder {
  private TeacherTipsFragment target;

  public TeacherTipsFragment_ViewBinding(TeacherTipsFragment target, View source) {
    this.target = target;

    target.tips_recycler = Utils.findRequiredViewAsType(source, R.id.tips_recycler, "field 'tips_recycler'", RecyclerView.class);
    target.smart_refrsh = Utils.findRequiredViewAsType(source, R.id.smart_refrsh, "field 'smart_refrsh'", SmartRefreshLayout.class);
    target.teacher_empty_linear = Utils.findRequiredViewAsType(source, R.id.teacher_empty_linear, "field 'teacher_empty_linear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TeacherTipsFragment target = this.target;
    // The target is nulled on the first call, which is how a second call is detected and rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tips_recycler = null;
    target.smart_refrsh = null;
    target.teacher_empty_linear = null;
  }
}
