package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout activity_block_capital: the views its screen reads. The subclass TitleBarBindingImpl2 supplies them.
 */
public abstract class FragmentHostBinding extends ViewDataBinding {
    public final android.widget.TextView textViewSecond;
    public final android.widget.FrameLayout frameLayout;

    protected FragmentHostBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView textViewSecond
            , android.widget.FrameLayout frameLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textViewSecond = textViewSecond;
        this.frameLayout = frameLayout;
    }
}
