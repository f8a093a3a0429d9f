/*
 * Abstract data-binding holder for a screen with a title bar above a SmartRefreshLayout that wraps
 * a RecyclerView, exposed as public final fields.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RecyclerRefreshLayoutBinding extends ViewDataBinding {


  public final androidx.recyclerview.widget.RecyclerView recyclerView;
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
  public final com.obtato.zytg.view.widget.titlebar.ZyTitleBar titleBar;
  /**
   * The three views are stored exactly as passed, after the super constructor runs; the Impl
   * supplies them from its bindings array.
   */
  protected RecyclerRefreshLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
      , androidx.recyclerview.widget.RecyclerView recyclerView,
      com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout
      , com.obtato.zytg.view.widget.titlebar.ZyTitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
  }


}
