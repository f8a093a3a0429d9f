/*
 * Holds the capital screen's views as public final fields, so callers use them without id lookups.
 * The fields are set once from constructor arguments and never change after that.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout fragment_stock_capital: the views its screen reads. The subclass MagicIndicatorPagerBindingImpl supplies them.
 */
public abstract class MagicIndicatorPagerBinding extends ViewDataBinding {
    public final android.view.View stockSectionView;
    public final android.view.View dividerView;
    public final androidx.viewpager.widget.ViewPager viewPagerSecond;
    public final net.lucode.hackware.magicindicator.MagicIndicator bottomIndicator;
    public final androidx.viewpager.widget.ViewPager viewPager;
    public final net.lucode.hackware.magicindicator.MagicIndicator topIndicator;

    /**
     * Arguments arrive in slot order 1 to 6 from the subclass; a null argument simply stays null
     * in its field, since nothing is checked here.
     */
    protected MagicIndicatorPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.view.View stockSectionView
            , android.view.View dividerView
            , androidx.viewpager.widget.ViewPager viewPagerSecond
            , net.lucode.hackware.magicindicator.MagicIndicator bottomIndicator
            , androidx.viewpager.widget.ViewPager viewPager
            , net.lucode.hackware.magicindicator.MagicIndicator topIndicator) {
        // _localFieldCount is the number of observed fields, and the subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.stockSectionView = stockSectionView;
        this.dividerView = dividerView;
        this.viewPagerSecond = viewPagerSecond;
        this.bottomIndicator = bottomIndicator;
        this.viewPager = viewPager;
        this.topIndicator = topIndicator;
    }
}
