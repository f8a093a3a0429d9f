/*
 * Refresh container whose touch interception is gated by an InterceptController, in the same way
 * as the scroll view in this package. The controller is unregistered when the view detaches, and a
 * fresh one is created on the next attach, with helperReleased marking the gap.
 */
package com.obtato.zytg.dz.app.main.market.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class NewSwipeRefreshLayout extends SwipeRefreshLayout {

    private InterceptController touchHelper;
    private boolean helperReleased;
    private boolean forceIntercept = false;

    public NewSwipeRefreshLayout(Context context) {
        super(context);
        initHelper(context);
    }

    public NewSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper(context);
    }

    private void initHelper(Context context) {
        touchHelper = new InterceptController(context, 2);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // forceIntercept short-circuits everything. Otherwise the base refresh gesture is
        // considered only when the controller allows interception.
        return forceIntercept || (touchHelper.isNeedIntercept() && super.onInterceptTouchEvent(ev));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (helperReleased) {
            touchHelper = new InterceptController(getContext(), 2);
            helperReleased = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the controller created in the constructor; onAttachedToWindow recreates it.
        touchHelper.unregister();
        helperReleased = true;
    }
}
