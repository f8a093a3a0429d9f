/*
 * A RecyclerView that takes over a touch gesture from its ancestors once the finger has moved
 * further horizontally than vertically. The down position is stored on ACTION_DOWN and compared on
 * each ACTION_MOVE.
 */
package com.obtato.zytg.view.widget.scrollviewhorizontal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollRecyclerView extends RecyclerView {

    /**
     * Coordinates are relative to this view and are valid only after an ACTION_DOWN has been seen.
     */
    private float downX;
    private float downY;

    public ScrollRecyclerView(Context context) {
        super(context);
    }

    public ScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The superclass runs first so that RecyclerView keeps tracking the drag; its answer
        // stands unless a case below overrides it.
        boolean isIntercept = super.onInterceptTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 去除掉由于按下时间过短产生的误判
                float x = Math.abs(ev.getX() - downX);
                float y = Math.abs(ev.getY() - downY);
                // Zero movement is skipped. For example, dx 12 and dy 5 count as horizontal, so
                // the gesture is claimed; dx 3 and dy 8 keep the superclass result.
                if (x > 0 || y > 0) {
                    //左右滑动，通知父控件不要干扰
                    if (x > y) {
                        requestDisallowInterceptTouchEvent(true);
                        isIntercept = true;
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                // Not intercepting on release lets a child still receive the up event, for example
                // to finish a click.
                isIntercept = false;
                break;
            default:
                break;
        }
        return isIntercept;
    }
}
