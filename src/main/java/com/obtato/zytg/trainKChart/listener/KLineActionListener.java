/*
 * Callbacks that the training K-line view reports to its host: scrolling, showing the last candle,
 * long-press dragging, full-screen taps and indicator menu changes.
 */
package com.obtato.zytg.trainKChart.listener;

import com.obtato.zytg.db.kline.KlineBean;
import com.obtato.zytg.kchart.KChartState;

public interface KLineActionListener {
    void onKLineMoving(KlineBean firstKline, KlineBean nextKline);

    void onLastKlineShow();

    void onKLineLongPressedMoving(KChartState state, KlineBean klineBean, String closeInfo, KlineBean nextKline);

    void onFillScreenClick(KChartState state);

    void onKLineIndicatorChanged(KChartState state, String menu);
}
