/*
 * Stores a refresh container, its list, a status view and the layout's LinearLayout root in public
 * final fields, each set once by the protected constructor. RecyclerRefreshBindingImpl supplies
 * the root view itself as rootLayout, so that field and the binding's root refer to the same view.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_refresh_recyclerview, the refreshable list fragments (SingleListFragment, StudyHistoryFragment).
 * The subclass passes the views in constructor order.
 */
public abstract class RecyclerRefreshBinding extends ViewDataBinding {

  public final com.scwang.smartrefresh.layout.SmartRefreshLayout smartRefreshLayout;
  public final androidx.recyclerview.widget.RecyclerView recyclerView;
  public final com.obtato.zytg.view.widget.statusview.StatusView statusView;
  public final android.widget.LinearLayout rootLayout;

  /**
   * Argument order is refresh layout, list, status view, root. The last one comes from slot 0 in
   * the subclass.
   */
  protected RecyclerRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount
      , com.scwang.smartrefresh.layout.SmartRefreshLayout smartRefreshLayout
      , androidx.recyclerview.widget.RecyclerView recyclerView
      , com.obtato.zytg.view.widget.statusview.StatusView statusView
      , android.widget.LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.smartRefreshLayout = smartRefreshLayout;
    this.recyclerView = recyclerView;
    this.statusView = statusView;
    this.rootLayout = rootLayout;
  }
}
