/*
 * Holds one market entry: a display name, two int codes and a selected flag. The only constructor
 * sets all four at once, and the setters can change them later. It implements Serializable, so
 * instances can pass through Java serialization.
 */
package com.obtato.zytg.model.bean;

import java.io.Serializable;

public class BottomMarketBean implements Serializable {
    private String marketName;
    private boolean isSelected;
    private int market;
    private int idType;

    /**
     * No no-argument constructor exists, so every instance needs all four values; note that the
     * flag is passed last.
     */
    public BottomMarketBean(String marketName, int market, int idType, boolean selected) {
        this.marketName = marketName;
        this.isSelected = selected;
        this.market = market;
        this.idType = idType;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public int getMarket() {
        return market;
    }

    public void setMarket(int market) {
        this.market = market;
    }

    public int getIdType() {
        return idType;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }
}
