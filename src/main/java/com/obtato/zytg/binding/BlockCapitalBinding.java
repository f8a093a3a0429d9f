/*
 * Holds the views of a stock list screen as public final fields. These are the list and its
 * refresh layout, column headers with their sort icons, a status view, and date, market and period
 * controls. Being abstract with a protected constructor, the class only stores what a subclass
 * passes in.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout fragment_block_stocks_capital: the views its screen reads. The subclass StockListBinding supplies them.
 */
public abstract class BlockCapitalBinding extends ViewDataBinding {
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
    public final android.widget.TextView nameHeader;
    /**
     * Each sort icon follows its header: nameSortIcon after nameHeader, and likewise for net ratio
     * and net turnover. ratioHeader and priceHeader have no icon.
     */
    public final android.widget.ImageView nameSortIcon;
    /**
     * Three headers are typed as plain View rather than TextView, so only View methods are
     * available on them without a cast.
     */
    public final android.view.View netRatioHeader;
    public final android.widget.ImageView netRatioSortIcon;
    public final android.view.View ratioHeader;
    public final android.widget.TextView priceHeader;
    public final android.view.View netTurnoverHeader;
    public final android.widget.ImageView netTurnoverSortIcon;
    public final com.obtato.zytg.view.widget.statusview.StatusView statusView;
    public final android.widget.TextView dateText;
    public final android.widget.LinearLayout dateLayout;
    public final android.widget.LinearLayout marketLayout;
    public final android.widget.LinearLayout periodLayout;
    public final android.widget.TextView titleView;
    public final android.widget.TextView periodText;

    /**
     * Parameter order must follow the field order. Neighbouring arguments of one type, such as the
     * three LinearLayouts, can be swapped without a compile error.
     */
    protected BlockCapitalBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout
            , android.widget.TextView nameHeader
            , android.widget.ImageView nameSortIcon
            , android.view.View netRatioHeader
            , android.widget.ImageView netRatioSortIcon
            , android.view.View ratioHeader
            , android.widget.TextView priceHeader
            , android.view.View netTurnoverHeader
            , android.widget.ImageView netTurnoverSortIcon
            , com.obtato.zytg.view.widget.statusview.StatusView statusView
            , android.widget.TextView dateText
            , android.widget.LinearLayout dateLayout
            , android.widget.LinearLayout marketLayout
            , android.widget.LinearLayout periodLayout
            , android.widget.TextView titleView
            , android.widget.TextView periodText) {
        // The base is set up with the component, root and observed-field count before the
        // seventeen view fields are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.nameHeader = nameHeader;
        this.nameSortIcon = nameSortIcon;
        this.netRatioHeader = netRatioHeader;
        this.netRatioSortIcon = netRatioSortIcon;
        this.ratioHeader = ratioHeader;
        this.priceHeader = priceHeader;
        this.netTurnoverHeader = netTurnoverHeader;
        this.netTurnoverSortIcon = netTurnoverSortIcon;
        this.statusView = statusView;
        this.dateText = dateText;
        this.dateLayout = dateLayout;
        this.marketLayout = marketLayout;
        this.periodLayout = periodLayout;
        this.titleView = titleView;
        this.periodText = periodText;
    }
}
