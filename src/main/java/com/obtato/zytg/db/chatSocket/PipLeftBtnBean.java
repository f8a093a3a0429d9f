/*
 * Plain data holder with five string fields: button status, title, value, click action and URL.
 * Each field has a getter and setter, with no checks or defaults, so every field starts as null.
 * It holds no behaviour, and unlike the right-button bean it is not declared Serializable.
 */
package com.obtato.zytg.db.chatSocket;

public class PipLeftBtnBean {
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
