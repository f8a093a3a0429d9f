package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout fragment_minute_landscape: the views its screen reads. The subclass MinuteViewLayoutBindingImpl supplies them.
 */
public abstract class MinuteViewLayoutBinding extends ViewDataBinding {
    public final com.obtato.zytg.view.activity.stock.view.MinuteView minuteView;

    protected MinuteViewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.obtato.zytg.view.activity.stock.view.MinuteView minuteView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.minuteView = minuteView;
    }
}
