/*
 * Wraps a single ZyIndicatorData as the read-only data payload.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.stock.bean.ZyIndicatorData;

public class ZyIndicatorEntity {

    private ZyIndicatorData data;

    public ZyIndicatorData getData() {
        return data;
    }
}
