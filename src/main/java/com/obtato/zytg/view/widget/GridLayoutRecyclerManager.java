/*
 * GridLayoutManager whose vertical scrolling is gated by a flag that starts as true.
 */
package com.obtato.zytg.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class GridLayoutRecyclerManager extends GridLayoutManager {


    private boolean verticalScrollEnabled = true;

    public GridLayoutRecyclerManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public GridLayoutRecyclerManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        // Scrolls vertically only when the flag is set and the parent manager also allows it.
        return verticalScrollEnabled && super.canScrollVertically();
    }
}
