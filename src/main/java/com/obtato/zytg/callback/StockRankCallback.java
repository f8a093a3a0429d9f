/*
 * Signals an empty rank separately from delivering a stock rank entity.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.entity.dz.StockRankEntity;

public interface StockRankCallback {

    void onEmpty();

    void onRankResult(StockRankEntity stockRank);

}
