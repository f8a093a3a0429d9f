/*
 * Base class for painters that draw on top of a target view. A subclass implements draw using the
 * canvas, paint and view passed in by the caller, and takes its fill color from the color set
 * through setColor. It may also override the touch hooks, which do nothing by default.
 */
package com.obtato.zytg.dz.app.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 在View上添加Overlay的画笔
 * 增加手势触摸的一些处理
 *
 * @param <T> 定制参数
 */
public abstract class ViewOverlayPainter<T> {

    protected int color;

    /**
     * 定制参数
     */
    protected T value;

    public ViewOverlayPainter(T value) {
        this.value = value;
    }


    public void setColor(int color) {
        this.color = color;
    }

    /**
     * The value argument comes from the caller; subclasses can use it or the value field stored by
     * the constructor.
     */
    public abstract void draw(Canvas canvas, Paint paint, View targetView, T value);

    public T getValue() {
        return value;
    }

    protected void onTouchDown(MotionEvent event) {
    }

    protected void onTouchMove(MotionEvent event) {
    }

    protected void onTouchUp(MotionEvent event) {
    }

}
