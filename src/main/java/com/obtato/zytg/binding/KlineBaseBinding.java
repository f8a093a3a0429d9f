package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout fragment_kline_landscape: the views its screen reads. The subclass KlineLandscapeBinding supplies them.
 */
public abstract class KlineBaseBinding extends ViewDataBinding {
    public final com.obtato.zytg.view.widget.statusview.StatusView statusView;

    protected KlineBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.obtato.zytg.view.widget.statusview.StatusView statusView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statusView = statusView;
    }
}
