/*
 * Connects the teacher home screen's widgets to its fields and later detaches them. The
 * constructor looks up twenty views by id under the given source view and stores each one on the
 * target activity. unbind nulls the same fields and forgets the target. The layout must already be
 * in place when the constructor runs, and unbind can succeed only once per instance.
 */
package com.obtato.zytg.view.activity.teacher;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.viewpage.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TeacherHomeActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; unbind treats a null value here as a second call.
     */
    private TeacherHomeActivity target;

    public TeacherHomeActivity_ViewBinding(TeacherHomeActivity target, View source) {
        // Stored first so that unbind can reach the same activity later.
        this.target = target;

        // Each lookup throws if the id is absent under source or the view is not of the given
        // class, and the quoted text names the field in that error. All twenty lookups must
        // succeed, so the layout must contain every id used here.
        target.follow_img = Utils.findRequiredViewAsType(source, R.id.follow_img, "field 'follow_img'", ImageView.class);
        target.chat_img = Utils.findRequiredViewAsType(source, R.id.chat_img, "field 'chat_img'", ImageView.class);
        target.chat_num_tv = Utils.findRequiredViewAsType(source, R.id.chat_num_tv, "field 'chat_num_tv'", TextView.class);
        target.teacher_name_tv = Utils.findRequiredViewAsType(source, R.id.teacher_name_tv, "field 'teacher_name_tv'", TextView.class);
        target.follow_num_tv = Utils.findRequiredViewAsType(source, R.id.follow_num_tv, "field 'follow_num_tv'", TextView.class);
        target.certificate_tv = Utils.findRequiredViewAsType(source, R.id.certificate_tv, "field 'certificate_tv'", TextView.class);
        target.specialty_tv = Utils.findRequiredViewAsType(source, R.id.specialty_tv, "field 'specialty_tv'", TextView.class);
        target.teacher_head_img = Utils.findRequiredViewAsType(source, R.id.teacher_head_img, "field 'teacher_head_img'", ImageView.class);
        target.back_img = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'back_img'", ImageView.class);
        target.back_frame = Utils.findRequiredViewAsType(source, R.id.back_frame, "field 'back_frame'", FrameLayout.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.right_tv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'right_tv'", TextView.class);
        target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.root_coordinator = Utils.findRequiredViewAsType(source, R.id.root_coordinator, "field 'root_coordinator'", CoordinatorLayout.class);
        // tab_line is fetched as a plain View with no type check, so any widget type works for
        // this id.
        target.tab_line = Utils.findRequiredView(source, R.id.tab_line, "field 'tab_line'");
        target.certificate_linear = Utils.findRequiredViewAsType(source, R.id.certificate_linear, "field 'certificate_linear'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is cleared, so the nulling below still
        // has a reference to work on.
        TeacherHomeActivity target = this.target;
        // A second unbind finds target already null and fails here instead of quietly doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared here, so the activity holds no view
        // references afterwards and reading them gives null.
        target.follow_img = null;
        target.chat_img = null;
        target.chat_num_tv = null;
        target.teacher_name_tv = null;
        target.follow_num_tv = null;
        target.certificate_tv = null;
        target.specialty_tv = null;
        target.teacher_head_img = null;
        target.back_img = null;
        target.back_frame = null;
        target.title_tv = null;
        target.right_tv = null;
        target.collapsingToolbar = null;
        target.indicator = null;
        target.appBar = null;
        target.viewpager = null;
        target.toolbar = null;
        target.root_coordinator = null;
        target.tab_line = null;
        target.certificate_linear = null;
    }
}
