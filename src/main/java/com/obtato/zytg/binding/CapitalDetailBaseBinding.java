/*
 * Holds six views of the capital detail chart screen as public final fields, all set once through
 * the protected constructor. They are two unit labels, a buy/sell title with its pie chart, a
 * negative bar chart and a horizontal bar chart.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout fragment_capital_detail_chart: the views its screen reads. The subclass CapitalDetailBinding supplies them.
 */
public abstract class CapitalDetailBaseBinding extends ViewDataBinding {
    public final android.widget.TextView unitLeftText;
    public final android.widget.TextView unitRightText;
    public final android.widget.TextView buySellTitle;
    public final com.obtato.zytg.view.widget.PieChartView buySellPieChart;
    public final com.obtato.zytg.view.widget.widget.CapitalDetailNegativeBarChart capitalFlowChart;
    public final com.obtato.zytg.view.widget.widget.CapitalDetailHorizontalBarChart capitalFlowDetail;

    /**
     * Views are assigned in parameter order. The three TextViews come first and could be swapped
     * by a caller without a compile error, while each chart has its own type.
     */
    protected CapitalDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView unitLeftText
            , android.widget.TextView unitRightText
            , android.widget.TextView buySellTitle
            , com.obtato.zytg.view.widget.PieChartView buySellPieChart
            , com.obtato.zytg.view.widget.widget.CapitalDetailNegativeBarChart capitalFlowChart
            , com.obtato.zytg.view.widget.widget.CapitalDetailHorizontalBarChart capitalFlowDetail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.unitLeftText = unitLeftText;
        this.unitRightText = unitRightText;
        this.buySellTitle = buySellTitle;
        this.buySellPieChart = buySellPieChart;
        this.capitalFlowChart = capitalFlowChart;
        this.capitalFlowDetail = capitalFlowDetail;
    }
}
