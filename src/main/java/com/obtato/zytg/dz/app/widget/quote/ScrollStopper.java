/*
 * Detects when horizontal scrolling has settled. The listener from createScrollListener reports
 * the first non-zero scrollX of a gesture to the controller as a start and records each scrollX.
 * It also reposts this Runnable 250 ms ahead, so run fires only after 250 ms without a scroll
 * change and reports a stop with the last scrollX. Every event is then forwarded to the
 * controller's own listener, which is captured once in the constructor.
 */
package com.obtato.zytg.dz.app.widget.quote;

import android.os.Handler;
import android.os.Looper;

public final class ScrollStopper implements Runnable {

    private final ScrollController controller;
    private ScrollChangeListener scrollListener;
    /**
     * Holds the first non-zero scrollX since the last stop; 0 means no gesture is active, so the
     * next non-zero change calls startLeftRightScroll.
     */
    private int scrollDirection = 0;
    // 之前的scrollX
    private int lastScrollX = 0;

    private Handler handler;

    /**
     * 停止左右滚动接口
     */
    public interface ScrollController {

        ScrollChangeListener getOnScrollChangeListener2();

        /**
         * 开始左右滚动
         * @param scrollX
         */
        void startLeftRightScroll(int scrollX);

        /**
         * 停止左右滚动
         *
         * @param scrollX
         */
        void stopLeftRightScroll(int scrollX);

    }

    public ScrollStopper(ScrollController controller, Handler handler) {
        this.controller = controller;
        if (handler != null) {
            this.handler = handler;
        } else {
            // With no handler given, the stop check runs on the main thread's looper.
            this.handler = new Handler(Looper.getMainLooper());
        }
        if (controller!= null) {
            this.scrollListener = controller.getOnScrollChangeListener2();
        }
    }

    @Override
    public void run() {
        if (controller != null) {
            controller.stopLeftRightScroll(lastScrollX);
        }
        // Resetting to 0 lets the next non-zero scroll count as a new start.
        scrollDirection = 0;
        lastScrollX = 0;
    }

    public ScrollChangeListener createScrollListener() {
        return new ScrollChangeListener() {
            @Override
            public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Example: changes to scrollX 30 then 60 call startLeftRightScroll(30) once, and a
                // scrollX of 0 never starts a gesture.
                if (scrollDirection == 0 && scrollX != 0) {
                    scrollDirection = scrollX;
                    if (controller != null) {
                        controller.startLeftRightScroll(scrollX);
                    }
                }
                lastScrollX = scrollX;
                // 滚动停止250毫秒后触发run()
                handler.removeCallbacks(ScrollStopper.this);
                handler.postDelayed(ScrollStopper.this, 250);
                if (scrollListener != null) {
                    scrollListener.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
                }
            }
        };
    }
}
