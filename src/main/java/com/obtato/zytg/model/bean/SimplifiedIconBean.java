/*
 * Holds five values set once through the constructor: an icon, a time, an offset, a numeric value
 * and a tag.
 */
package com.obtato.zytg.model.bean;

public class SimplifiedIconBean {
    public SimplifiedIconBean(String icon, String time, String offset, double value, String tag){
        this.icon = icon;
        this.time = time;
        this.offset = offset;
        this.value = value;
        this.tag = tag;
    }


    private String icon;
    private String time;
    private String offset;
    private double value;
    private String tag;

}
