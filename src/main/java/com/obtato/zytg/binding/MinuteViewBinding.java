package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout fragment_minute: the views its screen reads. The subclass MinuteViewBindingImpl supplies them.
 */
public abstract class MinuteViewBinding extends ViewDataBinding {
    public final com.obtato.zytg.view.activity.stock.view.MinuteView minuteView;

    protected MinuteViewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.obtato.zytg.view.activity.stock.view.MinuteView minuteView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.minuteView = minuteView;
    }
}
