/*
 * Extends the app bar's drag behavior so that a fling it started stops as soon as a nested
 * scrolling child begins pre-scrolling. The two-argument constructor creates an OverScroller and
 * plants it into the base class by reflection. onNestedPreScroll later aborts that same scroller
 * if it is still running. Touch events go through handleTouchEvent, which hands them unchanged to
 * the base behavior.
 */
package com.obtato.zytg.dz.app.main.market.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class CustomBehavior extends AppBarLayout.Behavior {
    private OverScroller scroller;

    /**
     * Leaves scroller null, so onNestedPreScroll only delegates to the base.
     */
    public CustomBehavior() {

    }

    public CustomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    // Replaces the scroller of the base behavior so its fling can be stopped on nested pre-scroll
    private void initScroller(Context context) {
        // The guard keeps a second call from swapping in another scroller.
        if (scroller != null) {
            return;
        }
        scroller = new OverScroller(context);
        try {
            // Looks the field up two superclass levels above the runtime class. If the field is
            // absent or cannot be set, the exception is swallowed, and aborting this scroller then
            // does not touch the base fling.
            Field fieldFling = getClass().getSuperclass().getSuperclass().getDeclaredField("mScroller");
            fieldFling.setAccessible(true);
            fieldFling.set(this, scroller);
        } catch (Exception e) {
            //ignore
        }

    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        if (scroller != null) {
            // computeScrollOffset returns true only while the animation is unfinished, so the
            // abort runs only mid-fling. The base then handles dy as usual.
            if (scroller.computeScrollOffset()) {
                scroller.abortAnimation();
            }
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        return handleTouchEvent(parent, child, ev);
    }

    public boolean handleTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        ev.getActionMasked();
        return super.onTouchEvent(parent, child, ev);
    }
}
