/*
 * Describes a tip at a time point, with a color, a list of label strings, a position and a float
 * value; every field but time can be set.
 */
package com.obtato.zytg.model.bean.stock.bean;

import java.util.List;

public class TipsBean {

    private String time;

    private String color;

    private List<String> labels;

    private String position;

    private float value;

    public String getTime() {
        return time;
    }

    public String getColor() {
        return color;
    }

    public List<String> getLabels() {
        return labels;
    }

    public String getPosition() {
        return position;
    }

    public float getValue() {
        return value;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setValue(float value) {
        this.value = value;
    }

    /**
     * An empty nested type; the labels are held as plain strings, not as LabelBean.
     */
    public static class LabelBean {

    }
}
