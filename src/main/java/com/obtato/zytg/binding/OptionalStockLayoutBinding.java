/*
 * Exposes four parts of the optional-stock screen as final fields set once by the constructor: a
 * ViewPager, a FrameLayout, a MagicIndicator, and the header as its own MarketIndexBinding rather
 * than a plain view.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout fragment_optional_stock: the views its screen reads. The subclass OptionalStockLayoutBindingImpl supplies them.
 */
public abstract class OptionalStockLayoutBinding extends ViewDataBinding {
    public final androidx.viewpager.widget.ViewPager optionalViewPager;
    public final android.widget.FrameLayout editContainer;
    /**
     * headLayout is a nested binding, so the header's views are reached through it and not
     * directly from this binding.
     */
    public final com.obtato.zytg.binding.MarketIndexBinding headLayout;
    public final net.lucode.hackware.magicindicator.MagicIndicator optionalIndicator;

    protected OptionalStockLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.viewpager.widget.ViewPager optionalViewPager
            , android.widget.FrameLayout editContainer
            , com.obtato.zytg.binding.MarketIndexBinding headLayout
            , net.lucode.hackware.magicindicator.MagicIndicator optionalIndicator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.optionalViewPager = optionalViewPager;
        this.editContainer = editContainer;
        this.headLayout = headLayout;
        this.optionalIndicator = optionalIndicator;
    }
}
