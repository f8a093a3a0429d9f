/*
 * Read-only notice detail with url, date, org_name, title, conclusion, publ_date and content, all
 * strings; each getter returns null when its field was never set.
 */
package com.obtato.zytg.model.bean;

public class NoticeDetailBean {

    private String url;

    private String date;

    private String org_name;

    private String title;

    private String conclusion;

    private String publ_date;

    private String content;

    public String getUrl() {
        return url;
    }

    public String getDate() {
        return date;
    }

    public String getOrg_name() {
        return org_name;
    }

    public String getTitle() {
        return title;
    }

    public String getConclusion() {
        return conclusion;
    }

    public String getPubl_date() {
        return publ_date;
    }

    public String getContent() {
        return content;
    }
}
