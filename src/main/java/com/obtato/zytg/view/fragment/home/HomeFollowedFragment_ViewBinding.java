/*
 * Binds the fragment's four view fields to views in its inflated layout, and clears them again on
 * unbind. The constructor looks up each view by id with ButterKnife's required lookup, which also
 * checks the view's type. unbind sets the fields and the stored target to null, so it can run only
 * once.
 */
package com.obtato.zytg.view.fragment.home;

import android.view.View;
import android.widget.Button;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obtato.zytg.prod.R;

public class HomeFollowedFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it to detect a second call.
     */
    private HomeFollowedFragment target;

    public HomeFollowedFragment_ViewBinding(HomeFollowedFragment target, View source) {
        this.target = target;

        target.followed_recycler = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'followed_recycler'", RecyclerView.class);
        target.no_followed_layout = Utils.findRequiredViewAsType(source, R.id.no_followed_layout, "field 'no_followed_layout'", NestedScrollView.class);
        target.go_follow_bt = Utils.findRequiredViewAsType(source, R.id.go_follow_bt, "field 'go_follow_bt'", Button.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        HomeFollowedFragment target = this.target;
        // A second unbind throws IllegalStateException because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the fragment's view fields are null, which is the case the null checks
        // in getHomeEliteList handle.
        target.followed_recycler = null;
        target.no_followed_layout = null;
        target.go_follow_bt = null;
        target.smartRefreshLayout = null;
    }
}
