// Stand-in for AVLoadingIndicatorView 2.1.x (com.wang.avi, not served): an animated drawable; subclasses draw with the given paint and make the animators.
package com.wang.avi;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public abstract class Indicator extends Drawable implements Animatable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<ValueAnimator> mAnimators;

    public Indicator() {
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public int getColor() {
        return mPaint.getColor();
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract ArrayList<ValueAnimator> onCreateAnimators();

    @Override
    public void draw(Canvas canvas) {
        draw(canvas, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public int getWidth() {
        return getBounds().width();
    }

    public int getHeight() {
        return getBounds().height();
    }

    @Override
    public void start() {
        // The stub adds its own listener that redraws on every frame. In the library, a subclass
        // registers its own update listeners instead.
        if (mAnimators == null) {
            mAnimators = onCreateAnimators();
            for (ValueAnimator animator : mAnimators) {
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        invalidateSelf();
                    }
                });
            }
        }
        if (isRunning()) return;
        for (ValueAnimator animator : mAnimators) animator.start();
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (mAnimators == null) return;
        // Animators are ended but keep their redraw listeners. The library's stop also removes the
        // update listeners.
        for (ValueAnimator animator : mAnimators) animator.end();
    }

    @Override
    public boolean isRunning() {
        if (mAnimators == null) return false;
        for (ValueAnimator animator : mAnimators) {
            if (animator.isStarted()) return true;
        }
        return false;
    }
}
