/*
 * Exposes the two views of the day-train layout as final public fields, set only through the
 * protected constructor.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout fragment_day_train: the views its screen reads. The subclass TrainKLineBinding supplies them.
 */
public abstract class TrainKLineBindingBase extends ViewDataBinding {
    public final com.obtato.zytg.view.widget.statusview.StatusView statusView;
    public final com.obtato.zytg.trainKChart.TrainKChartCanvasView trainKLineView;

    /**
     * Passes the root and field count to ViewDataBinding, then stores each view unchecked, so a
     * null argument leaves its field null.
     */
    protected TrainKLineBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , com.obtato.zytg.view.widget.statusview.StatusView statusView
            , com.obtato.zytg.trainKChart.TrainKChartCanvasView trainKLineView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statusView = statusView;
        this.trainKLineView = trainKLineView;
    }
}
