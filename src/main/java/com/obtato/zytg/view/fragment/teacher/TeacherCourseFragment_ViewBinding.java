/*
 * Binds three views from the fragment's layout into TeacherCourseFragment's fields in the
 * constructor, and sets them back to null in unbind so the fragment no longer holds views that
 * have been released.
 */
package com.obtato.zytg.view.fragment.teacher;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obtato.zytg.prod.R;

public class TeacherCourseFragment_ViewBinding implements Unbinder {
    private TeacherCourseFragment target;

    public TeacherCourseFragment_ViewBinding(TeacherCourseFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view has
        // another type.
        target.course_recycler = Utils.findRequiredViewAsType(source, R.id.course_recycler, "field 'course_recycler'", RecyclerView.class);
        target.smart_refrsh = Utils.findRequiredViewAsType(source, R.id.smart_refrsh, "field 'smart_refrsh'", SmartRefreshLayout.class);
        target.teacher_empty_linear = Utils.findRequiredViewAsType(source, R.id.teacher_empty_linear, "field 'teacher_empty_linear'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TeacherCourseFragment target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.course_recycler = null;
        target.smart_refrsh = null;
        target.teacher_empty_linear = null;
    }
}
