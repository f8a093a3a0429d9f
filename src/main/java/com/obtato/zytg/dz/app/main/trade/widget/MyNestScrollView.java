/*
 * A NestedScrollView that reports its vertical scroll offset to a single ScrollListener. It
 * reports on every touch event and after each scroll change, polling until the offset stops moving
 * so that the end of a fling is also reported.
 */
package com.obtato.zytg.dz.app.main.trade.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class MyNestScrollView extends NestedScrollView {

    private ScrollListener scrollListener;
    /**
     * Offset last reported or seen by the poller; shared by onTouchEvent and scrollHandler to
     * detect further movement.
     */
    private int lastScrollY;

    public MyNestScrollView(Context context) {
        super(context, null);
    }

    public MyNestScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public MyNestScrollView(Context context, AttributeSet attrs, int def) {
        super(context, attrs, def);
    }

    public void setOnScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollListener != null) {
            lastScrollY = getScrollY();
            scrollListener.onScroll(lastScrollY);
        }
        ev.getAction();
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Each scroll change schedules its own poll after 20 ms, so several polls can be pending
        // at once.
        scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 20);
    }

    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // If the offset moved since the last check, it is stored and another poll runs 5 ms
            // later; once two checks agree the chain stops. The listener gets the offset on every
            // poll, including the final unchanged one.
            int scrollY = getScrollY();
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);
            }
            if (scrollListener != null) {
                scrollListener.onScroll(scrollY);
            }
        }
    };

    public interface ScrollListener {
        void onScroll(int scrollY);
    }
}
