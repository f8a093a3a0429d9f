package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout fragment_bottom_block_date: the views its screen reads. The subclass CalendarPickerBinding supplies them.
 */
public abstract class CalendarPickerBaseBinding extends ViewDataBinding {
    public final android.widget.CalendarView calendar;
    public final android.widget.ImageView closeIcon;

    protected CalendarPickerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.CalendarView calendar
            , android.widget.ImageView closeIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.calendar = calendar;
        this.closeIcon = closeIcon;
    }
}
