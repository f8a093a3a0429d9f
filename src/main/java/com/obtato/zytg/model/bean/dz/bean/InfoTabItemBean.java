/*
 * A public-field holder for one entry of InfoTabBean.list; its id is a long.
 */
package com.obtato.zytg.model.bean.dz.bean;

public class InfoTabItemBean {

    public String content;
    public String img;
    public long id;
    public String source;
    public String time;
    public String title;
    public int type;

}
