/*
 * Delivers K-line bars with their stock code, a further batch for a code through getMoreKLineData,
 * or an error message.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.db.kline.KlineBean;

import java.util.List;

/**
 * className: KLineCallback<br>
 * packageName: com.obtato.zytg.callback<br>
 * K线图回调
 */
public interface KLineCallback {

    void getKLineData(List<KlineBean> klineList, String stockCode);

    void getKLineError(String kLineMsg);

    void getMoreKLineData(List<KlineBean> klineList, String stockCode);
}
