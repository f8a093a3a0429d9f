/*
 * A stock tool entry with mfKey, icon, tab name, mfUrl and tab. Only icon and tabName have
 * setters, so they are the fields callers can set or override in code.
 */
package com.obtato.zytg.model.bean;

public class StockUtilsBean {

    private String mfKey;

    private String icon;

    private String tabName;

    private String mfUrl;

    private String tab;

    public String getMfKey() {
        return mfKey;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getTabName() {
        return tabName;
    }

    public String getIcon() {
        return icon;
    }

    public String getMfUrl() {
        return mfUrl;
    }

    public String getTab() {
        return tab;
    }
}
