/*
 * Holds the twelve views of the points screen as public final fields that callers read directly:
 * the back button and title bar, the right-hand and total-score texts, the expiry tip views and
 * texts, the refresh layout with its RecyclerView, and the empty view. The only constructor
 * assigns each field once from the matching argument, so whatever the subclass passes, including
 * null, is what callers see for the binding's whole life.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_mypoints, the points screen (MyPointsActivity).
 * The subclass passes the views in constructor order.
 */
public abstract class MyPointsBinding extends ViewDataBinding {

  /**
   * backIv, titleLayout, the tip, expiry-info and empty views are typed only as View; code that
   * needs a narrower type has to cast.
   */
  public final android.view.View backIv;
  public final android.view.View titleLayout;
  public final android.widget.TextView rightTv;
  public final android.widget.TextView totalScoreTv;
  public final android.view.View noExpireTipsView;
  public final android.view.View expireTipsLayout;
  public final android.view.View expireInfoView;
  public final android.widget.TextView nearExpireTv;
  public final android.widget.TextView latelyExpireTv;
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
  public final androidx.recyclerview.widget.RecyclerView pointsRecyclerView;
  public final android.view.View emptyView;

  protected MyPointsBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.view.View backIv
      , android.view.View titleLayout
      , android.widget.TextView rightTv
      , android.widget.TextView totalScoreTv
      , android.view.View noExpireTipsView
      , android.view.View expireTipsLayout
      , android.view.View expireInfoView
      , android.widget.TextView nearExpireTv
      , android.widget.TextView latelyExpireTv
      , com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout
      , androidx.recyclerview.widget.RecyclerView pointsRecyclerView
      , android.view.View emptyView) {
    // _localFieldCount sets how many observable fields the base class tracks; MyPointsBindingImpl
    // passes 0, so no field changes are observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.backIv = backIv;
    this.titleLayout = titleLayout;
    this.rightTv = rightTv;
    this.totalScoreTv = totalScoreTv;
    this.noExpireTipsView = noExpireTipsView;
    this.expireTipsLayout = expireTipsLayout;
    this.expireInfoView = expireInfoView;
    this.nearExpireTv = nearExpireTv;
    this.latelyExpireTv = latelyExpireTv;
    this.refreshLayout = refreshLayout;
    this.pointsRecyclerView = pointsRecyclerView;
    this.emptyView = emptyView;
  }
}
