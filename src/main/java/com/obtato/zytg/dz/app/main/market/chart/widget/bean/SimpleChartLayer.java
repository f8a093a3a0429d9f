/*
 * Overrides two CandleLine hooks so that getBaseline returns 0 and isFillArea returns false.
 */
package com.obtato.zytg.dz.app.main.market.chart.widget.bean;

/**
 * 不填充区域、基线为0的线
 */
public class SimpleChartLayer extends CandleLine {

    @Override
    protected float getBaseline() {
        return 0;
    }

    @Override
    protected boolean isFillArea() {
        return false;
    }

    public static class SimpleChartLayerStyle extends KLineEntry {
    }

}
