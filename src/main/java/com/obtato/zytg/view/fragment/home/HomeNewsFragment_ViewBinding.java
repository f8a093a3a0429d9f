/*
 * Binds the three views of HomeNewsFragment from its inflated layout and clears them again on
 * unbind. The constructor looks up each view by id and casts it to the field's type, failing if a
 * view is missing. unbind nulls the fields and drops the target, so any later unbind call throws.
 */
package com.obtato.zytg.view.fragment.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.statusview.StatusView;

public class HomeNewsFragment_ViewBinding implements Unbinder {
    private HomeNewsFragment target;

    public HomeNewsFragment_ViewBinding(HomeNewsFragment homeNewsFragment, View view) {
        this.target = homeNewsFragment;
        homeNewsFragment.home_news_recycler = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'home_news_recycler'", RecyclerView.class);
        homeNewsFragment.status_view = Utils.findRequiredViewAsType(view, R.id.status_view, "field 'status_view'", StatusView.class);
        homeNewsFragment.smartRefreshLayout = Utils.findRequiredViewAsType(view, R.id.smartRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        HomeNewsFragment homeNewsFragment = this.target;
        if (homeNewsFragment == null) {
            // Reached when unbind runs a second time, because the first call already set the
            // target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        homeNewsFragment.home_news_recycler = null;
        homeNewsFragment.status_view = null;
        homeNewsFragment.smartRefreshLayout = null;
    }
}
