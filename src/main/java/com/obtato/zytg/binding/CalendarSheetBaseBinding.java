package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout fragment_bottom_block_quote_date: the views its screen reads. The subclass CalendarSheetBinding supplies them.
 */
public abstract class CalendarSheetBaseBinding extends ViewDataBinding {
    public final android.widget.CalendarView calendar;
    public final android.widget.ImageView closeIcon;

    protected CalendarSheetBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.CalendarView calendar
            , android.widget.ImageView closeIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.calendar = calendar;
        this.closeIcon = closeIcon;
    }
}
