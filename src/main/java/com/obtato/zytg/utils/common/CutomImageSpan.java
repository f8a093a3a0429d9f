/*
 * Draws the span's drawable at one of three vertical positions and, in getSize, rewrites the
 * line's font metrics so the line height fits the drawable centered around the text. The width
 * reported for the span is the drawable's right bound.
 */
package com.obtato.zytg.utils.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CutomImageSpan extends ImageSpan {

    /**
     * A value of 2 centers the drawable on the middle of the text's ascent and descent; any value
     * other than this or ALIGN_BASELINE keeps bottom alignment.
     */
    private int ALIGN_FONTCENTER = 2;

    public CutomImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        int transY= 0;

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        Rect rect = b.getBounds();
        // By default the drawable's bottom sits on the line's bottom.
        transY = bottom - rect.bottom;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY -= fm.descent;
        }else if (mVerticalAlignment == ALIGN_FONTCENTER) {
            // For example, y 50, ascent -40 and descent 10 give mid 35; a drawable with bottom 20
            // is then moved to 25, so its middle lies on 35.
            int mid = (fm.descent + y + y + fm.ascent) / 2;
            transY = mid - b.getBounds().bottom/2;
        }

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // shift the drawable by a quarter of the font height
            int fontQuarter = fontHeight / 4;
            // For example, font height 60 and drawable height 40 give a quarter of 15, transY 5
            // and ascent -35, so the line spans from -35 to 5 around the baseline.
            int transY = drHeight / 2 - fontQuarter;

            fm.ascent = -(drHeight / 2 + fontQuarter);
            fm.top = fm.ascent;
            fm.bottom = transY;
            fm.descent = fm.bottom;
        }

        return rect.right;
    }
}
