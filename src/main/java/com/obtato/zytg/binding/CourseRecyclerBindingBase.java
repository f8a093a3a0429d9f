/*
 * Exposes a refresh layout, its RecyclerView and an empty-state view as public final fields,
 * assigned once in the constructor so screens reach them without searching the tree.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_collection_course, the collection tab fragment (CollectionCourseFragment).
 * The subclass passes the views in constructor order.
 */
public abstract class CourseRecyclerBindingBase extends ViewDataBinding {

  public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
  public final androidx.recyclerview.widget.RecyclerView recycler;
  public final android.view.View emptyLayout;

  /**
   * CourseRecyclerBinding supplies these three views from slots 1, 2 and 3, in this order.
   */
  protected CourseRecyclerBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout
      , androidx.recyclerview.widget.RecyclerView recycler
      , android.view.View emptyLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.recycler = recycler;
    this.emptyLayout = emptyLayout;
  }
}
