/*
 * Wraps a list of OfflineH5Bean entries as the data of an EntityBase reply; null until set.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.OfflineH5Bean;

import java.util.List;

public class LocalH5Entity extends EntityBase {

    private List<OfflineH5Bean> data;

    public List<OfflineH5Bean> getData() {
        return data;
    }

    public void setData(List<OfflineH5Bean> data) {
        this.data = data;
    }
}
