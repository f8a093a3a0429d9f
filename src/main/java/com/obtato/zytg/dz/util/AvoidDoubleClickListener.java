package com.obtato.zytg.dz.util;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Runs onAvoidDoubleClick only when more than 500 ms have passed since the previous tap.
 */
public abstract class AvoidDoubleClickListener implements View.OnClickListener {

    private long lastClickTime = 0;
    public static final int MIN_CLICK_DELAY_TIME = 500;


    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            onAvoidDoubleClick(v);
        }
        // Suppressed taps also reset the time, so taps every 400 ms fire only once.
        lastClickTime = currentTime;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public abstract void onAvoidDoubleClick(View v);

}
