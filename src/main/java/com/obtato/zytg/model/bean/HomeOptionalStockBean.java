/*
 * Wraps a hasSelfStock flag together with a list of HomeOptionalStockListBean rows. The two are
 * set independently, so nothing keeps the flag in line with whether the list is null or empty.
 */
package com.obtato.zytg.model.bean;

import com.obtato.zytg.model.entity.HomeOptionalStockListBean;

import java.util.List;

public class HomeOptionalStockBean {
    private boolean hasSelfStock;
    private List<HomeOptionalStockListBean> jyDataBeanList;

    public boolean isHasSelfStock() {
        return hasSelfStock;
    }

    public void setHasSelfStock(boolean hasSelfStock) {
        this.hasSelfStock = hasSelfStock;
    }

    public List<HomeOptionalStockListBean> getJyDataBeanList() {
        return jyDataBeanList;
    }

    public void setJyDataBeanList(List<HomeOptionalStockListBean> jyDataBeanList) {
        this.jyDataBeanList = jyDataBeanList;
    }
}
