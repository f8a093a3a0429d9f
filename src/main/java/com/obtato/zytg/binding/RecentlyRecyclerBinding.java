/*
 * Abstract holder for three views of one screen: a title bar, a refreshable container and the list
 * inside it. RecentlyRecyclerBindingImpl finds the views in the inflated tree and passes them to
 * the protected constructor. Screen code then reads them straight from the public final fields.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_recently_viewed, the recently viewed screen (RecentlyViewedActivity).
 * The subclass passes the views in constructor order.
 */
public abstract class RecentlyRecyclerBinding extends ViewDataBinding {

  public final com.obtato.zytg.view.widget.titlebar.ZyTitleBar titleBar;
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout smartRefreshLayout;
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * The fields are final, so this constructor is the only place they are set. A null argument is
   * stored as it is, because nothing here checks it.
   */
  protected RecentlyRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
      , com.obtato.zytg.view.widget.titlebar.ZyTitleBar titleBar
      , com.scwang.smartrefresh.layout.SmartRefreshLayout smartRefreshLayout
      , androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.smartRefreshLayout = smartRefreshLayout;
    this.recyclerView = recyclerView;
  }
}
