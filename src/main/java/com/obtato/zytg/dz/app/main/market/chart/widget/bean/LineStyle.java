/*
 * Draws child components first and then, when an icon is set, an icon for each positive value in
 * the window that runs from offset over visibleCount entries. Each icon is linked to its point by
 * a stem half the icon's height. Without an icon, the whole draw is LineChartView's.
 */
package com.obtato.zytg.dz.app.main.market.chart.widget.bean;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;

import com.obtato.zytg.dz.util.NumberUtils;

import java.util.List;

/**
 * 买卖点标记层：值大于 0 的位置画一个图标，买点画在点下方，卖点画在点上方，
 * 图标和点之间连一条短线。没有图标时按 LineChartView 画点和文字。
 */
public class LineStyle extends LineChartView {

    private Bitmap icon;
    private boolean sell;
    private Paint linePaint;

    public LineStyle() {
        super();
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(1.5f);
        // linePaint copies paint's color only here, so later changes to paint do not reach the
        // stem; only setLineColor does.
        linePaint.setColor(paint.getColor());
    }

    @Override
    public void draw(Canvas canvas) {
        if (icon == null) {
            super.draw(canvas);
            return;
        }
        // Children draw before the visibility check, so they still show when this layer is hidden.
        for (ChartComponent chart : getChildren()) {
            chart.draw(canvas);
        }
        try {
            if (!visible) {
                return;
            }
            validateSize();
            itemWidth = ((width - paddingLeft) / visibleCount);
            List<String> values = getValues();
            int valueCount = values.size();
            float stem = icon.getHeight() / 2f;
            for (int index = 0; index < visibleCount; index++) {
                int valueIndex = offset + index;
                if (valueIndex >= valueCount) {
                    break;
                }
                String value = values.get(valueIndex);
                // Empty strings, the text "null" and values at or below zero mean no signal at
                // that index.
                if (TextUtils.isEmpty(value) || TextUtils.equals(value, "null") || NumberUtils.toDouble(value) <= 0) {
                    continue;
                }
                PointF point = pointAt(valueIndex, index);
                float iconTop;
                // Example: a 40-pixel icon at point y 300 has stem 20; a sell mark draws the stem
                // from 300 up to 280 with the icon from 240 to 280, and a buy mark draws it from
                // 300 down to 320 with the icon from 320 to 360.
                if (sell) {
                    canvas.drawLine(point.x, point.y, point.x, point.y - stem, linePaint);
                    iconTop = point.y - stem - icon.getHeight();
                } else {
                    canvas.drawLine(point.x, point.y, point.x, point.y + stem, linePaint);
                    iconTop = point.y + stem;
                }
                canvas.drawBitmap(icon, point.x - icon.getWidth() / 2f, iconTop, paint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLabel(String label) {
        setText(label);
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setSell(boolean sell) {
        this.sell = sell;
    }

    /**
     * A trend-up mark sits below its point like a buy mark, a trend-down mark above it.
     */
    public void setTrendUp(boolean trendUp) {
        setSell(!trendUp);
    }

    public void setFilled(boolean filled) {
        paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
    }
}
