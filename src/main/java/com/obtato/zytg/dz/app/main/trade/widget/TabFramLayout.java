/*
 * A FrameLayout whose height is forced to an exact value, while its width spec passes through
 * unchanged.
 */
package com.obtato.zytg.dz.app.main.trade.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TabFramLayout extends FrameLayout {
    private int widthLimit = 1000;

    public TabFramLayout(Context context) {
        super(context);
    }

    public TabFramLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        getChildAt(0);
        // The height never drops below 100 px; with the initial widthLimit of 1000 the layout is
        // 1000 px tall whatever its parent allows.
        widthLimit = Math.max(100, widthLimit);

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(widthLimit, MeasureSpec.EXACTLY));
    }
}
