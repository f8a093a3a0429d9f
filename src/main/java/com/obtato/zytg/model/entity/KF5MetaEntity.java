/*
 * Adds one Kf5IMBean, held in data, to EntityBase; data is null until set.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.Kf5IMBean;

public class KF5MetaEntity extends EntityBase {
    private Kf5IMBean data;

    public Kf5IMBean getData() {
        return data;
    }

    public void setData(Kf5IMBean data) {
        this.data = data;
    }
}
