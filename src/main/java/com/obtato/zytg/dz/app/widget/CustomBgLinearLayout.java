/*
 * A LinearLayout that lets a ViewOverlayPainter draw behind its children and receive its touch
 * events. setAbsCustomCanvas installs the painter and requests a redraw. onDraw then hands the
 * painter the canvas, the shared stroke paint, this view and the painter's value.
 */
package com.obtato.zytg.dz.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class CustomBgLinearLayout extends LinearLayout {

    private ViewOverlayPainter callback;
    private Paint paint;

    public CustomBgLinearLayout(Context context) {
        super(context);
        initPaint();
    }

    public CustomBgLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CustomBgLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public <T> void setAbsCustomCanvas(ViewOverlayPainter<T> callback) {
        this.callback = callback;
        // postInvalidate schedules the redraw on the UI thread, so the painter can be set from
        // another thread.
        postInvalidate();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.DKGRAY);
        paint.setStyle(Paint.Style.STROKE);
        // A ViewGroup skips onDraw by default; this makes onDraw run so the painter can draw.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.callback != null) {
            setBackgroundColor(Color.TRANSPARENT);
            callback.draw(canvas, paint, this, callback.getValue());
        }

        super.onDraw(canvas);
    }

    public final Paint getPaint() {
        return paint;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (callback != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    callback.onTouchDown(event);
                    break;
                case MotionEvent.ACTION_UP:
                    callback.onTouchUp(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    callback.onTouchMove(event);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // ACTION_CANCEL reaches the painter through onTouchMove.
                    callback.onTouchMove(event);
                    break;
            }
        }
        // The result is LinearLayout's own. Unless the layout consumes ACTION_DOWN, for example by
        // being clickable, the painter gets no later MOVE or UP events of that gesture.
        return super.onTouchEvent(event);
    }
}
