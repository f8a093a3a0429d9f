/*
 * Describes a colored rectangle set as a list of ItemBean points, each with a time, title, offset,
 * code and float value. Both the color and the point list can be replaced, and every point field
 * has both a getter and a setter.
 */
package com.obtato.zytg.model.bean.stock.bean;

import java.util.List;

public class RectBean {

    private List<ItemBean> data;

    private String color;

    public List<ItemBean> getData() {
        return data;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Keeps the caller's list itself rather than a copy.
     */
    public void setData(List<ItemBean> data) {
        this.data = data;
    }

    /**
     * Unlike CurveBean.DataBean, ItemBean does not implement TimeProvider, though its time can be
     * both read and set.
     */
    public static class ItemBean {

        private String time;

        private String title;

        private String offset;

        private String code;

        private float value;

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getOffset() {
            return offset;
        }

        public String getCode() {
            return code;
        }

        public float getValue() {
            return value;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setValue(float value) {
            this.value = value;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setOffset(String offset) {
            this.offset = offset;
        }
    }
}
