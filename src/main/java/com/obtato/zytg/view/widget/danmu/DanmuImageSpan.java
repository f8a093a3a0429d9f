/*
 * Draws a bitmap as a text span at the span's x position and a fixed vertical offset, whatever the
 * line's top, baseline and bottom are.
 */
package com.obtato.zytg.view.widget.danmu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 自定义图片span，以固定的纵向偏移绘制图片<br>
 */
public class DanmuImageSpan extends ImageSpan {

    public DanmuImageSpan(Bitmap b) {
        super(b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // save and restore keep the translation from affecting anything drawn after the span.
        canvas.save();
        // The offset is measured from the canvas origin, not from the line. A span at x 48 draws
        // its image at (48, 20).
        int transY = 20;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
