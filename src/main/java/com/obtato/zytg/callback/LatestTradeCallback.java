/*
 * Delivers the latest trade info as a list of stock summary beans.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.StockSummaryBean;

import java.util.List;

public interface LatestTradeCallback {
    void latestTradeInfo(List<StockSummaryBean> stockList);
}
