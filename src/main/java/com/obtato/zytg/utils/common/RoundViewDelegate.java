package com.obtato.zytg.utils.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * Clips a view's drawing to a rounded rectangle.
 */
public class RoundViewDelegate {

    private final View view;
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public RoundViewDelegate(View view, Context context) {
        this.view = view;
    }

    public void setRectAdius(float radius) {
        this.radius = radius;
        roundRectSet(view.getWidth(), view.getHeight());
        view.invalidate();
    }

    /** Rebuilds the clip for the view's size. */
    public void roundRectSet(int width, int height) {
        rect.set(0, 0, width, height);
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
    }

    /** Saves the canvas and clips it to the rounded rectangle. */
    public void canvasSetLayer(Canvas canvas) {
        canvas.save();
        canvas.clipPath(path);
    }
}
