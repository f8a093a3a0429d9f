/*
 * Caps the height of a RelativeLayout at 80% of the screen height, read once at construction, by
 * measuring twice in onMeasure.
 */
package com.obtato.zytg.view.widget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 最大高度为屏幕高度80%的相对布局
 */
public class CustomRelativeLayout extends RelativeLayout {

    private int maxHeight;

    public CustomRelativeLayout(Context context) {
        super(context);
        computeMaxHeight();
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        computeMaxHeight();
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        computeMaxHeight();
    }

    private void computeMaxHeight() {
        // 获取屏幕高度
        int height = getResources().getDisplayMetrics().heightPixels;
        // 设置最大高度为屏幕高度的80%
        maxHeight = (int) (height * 0.8);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);

        //第一次以AT_MOST模式测量，让内部items自己决定高度，但总高度不超过maxHeight
        //第二次以EXACTLY模式测量，高度取父布局给定高度与第一次测量高度的最小值
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
        // Example: a 2000px screen gives maxHeight 1600. Content that wants 1800 measures 1600 in
        // the first pass; a parent offering 1700 then yields 1600, and one offering 1000 yields
        // 1000.
        int resultHeight = Math.min(specHeight, getMeasuredHeight());
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(resultHeight, MeasureSpec.EXACTLY));

    }
}
