package com.obtato.zytg.dz.app.main.market.chart.crosshair;

import android.view.ViewGroup;

import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.view.activity.base.BaseBindingActivity;

public class ChartPanelFactory {

    /**
     * Chooses the panel by Stocks.getStockType. HkTickStatsChart is used only when minuteMode is 1
     * for types 1 and 8. Everything else gets EmptyTickChart, so the result is never null.
     */
    public BaseTickChart createPanel(final BaseBindingActivity activity, final ViewGroup container, final BaseStock stock, int minuteMode) {
        int marketId = Stocks.getStockType(stock.marketId);
        if (marketId == 9) {
            return new BidAskTickView(activity, container, stock);
        } else if (marketId == 6) {
            return new FiveDataPanel(activity, container, stock);
        } else if (marketId == 3) {
            return new TextRowChart(activity, container, stock);
        } else if ((marketId == 1 || marketId == 8) && minuteMode == 1) {
            return new HkTickStatsChart(activity, container, stock);
        }
        return new EmptyTickChart(activity, container, stock);
    }
}
