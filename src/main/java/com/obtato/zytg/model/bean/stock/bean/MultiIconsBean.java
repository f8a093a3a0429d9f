/*
 * Describes a marker at a time point that shows several icons, with a color, an offset, a float
 * value, tips and a tag. Time and tag have getters only, so they stay as stored.
 */
package com.obtato.zytg.model.bean.stock.bean;

import com.obtato.zytg.view.activity.stock.callback.TimeProvider;

import java.util.List;

/**
 * Implements TimeProvider, like IconBean, so both marker kinds can go to code that takes that
 * type.
 */
public class MultiIconsBean implements TimeProvider {

    private String time;

    private String color;

    private String offset;

    private float value;

    private String tips;

    private List<String> icons;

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

    public List<String> getIcons() {
        return icons;
    }

    public String getTag() {
        return tag;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Stores the list as given; later changes the caller makes to it show here.
     */
    public void setIcons(List<String> icons) {
        this.icons = icons;
    }
}
