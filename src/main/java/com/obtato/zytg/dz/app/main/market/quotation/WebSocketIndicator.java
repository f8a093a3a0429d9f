package com.obtato.zytg.dz.app.main.market.quotation;

import com.obtato.zytg.model.bean.stock.bean.ZyIndicatorData;

/**
 * 指标推送
 */
public interface WebSocketIndicator {
    /**
     * 单个指标推送
     */
    void onIndicatorPushData(ZyIndicatorData data);
}
