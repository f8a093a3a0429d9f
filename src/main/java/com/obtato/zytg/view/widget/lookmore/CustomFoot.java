/*
 * A text-only load-more footer for SmartRefreshLayout: the layout calls onStartAnimator when
 * loading starts and onFinish when it ends, and the view changes its text for each. After
 * setLoadmoreFinished(true) the no-more-data text stays, because the other two calls leave the
 * text alone while that flag is set.
 */
package com.obtato.zytg.view.widget.lookmore;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * The app's load-more footer: one line of text telling the loading state, or that there is no
 * more data.
 */
public class CustomFoot extends TextView implements RefreshFooter {

    private SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
    private boolean noMoreData;

    public CustomFoot(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        // 12dp above and below, converted with the screen density.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setText("上拉加载更多");
    }

    public CustomFoot setSpinnerStyle(SpinnerStyle style) {
        this.spinnerStyle = style;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
        if (!noMoreData) {
            setText("正在加载…");
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        if (!noMoreData) {
            setText(success ? "上拉加载更多" : "加载失败");
        }
        // Zero asks the layout for no delay before the footer closes.
        return 0;
    }

    @Override
    public boolean setLoadmoreFinished(boolean finished) {
        noMoreData = finished;
        setText(finished ? "没有更多了" : "上拉加载更多");
        // Returning true tells the layout this footer shows the no-more-data state itself.
        return true;
    }
}
