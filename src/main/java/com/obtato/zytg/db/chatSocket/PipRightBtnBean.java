/*
 * Serializable data holder with five string fields: button status, title, value, click action and
 * URL. Each field has a plain getter and setter, with no validation or defaults, so unset fields
 * stay null. Fields added later must also be serializable for Java serialization of instances to
 * keep working.
 */
package com.obtato.zytg.db.chatSocket;

import java.io.Serializable;

public class PipRightBtnBean implements Serializable {


    private String btnStatus;
    private String btnTitle;
    private String btnValue;
    private String clickAction;
    private String url;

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

    public void setUrl(String url) {
        this.url = url;
    }
}
