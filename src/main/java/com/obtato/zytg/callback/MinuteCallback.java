/*
 * Hands one chart update in a single call: minute points, yesterday's price as a float, legend
 * strings, a future minute series and a TimeBean.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.TimeBean;
import com.obtato.zytg.model.bean.stock.bean.MinuteBean;

import java.util.List;

/**
 * className: MinuteCallback<br>
 * packageName: com.obtato.zytg.callback<br>
 * 分时信息回调
 */
public interface MinuteCallback {

    void getMinuteData(List<MinuteBean> minuteList, float yesterdayPrice, List<String> legendList, List<MinuteBean> futureMinuteList, TimeBean timeBean);
}
