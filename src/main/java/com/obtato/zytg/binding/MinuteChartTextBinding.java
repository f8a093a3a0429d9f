/*
 * Gives the landscape five-day screen final references to its minute chart view and a text view,
 * both set once from the subclass's constructor arguments.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout fragment_five_day_landscape: the views its screen reads. The subclass FiveDayMinuteTipsBinding supplies them.
 */
public abstract class MinuteChartTextBinding extends ViewDataBinding {
    public final com.obtato.zytg.view.activity.stock.view.MinuteView minuteView;
    public final android.widget.TextView textView;

    protected MinuteChartTextBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.obtato.zytg.view.activity.stock.view.MinuteView minuteView
            , android.widget.TextView textView) {
        // The local field count is the number of observable fields the binding tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.minuteView = minuteView;
        this.textView = textView;
    }
}
