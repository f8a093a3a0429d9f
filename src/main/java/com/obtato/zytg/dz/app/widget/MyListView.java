/*
 * A ListView that measures itself tall enough to show every row instead of a scrolling window.
 */
package com.obtato.zytg.dz.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class MyListView extends ListView {
    public MyListView(Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以最大高度测量，使所有项都完整展开
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.getSize(Integer.MAX_VALUE >> 2),
                View.MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 fits the 30 size bits of a MeasureSpec, and AT_MOST lets the list
        // report the total height of its rows up to that bound.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
