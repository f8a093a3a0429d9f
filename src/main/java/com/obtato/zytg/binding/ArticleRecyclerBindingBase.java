/*
 * Keeps the refresh layout, RecyclerView and empty-state view of the collection-article screen as
 * public final fields that screen code reads directly.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_collection_article, the collection tab fragment (CollectionArticleFragment).
 * The subclass passes the views in constructor order.
 */
public abstract class ArticleRecyclerBindingBase extends ViewDataBinding {

  public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
  public final androidx.recyclerview.widget.RecyclerView recycler;
  public final android.view.View emptyLayout;

  /**
   * The three arguments are assigned in order after the ViewDataBinding base is set up, and a null
   * view stays null.
   */
  protected ArticleRecyclerBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout
      , androidx.recyclerview.widget.RecyclerView recycler
      , android.view.View emptyLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.recycler = recycler;
    this.emptyLayout = emptyLayout;
  }
}
