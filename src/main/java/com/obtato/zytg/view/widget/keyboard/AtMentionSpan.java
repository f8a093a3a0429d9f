/*
 * Replacement span that draws its text in one fixed colour, without underline, at 14sp scaled by
 * the app's local font size, and reports its width by measuring the text with the paint it is
 * given.
 */
package com.obtato.zytg.view.widget.keyboard;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.core.content.ContextCompat;

import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.prod.R;
import com.zy.core.app.AppContext;
import com.zy.core.utils.dimen.SizeUtils;

public class AtMentionSpan extends ReplacementSpan {

    /**
     * Resolved once per span instance, when the span is constructed, from the application context.
     */
    int color = ContextCompat.getColor(AppContext.getContext(), R.color.color_oo7afd);

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) paint.measureText(text, start, end);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        paint.setColor(color);
        paint.setUnderlineText(false);
        double localFontSize = AppConfig.getLocalFontSize();
        // The size is applied at draw time, so a local font size of 1.2 draws at 16.8sp, converted
        // to pixels for the current display.
        paint.setTextSize(SizeUtils.sp2px(AppContext.getContext(), (float) (14 * localFontSize)));
        canvas.drawText(text, start, end, x, y, paint);
    }
}
