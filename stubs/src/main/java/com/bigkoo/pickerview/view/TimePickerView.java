// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview, not served): wheels for the year, month, day,
// hour, minute and second that the type array turns on, kept inside the given range; confirm tells the
// listener the chosen time.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Keeps the chosen time in one Calendar clamped to start..end; each wheel change updates it,
 * clamps it again, resets every wheel's range and tells the change listener.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final OnTimeSelectChangeListener changeListener;
    private final Calendar start;
    private final Calendar end;
    private final Calendar current;
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];

    public TimePickerView(Context context, OnTimeSelectListener listener, OnTimeSelectChangeListener changeListener,
                          boolean[] type, boolean cyclic, Calendar date, Calendar start, Calendar end,
                          View.OnClickListener cancelListener) {
        super(context);
        this.listener = listener;
        this.changeListener = changeListener;
        this.start = start;
        this.end = end;
        current = (Calendar) (date != null ? date : Calendar.getInstance()).clone();
        setCancelListener(cancelListener);
        clamp();
        for (int i = 0; i < FIELDS.length; i++) {
            final int field = FIELDS[i];
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setWrapSelectorWheel(cyclic);
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                    int day = current.get(Calendar.DAY_OF_MONTH);
                    if (field == Calendar.YEAR || field == Calendar.MONTH) current.set(Calendar.DAY_OF_MONTH, 1);
                    current.set(field, field == Calendar.MONTH ? newVal - 1 : newVal);
                    if (field == Calendar.YEAR || field == Calendar.MONTH) {
                        current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    }
                    clamp();
                    updatePickers();
                    if (changeListener != null) changeListener.onTimeSelectChanged(current.getTime());
                }
            });
            pickers[i] = picker;
            if (type == null || (i < type.length && type[i])) wheels.addView(picker);
        }
        updatePickers();
    }

    private void clamp() {
        if (start != null && current.before(start)) current.setTimeInMillis(start.getTimeInMillis());
        if (end != null && current.after(end)) current.setTimeInMillis(end.getTimeInMillis());
    }

    private void updatePickers() {
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int offset = field == Calendar.MONTH ? 1 : 0;
            // Without start or end, the year wheel spans 100 years either side of the current
            // year, where the library defaults to 1900 to 2100.
            int min = field == Calendar.YEAR ? (start != null ? start.get(Calendar.YEAR) : current.get(Calendar.YEAR) - 100)
                    : current.getActualMinimum(field) + offset;
            int max = field == Calendar.YEAR ? (end != null ? end.get(Calendar.YEAR) : current.get(Calendar.YEAR) + 100)
                    : current.getActualMaximum(field) + offset;
            pickers[i].setMinValue(min);
            pickers[i].setMaxValue(max);
            pickers[i].setValue(current.get(field) + offset);
        }
    }

    @Override
    protected void returnData() {
        // Passes null as the view, where the library passes the clicked button.
        if (listener != null) listener.onTimeSelect(current.getTime(), null);
    }
}
