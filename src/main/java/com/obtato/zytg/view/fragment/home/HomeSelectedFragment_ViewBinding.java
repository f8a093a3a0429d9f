/*
 * Binds HomeSelectedFragment's recycler, container layout, status view and refresh layout to its
 * fields with Butterknife. unbind nulls them again after the fragment's view is destroyed.
 */
package com.obtato.zytg.view.fragment.home;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.statusview.StatusView;

public class HomeSelectedFragment_ViewBinding implements Unbinder {
  private HomeSelectedFragment target;

  public HomeSelectedFragment_ViewBinding(HomeSelectedFragment target, View source) {
    this.target = target;

    // The recycler comes from the recyclerView id even though the field is named
    // home_selected_recycler.
    target.home_selected_recycler = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'home_selected_recycler'", RecyclerView.class);
    target.mRelative = Utils.findRequiredViewAsType(source, R.id.mRelative, "field 'mRelative'", RelativeLayout.class);
    target.status_view = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'status_view'", StatusView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeSelectedFragment target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home_selected_recycler = null;
    target.mRelative = null;
    target.status_view = null;
    target.smartRefreshLayout = null;
  }
}
