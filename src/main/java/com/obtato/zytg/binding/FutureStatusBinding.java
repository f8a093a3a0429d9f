/*
 * Keeps a FutureGroupLayout and a StatusView for one layout as public final fields.
 * FutureListBinding's constructor supplies them from its mapped slots 1 and 2, and the base
 * arguments pass straight to ViewDataBinding.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout fragment_future_stock_list: the views its screen reads. The subclass FutureListBinding supplies them.
 */
public abstract class FutureStatusBinding extends ViewDataBinding {
    public final com.obtato.zytg.view.widget.future.FutureGroupLayout futureGroupLayout;
    public final com.obtato.zytg.view.widget.statusview.StatusView statusView;

    /**
     * The two views are set after the base constructor returns and never change afterwards.
     */
    protected FutureStatusBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.obtato.zytg.view.widget.future.FutureGroupLayout futureGroupLayout
            , com.obtato.zytg.view.widget.statusview.StatusView statusView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.futureGroupLayout = futureGroupLayout;
        this.statusView = statusView;
    }
}
