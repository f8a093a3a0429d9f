/*
 * Read-only opened flag and navi_code. opened reads false if it was never set.
 */
package com.obtato.zytg.model.bean;

public class OpenServiceBean {

    private boolean opened;

    private String navi_code;

    public boolean isOpened() {
        return opened;
    }

    public String getNavi_code() {
        return navi_code;
    }
}
