/*
 * Pulses a ring around a fixed circle. An opaque circle whose radius is a quarter of the view
 * width stays put, while a translucent circle behind it grows to twice that radius and fades,
 * repeating every second without end. The first draw sizes both radii and starts two
 * ObjectAnimators, which call setR2 and setA2 to change the shared radius and alpha and then
 * redraw. Visibility changes and window attach and detach start, resume or pause those animators.
 */
package com.obtato.zytg.view.widget.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * **********************************
 * 自定类描述:  简单绘制两个同心圆，外圆半径与透明度循环变化实现的一个动画效果
 * **********************************
 */
public class CircularAnimotaionView extends View {

    private float maxRadius = 0;
    private float radius = 0;
    private int alpha = 204;//0.8透明度

    private Paint paint = new Paint();
    private ObjectAnimator radiusAnimator;
    private ObjectAnimator alphaAnimator;

    /**
     * Guards the one-time animator start in draw, which runs on every frame.
     */
    private boolean started = false;

    public CircularAnimotaionView(Context context) {
        super(context);
    }

    public CircularAnimotaionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularAnimotaionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Stays zero until a draw happens with a non-zero width; integer division, so a 201px-wide
        // view gets 50.
        if (maxRadius == 0) {
            //首次绘制时按宽度初始化半径
            radius = maxRadius = getWidth() / 4;
        }
        paint.setAntiAlias(true);
        paint.setARGB(alpha, 229, 180, 62);
        //绘制第一个透明圆，alpha会变化
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
        paint.setARGB(255, 229, 180, 62);
        //绘制第二个不透明圆，颜色不变
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, maxRadius, paint);
        if (!started) {
            startAnimations();
            started = true;
        }
    }


    public void startAnimations() {
        if (radiusAnimator == null) {
            // Property "r2" is resolved to setR2 by reflection. radius equals maxRadius on the
            // first call, so the circle grows from maxRadius to twice that value.
            radiusAnimator = ObjectAnimator.ofFloat(this, "r2", radius, radius * 2);//半径变换动画
            radiusAnimator.setDuration(1000);
            radiusAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        if (alphaAnimator == null) {
            // ofArgb interpolates as a color; with only the lowest byte set in 204 and 25, setA2
            // receives values moving from 204 down to 25.
            alphaAnimator = ObjectAnimator.ofArgb(this, "a2", 204, 25);//透明度变换动画
            alphaAnimator.setDuration(1000);
            alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        radiusAnimator.start();
        alphaAnimator.start();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // start() on an existing animator restarts it from its first value, unlike resume() in
        // onAttachedToWindow.
        if (visibility == View.VISIBLE) {
            if (radiusAnimator != null)
                radiusAnimator.start();
            if (alphaAnimator != null)
                alphaAnimator.start();
        } else {
            if (radiusAnimator != null)
                radiusAnimator.pause();
            if (alphaAnimator != null)
                alphaAnimator.pause();
        }
    }

    public void setR2(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setA2(int alpha) {
        this.alpha = alpha;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == View.VISIBLE) {
            if (alphaAnimator != null) {
                alphaAnimator.resume();
            }
            if (radiusAnimator != null) {
                radiusAnimator.resume();
            }
        }
    }

    /**
     * Paused, not cancelled. Reattaching while visible, or setVisibility(VISIBLE), runs them
     * again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (alphaAnimator != null) {
            alphaAnimator.pause();
        }
        if (radiusAnimator != null) {
            radiusAnimator.pause();
        }
    }
}
