/*
 * Holds one media link: a business category, a duration, media agent and media ids, and a URL,
 * each reached through a plain getter and setter.
 */
package com.obtato.zytg.model.bean;

public class LinkBean {
    private String bizCategory;
    /**
     * Primitive int, so an unset duration reads as 0; this class does not fix its unit.
     */
    private int duration;
    private String mediaAgentId;
    private String mediaId;
    private String url;

    public String getBizCategory() {
        return bizCategory;
    }

    public void setBizCategory(String bizCategory) {
        this.bizCategory = bizCategory;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getMediaAgentId() {
        return mediaAgentId;
    }

    public void setMediaAgentId(String mediaAgentId) {
        this.mediaAgentId = mediaAgentId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
