/*
 * Response type whose payload is a single VendorBean, which is null until setData is called.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.VendorBean;

public class TradeOpenEntity extends EntityBase {

    private VendorBean data;

    public VendorBean getData() {
        return data;
    }

    public void setData(VendorBean data) {
        this.data = data;
    }
}
