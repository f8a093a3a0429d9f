package com.obtato.zytg.model.bean;

/**
 * The pending-task entry of the common app config: the page its banner opens.
 */
public class AgencyBean {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
