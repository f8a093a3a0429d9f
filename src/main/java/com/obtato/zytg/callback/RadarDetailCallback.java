/*
 * Delivers radar detail stocks in a CopyOnWriteArrayList, which tolerates iteration while the list
 * is modified.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.entity.RadarDetailStockEntity;

import java.util.concurrent.CopyOnWriteArrayList;

public interface RadarDetailCallback {

    void getRadarDetailStock(CopyOnWriteArrayList<RadarDetailStockEntity> lists);
}
