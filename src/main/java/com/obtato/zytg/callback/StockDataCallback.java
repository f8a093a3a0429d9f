/*
 * Extends LatestTradeCallback, so implementers must also handle its latest trade list. It adds two
 * stock list deliveries, and the quantization one carries a date map and an extra bean.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.ExtraBean;
import com.obtato.zytg.model.bean.StocksBean;

import java.util.List;
import java.util.Map;

public interface StockDataCallback  extends LatestTradeCallback {
    void stockData(List<StocksBean> list);

    void quantizationStockData(List<StocksBean> list, Map<String, List<String>> dateMap, ExtraBean extraBean);
}
