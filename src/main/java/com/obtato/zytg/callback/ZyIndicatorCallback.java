/*
 * Delivers indicator data for a period string, either as a raw untyped list or as ZyIndicatorData.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.stock.bean.ZyIndicatorData;

import java.util.List;

public interface ZyIndicatorCallback {

    void getZyNativeIndicatorData(String period, List dataList);

    void getZyIndicatorData(String period, ZyIndicatorData zyIndicatorData);

}
