/*
 * Pairs an integer position, default 0, with a candle-line entry style.
 */
package com.obtato.zytg.dz.app.main.market.chart.data;

import com.obtato.zytg.dz.app.main.market.chart.widget.bean.CandleLine.KLineEntry;

public class IndicatorStyle {
    public int index = 0;
    public KLineEntry style;
}
