/*
 * A ScrollView that passes each scroll change to two optional listeners: one receives only the Y
 * offset, the other all offsets plus the vertical scroll range. After the finger lifts it also
 * polls getScrollY every 20 ms, reporting each new value to the Y listener, until two polls read
 * the same value.
 */
package com.obtato.zytg.dz.app.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView {
    private ScrollChangeListener scrollListener;
    private ScrollYListener scrollYListener;
    /**
     * Kept across gestures. If nothing has moved since the previous poll, the first poll after
     * ACTION_UP matches it and stops at once.
     */
    private int lastScrollY = 0;

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollYViewListener(ScrollYListener ll) {
        scrollYListener = ll;
    }

    public void setScrollViewListener(ScrollChangeListener ll) {
        scrollListener = ll;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollYListener != null) {
            scrollYListener.onScrollY(t);
        }

        if (scrollListener != null) {
            // The range is recomputed on every change, so listeners see the current content height
            // after any content resizing.
            final int range = computeVerticalScrollRange();
            scrollListener.onScrollChanged2(l, t, oldl, oldt, range);
        }
    }

    /**
     * Created with the thread's default looper, the UI thread for views. Message 111 re-queues
     * itself every 20 ms only while the Y offset keeps changing.
     */
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 111) {
                final int scrollY = getScrollY();

                if (lastScrollY != scrollY) {
                    lastScrollY = scrollY;
                    scrollYListener.onScrollY(scrollY);
                    scrollHandler.sendEmptyMessageDelayed(111, 20);
                }
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Polling starts only on ACTION_UP, and only if a Y listener is set. The event still goes
        // to ScrollView afterwards, so normal scrolling is unaffected.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (scrollYListener != null) {
                scrollHandler.sendEmptyMessage(111);
            }
        }

        return super.onTouchEvent(ev);
    }

    public static interface ScrollYListener {
        void onScrollY(int scrollY);
    }

    public static interface ScrollChangeListener {
        void onScrollChanged2(int l, int t, int oldl, int oldt, int range);
    }
}
