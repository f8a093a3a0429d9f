/*
 * Holds the date, period and time strings of a radar home request. All three are free-form and
 * stay null until set.
 */
package com.obtato.zytg.model.form;

public class HotRadarHomeForm {

    private String date;

    private String period;

    private String time;

    public void setDate(String date) {
        this.date = date;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
