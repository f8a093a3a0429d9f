/*
 * Delivers a stock notice entity, and through a separate method a stock selection record entity.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.entity.HostposStockNotice;
import com.obtato.zytg.model.entity.StockSelectionRecord;

public interface StockNoticeCallback {
    void getStockNotice(HostposStockNotice stockNotice);


    void getStockSelectionRecord(StockSelectionRecord stockSelectionRecord);

}
