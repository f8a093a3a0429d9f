/*
 * ViewPager whose touch swiping can be switched on or off, and is off by default. Only touch
 * handling checks the flag, so pages can still be changed from code.
 */
package com.obtato.zytg.view.widget.viewpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可控制滑动的ViewPager
 */
public class NoScrollViewPager extends ViewPager {

    private boolean scrollEnabled = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean isCanScroll) {
        this.scrollEnabled = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, the short-circuit skips the pager's own handling. It neither steals
        // touches from children nor consumes its own, so child taps still work while swipes do
        // nothing.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }
}
