/*
 * Gives the optional market screen direct, final references to its list, its refresh wrapper and a
 * container layout. All three are set once from the subclass's constructor arguments, in slot
 * order.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout fragment_optional_market: the views its screen reads. The subclass MarketListBindingImpl supplies them.
 */
public abstract class MarketListLayoutBinding extends ViewDataBinding {
    public final androidx.recyclerview.widget.RecyclerView marketRecycler;
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout smartRefreshLayout;
    public final android.widget.LinearLayout marketRoot;

    /**
     * _localFieldCount counts observed fields, and the subclass passes 0.
     */
    protected MarketListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.recyclerview.widget.RecyclerView marketRecycler
            , com.scwang.smartrefresh.layout.SmartRefreshLayout smartRefreshLayout
            , android.widget.LinearLayout marketRoot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.marketRecycler = marketRecycler;
        this.smartRefreshLayout = smartRefreshLayout;
        this.marketRoot = marketRoot;
    }
}
