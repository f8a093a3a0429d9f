/*
 * A public-field holder for an item's content; its id is an int, and it adds category and
 * read-count fields.
 */
package com.obtato.zytg.model.bean.dz.bean;

public class InfoTabItemContentBean {

    public String content;
    public String img;
    public String source;
    public String time;
    public String title;
    public int categoryCode;
    public int categoryId;
    public int id;
    public int readCount;

}
