/*
 * Slides its child view down by the child's own height when a nested scroll reports a positive
 * vertical consumed distance, and slides it back on any other nested scroll. The hidden flag
 * records which of the two positions the child is in, so that offsets are applied once per change
 * of state and never stack.
 */
package com.obtato.zytg.view.widget.scrollviewhorizontal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class MyBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * 用于设置是否隐藏，默认没有隐藏
     */
    private boolean hidden = false;

    /**
     * 相应嵌套滚动，这里可以根据dyConsumed判断是向上还是向下滑动
     */
    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child,
                               View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed,
                               int type) {

        // dyConsumed大于0时把child移出可见区域隐藏，否则移回显示

        if (dyConsumed > 0) {
            // The flag makes repeated scrolls idempotent: with a child 120 px tall, the first
            // positive scroll moves its top by +120 and later positive scrolls do nothing; the
            // next scroll with dyConsumed of zero or less moves it by -120, giving a net offset of
            // 0.
            if (!hidden) {
                hidden = true;
                child.offsetTopAndBottom(child.getHeight());
            }
        } else {
            if (hidden) {
                hidden = false;
                child.offsetTopAndBottom(-child.getHeight());
            }
        }

    }

    /**
     * 接受所有嵌套滚动
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
                                       View child, View directTargetChild,
                                       View target, int nestedScrollAxes,
                                       int type) {
        // Accepting every axis and type means horizontal nested scrolls also reach onNestedScroll;
        // their dyConsumed is 0, so they show the child.
        return true;
    }

    /**
     * CoordinatorLayout builds a behavior named in a layout attribute through this (Context,
     * AttributeSet) constructor.
     */
    public MyBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
