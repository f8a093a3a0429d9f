/*
 * Holds ten views as public final fields for screen code, filled only by the protected
 * constructor. StockPagerBindingImpl passes them from its mapped slots 1 to 10 in field order.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout activity_stock_index: the views its screen reads. The subclass StockPagerBindingImpl supplies them.
 */
public abstract class StockPagerBinding extends ViewDataBinding {
    public final android.widget.LinearLayout headLayout;
    public final androidx.viewpager.widget.ViewPager vpContent;
    public final android.widget.TextView btnLastStock;
    public final android.widget.TextView btnNextStock;
    public final android.widget.TextView codeTv;
    public final android.widget.TextView titleTv;
    public final android.widget.RelativeLayout backRl;
    public final android.widget.RelativeLayout searchRl;
    public final android.widget.FrameLayout flLastStock;
    public final android.widget.FrameLayout flNextStock;

    /**
     * Position alone ties arguments to fields. Four TextViews, two RelativeLayouts and two
     * FrameLayouts share their types, so swapping btnLastStock and btnNextStock, or flLastStock
     * and flNextStock, still compiles.
     */
    protected StockPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout headLayout
            , androidx.viewpager.widget.ViewPager vpContent
            , android.widget.TextView btnLastStock
            , android.widget.TextView btnNextStock
            , android.widget.TextView codeTv
            , android.widget.TextView titleTv
            , android.widget.RelativeLayout backRl
            , android.widget.RelativeLayout searchRl
            , android.widget.FrameLayout flLastStock
            , android.widget.FrameLayout flNextStock) {
        // Fields are assigned after the superclass constructor returns, with no null checks, so
        // they hold exactly what the caller passed.
        super(_bindingComponent, _root, _localFieldCount);
        this.headLayout = headLayout;
        this.vpContent = vpContent;
        this.btnLastStock = btnLastStock;
        this.btnNextStock = btnNextStock;
        this.codeTv = codeTv;
        this.titleTv = titleTv;
        this.backRl = backRl;
        this.searchRl = searchRl;
        this.flLastStock = flLastStock;
        this.flNextStock = flNextStock;
    }
}
