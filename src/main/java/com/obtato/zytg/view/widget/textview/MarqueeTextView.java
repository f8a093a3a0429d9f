/*
 * Text view that always reports itself as focused, so a marquee scroll keeps running even when the
 * view does not hold real focus.
 */
package com.obtato.zytg.view.widget.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 跑马灯开启需要获取焦点
     */
    @Override
    public boolean isFocused() {
        // The real focus state is ignored, so any focus-dependent drawing or behaviour in TextView
        // also treats this view as focused.
        return true;
    }
}
