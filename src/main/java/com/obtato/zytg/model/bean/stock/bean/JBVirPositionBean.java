/*
 * Plain mutable holder for a start and an end point, each a time string on the x side and a double
 * on the y side, read and written only through its getters and setters.
 */
package com.obtato.zytg.model.bean.stock.bean;

public class JBVirPositionBean {
    /**
     * Time strings start empty rather than null, and the doubles start at 0.0.
     */
    private String start_x_time = "";
    private double start_y_value;
    private String end_x_time = "";
    private double end_y_value;

    public String getStart_x_time() {
        return start_x_time;
    }

    public void setStart_x_time(String start_x_time) {
        this.start_x_time = start_x_time;
    }

    public double getStart_y_value() {
        return start_y_value;
    }

    public void setStart_y_value(double start_y_value) {
        this.start_y_value = start_y_value;
    }

    public String getEnd_x_time() {
        return end_x_time;
    }

    public void setEnd_x_time(String end_x_time) {
        this.end_x_time = end_x_time;
    }

    public double getEnd_y_value() {
        return end_y_value;
    }

    public void setEnd_y_value(double end_y_value) {
        this.end_y_value = end_y_value;
    }
}
