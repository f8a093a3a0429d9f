package com.obtato.zytg.db.klineIndexSelect;

import java.util.List;

/**
 * The indicator names one user picked for one stock type (a row of indexSelect_data).
 */
public class IndexSelectBean {

    private String userId;

    private int stockType;

    private List<String> selectIndex;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getStockType() {
        return stockType;
    }

    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    public List<String> getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(List<String> selectIndex) {
        this.selectIndex = selectIndex;
    }
}
