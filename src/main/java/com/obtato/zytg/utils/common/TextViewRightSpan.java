/*
 * A clickable text span that draws its text white and underlined, and on click calls a
 * TextViewSpan.OnTextClickListener no more than once per second, then reports the click to Sensors
 * Data tracking.
 */
package com.obtato.zytg.utils.common;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.prod.R;

/**
 * 文本中可点击的片段，白色带下划线
 */
public class TextViewRightSpan extends ClickableSpan {
    private Context mContext;

    /**
     * Time of the last forwarded click in milliseconds; it starts at 0, so the first click always
     * passes the interval check.
     */
    private long lastClickTime = 0;
    private TextViewSpan.OnTextClickListener mOnTextClickListener;

    public TextViewRightSpan(Context context, String prefixName, TextViewSpan.OnTextClickListener onTextClickListener) {
        this.mContext = context;
        this.mOnTextClickListener = onTextClickListener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(mContext.getResources().getColor(R.color.white));
        ds.setUnderlineText(true);
    }

    @Override
    public void onClick(View widget) {
        if (mOnTextClickListener != null) {
            // 过快双击不响应点击事件
            long thisClickTime = System.currentTimeMillis();
            // More than 1000 ms must pass since the last forwarded click. For clicks at 5000, 5800
            // and 6001 ms, the first and third are forwarded. Ignored clicks leave lastClickTime
            // unchanged.
            if (thisClickTime - lastClickTime > 1000) {
                lastClickTime = thisClickTime;
                mOnTextClickListener.onTextClick();
            }
        }
        // Tracking runs on every click, including throttled ones and clicks with no listener set.
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    public interface OnTextClickListener {
        void onTextClick();
    }
}
