/*
 * Binds HomeSevenFragment's recycler and refresh layout fields from the inflated view with
 * Butterknife, and unbind nulls them again.
 */
package com.obtato.zytg.view.fragment.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obtato.zytg.prod.R;

public class HomeSevenFragment_ViewBinding implements Unbinder {
  private HomeSevenFragment target;

  public HomeSevenFragment_ViewBinding(HomeSevenFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks either id, so the fragment's view must come from a layout that
    // contains both.
    target.home_seven_recycler = Utils.findRequiredViewAsType(source, R.id.home_seven_recycler, "field 'home_seven_recycler'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeSevenFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home_seven_recycler = null;
    target.smartRefresh = null;
  }
}
