/*
 * A text-only pull-to-refresh header for SmartRefreshLayout that changes its text when a refresh
 * starts and again when it ends, with different texts for success and failure.
 */
package com.obtato.zytg.view.widget.lookmore;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * The app's pull-to-refresh header: one line of text telling the refresh state.
 */
public class CustomHead extends TextView implements RefreshHeader {

    private SpinnerStyle spinnerStyle = SpinnerStyle.Translate;

    public CustomHead(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        // 12dp above and below, converted with the screen density.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setText("下拉刷新");
    }

    public CustomHead setSpinnerStyle(SpinnerStyle style) {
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
        setText("正在刷新…");
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        setText(success ? "刷新完成" : "刷新失败");
        // Keeps the header open 300 ms after finishing, so the result text shows before it closes.
        return 300;
    }
}
