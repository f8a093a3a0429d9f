/*
 * Read-only user id, display name and display id; the ints default to 0 when unset.
 */
package com.obtato.zytg.model.bean;

public class AtInfoBean {

    private int userId;

    private String displayName;

    private int displayId;

    public int getUserId() {
        return userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getDisplayId() {
        return displayId;
    }
}
