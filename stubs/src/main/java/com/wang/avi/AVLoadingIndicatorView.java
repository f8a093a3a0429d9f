// Stand-in for AVLoadingIndicatorView 2.1.x (com.wang.avi, not served): a view that shows an Indicator (BallPulseIndicator unless set), animating while shown.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.wang.avi.indicators.BallPulseIndicator;

public class AVLoadingIndicatorView extends View {
    private Indicator mIndicator;
    private int mIndicatorColor = 0xFFFFFFFF;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to View here. The library's view reads indicatorName and
     * indicatorColor from XML, but this view always starts with a white BallPulseIndicator until
     * setIndicator or setIndicatorColor is called.
     */
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndicator(new BallPulseIndicator());
    }

    public void setIndicator(Indicator indicator) {
        if (mIndicator == indicator) return;
        if (mIndicator != null) {
            mIndicator.setCallback(null);
            mIndicator.stop();
        }
        mIndicator = indicator;
        if (indicator != null) {
            indicator.setColor(mIndicatorColor);
            indicator.setCallback(this);
            fitIndicator(getWidth(), getHeight());
            if (isAttachedToWindow() && getVisibility() == VISIBLE) indicator.start();
        }
        postInvalidate();
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        if (mIndicator != null) mIndicator.setColor(color);
        postInvalidate();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == mIndicator || super.verifyDrawable(who);
    }

    @Override
    public void invalidateDrawable(Drawable dr) {
        if (dr == mIndicator) {
            invalidate();
        } else {
            super.invalidateDrawable(dr);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    private void fitIndicator(int w, int h) {
        int width = Math.max(0, w - getPaddingLeft() - getPaddingRight());
        int height = Math.max(0, h - getPaddingTop() - getPaddingBottom());
        mIndicator.setBounds(0, 0, width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (mIndicator != null) fitIndicator(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIndicator == null) return;
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        mIndicator.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mIndicator != null && getVisibility() == VISIBLE) mIndicator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mIndicator != null) mIndicator.stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (mIndicator == null) return;
        if (visibility == VISIBLE && isAttachedToWindow()) {
            mIndicator.start();
        } else {
            mIndicator.stop();
        }
    }
}
