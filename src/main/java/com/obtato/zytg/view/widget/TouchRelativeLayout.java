/*
 * Wraps a RelativeLayout that can be switched to take every touch event away from its children.
 * While the flag is on, onInterceptTouchEvent returns true, so events go to this layout's own
 * onTouchEvent. While it is off, which is the default, normal dispatch applies.
 */
package com.obtato.zytg.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 可拦截触摸事件的RelativeLayout
 */

public class TouchRelativeLayout extends RelativeLayout {

    /**
     * 是否拦截触摸事件
     */
    private boolean interceptEnabled = false;

    public TouchRelativeLayout(Context context) {
        super(context);
    }

    public TouchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true in the middle of a gesture makes the framework send ACTION_CANCEL to the
        // child that was handling it.
        if (interceptEnabled) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 是否拦截触摸事件
     *
     * @param enabled
     */
    public void setIntercept(boolean enabled) {
        // The new value takes effect on the next touch event this layout dispatches.
        interceptEnabled = enabled;
    }
}
