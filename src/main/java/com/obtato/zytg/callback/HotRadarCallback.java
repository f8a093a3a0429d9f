/*
 * Single-method callback delivering a HotSelectStockEntity result.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.entity.HotSelectStockEntity;

public interface HotRadarCallback {

    void getHotRadarHome(HotSelectStockEntity hotSelectStockEntity);

}
