/*
 * Describes one bar at a given time, with a color, int start, end and fill values and a float
 * width; every field has a getter and a setter.
 */
package com.obtato.zytg.model.bean.stock.bean;

import com.obtato.zytg.view.activity.stock.callback.TimeProvider;

/**
 * Implements TimeProvider, so bars can be passed wherever that type is expected, as can
 * CurveBean.DataBean, IconBean and MultiIconsBean.
 */
public class BarBean implements TimeProvider {

    private String time;

    private String color;

    private int start;

    private int end;

    private int fill;

    private float width;

    public String getTime() {
        return time;
    }

    public String getColor() {
        return color;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getFill() {
        return fill;
    }

    public float getWidth() {
        return width;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setFill(int fill) {
        this.fill = fill;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
