/*
 * Response type whose payload is one AppUpgradeBean, stored as given and null until set.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.AppUpgradeBean;

public class UpgradeEntity extends EntityBase {

    private AppUpgradeBean data;

    public AppUpgradeBean getData() {
        return data;
    }

    public void setData(AppUpgradeBean data) {
        this.data = data;
    }
}
