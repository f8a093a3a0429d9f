/*
 * Draws a small dot followed by three characters of text and animates them in a loop: the dot
 * pulses in size, then the characters bob upward one after another. The first draw starts the
 * animation. ObjectAnimator drives the radius and three vertical offsets through the matching
 * setters, and each setter invalidates so draw repaints with the new values. An AnimatorSet plays
 * the dot pulse, then a 900 ms timeline whose updates start each character's bob at staggered
 * points, and the set restarts itself when it ends. Detaching pauses all animators and reattaching
 * resumes them.
 */
package com.obtato.zytg.view.widget.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zy.core.app.AppContext;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 直播中按钮动画
 */

public class TextAnimotaionView extends View {

    //小球动画
    private float radius = UIUtil.dip2px(AppContext.getContext(), 2);
    /**
     * Fixed reference radius used for the text x positions, so the pulsing radius never shifts the
     * characters; it is also the base value for the pulse animator when that animator is first
     * built.
     */
    private float defaultRadius = UIUtil.dip2px(AppContext.getContext(), 2);
    //小球与文字距离
    private float circleRightMargin = UIUtil.dip2px(AppContext.getContext(), 2);
    //文字y轴便宜量
    private float t1Value, t2Value, t3Value;
    //文字大小
    private int textSize = 10;
    //文字、小球颜色
    private int alpha = 255, red = 229, green = 180, blue = 62;
    //文字动画Animator
    private ObjectAnimator t1Animator, t2Animator, t3Animator;
    //小球动画Animator
    private ObjectAnimator radiusAnimator;
    //动画集合
    private AnimatorSet animatorSet;
    //900ms一轮，按260、520分段启动文字动画
    private ValueAnimator indexAnimator;

    private Paint paint = new Paint();

    /**
     * Becomes true once the first draw has started the animation; setStatus(false) makes the next
     * draw call startAnimation again.
     */
    private boolean status = false;

    public TextAnimotaionView(Context context) {
        super(context);
    }

    public TextAnimotaionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextAnimotaionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        paint.setAntiAlias(true);
        paint.setARGB(alpha, red, green, blue);
        // The dot is centred at 20% of the width and half the height, e.g. x = 20 on a 100 px wide
        // view.
        canvas.drawCircle(getWidth() * 0.2f, getHeight() * 0.5f, radius, paint);
        paint.setTextSize(spToPx(AppContext.getContext(), textSize));
        // Baselines sit 12 px below the vertical centre; subtracting each animated offset moves
        // that character up, and it returns to rest when the offset animates back to 0.
        canvas.drawText("直", getWidth() * 0.2f + defaultRadius + circleRightMargin, (getHeight() * 0.5f + 12) - t1Value, paint);
        // The second character starts after the first character's measured width plus 2 px; the
        // third is placed after the measured width of the first two together.
        canvas.drawText("播", (getWidth() * 0.2f) + defaultRadius + circleRightMargin + measureTextWidth("直", paint) + 2, (getHeight() * 0.5f + 12) - t2Value, paint);
        canvas.drawText("中", (getWidth() * 0.2f) + defaultRadius + circleRightMargin + measureTextWidth("直播", paint), (getHeight() * 0.5f + 12) - t3Value, paint);
        if (!status) {
            startAnimation();
            status = true;
        }
    }

    private int spToPx(Context context, float sp) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Rounds to the nearest pixel, e.g. 10 sp at scaledDensity 2.0 gives (int) 20.5 = 20.
        return (int) (sp * scale + 0.5f);
    }

    /**
     * 得到文本的宽度
     */
    private int measureTextWidth(String str, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(str, 0, str.length(), bounds);
        return bounds.width();
    }

    /**
     * 得到文本的高度
     */
    private int measureTextHeight(String str, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(str, 0, str.length(), bounds);
        return bounds.height();
    }

    /**
     * Builds each animator only on the first call, so the sizes and heights measured here stay
     * fixed even if the text size or default radius change later; every call then starts the set
     * from its beginning.
     */
    public void startAnimation() {
        if (radiusAnimator == null) {
            // Grows to 1.4 times the default radius and back over 520 ms; one repeat makes the
            // pulse play twice, 1040 ms in total, before the timeline begins.
            radiusAnimator = ObjectAnimator.ofFloat(this, "radius", defaultRadius, defaultRadius * 1.4f, defaultRadius);
            radiusAnimator.setDuration(520);
            radiusAnimator.setRepeatCount(1);
        }
        if (t1Animator == null) {
            // The peak offset is a third of the glyph height using integer division, e.g. a 13 px
            // tall glyph lifts 4 px; the height depends on the text size that draw set on paint
            // before this call.
            t1Animator = ObjectAnimator.ofFloat(this, "t1", 0, measureTextHeight("直", paint) / 3, 0);
            t1Animator.setDuration(520);
        }
        if (t2Animator == null) {
            t2Animator = ObjectAnimator.ofFloat(this, "t2", 0, measureTextHeight("播", paint) / 3, 0);
            t2Animator.setDuration(520);
        }
        if (t3Animator == null) {
            t3Animator = ObjectAnimator.ofFloat(this, "t3", 0, measureTextHeight("中", paint) / 3, 0);
            t3Animator.setDuration(520);
        }
        if (indexAnimator == null) {
            // The animated value tracks elapsed milliseconds from 0 to 900.
            indexAnimator = ValueAnimator.ofInt(0, 900);
            indexAnimator.setDuration(900);
            indexAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    // Starts the first character while the value is in (0, 260), the second in
                    // (260, 520) and the third above 520. The isRunning checks keep repeated
                    // frames from restarting a bob already in progress, and the exact values 0,
                    // 260 and 520 start nothing. Each bob lasts 520 ms, so the characters overlap.
                    if (value > 0 && value < 260) {
                        if (!t1Animator.isRunning()) {
                            t1Animator.start();
                        }
                    } else if (value > 260 && value < 520) {
                        if (!t2Animator.isRunning()) {
                            t2Animator.start();
                        }
                    } else if (value > 520) {
                        if (!t3Animator.isRunning()) {
                            t3Animator.start();
                        }
                    }
                }
            });
        }
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            // The pulse finishes before the timeline begins, so one cycle takes about 1940 ms.
            animatorSet.playSequentially(radiusAnimator, indexAnimator);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Restarting the set when it ends loops the whole sequence until it is paused
                    // or cancelled.
                    animation.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        animatorSet.start();
    }

    public void setStatus(boolean status) {
        this.status = status;
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setDefaultRadius(float radius) {
        // Converted from dp. It moves the drawn text at once, but the pulse animator keeps the
        // radius it was built with.
        this.defaultRadius = UIUtil.dip2px(AppContext.getContext(), radius);
        invalidate();
    }

    public void setT1(float value) {
        this.t1Value = value;
        invalidate();
    }

    public void setT2(float value) {
        this.t2Value = value;
        invalidate();
    }

    public void setT3(float value) {
        this.t3Value = value;
        invalidate();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        invalidate();
    }

    /**
     * The components are 0 to 255 and color both the dot and the text.
     */
    public void setAnimColor(int alpha, int red, int green, int blue) {
        this.alpha = alpha;
        this.red = red;
        this.green = green;
        this.blue = blue;
        invalidate();
    }

    public void setCircleRightMargin(float margin) {
        this.circleRightMargin = UIUtil.dip2px(AppContext.getContext(), margin);
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animatorSet != null) {
            animatorSet.resume();
        }
        if (t1Animator != null) {
            t1Animator.resume();
        }
        if (t2Animator != null) {
            t2Animator.resume();
        }
        if (t3Animator != null) {
            t3Animator.resume();
        }
        if (radiusAnimator != null) {
            radiusAnimator.resume();
        }
        if (indexAnimator != null) {
            indexAnimator.resume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The character animators are started by the timeline and are not members of the set, so
        // each one is paused separately as well.
        if (animatorSet != null) {
            animatorSet.pause();
        }
        if (t1Animator != null) {
            t1Animator.pause();
        }
        if (t2Animator != null) {
            t2Animator.pause();
        }
        if (t3Animator != null) {
            t3Animator.pause();
        }
        if (radiusAnimator != null) {
            radiusAnimator.pause();
        }
        if (indexAnimator != null) {
            indexAnimator.pause();
        }
    }
}
