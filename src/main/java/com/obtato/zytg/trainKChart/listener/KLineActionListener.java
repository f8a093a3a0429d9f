package com.obtato.zytg.trainKChart.listener;

import com.obtato.zytg.db.kline.KlineBean;
import com.obtato.zytg.kchart.KChartState;

/**
 * Callbacks for chart gestures: scrolling, last-bar display, long press, full screen and indicator
 * changes.
 */
public interface KLineActionListener {
    void onKLineMoving(KlineBean fitst, KlineBean lass);

    void onLastKlineShow();

    void onKLineLongPressedMoving(KChartState state, KlineBean firstKlineBean, String first2, KlineBean klineBean);

    void onFillScreenClick(KChartState state);

    void onKLineIndicatorChanged(KChartState state, String menu);
}
