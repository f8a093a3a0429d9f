/*
 * Binds the four views of a teacher-selection row into a
 * TeacherSelectAdapter.TeacherSelectViewHolder and later clears them. The constructor finds each
 * view by id in the inflated row and stores it in the holder, and unbind releases those references
 * once.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class TeacherSelectAdapter$TeacherSelectViewHolder_ViewBinding implements Unbinder {
  private TeacherSelectAdapter.TeacherSelectViewHolder target;

  public TeacherSelectAdapter$TeacherSelectViewHolder_ViewBinding(
      TeacherSelectAdapter.TeacherSelectViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the row or the view is not of the given class,
    // and the quoted field name appears in that error.
    target.teacher_head_img = Utils.findRequiredViewAsType(source, R.id.teacher_head_img, "field 'teacher_head_img'", ImageView.class);
    target.teacher_name_tv = Utils.findRequiredViewAsType(source, R.id.teacher_name_tv, "field 'teacher_name_tv'", TextView.class);
    target.selected_icon_img = Utils.findRequiredViewAsType(source, R.id.selected_icon_img, "field 'selected_icon_img'", ImageView.class);
    target.root_relative = Utils.findRequiredViewAsType(source, R.id.root_relative, "field 'root_relative'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TeacherSelectAdapter.TeacherSelectViewHolder target = this.target;
    // A second unbind call throws, because the target reference was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teacher_head_img = null;
    target.teacher_name_tv = null;
    target.selected_icon_img = null;
    target.root_relative = null;
  }
}
