/*
 * Holds settings for showing tips: a show time (default 3000 ms, non-positive values replaced by
 * 3000), a title height (default 100), an animation flag and an end listener. Setters store these
 * values and a main-looper Handler is created in every constructor.
 */
package com.obtato.zytg.dz.app.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TipsRelativeLayout extends RelativeLayout {
    private Handler handler;
    private int titleHeight = 100;
    private long showTime = 3000;
    private boolean animationEnabled = true;

    public TipsRelativeLayout(Context context) {
        super(context);
        initHandler();
    }

    public TipsRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandler();
    }

    public TipsRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHandler();
    }

    private void initHandler() {
        // Bound to the main looper, so anything posted to it runs on the UI thread whichever
        // thread built the view.
        handler = new Handler(Looper.getMainLooper());
    }

    public void setShowTime(long time) {
        if (time <= 0) {
            time = 3000;
        }

        showTime = time;
    }

    public void setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
    }

    public void setTitleHeight(int height) {
        titleHeight = height;
    }

    private AnimationEndListener animationEndListener;

    public void setAnimationEnd(AnimationEndListener listener) {
        animationEndListener = listener;
    }

    public static interface AnimationEndListener {

    }
}
