/*
 * A clickable, underlined text span that passes taps to an optional listener while ignoring repeat
 * taps within one second, and that also holds an optional long-press listener.
 */
package com.obtato.zytg.utils.common;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.prod.R;

public class TextViewSpan extends ClickableSpan {

    private OnTextClickListener mOnTextClickListener;
    private OnTextLongClickListener mOnTextLongClickListener;
    private Context mContext;
    /**
     * Starts at 0, so the first tap always passes the one-second check.
     */
    private long lastClickTime = 0;
    private int color;

    public TextViewSpan(Context mContext, String text, int color, OnTextClickListener onTextClickListener) {
        this.mContext = mContext;
        this.mOnTextClickListener = onTextClickListener;
        this.color = color;
    }

    public TextViewSpan(Context context, String text, int color, OnTextClickListener onTextClickListener, OnTextLongClickListener onTextLongClickListener) {
        this.mContext = context;
        this.color = color;
        this.mOnTextClickListener = onTextClickListener;
        this.mOnTextLongClickListener = onTextLongClickListener;
    }

    public TextViewSpan(Context mContext, String text, OnTextClickListener onTextClickListener) {
        this.mContext = mContext;
        this.mOnTextClickListener = onTextClickListener;
    }

    /**
     * 接口  实现文字 点击、长按
     */
    public interface OnTextClickListener {
        void onTextClick();
    }

    public interface OnTextLongClickListener {
        void onTextLongClick();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Here color is used as a raw ARGB value. Zero means "not set", which is what the
        // three-argument constructor leaves, and it selects the app's data_color resource instead.
        ds.setColor(color == 0 ? mContext.getResources().getColor(R.color.data_color) : color);
        ds.setUnderlineText(true);
    }

    @Override
    public void onClick(View widget) {
        if (mOnTextClickListener != null) {
            long currrentTime = System.currentTimeMillis();
            // Taps within 1000 ms of the last accepted tap are dropped. For example, taps at 5000
            // and 5600 ms fire only once. The analytics call below still runs for every tap.
            if (currrentTime - lastClickTime > 1000) {
                lastClickTime = currrentTime;
                mOnTextClickListener.onTextClick();
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    /**
     * ClickableSpan has no long-press callback, so this runs only when other code calls it.
     */
    public void onLongClick(View widget) {
        if (mOnTextLongClickListener != null) {
            mOnTextLongClickListener.onTextLongClick();
        }
    }
}
