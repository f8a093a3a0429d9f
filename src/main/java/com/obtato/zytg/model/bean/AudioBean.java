/*
 * Plain holder for an audio clip's category, duration, media agent, media id and URL, read and
 * written only through getters and setters.
 */
package com.obtato.zytg.model.bean;

public class AudioBean {

    /**
     * bizCategory : group
     * duration : 17
     * mediaAgentId : ali
     * mediaId : 1002404802461742086
     */

    private String bizCategory;
    private int duration;
    private String mediaAgentId;
    /**
     * Stored as a String, so long ids like the one in the sample above keep every digit.
     */
    private String mediaId;
    /**
     * Not part of the sample above; null unless set.
     */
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
