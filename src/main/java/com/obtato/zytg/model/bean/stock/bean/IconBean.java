/*
 * Describes one icon marker at a time point: its color, offset, float value, tip text, icon and
 * tag, all of which can be both set and read.
 */
package com.obtato.zytg.model.bean.stock.bean;

import com.obtato.zytg.view.activity.stock.callback.TimeProvider;

/**
 * Implements TimeProvider, so icons can be handed to code that takes that type.
 */
public class IconBean implements TimeProvider {

    private String time;

    private String color;

    private String offset;

    private float value;

    private String tips;

    /**
     * A single icon string, where MultiIconsBean keeps a list.
     */
    private String icon;

    private String tag;

    public String getTime() {
        return time;
    }

    public String getColor() {
        return color;
    }

    public String getOffset() {
        return offset;
    }

    public float getValue() {
        return value;
    }

    public String getTips() {
        return tips;
    }

    public String getIcon() {
        return icon;
    }

    public String getTag() {
        return tag;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
