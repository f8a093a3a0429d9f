/*
 * Receives the outcome of a K-line load: either an error code and message, or the loaded data set.
 */
package com.obtato.zytg.dz.app.main.market.chart.callback;

import com.obtato.zytg.model.bean.dz.quotation.entity.KlineDataSet;

public interface KlineDataListener {
    void onKlineFailed(int code, String message);

    void onKlineLoaded(KlineDataSet dataSet);
}
