/*
 * Connects GroupFollowFragment's three view fields to the views found in a given root, and later
 * clears them. The constructor looks each one up by id and checks its type; unbind sets them back
 * to null, which is what the fragment's null checks in its data callback test for.
 */
package com.obtato.zytg.view.fragment.discovery;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obtato.zytg.prod.R;

public class GroupFollowFragment_ViewBinding implements Unbinder {
    private GroupFollowFragment target;

    public GroupFollowFragment_ViewBinding(GroupFollowFragment target, View source) {
        this.target = target;

        // A missing id or a view of another type makes the lookup throw IllegalStateException
        // naming the field.
        target.group_follow_recycler = Utils.findRequiredViewAsType(source, R.id.group_follow_recycler, "field 'group_follow_recycler'", RecyclerView.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        GroupFollowFragment target = this.target;
        // Target is cleared before the fields, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.group_follow_recycler = null;
        target.tv_tips = null;
        target.smartRefresh = null;
    }
}
