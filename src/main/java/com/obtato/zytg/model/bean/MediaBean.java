/*
 * Describes one media item: its id, name, URL, format, size, duration, category, channel kind and
 * the agent and message it belongs to. Each field has one plain getter and setter, and no value is
 * checked or derived.
 */
package com.obtato.zytg.model.bean;

public class MediaBean {

    private String agentId;
    private String bizCategory;
    private int channelKind;
    /**
     * Kept as an int with no unit fixed in this class; the setter accepts any value, including
     * negatives.
     */
    private int mediaDuration;
    private String mediaFormat;
    /**
     * The media id is a String while messageId is an int; the two are independent and nothing here
     * links or checks them.
     */
    private String mediaId;
    /**
     * Kept as an int, so a size above Integer.MAX_VALUE cannot be stored in this field.
     */
    private int mediaSize;
    private String mediaUrl;
    private int messageId;
    private String mediaName;


    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getBizCategory() {
        return bizCategory;
    }

    public void setBizCategory(String bizCategory) {
        this.bizCategory = bizCategory;
    }

    public int getChannelKind() {
        return channelKind;
    }

    public void setChannelKind(int channelKind) {
        this.channelKind = channelKind;
    }

    public int getMediaDuration() {
        return mediaDuration;
    }

    public void setMediaDuration(int mediaDuration) {
        this.mediaDuration = mediaDuration;
    }

    public String getMediaFormat() {
        return mediaFormat;
    }

    public void setMediaFormat(String mediaFormat) {
        this.mediaFormat = mediaFormat;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public int getMediaSize() {
        return mediaSize;
    }

    public void setMediaSize(int mediaSize) {
        this.mediaSize = mediaSize;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getMediaName() {

        return mediaName;
    }

    public void setMediaName(String mediaName) {

        this.mediaName = mediaName;
    }
}
