/*
 * Holds one button's status, title, value, click action, url and pop-up tip. BtnConverter stores
 * lists of these as JSON.
 */
package com.obtato.zytg.db.chatSocket;

import java.io.Serializable;

public class Btn implements Serializable {

    /**
     * Gson reads and writes these fields by name. Renaming one changes its JSON key, and rows
     * stored under the old key then read back null for that field.
     */
    private String btnStatus;
    private String btnTitle;
    private String btnValue;
    private String clickAction;
    private String url;
    private PopTipBean popTip;

    public String getBtnStatus() {
        return btnStatus;
    }

    public void setBtnStatus(String btnStatus) {
        this.btnStatus = btnStatus;
    }

    public String getBtnTitle() {
        return btnTitle;
    }

    public void setBtnTitle(String btnTitle) {
        this.btnTitle = btnTitle;
    }

    public String getBtnValue() {
        return btnValue;
    }

    public void setBtnValue(String btnValue) {
        this.btnValue = btnValue;
    }

    public String getClickAction() {
        return clickAction;
    }

    public void setClickAction(String clickAction) {
        this.clickAction = clickAction;
    }

    public String getUrl() {
        return url;
    }

    public PopTipBean getPopTip() {
        return popTip;
    }

    public void setPopTip(PopTipBean popTip) {
        this.popTip = popTip;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
