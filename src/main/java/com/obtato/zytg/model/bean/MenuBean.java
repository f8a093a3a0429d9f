/*
 * Pairs a display name with an indicator name and a highlight flag; both names come from the
 * constructor and can be replaced later through their setters.
 */
package com.obtato.zytg.model.bean;

public class MenuBean {

    private String showName;
    private String indicatorName;
    /**
     * Not set by the constructor, so every new instance starts with false until setLight is
     * called.
     */
    private boolean isLight;

    public MenuBean(String showName, String indicatorName) {
        this.showName = showName;
        this.indicatorName = indicatorName;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getIndicatorName() {
        return indicatorName;
    }

    public void setIndicatorName(String indicatorName) {
        this.indicatorName = indicatorName;
    }

    public boolean isLight() {
        return isLight;
    }

    public void setLight(boolean light) {
        isLight = light;
    }
}
