/*
 * An area name and its position; the position is fixed at construction, while the name can be
 * replaced.
 */
package com.obtato.zytg.model.bean;

public class AreaSelectBean {

    private String areaName;

    private int pos;

    public AreaSelectBean(String areaName, int pos) {
        this.areaName = areaName;
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }
}
