/*
 * Holds fixed references to the views of a stock detail screen, so callers reach each view
 * directly instead of searching the view tree. A subclass finds the views and passes them, with
 * the root view and a count of observed fields, to the constructor. The constructor forwards the
 * first three values to ViewDataBinding and stores the rest in final fields, which never change
 * afterwards.
 */
package com.obtato.zytg.binding;

import androidx.annotation.NonNull;

/**
 * Declared abstract, so a concrete binding must locate and cast the views; this class only
 * declares the typed fields and stores what it is given.
 */
public abstract class StockDetailBaseBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout bottomLayout;
    @NonNull
    public final android.view.View buySellCenterLine;
    @NonNull
    public final android.widget.TextView delayQuote;
    @NonNull
    public final android.widget.LinearLayout handicapContentLayout;
    @NonNull
    public final android.widget.ImageView addOptionalIcon;
    @NonNull
    public final android.widget.ImageView moreIcon;
    @NonNull
    public final android.widget.LinearLayout addOptionalLayout;
    @NonNull
    public final android.widget.LinearLayout buySellLayout;
    @NonNull
    public final android.widget.LinearLayout moreLayout;
    @NonNull
    public final android.widget.FrameLayout moreContentTopLayout;
    /**
     * Typed only as View, unlike most neighbours, so callers must cast it before using any
     * layout-specific methods.
     */
    @NonNull
    public final android.view.View stockAddOptionLayout;
    @NonNull
    public final android.widget.FrameLayout stockShadowBackground;
    @NonNull
    public final android.widget.FrameLayout bodyFrame;
    @NonNull
    public final android.widget.TextView addOptionalText;
    @NonNull
    public final android.widget.TextView buyInText;
    @NonNull
    public final android.widget.TextView moreText;
    @NonNull
    public final android.widget.TextView sellOutText;
    /**
     * Uses the app's own pager class rather than the platform ViewPager, so the view passed in
     * must be of that class.
     */
    @NonNull
    public final com.obtato.zytg.dz.app.main.market.widget.NewViewPager viewPager;

    /**
     * Subclasses pass the views positionally in this order. Several parameters share a type (two
     * Views, four LinearLayouts, three FrameLayouts, four TextViews), so swapping two of them
     * still compiles and silently binds the wrong view.
     */
    protected StockDetailBaseBinding(Object _bindingComponent, @NonNull android.view.View _root, int _localFieldCount
        , android.widget.LinearLayout bottomLayout
        , android.view.View buySellCenterLine
        , android.widget.TextView delayQuote
        , android.widget.LinearLayout handicapContentLayout
        , android.widget.ImageView addOptionalIcon
        , android.widget.ImageView moreIcon
        , android.widget.LinearLayout addOptionalLayout
        , android.widget.LinearLayout buySellLayout
        , android.widget.LinearLayout moreLayout
        , android.widget.FrameLayout moreContentTopLayout
        , android.view.View stockAddOptionLayout
        , android.widget.FrameLayout stockShadowBackground
        , android.widget.FrameLayout bodyFrame
        , android.widget.TextView addOptionalText
        , android.widget.TextView buyInText
        , android.widget.TextView moreText
        , android.widget.TextView sellOutText
        , com.obtato.zytg.dz.app.main.market.widget.NewViewPager viewPager
    ) {
        // Hands the binding component, the root view and the number of observed fields to
        // ViewDataBinding. StockDetailBinding passes 0, so no observable fields are tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayout = bottomLayout;
        this.buySellCenterLine = buySellCenterLine;
        this.delayQuote = delayQuote;
        this.handicapContentLayout = handicapContentLayout;
        this.addOptionalIcon = addOptionalIcon;
        this.moreIcon = moreIcon;
        this.addOptionalLayout = addOptionalLayout;
        this.buySellLayout = buySellLayout;
        this.moreLayout = moreLayout;
        this.moreContentTopLayout = moreContentTopLayout;
        this.stockAddOptionLayout = stockAddOptionLayout;
        this.stockShadowBackground = stockShadowBackground;
        this.bodyFrame = bodyFrame;
        this.addOptionalText = addOptionalText;
        this.buyInText = buyInText;
        this.moreText = moreText;
        this.sellOutText = sellOutText;
        this.viewPager = viewPager;
    }
}
