/*
 * Read-only news row of detailUrl, title, id, content, media, date, url, publ_date and org_name,
 * all strings, plus a fixed bean type through BeanTypeProvider.
 */
package com.obtato.zytg.model.bean;

import com.obtato.zytg.callback.BeanTypeProvider;

public class NewsBean implements BeanTypeProvider {

    private String detailUrl;

    private String title;

    private String id;

    private String content;

    private String media;

    private String date;

    /**
     * url and detailUrl, like date and publ_date, are separate fields; the bean never derives one
     * from the other, so each may be set while its partner is null.
     */
    private String url;

    private String publ_date;

    private String org_name;

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getMedia() {
        return media;
    }

    public String getDate() {
        return date;
    }

    public String getUrl() {
        return url;
    }

    public String getPubl_date() {
        return publ_date;
    }

    public String getOrg_name() {
        return org_name;
    }

    /** News, notice and research-report rows are all type 0 (ReportsBean rows are 1). */
    @Override
    public int getBeanType() {
        return 0;
    }
}
