/*
 * Holds the collection tab's refresh layout, RecyclerView and empty view as public final fields,
 * each set once by the constructor from the argument in the same position.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_collection_programme, the collection tab fragment (CollectionProgrammeFragment).
 * The subclass passes the views in constructor order.
 */
public abstract class ProgrammeRecyclerBindingBase extends ViewDataBinding {

  public final com.scwang.smartrefresh.layout.SmartRefreshLayout programmeRecyclerRefresh;
  public final androidx.recyclerview.widget.RecyclerView recycler;
  public final android.view.View emptyLayout;

  protected ProgrammeRecyclerBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , com.scwang.smartrefresh.layout.SmartRefreshLayout programmeRecyclerRefresh
      , androidx.recyclerview.widget.RecyclerView recycler
      , android.view.View emptyLayout) {
    // The subclass passes 0 for _localFieldCount, so no observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.programmeRecyclerRefresh = programmeRecyclerRefresh;
    this.recycler = recycler;
    this.emptyLayout = emptyLayout;
  }
}
