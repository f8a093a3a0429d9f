/*
 * An indicator entry with a title, an upper title and an int id.
 */
package com.obtato.zytg.model.bean;

public class IndicatorParamBean {

    /**
     * title has a getter but no setter, so only reflection sets it; upperTitle and id can be
     * changed.
     */
    private String title;

    private String upperTitle;

    private int id;

    public String getTitle() {
        return title;
    }

    public String getUpperTitle() {
        return upperTitle;
    }

    public int getId() {
        return id;
    }

    public void setUpperTitle(String upperTitle) {
        this.upperTitle = upperTitle;
    }

    public void setId(int id) {
        this.id = id;
    }
}
