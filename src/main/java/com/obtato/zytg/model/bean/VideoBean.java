/*
 * Describes a video by kind, title, summary and source link, with further url, category and media
 * id values. Every field can be set, and kindId, summary, title and source_url can also be read
 * back here.
 */
package com.obtato.zytg.model.bean;

public class VideoBean {

    /**
     * An int, so kindId is 0 until setKindId is called.
     */
    private int kindId;

    private String summary;

    private String title;

    private String source_url;

    private String url;

    private String bizCategory;

    private String mediaId;

    public int getKindId() {
        return kindId;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public String getSource_url() {
        return source_url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBizCategory(String bizCategory) {
        this.bizCategory = bizCategory;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }

    public void setKindId(int kindId) {
        this.kindId = kindId;
    }
}
