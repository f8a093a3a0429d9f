/*
 * A tick chart whose view is only a blank TextView and which ignores symbol updates. It keeps
 * BaseTickChart's request and adapter handling, but no list is attached to its view.
 */
package com.obtato.zytg.dz.app.main.market.chart.crosshair;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.view.activity.base.BaseBindingActivity;

public class EmptyTickChart extends BaseTickChart {


    /**
     * 创建一个Tick的图表View
     *
     * @param activity  Activity
     * @param container 当前父容器
     * @param stock     股票基本信息
     */
    EmptyTickChart(BaseBindingActivity activity, ViewGroup container, BaseStock stock) {
        super(activity, container, stock);
    }

    @Override
    public View createView() {
        // Each call makes a new TextView and replaces chartView, because there is no check for an
        // existing view.
        viewCreated = true;
        chartView = new TextView(activity);
        return chartView;
    }

    @Override
    public void updateSymbol(Symbol symbol) {
    }
}
