package com.obtato.zytg.callback;

import java.util.List;

/**
 * className: TradeDateCallback<br>
 * packageName: com.obtato.zytg.callback<br>
 * <p>
 * 交易时间回调
 */
public interface TradeDateCallback {

    /**
     * 获取交易时间
     *
     * @param tradeDate
     */
    void getTradeDate(List<String> tradeDate);
}
