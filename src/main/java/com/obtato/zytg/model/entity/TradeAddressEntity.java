/*
 * Response type whose payload is a list of VendorBean, stored and returned as given and null until
 * set.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.VendorBean;

import java.util.List;

public class TradeAddressEntity extends EntityBase {

    private List<VendorBean> data;


    public List<VendorBean> getData() {
        return data;
    }

    public void setData(List<VendorBean> data) {
        this.data = data;
    }
}
