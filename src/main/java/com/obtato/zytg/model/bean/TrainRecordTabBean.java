/*
 * Serializable pair of an access code and the tab name shown for it, with plain accessors and no
 * checks.
 */
package com.obtato.zytg.model.bean;

import java.io.Serializable;

public class TrainRecordTabBean implements Serializable {
    private String accessCode;
    private String tabName;

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
