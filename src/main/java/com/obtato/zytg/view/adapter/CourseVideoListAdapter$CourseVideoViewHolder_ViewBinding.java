/*
 * Wires the three views of a course video row into its holder and releases them again. The
 * constructor looks each view up by id in the row's root view and assigns it to a holder field,
 * and unbind clears those fields so the holder stops referencing the row's views.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class CourseVideoListAdapter$CourseVideoViewHolder_ViewBinding implements Unbinder {
  private CourseVideoListAdapter.CourseVideoViewHolder target;

  public CourseVideoListAdapter$CourseVideoViewHolder_ViewBinding(
      CourseVideoListAdapter.CourseVideoViewHolder target, View source) {
    this.target = target;

    // Throws if the layout lacks the id or the view is not of the requested type, and the quoted
    // field name goes into that error message.
    target.course_video_img = Utils.findRequiredViewAsType(source, R.id.course_video_img, "field 'course_video_img'", ImageView.class);
    target.course_video_title = Utils.findRequiredViewAsType(source, R.id.course_video_title, "field 'course_video_title'", TextView.class);
    target.course_video_rl = Utils.findRequiredViewAsType(source, R.id.course_video_rl, "field 'course_video_rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing target before the fields makes a second unbind call throw on the next line.
    CourseVideoListAdapter.CourseVideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.course_video_img = null;
    target.course_video_title = null;
    target.course_video_rl = null;
  }
}
