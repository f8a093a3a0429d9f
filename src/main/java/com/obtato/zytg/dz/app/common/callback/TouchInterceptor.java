/*
 * Callback that decides from a MotionEvent whether a touch should be intercepted.
 */
package com.obtato.zytg.dz.app.common.callback;

import android.view.MotionEvent;

/**
 * touchEvent Intercept
 */
public interface TouchInterceptor {

    boolean intercept(MotionEvent event);

}
