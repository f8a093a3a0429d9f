/*
 * Read-only item of publish time, title and content, all strings.
 */
package com.obtato.zytg.model.bean;

public class JuBean {

    private String pubDataTime;

    private String title;

    private String content;

    public String getPubDataTime() {
        return pubDataTime;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
