/*
 * Lets the chart data receiver reach its host: the host supplies the chart view and the checked
 * tab id, takes forwarded request results, and refreshes the displayed child, the main-chart
 * indicator colours and candle scrolling.
 */
package com.obtato.zytg.dz.app.main.market.chart.callback;

import com.obtato.zytg.dz.app.main.market.chart.widget.SimpleQuotationChartView;

public interface QuotationChartCallback {
    void cancelCandleLineScroll();

    SimpleQuotationChartView getChartView();

    int getCheckedIndexId();

    void onFailed(int reqType, String requestUrl, Object obj);

    void onSuccess(int reqType, String requestUrl, Object... objs);

    void updateDisplayChild();

    void updateSkillColorOfMain();
}
