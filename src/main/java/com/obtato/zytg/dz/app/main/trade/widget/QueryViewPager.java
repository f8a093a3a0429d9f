package com.obtato.zytg.dz.app.main.trade.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.obtato.zytg.dz.app.widget.AutoFitViewPager;

public class QueryViewPager extends ViewPager {

    private int pageLimit = 1000;

    public QueryViewPager(Context context) {
        super(context);
    }

    public QueryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The pager takes the unconstrained height of the child that shows the current item. If no
     * child is there, the incoming height spec is used unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = AutoFitViewPager.currentPage(this);
        if (child != null) {
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
