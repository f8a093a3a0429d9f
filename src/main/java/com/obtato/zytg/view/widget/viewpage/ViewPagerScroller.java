/*
 * Scroller that ignores the duration it is asked for and runs every scroll over its own
 * configurable time, 500 ms by default. injectIntoViewPager puts it in place of a ViewPager's
 * private scroller by reflection, so animated page changes use that duration.
 */
package com.obtato.zytg.view.widget.viewpage;

import android.content.Context;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class ViewPagerScroller extends Scroller {
    private int scrollDuration = 500;               //滑动时长（毫秒）

    public ViewPagerScroller(Context context) {
        super(context);
    }

    /**
     * Each startScroll reads this value, so a change applies from the next scroll onward.
     */
    public void setScrollDuration(int duration) {
        this.scrollDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The requested duration is discarded. For example, a caller asking for 200 ms still gets
        // scrollDuration.
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    /**
     * 在viewpager中使用
     */
    public void injectIntoViewPager(ViewPager viewPager) {
        try {
            // The private field is found by name. If the lookup or the assignment fails, the
            // exception is printed and the pager keeps its own scroller.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(viewPager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
