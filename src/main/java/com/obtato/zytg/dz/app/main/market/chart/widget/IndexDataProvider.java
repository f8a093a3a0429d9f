/*
 * Declares two lookups over a list of candle entries: one returns an IndicatorRequest for an
 * index, the other returns a point index.
 */
package com.obtato.zytg.dz.app.main.market.chart.widget;

import com.obtato.zytg.dz.app.main.market.chart.callback.IndicatorRequest;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.CandleLine;

import java.util.List;

public interface IndexDataProvider {

    IndicatorRequest getIndicatorValues(int index, List<CandleLine.KLineEntry> list);

    int getPointIndex(int calculateNums, int kvoType, List<CandleLine.KLineEntry> value);

}
