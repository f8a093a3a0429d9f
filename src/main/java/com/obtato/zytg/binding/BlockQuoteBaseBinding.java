/*
 * Keeps eight views of the block quote screen as public final fields, set once by the protected
 * constructor. They are a group layout with three LinearLayouts, a status view, and title, period
 * and market labels.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout fragment_block_quote: the views its screen reads. The subclass BlockBinding supplies them.
 */
public abstract class BlockQuoteBaseBinding extends ViewDataBinding {
    public final com.obtato.zytg.view.widget.blockquote.BlockQuoteGroupLayout blockQuoteLayout;
    public final android.widget.LinearLayout firstLayout;
    public final android.widget.LinearLayout secondLayout;
    public final android.widget.LinearLayout thirdLayout;
    public final com.obtato.zytg.view.widget.statusview.StatusView statusView;
    public final android.widget.TextView titleText;
    public final android.widget.TextView periodText;
    public final android.widget.TextView marketText;

    /**
     * Arguments come in the order BlockBinding fills them from slots 1 to 8, so reordering either
     * side breaks the pairing of views to fields.
     */
    protected BlockQuoteBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.obtato.zytg.view.widget.blockquote.BlockQuoteGroupLayout blockQuoteLayout
            , android.widget.LinearLayout firstLayout
            , android.widget.LinearLayout secondLayout
            , android.widget.LinearLayout thirdLayout
            , com.obtato.zytg.view.widget.statusview.StatusView statusView
            , android.widget.TextView titleText
            , android.widget.TextView periodText
            , android.widget.TextView marketText) {
        // The ViewDataBinding base is set up first; the view fields are then assigned as given,
        // nulls included.
        super(_bindingComponent, _root, _localFieldCount);
        this.blockQuoteLayout = blockQuoteLayout;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.statusView = statusView;
        this.titleText = titleText;
        this.periodText = periodText;
        this.marketText = marketText;
    }
}
