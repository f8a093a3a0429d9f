package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout fragment_main_capital_chart: the views its screen reads. The subclass CapitalChartBinding supplies them.
 */
public abstract class CapitalChartBaseBinding extends ViewDataBinding {
    public final com.obtato.zytg.view.widget.widget.CapitalDetailLineChart capitalDetailLineChart;

    protected CapitalChartBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.obtato.zytg.view.widget.widget.CapitalDetailLineChart capitalDetailLineChart) {
        super(_bindingComponent, _root, _localFieldCount);
        this.capitalDetailLineChart = capitalDetailLineChart;
    }
}
