/*
 * Draws a scan overlay inside a frame computed from a ScanCodeModel: a dimmed shadow outside it,
 * corner brackets with an outline, and a scan-line bitmap swept down across it. setScanCodeModel
 * must run before the first draw, because onDraw reads the model without a null check. The first
 * draw with a bitmap starts a ValueAnimator, whose updates set scanLineY and post a redraw. The
 * stopped flag keeps later draws from restarting a stopped sweep.
 */
package com.obtato.zytg.view.widget.scan;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.obtato.zytg.prod.R;
import com.zy.core.utils.dimen.SizeUtils;

public class ScanCustomizeView extends BaseScanView {

    /**
     * One paint is shared by all drawing. The shadow and frame steps each set its color first, and
     * the frame step restores FILL after stroking.
     */
    private Paint paint;
    private Bitmap scanBitmap;
    /**
     * Recomputed on each draw. It keeps its last value, initially empty, when the model has
     * neither a scan size nor a rectangle.
     */
    private Rect frameRect;
    private Rect bitmapRect;
    private ScanCodeModel scanCodeModel;

    private int scanLineY;
    /**
     * This is 0 when decoding failed. It offsets the sweep so that the bitmap's bottom edge
     * travels across the frame.
     */
    private int bitmapHeight;
    private ScanRect scanRectConfig;
    /**
     * Starts false, so the first draw with a bitmap starts the sweep.
     */
    private boolean stopped;


    public ScanCustomizeView(Context context) {
        super(context);
        initPaint();
    }

    public ScanCustomizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ScanCustomizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }


    public void setScanCodeModel(ScanCodeModel model) {
        this.scanCodeModel = model;
        // Decodes the model's scan-line resource. A failed decode leaves no bitmap and a height of
        // 0.
        scanBitmap = BitmapFactory.decodeResource(getResources(), model.getScanBitmapId());
        bitmapHeight = scanBitmap == null ? 0 : scanBitmap.getHeight();
        scanRectConfig = model.getScanRect();
        postInvalidate();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        frameRect = new Rect();
        bitmapRect = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The side is twice size>>1, centered and then shifted by the offsets. For example, a
        // 1080x1920 view with size 600 and no offsets gives 240,660 to 840,1260.
        if (scanCodeModel.getScanSize() != 0) {
            frameRect.set((getWidth() >> 1) - (scanCodeModel.getScanSize() >> 1) + scanCodeModel.getOffsetX(),
                    (getHeight() >> 1) - (scanCodeModel.getScanSize() >> 1) + scanCodeModel.getOffsetY(),
                    (getWidth() >> 1) + (scanCodeModel.getScanSize() >> 1) + scanCodeModel.getOffsetX(),
                    (getHeight() >> 1) + (scanCodeModel.getScanSize() >> 1) + scanCodeModel.getOffsetY());
        } else if (scanRectConfig != null) {
            // Rectangle values are taken as pixels when isUsePx is set; otherwise each side is
            // converted from dp.
            if (scanCodeModel.isUsePx()) {
                frameRect.set(scanRectConfig.getLeft(), scanRectConfig.getTop(), scanRectConfig.getRight(), scanRectConfig.getBottom());
            } else {
                frameRect.set(
                        SizeUtils.dp2px(getContext(), scanRectConfig.getLeft()),
                        SizeUtils.dp2px(getContext(), scanRectConfig.getTop()),
                        SizeUtils.dp2px(getContext(), scanRectConfig.getRight()),
                        SizeUtils.dp2px(getContext(), scanRectConfig.getBottom()));
            }
        }

        if (scanCodeModel.isShowShadow()) {
            drawShadow(canvas, frameRect);
        }

        if (scanCodeModel.isShowFrame()) {
            drawFrame(canvas, frameRect);
        }

        if (scanBitmap != null) {
            // startScan creates the animator only when none exists and reads frameRect at that
            // moment, so the sweep range is fixed from the draw that creates it. A stopped scan is
            // not restarted by a redraw.
            if (!stopped) startScan();
            // The whole bitmap is scaled to the frame's width at its own height, with its top at
            // scanLineY.
            bitmapRect.set(frameRect.left, scanLineY, frameRect.right, scanLineY + bitmapHeight);
            canvas.drawBitmap(scanBitmap, null, bitmapRect, paint);
        }
    }

    /**
     * 绘制阴影背景
     */
    private void drawShadow(Canvas canvas, Rect rect) {
        // The model's shadow color is used as a color resource id, with black_tran30 when it is 0.
        paint.setColor(ContextCompat.getColor(
                getContext(),
                scanCodeModel.getShaowColor() == 0 ? R.color.black_tran30 : scanCodeModel.getShaowColor()));

        int frameWith = SizeUtils.dp2px(getContext(), scanCodeModel.getFrameWith() == 0 ? 4f : scanCodeModel.getFrameWith());
        int frameWith2 = SizeUtils.dp2px(getContext(), scanCodeModel.getFrameWith() == 0 ? 4f : scanCodeModel.getFrameWith());
        int frameLenth = SizeUtils.dp2px(getContext(), scanCodeModel.getFrameLenth() == 0 ? 15f : scanCodeModel.getFrameLenth());
        // frameWith and frameWith2 are equal, so these bounds reduce to rect's edges. The bands
        // above, left, right and below leave the frame clear.
        canvas.drawRect(0, 0, getWidth(), rect.top - frameWith + frameWith2, paint);
        canvas.drawRect(0, rect.top - frameWith + frameWith2, rect.left - frameWith + frameWith2, rect.bottom + frameWith - frameWith2, paint);
        canvas.drawRect(rect.right + frameWith - frameWith2, rect.top - frameWith + frameWith2, getWidth(), rect.bottom + frameWith - frameWith2, paint);
        canvas.drawRect(0, rect.bottom + frameWith - frameWith2, getWidth(), getHeight(), paint);
    }

    /**
     * 绘制边框
     */
    private void drawFrame(Canvas canvas, Rect rect) {
        paint.setColor(ContextCompat.getColor(
                getContext(),
                scanCodeModel.getFrameColor() == 0 ? R.color.qqscan : scanCodeModel.getFrameColor()));

        // Thickness and leg length default to 4dp and 15dp when the model gives 0.
        int frameWith = SizeUtils.dp2px(getContext(), scanCodeModel.getFrameWith() == 0 ? 4f : scanCodeModel.getFrameWith());
        int frameLenth = SizeUtils.dp2px(getContext(), scanCodeModel.getFrameLenth() == 0 ? 15f : scanCodeModel.getFrameLenth());
        int frameRaduis = SizeUtils.dp2px(getContext(), scanCodeModel.getFrameRaduis());
        int frameWith2 = SizeUtils.dp2px(getContext(), scanCodeModel.getFrameWith() == 0 ? 4f : scanCodeModel.getFrameWith());
        // Each pair of bars forms an L-shaped corner just outside rect. With 12px thickness, 45px
        // legs and rect left 240, top 660, the top-left bars span 228..240 by 648..705 and
        // 228..285 by 648..660.
        canvas.drawRoundRect(rect.left - frameWith, rect.top - frameWith, rect.left, rect.top + frameLenth, frameRaduis, frameRaduis, paint);
        canvas.drawRoundRect(rect.left - frameWith, rect.top - frameWith, rect.left + frameLenth, rect.top, frameRaduis, frameRaduis, paint);
        canvas.drawRoundRect(rect.right, rect.top - frameWith, rect.right + frameWith, rect.top + frameLenth, frameRaduis, frameRaduis, paint);
        canvas.drawRoundRect(rect.right - frameLenth, rect.top - frameWith, rect.right + frameWith, rect.top, frameRaduis, frameRaduis, paint);
        canvas.drawRoundRect(rect.left - frameWith, rect.bottom - frameLenth, rect.left, rect.bottom + frameWith, frameRaduis, frameRaduis, paint);
        canvas.drawRoundRect(rect.left - frameWith, rect.bottom, rect.left + frameLenth, rect.bottom + frameWith, frameRaduis, frameRaduis, paint);
        canvas.drawRoundRect(rect.right, rect.bottom - frameLenth, rect.right + frameWith, rect.bottom + frameWith, frameRaduis, frameRaduis, paint);
        canvas.drawRoundRect(rect.right - frameLenth, rect.bottom, rect.right + frameWith, rect.bottom + frameWith, frameRaduis, frameRaduis, paint);

        // The offsets cancel, so this outlines rect itself.
        Rect innerRect = new Rect();
        innerRect.left = rect.left - frameWith2 + frameWith;
        innerRect.top = rect.top - frameWith2 + frameWith;
        innerRect.right = rect.right + frameWith2 - frameWith;
        innerRect.bottom = rect.bottom + frameWith2 - frameWith;
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(innerRect, paint);
        // Restoring FILL makes the next shadow draw as filled bands.
        paint.setStyle(Paint.Style.FILL);
    }


    @Override
    public void startScan() {
        stopped = false;
        if (animator == null) {
            // The range moves the bitmap's bottom edge from the frame top to the frame bottom. For
            // example, top 660, bottom 1260 and a 40px bitmap give 620 to 1220.
            animator = ValueAnimator.ofInt(frameRect.top - bitmapHeight, frameRect.bottom - bitmapHeight);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            // A value of 0 selects RESTART; other values go straight to setRepeatMode. The
            // duration defaults to 3000 ms.
            animator.setRepeatMode(scanCodeModel.getScanMode() == 0 ? ValueAnimator.RESTART : scanCodeModel.getScanMode());
            animator.setDuration(scanCodeModel.getScanDuration() == 0 ? 3000 : scanCodeModel.getScanDuration());
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Stores the new top and posts a redraw that moves bitmapRect.
                    scanLineY = (int) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            animator.start();
        }
    }

    @Override
    public void stopScan() {
        // Set before cancelling, so a later onDraw does not start a new sweep.
        stopped = true;
        if (animator != null) {
            // The cancelled animator is dropped, so a later startScan creates and starts a new one.
            animator.cancel();
            animator = null;
        }
    }

}
