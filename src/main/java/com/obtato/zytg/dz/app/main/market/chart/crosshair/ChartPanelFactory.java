/*
 * Picks which quote panel to show below a chart, based on the stock's market type and the screen
 * orientation. The checks run in order and the first match wins; anything unmatched falls through
 * to a placeholder panel.
 */
package com.obtato.zytg.dz.app.main.market.chart.crosshair;

import android.view.ViewGroup;

import com.obtato.zytg.dz.app.main.market.chart.fragment.AbstractChartFragment;
import com.obtato.zytg.dz.app.main.market.quotation.StockType;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.view.activity.base.BaseBindingActivity;

public class ChartPanelFactory {

    /**
     * Chooses the panel by Stocks.getStockType. HkTickStatsChart is used only when orientation is 1
     * for types 1 and 8. Everything else gets EmptyTickChart, so the result is never null.
     */
    public BaseTickChart createPanel(final BaseBindingActivity activity, final ViewGroup container, final BaseStock stock, int orientation) {
        // The type comes from stock.marketId, so stock must be non-null.
        int stockType = Stocks.getStockType(stock.marketId);
        if (stockType == StockType.ST_FUTURES) {
            return new BidAskTickView(activity, container, stock);
        } else if (stockType == StockType.ST_HS_STOCK) {
            return new FiveDataPanel(activity, container, stock);
        } else if (stockType == StockType.ST_OPTION) {
            return new TextRowChart(activity, container, stock);
        } else if ((stockType == StockType.ST_HK_STOCK || stockType == StockType.ST_US_STOCK) && orientation == AbstractChartFragment.LANDSCAPE) {
            return new HkTickStatsChart(activity, container, stock);
        }
        return new EmptyTickChart(activity, container, stock);
    }
}
