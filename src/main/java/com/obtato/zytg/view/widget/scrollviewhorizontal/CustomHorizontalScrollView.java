/*
 * Wraps HorizontalScrollView so that every scroll-position change is forwarded to one optional
 * listener, which receives this view together with the new and previous x and y offsets.
 */
package com.obtato.zytg.view.widget.scrollviewhorizontal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class CustomHorizontalScrollView extends HorizontalScrollView {

    /**
     * Replaces any previously set listener; passing null stops the callbacks.
     */
    public void setOnCustomScrollChangeListener(CustomHorizontalScrollView.CustomScrollListener scrollChangeListener) {
        listener = scrollChangeListener;
    }

    private CustomScrollListener listener;

    public CustomHorizontalScrollView(Context context) {
        this(context, null);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The superclass runs first, so by the time the listener is called the view's own scroll
        // state already reflects the new offsets.
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        if (listener != null) {
            listener.onScrolled(this, scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }

    @Override
    public void fling(int velocityX) {
        super.fling(velocityX);
    }

    public interface CustomScrollListener {
        void onScrolled(CustomHorizontalScrollView scrollView, int x, int y, int oldX, int oldY);
    }
}
