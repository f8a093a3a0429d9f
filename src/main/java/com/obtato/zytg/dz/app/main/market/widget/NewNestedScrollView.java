/*
 * Scroll container that gates touch interception through an InterceptController and reports scroll
 * progress to a listener. Each scroll change is forwarded and checked for reaching the bottom, and
 * it restarts a 50 ms timer. When no further change arrives within that window, run reports the
 * scroll as stopped with the last top offset. The controller is unregistered on detach and a new
 * one is built on the next attach, with helperReleased tracking the gap.
 */
package com.obtato.zytg.dz.app.main.market.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.obtato.zytg.dz.app.widget.quote.SyncScrollView;

public class NewNestedScrollView extends NestedScrollView implements Runnable {

    private InterceptController interceptHelper;
    private boolean helperReleased;
    private SyncScrollView.ScrollListener scrollListener;

    public NewNestedScrollView(Context context) {
        super(context);
        initHelper(context);
    }

    public NewNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper(context);
    }

    public NewNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper(context);
    }

    private void initHelper(Context context) {
        // The controller is released in onDetachedFromWindow and recreated in onAttachedToWindow.
        interceptHelper = new InterceptController(context, 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the controller vetoes, the base is never asked, so children keep the gesture.
        return interceptHelper.isNeedIntercept() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (helperReleased) {
            interceptHelper = new InterceptController(getContext(), 1);
            helperReleased = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        interceptHelper.unregister();
        helperReleased = true;
    }

    @Override
    public void run() {
        if (scrollListener != null) {
            scrollListener.onScrollStopped(this, lastScrollY);
        }
    }

    /**
     * Top offset of the latest scroll change, read by run once scrolling settles.
     */
    private int lastScrollY = 0;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Distance left below the viewport. For example, child bottom 2000, height 800 and scrollY
        // 1200 give 0, which is the bottom case.
        View childView = getChildAt(getChildCount() - 1);
        int bottomY = childView.getBottom() - (getHeight() + getScrollY());
        //scroll
        lastScrollY = t;
        // Cancelling the pending run before reposting it debounces the callback. A fling that
        // changes every frame reports stopped only once, 50 ms after its last change.
        this.removeCallbacks(this);
        this.postDelayed(this, 50);

        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }

        //scroll bottom
        if (bottomY == 0 && scrollListener != null) {
            scrollListener.onScrollBottom(this, l, t, oldl, oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setOnScrollBottomListener(OnScrollBottomListener listener) {
        this.scrollListener = listener;
    }

    public interface OnScrollBottomListener extends SyncScrollView.ScrollListener {

    }
}
