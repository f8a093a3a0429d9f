/*
 * Holds a single HomeOptionalStockBean under data rather than a list, and it stays null until set.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.HomeOptionalStockBean;

public class HomeOptionalStockEntity extends EntityBase {

    private HomeOptionalStockBean data;

    public HomeOptionalStockBean getData() {
        return data;
    }

    public void setData(HomeOptionalStockBean data) {
        this.data = data;
    }


}
