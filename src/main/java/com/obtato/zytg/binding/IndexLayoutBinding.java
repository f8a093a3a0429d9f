/*
 * Holds eight view references for one layout: a MagicIndicator, a stock rank group layout, a
 * SmartRefreshLayout, a StatusView and four LinearLayouts. The subclass IndexLayoutBindingImpl
 * casts its mapped slots 1 through 8 to these types and passes them in field order.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout fragment_optional_market_new: the views its screen reads. The subclass IndexLayoutBindingImpl supplies them.
 */
public abstract class IndexLayoutBinding extends ViewDataBinding {
    public final net.lucode.hackware.magicindicator.MagicIndicator bottomIndicator;
    public final android.widget.LinearLayout marketLayout;
    public final com.obtato.zytg.view.widget.stockrank.AOptionStockRankGroupLayout stockRankList;
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout smartRefresh;
    public final android.widget.LinearLayout indexLayout;
    public final android.widget.LinearLayout contentLinear;
    public final android.widget.LinearLayout rootLayout;
    public final com.obtato.zytg.view.widget.statusview.StatusView statusManager;

    /**
     * Parameter order matches slots 1 to 8 in IndexLayoutBindingImpl. The four LinearLayout
     * parameters (marketLayout, indexLayout, contentLinear, rootLayout) accept each other's views,
     * so misordering them compiles and binds the wrong view.
     */
    protected IndexLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , net.lucode.hackware.magicindicator.MagicIndicator bottomIndicator
            , android.widget.LinearLayout marketLayout
            , com.obtato.zytg.view.widget.stockrank.AOptionStockRankGroupLayout stockRankList
            , com.scwang.smartrefresh.layout.SmartRefreshLayout smartRefresh
            , android.widget.LinearLayout indexLayout
            , android.widget.LinearLayout contentLinear
            , android.widget.LinearLayout rootLayout
            , com.obtato.zytg.view.widget.statusview.StatusView statusManager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomIndicator = bottomIndicator;
        this.marketLayout = marketLayout;
        this.stockRankList = stockRankList;
        this.smartRefresh = smartRefresh;
        this.indexLayout = indexLayout;
        this.contentLinear = contentLinear;
        this.rootLayout = rootLayout;
        this.statusManager = statusManager;
    }
}
