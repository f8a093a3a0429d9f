/*
 * Holds seven views as public final fields, set once by the protected constructor.
 * StockRankBindingImpl passes them from mapped slots 1 to 7 in field order.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout activity_stock_rank_list: the views its screen reads. The subclass StockRankBindingImpl supplies them.
 */
public abstract class StockRankBinding extends ViewDataBinding {
    public final com.obtato.zytg.view.widget.titlebar.ZyTitleBar titleBar;
    public final com.obtato.zytg.view.widget.stockrank.StockRankGroupLayout stockRankGroupLayout;
    public final android.widget.LinearLayout marketSelectLayout;
    public final android.widget.TextView scrollTipsView;
    public final android.widget.TextView marketNameView;
    public final net.lucode.hackware.magicindicator.MagicIndicator magicIndicator;
    public final com.obtato.zytg.view.widget.statusview.StatusView loadingLayout;

    /**
     * Arguments bind to fields by position only. scrollTipsView and marketNameView are both
     * TextView, so swapping them compiles and fills the wrong fields.
     */
    protected StockRankBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.obtato.zytg.view.widget.titlebar.ZyTitleBar titleBar
            , com.obtato.zytg.view.widget.stockrank.StockRankGroupLayout stockRankGroupLayout
            , android.widget.LinearLayout marketSelectLayout
            , android.widget.TextView scrollTipsView
            , android.widget.TextView marketNameView
            , net.lucode.hackware.magicindicator.MagicIndicator magicIndicator
            , com.obtato.zytg.view.widget.statusview.StatusView loadingLayout) {
        // Fields are set after the superclass constructor returns and are not null-checked. A view
        // missing from the caller's lookup leaves its field null.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.stockRankGroupLayout = stockRankGroupLayout;
        this.marketSelectLayout = marketSelectLayout;
        this.scrollTipsView = scrollTipsView;
        this.marketNameView = marketNameView;
        this.magicIndicator = magicIndicator;
        this.loadingLayout = loadingLayout;
    }
}
