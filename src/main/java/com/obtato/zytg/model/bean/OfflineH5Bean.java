/*
 * Carries an offline H5 entry's key, allow flag, source, md5 and version. There are no setters or
 * constructor, so fields are set only by reflection; otherwise they stay null or false.
 */
package com.obtato.zytg.model.bean;

public class OfflineH5Bean {

    private String key;

    private boolean allow;

    private String source;

    private String md5;

    private String version;

    public String getKey() {
        return key;
    }

    public boolean isAllow() {
        return allow;
    }

    public String getSource() {
        return source;
    }

    public String getMd5() {
        return md5;
    }

    public String getVersion() {
        return version;
    }
}
