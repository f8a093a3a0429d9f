/*
 * Animates its own width to a requested value while flashing its first child: the child fades in,
 * holds for a moment, then fades out, and after that an optional listener is told. animateWidth
 * starts both the width animator and the fade-in. The end of the fade-in schedules the fade-out
 * through the app handler. cancelAnimators stops both animators and any pending fade-out, so a new
 * call starts fresh. With 500 ms per step, the width settles at 500 ms and the listener fires near
 * 1500 ms.
 */
package com.obtato.zytg.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.obtato.zytg.utils.common.GlideUtils;
import com.zy.core.app.AppContext;

public class AutoResizeLinearLayout extends LinearLayout {

    private AnimatorEndListener animatorListener;
    private Context context;
    private ValueAnimator alphaAnimator,widthAnimator;
    private Runnable fadeOutRunnable;
    /**
     * Width that the next animation starts from. It is 0 until the first call, so the first run
     * grows from zero.
     */
    public int targetWidth;

    public AutoResizeLinearLayout(Context context) {
        super(context);
        this.context = context;
    }

    public AutoResizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnAnimatorListener(AnimatorEndListener listener){
        this.animatorListener = listener;
    }

    /**
     * 改变宽度动画
     */
    public void animateWidth(int targetWidth) {
        // Returns early, without touching the animators, when GlideUtils.contextUnUsable reports
        // true for the stored context.
        if (GlideUtils.contextUnUsable(context)) {
            return;
        }
        // Stops any running sequence first, so two width or alpha animators never fight over the
        // same view.
        cancelAnimators();
        widthAnimator = ValueAnimator.ofInt(this.targetWidth, targetWidth);
        widthAnimator.setInterpolator(new DecelerateInterpolator());
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                int curVal = (int) animation.getAnimatedValue();
                // getLayoutParams must not return null here, or the update would fail.
                ViewGroup.LayoutParams lp = getLayoutParams();
                lp.width = curVal;
                setLayoutParams(lp);
            }
        });
        // The target is stored, not the current width, so a call made mid-animation starts from
        // the previous target.
        this.targetWidth = targetWidth;
        animateAlpha(true);
        widthAnimator.setDuration(500);
        widthAnimator.start();
    }

    /***
     * 修改透明度
     * @param fadeIn 显示还是消失 true显示 false消失
     */
    public void animateAlpha(final boolean fadeIn) {
        // The first child must be a LinearLayout.
        LinearLayout child = (LinearLayout) getChildAt(0);
        // The field is overwritten, so cancelAnimators only reaches the most recent alpha
        // animator.
        alphaAnimator = ValueAnimator.ofFloat(fadeIn?0.0f:1.0f, fadeIn?1.0f:0.0f);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                float curVal = (float) animation.getAnimatedValue();
                child.setAlpha(curVal);
            }
        });
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator.cancel also delivers onAnimationEnd, so a cancelled run is skipped
            // there.
            private boolean cancelled;

            @Override public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (cancelled) {
                    return;
                }
                if (fadeIn) {
                    // The pending fade-out is kept in fadeOutRunnable so that cancelAnimators can
                    // remove it before it runs.
                    AppContext.getHandler().postDelayed(fadeOutRunnable = new Runnable() {
                        @Override
                        public void run() {
                            animateAlpha(false);
                        }
                    }, 500);
                }else {
                    // The listener is told only after a fade-out that was not cancelled.
                    if (animatorListener != null){
                        animatorListener.onAnimatorEnd();
                    }
                }
            }
        });
        alphaAnimator.setDuration(500);
        alphaAnimator.start();
    }

    public void cancelAnimators(){
        if (alphaAnimator != null){
            alphaAnimator.cancel();
        }
        if (widthAnimator != null){
            widthAnimator.cancel();
        }
        if (fadeOutRunnable != null){
            AppContext.getHandler().removeCallbacks(fadeOutRunnable);
        }
    }

    public interface AnimatorEndListener {
        void onAnimatorEnd();
    }
}
