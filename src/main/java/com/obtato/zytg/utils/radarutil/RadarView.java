/*
 * Draws everything in onDraw from the current data list: a fixed number of concentric polygons for
 * the web, one spoke and label per item, then the score polygon, filled only when drawRegion is on
 * and always outlined in the end colour. Each setter stores its input and calls invalidate, so the
 * next draw uses it. Points go clockwise from the top, with item 0 straight above the centre.
 */
package com.obtato.zytg.utils.radarutil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A radar (spider) chart: one axis per item, a web of rings, and the polygon of the scores
 * (0 to 100), filled with a gradient when a shader colour is set or drawRegion is on.
 */
public class RadarView extends View {

    private static final int RINGS = 4;
    private static final double MAX_VALUE = 100d;

    /**
     * Holds its own copy of the caller's list, so later changes to that list do not show until
     * setDataList is called again.
     */
    private final List<RadarData> dataList = new ArrayList<>();
    private final Paint webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * ARGB colours for the top and the bottom of the fill gradient; the end colour also outlines
     * the score polygon.
     */
    private int startColor = 0xE6F5A623;
    private int endColor = 0xE6FF5A5A;
    private boolean drawRegion = true;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        webPaint.setStyle(Paint.Style.STROKE);
        webPaint.setColor(Color.parseColor("#DDDDDD"));
        webPaint.setStrokeWidth(dp(1));
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDataList(List<RadarData> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        invalidate();
    }

    public void setShaderColor(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        invalidate();
    }

    public void setDrawRegion(boolean drawRegion) {
        this.drawRegion = drawRegion;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = dataList.size();
        // A polygon needs at least three corners, so fewer items draw nothing.
        if (count < 3) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Leaves twice the label text size as a margin for the labels; e.g. a 400×300 view with
        // 22px text gives a radius of 150 − 44 = 106.
        float radius = Math.min(getWidth(), getHeight()) / 2f - textPaint.getTextSize() * 2;
        if (radius <= 0) {
            return;
        }
        // Angle between neighbouring axes; with 5 items it is 72 degrees.
        double step = 2 * Math.PI / count;
        for (int ring = 1; ring <= RINGS; ring++) {
            float r = radius * ring / RINGS;
            Path path = new Path();
            for (int i = 0; i < count; i++) {
                // Sine for x and minus cosine for y put angle 0 at the top and turn clockwise,
                // because screen y grows downward.
                float x = (float) (cx + r * Math.sin(step * i));
                float y = (float) (cy - r * Math.cos(step * i));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            canvas.drawPath(path, webPaint);
        }
        Path valuePath = new Path();
        for (int i = 0; i < count; i++) {
            double angle = step * i;
            float ex = (float) (cx + radius * Math.sin(angle));
            float ey = (float) (cy - radius * Math.cos(angle));
            canvas.drawLine(cx, cy, ex, ey, webPaint);
            float tx = (float) (cx + (radius + textPaint.getTextSize()) * Math.sin(angle));
            // Labels sit one text size beyond the outer ring; adding half the text size moves the
            // baseline down so the text roughly centres on that point.
            float ty = (float) (cy - (radius + textPaint.getTextSize()) * Math.cos(angle)) + textPaint.getTextSize() / 2;
            RadarData data = dataList.get(i);
            canvas.drawText(data.getTitle() == null ? "" : data.getTitle(), tx, ty, textPaint);
            // Scores are clamped to 0..1 of the radius, e.g. 150 draws on the outer ring and −10
            // at the centre.
            double ratio = Math.max(0, Math.min(1, data.getValue() / MAX_VALUE));
            float vx = (float) (cx + radius * ratio * Math.sin(angle));
            float vy = (float) (cy - radius * ratio * Math.cos(angle));
            if (i == 0) {
                valuePath.moveTo(vx, vy);
            } else {
                valuePath.lineTo(vx, vy);
            }
        }
        valuePath.close();
        if (drawRegion) {
            valuePaint.setStyle(Paint.Style.FILL);
            // The gradient runs from the top of the outer ring to its bottom.
            valuePaint.setShader(new LinearGradient(cx, cy - radius, cx, cy + radius, startColor, endColor, Shader.TileMode.CLAMP));
            canvas.drawPath(valuePath, valuePaint);
        }
        // The shader is cleared so the outline comes out in a flat colour; the paint is reused on
        // every draw, so style and shader are set anew each time.
        valuePaint.setShader(null);
        valuePaint.setStyle(Paint.Style.STROKE);
        valuePaint.setStrokeWidth(dp(1.5f));
        valuePaint.setColor(endColor);
        canvas.drawPath(valuePath, valuePaint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
