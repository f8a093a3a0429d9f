/*
 * Holds a single DiagnoseDataBean under data, which is null until setData stores one.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.DiagnoseDataBean;

public class DiagnoseInfoEntity extends EntityBase {
    private DiagnoseDataBean data;

    public DiagnoseDataBean getData() {
        return data;
    }

    public void setData(DiagnoseDataBean data) {
        this.data = data;
    }
}
