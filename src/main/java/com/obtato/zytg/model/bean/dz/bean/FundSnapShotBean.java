/*
 * Snapshot of fund flow for one prod_code at a given date and min_time, split into four GrpBean
 * groups by order size and exposed through getters and setters. Three private helpers support
 * building such data: one creates a GrpBean from turnover figures, one turns a seconds timestamp
 * into an int date, and one maps NaN to zero.
 */
package com.obtato.zytg.model.bean.dz.bean;

import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.dz.util.NumberUtils;

import java.util.Date;

public class FundSnapShotBean {

    private String prod_code;
    private int date;
    private int min_time;
    private GrpBean super_grp;
    private GrpBean large_grp;
    private GrpBean medium_grp;
    private GrpBean little_grp;

    public String getProd_code() {
        return prod_code;
    }

    public void setProd_code(String prod_code) {
        this.prod_code = prod_code;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public int getMin_time() {
        return min_time;
    }

    public void setMin_time(int min_time) {
        this.min_time = min_time;
    }

    public GrpBean getSuper_grp() {
        return super_grp;
    }

    public void setSuper_grp(GrpBean super_grp) {
        this.super_grp = super_grp;
    }

    public GrpBean getLarge_grp() {
        return large_grp;
    }

    public void setLarge_grp(GrpBean large_grp) {
        this.large_grp = large_grp;
    }

    public GrpBean getMedium_grp() {
        return medium_grp;
    }

    public void setMedium_grp(GrpBean medium_grp) {
        this.medium_grp = medium_grp;
    }

    public GrpBean getLittle_grp() {
        return little_grp;
    }

    public void setLittle_grp(GrpBean little_grp) {
        this.little_grp = little_grp;
    }

    /**
     * Sets only turnover_in and turnover_out. Every other float on the new GrpBean stays 0.
     */
    private GrpBean createGrpBean(float turnover_in, float turnover_out){
        GrpBean grpBean = new GrpBean();
        grpBean.setTurnover_in(turnover_in);
        grpBean.setTurnover_out(turnover_out);
        return grpBean;
    }
    /**
     * Treats the input as seconds and multiplies it by 1000 to get milliseconds; 0 falls back to
     * the current time. The formatted text is converted with NumberUtils.toInt, so the result is
     * meaningful only when that format yields digits within int range.
     */
    private int getNewTime(long time) {
        time = time *1000;
        if (time == 0) {
            time = System.currentTimeMillis();
        }
        return NumberUtils.toInt(DateTimeUtils.formatSimpleFullDateTrade.format(new Date(time)));
    }
    /**
     * NaN becomes 0; any other value is narrowed to float, which keeps only about seven
     * significant digits.
     */
    private float checkValue(double data) {
        if (Double.isNaN(data)) {
            return 0;
        } else {
            return (float) data;
        }
    }


}
