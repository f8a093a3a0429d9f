/*
 * Read-only hot-news item with id, detail URL, title, picture list, source and publish time
 * string.
 */
package com.obtato.zytg.model.bean;

import java.util.List;

public class HotNewsBean {

    private String newsId;

    private String detailUrl;

    private String title;

    /**
     * Elements are typed Object, so callers must check or cast each picture entry before use.
     */
    private List<Object> picUrls;

    private String source;

    private String publishTime;

    public String getNewsId() {
        return newsId;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getTitle() {
        return title;
    }

    public List<Object> getPicUrls() {
        return picUrls;
    }

    public String getSource() {
        return source;
    }

    public String getPublishTime() {
        return publishTime;
    }
}
