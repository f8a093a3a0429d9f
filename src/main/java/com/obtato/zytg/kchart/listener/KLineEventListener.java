/*
 * Callback contract through which the K-line chart reports a long-press drag over a candle, an
 * indicator change, the last candle coming into view and a screen-switch tap.
 */
package com.obtato.zytg.kchart.listener;

import com.obtato.zytg.db.kline.KlineBean;
import com.obtato.zytg.kchart.KChartState;

public interface KLineEventListener {
    //k线长按
    void onKLineLongPressedMoving(KChartState chartState, KlineBean entity, String period,
                                  KlineBean lastEntity);

    //指标变更
    void onKLineIndicatorChanged(KChartState chartState, String indicatorName);

    //最后一根K线被显示
    void onLastKlineShow();

    //画面切换
    void onFillScreenClick(KChartState mChartState);
}
