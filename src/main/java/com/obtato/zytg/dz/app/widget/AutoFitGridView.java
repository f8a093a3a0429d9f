/*
 * A GridView that ignores its parent's height limit and measures tall enough for all its rows.
 */
package com.obtato.zytg.dz.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class AutoFitGridView extends GridView {
    public AutoFitGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFitGridView(Context context) {
        super(context);
    }

    public AutoFitGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec's 30 size bits can hold; with
        // AT_MOST the grid sizes itself to its full content.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
