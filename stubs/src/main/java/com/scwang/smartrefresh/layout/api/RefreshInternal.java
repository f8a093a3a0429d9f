// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout, not served): what a header or footer offers the layout.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshInternal {
    View getView();

    SpinnerStyle getSpinnerStyle();

    /** Refresh or load has started; the view is shown. */
    void onStartAnimator(RefreshLayout layout, int height, int extendHeight);

    /** Refresh or load has ended; returns how many ms the view stays before it hides. */
    int onFinish(RefreshLayout layout, boolean success);
}
