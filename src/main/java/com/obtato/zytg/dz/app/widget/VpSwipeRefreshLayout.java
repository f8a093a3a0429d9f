/*
 * Lets a SwipeRefreshLayout sit inside a horizontally paging view. It records where each gesture
 * goes down. Once a move runs mostly sideways and past the system touch slop, interception stops
 * for the rest of that gesture, so the child receives the drag. Vertical drags still go to the
 * default refresh handling.
 */
package com.obtato.zytg.dz.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * ViewPager 中使用 SwipeRefreshLayout
 * <p>
 * 拦截其水平方向的事件交给ViewPager进行响应
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int touchSlop;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private float downY;
    private float downX;
    /**
     * Set on the first qualifying move and cleared on DOWN, UP and CANCEL, so the choice lasts for
     * exactly one gesture.
     */
    private boolean horizontalSwipe;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downX = event.getX();
                horizontalSwipe = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // When a gesture has already been judged horizontal, later moves skip the distance
                // check and are never intercepted.
                if (horizontalSwipe)
                    return false;
                float moveY = event.getY();
                float moveX = event.getX();
                float offsetX = Math.abs(moveX - downX);
                float offsetY = Math.abs(moveY - downY);
                // Example: slop 24 px, down at (100,100), move to (130,110) gives offsetX 30 > 24
                // and > offsetY 10, so the gesture is horizontal. A move to (110,140) fails the
                // check and falls through to super.
                if (offsetX > touchSlop && offsetX > offsetY) {
                    horizontalSwipe = true;
                    return false;
                }
                break;

            case MotionEvent.ACTION_UP:
                horizontalSwipe = false;
                break;

            case MotionEvent.ACTION_CANCEL:
                horizontalSwipe = false;
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
