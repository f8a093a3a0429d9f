/*
 * A public-field holder for one content record; unlike InfoTabItemContentBean, categoryCode and
 * readCount are strings here.
 */
package com.obtato.zytg.model.bean.dz.bean;

public class NewsContentBean {

    public String content;
    public String img;
    public String source;
    public String time;
    public String title;
    public String type;
    public String categoryCode;
    public String fontType;
    public int categoryId;
    public int id;
    public String readCount;
}
