/*
 * Draws a span of text inside a filled rounded rectangle with its own colors and text size.
 * getSize reserves the text width plus padding on both sides and centers the line's font metrics
 * on the baseline. draw measures with the same text size, so the painted box matches that reserved
 * width. Radius, padding and text size pass through SizeUtils.dp2px once, in the constructor.
 */
package com.obtato.zytg.view.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zy.core.utils.dimen.SizeUtils;

public class RoundBackgroundSpan extends ReplacementSpan {
    private final int backgroundColor;
    private final int textColor;
    private final float cornerRadius;
    private final int horizontalPadding;
    private final float textSize;

    public RoundBackgroundSpan(int backgroundColor, int textColor, float cornerRadius, float horizontalPadding, float textSize) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.cornerRadius = SizeUtils.dp2px(cornerRadius);
        this.horizontalPadding = SizeUtils.dp2px(horizontalPadding);
        this.textSize = SizeUtils.dp2px(textSize);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // Setting the span's text size before measuring makes this width match what draw measures.
        paint.setTextSize(textSize);
        float textWidth = paint.measureText(text, start, end);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float textHeight = fontMetrics.descent - fontMetrics.ascent;

        if (fm != null) {
            // Puts half the text height above the baseline and half below it; for example, a
            // height of 40 gives an ascent of -20 and a descent of 20.
            fm.ascent = (int) (-textHeight / 2);
            fm.descent = (int) (textHeight / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }

        // For example, text 100 wide with a padding of 8 reserves 116.
        return (int) (textWidth + 2 * horizontalPadding);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, @NonNull Paint paint) {
        int originalColor = paint.getColor();
        Paint.Style originalStyle = paint.getStyle();
        float originalTextSize = paint.getTextSize();

        paint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float textWidth = paint.measureText(text, start, end);
        // The box reaches a full padding above the ascent but only half a padding below the
        // descent; with an integer padding of 7, the lower margin is 3.
        RectF rect = new RectF(
                x,
                y + fontMetrics.ascent - horizontalPadding,
                x + textWidth + 2 * horizontalPadding,
                y + fontMetrics.descent + horizontalPadding / 2);

        // 绘制背景
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        // 绘制文本
        paint.setColor(textColor);
        // The style was switched to FILL for the box, so it is put back before the text is drawn,
        // and the color and text size are restored afterwards.
        paint.setStyle(originalStyle);
        canvas.drawText(text, start, end, x + horizontalPadding, y, paint);

        paint.setColor(originalColor);
        paint.setTextSize(originalTextSize);
    }

}
