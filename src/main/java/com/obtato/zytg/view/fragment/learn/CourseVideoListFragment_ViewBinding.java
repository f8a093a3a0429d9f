/*
 * Connects CourseVideoListFragment's five view fields to views in the inflated layout and clears
 * them again. The constructor looks up each id in source as a required view of the stated type,
 * which fails when the id is missing or has another type. unbind nulls every field and drops the
 * target reference.
 */
package com.obtato.zytg.view.fragment.learn;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class CourseVideoListFragment_ViewBinding implements Unbinder {
  private CourseVideoListFragment target;

  public CourseVideoListFragment_ViewBinding(CourseVideoListFragment target, View source) {
    this.target = target;

    target.ll_course_video_list = Utils.findRequiredViewAsType(source, R.id.ll_course_video_list, "field 'll_course_video_list'", LinearLayout.class);
    target.course_video_recyclerview = Utils.findRequiredViewAsType(source, R.id.course_video_recyclerview, "field 'course_video_recyclerview'", RecyclerView.class);
    target.course_video_xrecyclerview_rl = Utils.findRequiredViewAsType(source, R.id.course_video_xrecyclerview_rl, "field 'course_video_xrecyclerview_rl'", RelativeLayout.class);
    target.course_video_name = Utils.findRequiredViewAsType(source, R.id.course_video_name, "field 'course_video_name'", TextView.class);
    target.course_video_title = Utils.findRequiredViewAsType(source, R.id.course_video_title, "field 'course_video_title'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseVideoListFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_course_video_list = null;
    target.course_video_recyclerview = null;
    target.course_video_xrecyclerview_rl = null;
    target.course_video_name = null;
    target.course_video_title = null;
  }
}
