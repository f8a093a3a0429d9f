/*
 * A group with an int id, a name, a stock list, a selected flag and an allowDeleted flag.
 */
package com.obtato.zytg.model.bean;

import java.util.List;

public class MyGroupsBean {

    private List<StockSummaryBean> stocks;

    private int groupId;

    private String groupName;

    /**
     * Changed through setSelected; together with setStocks and setGroupName, these are the only
     * writable fields.
     */
    private boolean selected;

    /**
     * Has only a getter, so only reflection sets it; it reads false otherwise.
     */
    private boolean allowDeleted;

    public List<StockSummaryBean> getStocks() {
        return stocks;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setStocks(List<StockSummaryBean> stocks) {
        this.stocks = stocks;
    }

    public boolean isAllowDeleted() {
        return allowDeleted;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
