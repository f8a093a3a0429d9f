/*
 * Read-only notice record: code, type, title, content, url and a mustFinish flag; nothing here
 * sets the fields.
 */
package com.obtato.zytg.model;

public class NoticeListBean {

    private String noticeCode;

    private String type;

    private String url;

    private String content;

    private String title;

    /**
     * Stays false unless the source data sets it.
     */
    private boolean mustFinish;

    public String getNoticeCode() {
        return noticeCode;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public boolean isMustFinish() {
        return mustFinish;
    }
}
