/*
 * Describes a curve to draw. It holds a list of DataBean points, each with a time, a float value,
 * an offset and a title, along with the curve's title, color, id, fill flag, an int centre axis
 * and separate above and below colors. The title, fill flag, above and below colors, centre axis
 * and point list can be changed. Color and id have getters only.
 */
package com.obtato.zytg.model.bean.stock.bean;

import com.obtato.zytg.view.activity.stock.callback.TimeProvider;

import java.util.ArrayList;

public class CurveBean {

    private ArrayList<DataBean> data;

    private String title;

    private String color;

    private String id;

    private String aboveColor;

    private int centerAxie;

    private boolean fill;

    private String belowColor;

    /**
     * Leaves every field at its default: data and the strings null, centerAxie 0 and fill false.
     */
    public CurveBean() {
    }

    /**
     * Copies every value of another curve; the point list is shared until setData replaces it.
     */
    public CurveBean(CurveBean other) {
        this.data = other.data;
        this.title = other.title;
        this.color = other.color;
        this.id = other.id;
        this.aboveColor = other.aboveColor;
        this.centerAxie = other.centerAxie;
        this.fill = other.fill;
        this.belowColor = other.belowColor;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }

    public String getId() {
        return id;
    }

    public String getAboveColor() {
        return aboveColor;
    }

    public int getCenterAxie() {
        return centerAxie;
    }

    public boolean isFill() {
        return fill;
    }

    public String getBelowColor() {
        return belowColor;
    }

    public void setAboveColor(String aboveColor) {
        this.aboveColor = aboveColor;
    }

    public void setCenterAxie(int centerAxie) {
        this.centerAxie = centerAxie;
    }

    public void setFill(boolean fill) {
        this.fill = fill;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores the list as given, so later changes the caller makes to that list show in this curve.
     */
    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    /**
     * Implements TimeProvider. Time has no setter, so a point's time stays as stored while its
     * value, offset and title can change.
     */
    public static class DataBean implements TimeProvider {

        private String time;

        private float value;

        private String offset;

        private String title;

        public String getTime() {
            return time;
        }

        public float getValue() {
            return value;
        }

        public String getOffset() {
            return offset;
        }

        public String getTitle() {
            return title;
        }

        public void setValue(float value) {
            this.value = value;
        }

        public void setOffset(String offset) {
            this.offset = offset;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
