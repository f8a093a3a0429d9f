/*
 * Draws a fixed rounded frame inset from the view edges and a second frame that grows outward from
 * it while fading, both in the same colour. draw creates baseRect on the first pass and copies it
 * into animatedRect; two one-second repeating animators then drive setUpRange, which reshapes
 * animatedRect from baseRect, and setA2, which sets its alpha. Nothing moves until startAnimations
 * is called, and visibility changes and window attach or detach pause or resume the animators.
 */
package com.obtato.zytg.view.widget.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zy.core.app.AppContext;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 描述:缩放线框视图
 */
public class RectAnimotaionView extends View {
    private RectF baseRect;
    private RectF animatedRect;
    private float upRange;
    /**
     * Starts at 204, the same as the fade animator's first value 255 * 4 / 5.
     */
    private int alpha = 204;
    private ObjectAnimator upRangeAnimator;
    private ObjectAnimator alphaAnimator;
    private Paint paint = new Paint();

    public RectAnimotaionView(Context context) {
        super(context);
    }

    public RectAnimotaionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RectAnimotaionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        paint.setAntiAlias(true);
        paint.setARGB(alpha, 229, 180, 62);

        if (baseRect == null) {
            // Built once from the size at the first draw: 7% in from each side and 6% from top and
            // bottom, so a 400 x 200 view gives 28, 12, 372, 188.
            baseRect = new RectF(getWidth() * 0.07f, getHeight() * 0.06f, getWidth() * 0.93f,
                    getHeight() * 0.94f);
            animatedRect = new RectF();
            animatedRect.set(baseRect);
        }

        paint.setARGB(alpha, 229, 180, 62);
        canvas.drawRoundRect(animatedRect, UIUtil.dip2px(AppContext.getContext(), 5), UIUtil.dip2px(AppContext.getContext(), 5), paint);
        // The fixed frame is drawn last at full alpha so it stays on top of the fading one.
        paint.setARGB(255, 229, 180, 62);
        canvas.drawRoundRect(baseRect, UIUtil.dip2px(AppContext.getContext(), 4), UIUtil.dip2px(AppContext.getContext(), 4), paint);
    }

    /**
     * 开启动画
     */
    public void startAnimations() {
        if (upRangeAnimator == null) {
            // Created only on the first call; the property names "upRange" and "a2" reach
            // setUpRange and setA2 by reflection.
            upRangeAnimator = ObjectAnimator.ofFloat(this, "upRange", 0f, 0.95f);

            upRangeAnimator.setDuration(1000);
            upRangeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        if (alphaAnimator == null) {
            // The two int ends differ only in the lowest byte, so the evaluated values stay
            // between 25 and 204 and serve as the alpha.
            alphaAnimator = ObjectAnimator.ofArgb(this, "a2", 255 * 4 / 5, 25);
            alphaAnimator.setDuration(1000);
            alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }

        upRangeAnimator.start();
        alphaAnimator.start();

    }


    /**
     * 可见时候播放动画，不可见时停止动画
     *
     * @param visibility
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            if (upRangeAnimator != null)
                upRangeAnimator.resume();
            if (alphaAnimator != null)
                alphaAnimator.resume();

        } else {
            if (upRangeAnimator != null)
                upRangeAnimator.pause();
            if (alphaAnimator != null)
                alphaAnimator.pause();

        }
    }

    public void setUpRange(float upRange) {
        // Ignored until the first draw has built the rects. Each side moves out by upRange times
        // the base inset: with baseRect.left 28 and right 372, 0.5 gives left 14 and right 386,
        // and 0.95 nearly reaches the view edges.
        if (baseRect != null && animatedRect != null) {
            this.upRange = upRange;
            animatedRect.left = baseRect.left - baseRect.left * upRange;
            animatedRect.top = baseRect.top - baseRect.top * upRange;
            animatedRect.right = baseRect.right + baseRect.left * upRange;
            animatedRect.bottom = baseRect.bottom + baseRect.top * upRange;
            invalidate();
        }


    }

    public void setA2(int alpha) {
        this.alpha = alpha;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only when visible, matching setVisibility.
        if (getVisibility() == View.VISIBLE) {
            if (upRangeAnimator != null)
                upRangeAnimator.resume();
            if (alphaAnimator != null)
                alphaAnimator.resume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animators are paused rather than cancelled. Reattaching while visible, or
        // setVisibility(VISIBLE), resumes them.
        super.onDetachedFromWindow();
        if (alphaAnimator != null)
            alphaAnimator.pause();
        if (upRangeAnimator != null)
            upRangeAnimator.pause();

    }
}
