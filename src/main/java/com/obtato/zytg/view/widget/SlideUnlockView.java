/*
 * Draws a slide-to-verify control: a rounded track, a coloured fill that follows a bitmap thumb,
 * and a status text. Touch events move the thumb by changing progress, which is the thumb's left
 * x. onDraw, onTouchEvent and the reset animator all share progress and the pressed, unlocked and
 * failed flags. Reaching the right end stop (progress >= width - bitmap width) sets unlocked and
 * calls the listener. Letting go earlier marks the attempt failed and animates the thumb back to
 * 0. Once unlocked, every later touch action returns early, so the state stays unlocked and
 * onUnlock fires at most once.
 */
package com.obtato.zytg.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obtato.zytg.prod.R;
import com.zy.core.utils.dimen.SizeUtils;

/**
 * 滑动解锁验证控件：拖动滑块到最右端即验证成功。
 */
public class SlideUnlockView extends View {
    private Paint paint;
    private RectF trackRect, progressRect;
    private Bitmap sliderIcon;

    private boolean pressed = false;
    private boolean unlocked = false;
    private boolean failed = false;

    private String hintText = "向右滑动验证";
    private int trackColor = Color.LTGRAY;
    private int progressColor = Color.RED;
    private int textColorDefault = Color.DKGRAY;
    private int textColorSuccess = Color.WHITE;
    private int textColorFailed = Color.RED;

    /**
     * Both are converted from dp to px. thumbSize is used only to centre the bitmap vertically;
     * horizontal hit testing and the end stop use the bitmap's own width.
     */
    private float trackHeight = SizeUtils.dp2px(36), thumbSize = SizeUtils.dp2px(52);
    /**
     * Left edge of the thumb in px, kept between 0 and getWidth() minus the bitmap width.
     */
    private float progress;
    private UnlockListener listener;

    private int viewHeight;

    public SlideUnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackRect = new RectF();
        progressRect = new RectF();

        // The decoded bitmap's width sets the thumb's touch span, the end stop and the length of
        // the fill.
        sliderIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.slider_icon);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        // Centres the track vertically. For a height of 100 and a track height of 36 px, this
        // gives top 32 and bottom 68.
        trackRect.set(0, (h - trackHeight) / 2, w, (h + trackHeight) / 2);
        // A size change puts the thumb back at the start.
        progress = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(trackColor);
        canvas.drawRoundRect(trackRect, trackHeight / 2, trackHeight / 2, paint);

        if (progress > 0) {
            paint.setColor(progressColor);
            // The fill reaches four fifths of the way across the thumb, so its right end is hidden
            // under the bitmap.
            progressRect.set(0, (viewHeight - trackHeight) / 2, progress + sliderIcon.getWidth() * 4 / 5,
                    (viewHeight + trackHeight) / 2);
            canvas.drawRoundRect(progressRect, getHeight() / 2, getHeight() / 2, paint);
        }

        canvas.drawBitmap(sliderIcon, progress, (getHeight() - thumbSize) / 2, null);

        paint.setTextSize(SizeUtils.dp2px(14));
        paint.setTextAlign(Paint.Align.CENTER);

        // Only one text is drawn, in this order: success; then failure, but only once the thumb is
        // back at 0; then the hint, only while the thumb is not pressed and at rest. While the
        // thumb is dragged or sliding back, no text is drawn.
        if (unlocked) {
            paint.setColor(textColorSuccess);
            canvas.drawText("验证成功", getWidth() / 2, getHeight() / 2 + 20, paint);
        } else if (failed && progress <= 0) {
            paint.setColor(textColorFailed);
            canvas.drawText("验证失败，请重试", getWidth() / 2, getHeight() / 2 + 20, paint);
        } else if (!pressed && progress <= 0) {
            paint.setColor(textColorDefault);
            canvas.drawText(hintText, getWidth() / 2, getHeight() / 2 + 20, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (unlocked) return true;
                // A press counts only if it lands within the thumb's horizontal span. The y
                // coordinate is not checked.
                if (event.getX() >= progress && event.getX() <= progress + sliderIcon.getWidth()) {
                    pressed = true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (unlocked) return true;
                if (pressed) {
                    failed = false;
                    unlocked = false;
                    // Centres the thumb under the finger, clamped to the end stop. With width 600
                    // and bitmap width 100: x=320 gives 270, x=30 gives 0, and x=700 gives 500.
                    progress = Math.max(0, Math.min(event.getX() - sliderIcon.getWidth() / 2,
                            getWidth() - sliderIcon.getWidth()));
                    invalidate();
                }
                // Reaching the end stop unlocks at once during the move, without waiting for the
                // finger to lift.
                if (progress >= getWidth() - sliderIcon.getWidth()) {
                    unlocked = true;
                    hintText = "验证成功";
                    if (listener != null) {
                        listener.onUnlock();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (unlocked) return true;
                // A tap that missed the thumb also reaches this point and leaves progress
                // unchanged. From the start position it is marked failed and the failure text
                // appears.
                if (progress >= getWidth() - sliderIcon.getWidth()) {
                    unlocked = true;
                    hintText = "验证成功";
                    if (listener != null) {
                        listener.onUnlock();
                    }
                } else {
                    failed = true;
                    resetSlider();
                }
                pressed = false;
                invalidate();
                break;
        }
        // Every event is consumed, so this view keeps receiving MOVE and UP for the gesture.
        return true;
    }

    private void resetSlider() {
        // Moves progress from its current value to 0 over 300 ms, redrawing on each frame.
        ValueAnimator animator = ValueAnimator.ofFloat(progress, 0);
        animator.setDuration(300);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /**
     * Each colour setter stores the colour and requests a redraw.
     */
    public void setTrackColor(int color) {
        trackColor = color;
        invalidate();
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
        invalidate();
    }

    public void setTextColorDefault(int color) {
        textColorDefault = color;
        invalidate();
    }

    public void setTextColorSuccess(int color) {
        textColorSuccess = color;
        invalidate();
    }

    public void setTextColorFailed(int color) {
        textColorFailed = color;
        invalidate();
    }

    /**
     * May be null, in which case unlocking only updates the drawing.
     */
    public void setOnUnlockListener(UnlockListener listener) {
        this.listener = listener;
    }

    public interface UnlockListener {
        void onUnlock();
    }
}
