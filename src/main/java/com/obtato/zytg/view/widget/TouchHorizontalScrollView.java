/*
 * Wraps a horizontal scroll view that halves fling speed and copies its scroll position onto a set
 * of linked scroll views. On each scroll change it first notifies the optional listener, then
 * calls scrollTo with the same x and y on every view in the set. Callers supply the set through
 * setScrollView. The same set object can be shared by several views, so they move together.
 */
package com.obtato.zytg.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import java.util.Set;

/**
 * 可关联滑动的滚动控件（水平滚动）
 */

public class TouchHorizontalScrollView extends HorizontalScrollView {

    /**
     * Holds the views that receive this view's scroll position. It is null until setScrollView is
     * called, and while it is null no view is mirrored.
     */
    Set<TouchHorizontalScrollView> linkedScrollViews;

    public interface OnCustomScrollChangeListener {
        void onCustomScrolled(TouchHorizontalScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private OnCustomScrollChangeListener scrollChangeListener;

    public void setOnCustomScrollChangeListener(OnCustomScrollChangeListener l) {
        scrollChangeListener = l;
    }

    public TouchHorizontalScrollView(Context context) {
        this(context, null);
    }

    public TouchHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * The velocity passed in is halved before flinging. For example, 4000 px/s becomes 2000, which
     * makes flings travel about half as far.
     */
    @Override
    public void fling(int velocityY) {
        super.fling(velocityY / 2);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != scrollChangeListener) {
            scrollChangeListener.onCustomScrolled(this, l, t, oldl, oldt);
        }
        if (linkedScrollViews != null) {
            for (TouchHorizontalScrollView scrollView : linkedScrollViews) {
                // View.scrollTo only fires onScrollChanged when the position actually changes. A
                // view that already sits at (l, t), including this one if it is in the set, does
                // not call back again, so the mirroring stops after one round.
                scrollView.scrollTo(l, t);
            }
        }
    }

    /**
     * The set is stored by reference, so later changes to it take effect on the next scroll.
     */
    public void setScrollView(Set<TouchHorizontalScrollView> scrollView) {
        linkedScrollViews = scrollView;
    }
}
