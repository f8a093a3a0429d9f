/*
 * Draws a rounded underline, 2dp thick, centred along the bottom edge of the view it decorates.
 * Each end is inset by (width − horizontalPadding − 3dp) / 2. For example, with width 200px,
 * horizontalPadding 60 and 3dp = 9px, the inset is 65px and the line runs from 65 to 135.
 */
package com.obtato.zytg.dz.app.main.market.chart.crosshair;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.obtato.zytg.dz.app.widget.ViewOverlayPainter;
import com.obtato.zytg.dz.util.UIUtils;

public class TabUnderline extends ViewOverlayPainter<String> {

    private float horizontalPadding;

    public TabUnderline(float horizontalPadding, int color) {
        super("");
        this.horizontalPadding = horizontalPadding;

        setColor(color);
    }

    @Override
    public void draw(Canvas canvas, Paint paint, View view, String label) {
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);

        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();

        // If horizontalPadding plus 3dp is wider than the view, padding turns negative and the
        // line reaches past both edges.
        int padding = (int) ((width - horizontalPadding - UIUtils.dp2px(view.getContext(), 3.0F)) / 2.0F);

        int thickness = UIUtils.dp2px(view.getContext(), 2.0F);
        paint.setStrokeWidth(thickness);

        //底下
        float y = height - thickness / 2;

        //底部
        canvas.drawLine(padding, y, width - padding, y, paint);
    }
}
