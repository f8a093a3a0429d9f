package com.obtato.zytg.trainKChart.listener;

import com.obtato.zytg.db.kline.KlineBean;

import java.util.List;

/**
 * Callback that receives k-line data lists together with an indicator tag.
 */
public interface KLineDataProvider{
    void getKLineData(List<KlineBean> datas, String indicator, List<KlineBean> list);


}
