/*
 * Sizes the pager to the currently selected page instead of the tallest one. Pages register their
 * root view by index through setObjectForPosition. The page-change listener records the selected
 * index and requests a layout. onMeasure then measures that page's view with unbounded height and
 * gives the pager an exact height derived from it.
 */
package com.obtato.zytg.dz.app.main.market.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zy.core.utils.dimen.SizeUtils;

import java.util.HashMap;

public class CustomViewPager extends ViewPager {

    private HashMap<Integer, View> viewsByPosition = new HashMap<>();

    /**
     * Last computed height. It is reused when the current position has no registered view, and it
     * is 0 before the first one.
     */
    private int measuredHeight = 0;
    private int position;

    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int selected) {
                position = selected;
                requestLayout();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (viewsByPosition.size() > position) {
            View view = this.viewsByPosition.get(position);
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = view.getMeasuredHeight();
            // Floor of 500dp: a page measuring 300dp yields 500dp, and one measuring 800dp yields
            // 800dp.
            measuredHeight = Math.max(h, SizeUtils.dp2px(getContext(), 500f));
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
    }

    public void setObjectForPosition(View view, int position) {
        this.viewsByPosition.put(position, view);
    }
}
