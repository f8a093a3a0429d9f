/*
 * An ImageSpan that draws its drawable with the drawable's vertical centre at the middle of the
 * text's ascent-to-descent band, instead of resting it on the baseline.
 */
package com.obtato.zytg.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

//与文字垂直居中对齐绘制图片的ImageSpan
public class CenterImageSpan extends ImageSpan {

    public CenterImageSpan(Drawable d) {
        super(d);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Example: baseline y 100, ascent -30 and descent 10 give a text middle of (110 + 70) / 2
        // = 90, so a drawable with bounds bottom 20 is shifted to 80 and covers 80..100.
        int transY = ((y + fm.descent + y + fm.ascent) / 2
                - b.getBounds().bottom / 2);      //居中对齐处理
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
