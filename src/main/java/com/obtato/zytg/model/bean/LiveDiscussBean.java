/*
 * A live-discussion entry: content, customer name, id, icon URL, an is_self flag, an achieve image
 * and an examine time.
 */
package com.obtato.zytg.model.bean;

public class LiveDiscussBean {

    private String content;

    private String customer_name;

    private int id;

    /**
     * icon_url has a setter but no getter, so nothing in the class reads it back.
     */
    private String icon_url;

    /**
     * An int flag that reads 0 until setIs_self runs.
     */
    private int is_self;

    private String achieve_img;

    /**
     * examine_at has no setter, so only reflection fills it; every other field can be set.
     */
    private String examine_at;

    public void setContent(String content) {
        this.content = content;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setIs_self(int is_self) {
        this.is_self = is_self;
    }

    public void setAchieve_img(String achieve_img) {
        this.achieve_img = achieve_img;
    }

    public int getId() {
        return id;
    }

    public String getExamine_at() {
        return examine_at;
    }

    public String getContent() {
        return content;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public int getIs_self() {
        return is_self;
    }

    public String getAchieve_img() {
        return achieve_img;
    }
}
