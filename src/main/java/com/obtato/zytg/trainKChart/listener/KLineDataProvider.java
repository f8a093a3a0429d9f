package com.obtato.zytg.trainKChart.listener;

import com.obtato.zytg.db.kline.KlineBean;

import java.util.List;

/**
 * Callback that receives k-line data lists together with their period.
 */
public interface KLineDataProvider{
    void getKLineData(List<KlineBean> klineList, String period, List<KlineBean> historyKlines);


}
