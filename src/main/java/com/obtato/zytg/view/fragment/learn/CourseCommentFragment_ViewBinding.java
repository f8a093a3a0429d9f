/*
 * Looks up the four views by id in the given root and stores them in the fragment's @BindView
 * fields; findRequiredViewAsType fails if a view is missing or has the wrong type. unbind sets
 * those fields back to null.
 */
package com.obtato.zytg.view.fragment.learn;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.CommentKeyboardView;

public class CourseCommentFragment_ViewBinding implements Unbinder {
    private CourseCommentFragment target;

    public CourseCommentFragment_ViewBinding(CourseCommentFragment target, View source) {
        this.target = target;


        target.root_linear = Utils.findRequiredViewAsType(source, R.id.root_linear, "field 'root_linear'", LinearLayout.class);
        target.keyboardView = Utils.findRequiredViewAsType(source, R.id.keyboardView, "field 'keyboardView'", CommentKeyboardView.class);

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.smart_refrsh = Utils.findRequiredViewAsType(source, R.id.smart_refrsh, "field 'smart_refrsh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CourseCommentFragment target = this.target;
        if (target == null) {
            // unbind may run only once; a second call throws because target has already been
            // cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;


        target.root_linear = null;
        target.keyboardView = null;
        target.recyclerView = null;
        target.smart_refrsh = null;
    }
}
