/*
 * One personal service entry with code, jump type, name, url, count and icon, all Strings. Only
 * count has a setter, so it is the one field callers can change after loading.
 */
package com.obtato.zytg.model.bean;

public class PersonServiceBean {

    private String code;

    private String jump_type;

    private String name;

    private String url;

    private String count;

    private String icon;

    public String getCode() {
        return code;
    }

    public String getJump_type() {
        return jump_type;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getIcon() {
        return icon;
    }

    public String getCount() {
        return count;
    }
}
