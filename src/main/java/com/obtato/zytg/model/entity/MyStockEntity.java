/*
 * Wraps a single MyGroupsBean as its read-only data payload.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.MyGroupsBean;

public class MyStockEntity {

    private MyGroupsBean data;

    public MyGroupsBean getData() {
        return data;
    }
}
