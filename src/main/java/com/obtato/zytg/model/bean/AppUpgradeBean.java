/*
 * Read-only upgrade description: title, description, version and approval strings, a download url,
 * dexUrl and md5 text, and an int kindId.
 */
package com.obtato.zytg.model.bean;

public class AppUpgradeBean {

    private String title;

    private String url;

    /**
     * Reads 0 when the data has no kindId, since it is a primitive int.
     */
    private int kindId;

    private String dexUrl;

    private String desc;

    private String md5;

    private String version;

    private String approved;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getKindId() {
        return kindId;
    }

    public String getDexUrl() {
        return dexUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String getMd5() {
        return md5;
    }

    public String getVersion() {
        return version;
    }

    public String getApproved() {
        return approved;
    }
}
