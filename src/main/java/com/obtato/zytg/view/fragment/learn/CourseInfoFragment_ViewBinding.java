/*
 * Connects CourseInfoFragment's four view fields to views in the inflated layout and clears them
 * again. The constructor looks up each id in source as a required view of the stated type. unbind
 * nulls the fields, and a second unbind throws IllegalStateException because target is already
 * cleared.
 */
package com.obtato.zytg.view.fragment.learn;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class CourseInfoFragment_ViewBinding implements Unbinder {
  private CourseInfoFragment target;

  public CourseInfoFragment_ViewBinding(CourseInfoFragment target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent or has another type, and the field name appears in
    // the message.
    target.course_fragment_ll = Utils.findRequiredViewAsType(source, R.id.course_fragment_ll, "field 'course_fragment_ll'", LinearLayout.class);
    target.course_webview = Utils.findRequiredViewAsType(source, R.id.course_webview, "field 'course_webview'", WebView.class);
    target.course_info_title = Utils.findRequiredViewAsType(source, R.id.course_info_title, "field 'course_info_title'", TextView.class);
    target.course_info_name = Utils.findRequiredViewAsType(source, R.id.course_info_name, "field 'course_info_name'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.course_fragment_ll = null;
    target.course_webview = null;
    target.course_info_title = null;
    target.course_info_name = null;
  }
}
