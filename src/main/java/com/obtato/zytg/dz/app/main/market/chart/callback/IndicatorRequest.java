/*
 * Pairs one indicator's computed data with the timestamps it is drawn against, for
 * updateIndexChart.
 */
package com.obtato.zytg.dz.app.main.market.chart.callback;

import com.obtato.zytg.dz.app.main.market.chart.data.IndicatorData;

import java.util.List;

public class IndicatorRequest {
    public IndicatorData indicatorData;
    public List<Long> timeList;
}
