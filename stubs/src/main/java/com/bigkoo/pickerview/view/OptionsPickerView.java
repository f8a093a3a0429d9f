// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview, not served): one wheel of options (shown by
// their toString); confirm tells the listener the chosen position.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * One wheel; confirm reports its position, with 0 for the two other levels.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        wheels.addView(wheel);
    }

    public void setPicker(List<T> optionsItems) {
        int n = optionsItems == null ? 0 : optionsItems.size();
        String[] labels = new String[Math.max(n, 1)];
        labels[0] = "";
        for (int i = 0; i < n; i++) labels[i] = String.valueOf(optionsItems.get(i));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
    }

    public void setSelectOptions(int option1) {
        wheel.setValue(option1);
    }

    @Override
    protected void returnData() {
        // Passes null as the view, where the library passes the clicked button.
        if (listener != null) listener.onOptionsSelect(wheel.getValue(), 0, 0, null);
    }
}
