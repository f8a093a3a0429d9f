// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview, not served): the time under the wheels, told on every change.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
