/*
 * Lets an InterceptController decide whether the pager may take horizontal drags from its
 * children. The controller is unregistered when the view leaves the window and replaced by a new
 * one when it returns. As a result, getTouchInterceptHelper can hand out a different instance
 * after a reattach.
 */
package com.obtato.zytg.dz.app.main.market.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that swipes between pages only while its InterceptController allows it; the
 * "Allow/Disallow ViewPager Intercept" broadcasts toggle that.
 */
public class NewViewPager extends ViewPager {

    private InterceptController touchInterceptHelper;
    /**
     * True between detach and the next attach, while the held controller is unregistered.
     */
    private boolean helperReleased;

    public NewViewPager(Context context) {
        super(context);
        initHelper(context);
    }

    public NewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper(context);
    }

    private void initHelper(Context context) {
        // The controller is released in onDetachedFromWindow and recreated in onAttachedToWindow.
        touchInterceptHelper = new InterceptController(context, 0);
    }

    public InterceptController getTouchInterceptHelper() {
        return touchInterceptHelper;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When interception is off, super is not consulted at all, so the pager never starts a
        // drag and the children keep the touch stream.
        return touchInterceptHelper.isNeedIntercept() && super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (helperReleased) {
            touchInterceptHelper = new InterceptController(getContext(), 0);
            helperReleased = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        touchInterceptHelper.unregister();
        helperReleased = true;
    }
}
