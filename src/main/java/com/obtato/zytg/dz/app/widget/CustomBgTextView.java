/*
 * A text view that lets a ViewOverlayPainter draw on its canvas beneath the text, using an
 * anti-aliased dark-gray stroke paint.
 */
package com.obtato.zytg.dz.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * textview 的背景自定义
 */
public class CustomBgTextView extends AppCompatTextView {

    private ViewOverlayPainter callback;
    private Paint paint;

    public CustomBgTextView(Context context) {
        super(context);
        initPaint(context);
    }

    public CustomBgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public CustomBgTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    public <T> void setAbsCustomCanvas(ViewOverlayPainter<T> callback) {
        this.callback = callback;
        // postInvalidate lets the painter be set from any thread and triggers a redraw that uses
        // it.
        postInvalidate();
    }

    private void initPaint(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.DKGRAY);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With a painter set, the background is cleared to transparent and the painter draws
        // first, so the text is drawn over it.
        if (this.callback != null) {
            setBackgroundColor(Color.TRANSPARENT);
            callback.draw(canvas, paint, this, callback.getValue());
        }

        super.onDraw(canvas);
    }
}
