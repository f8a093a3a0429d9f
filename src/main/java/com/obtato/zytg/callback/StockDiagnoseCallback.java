/*
 * Single-method callback delivering a DiagnoseDataBean result.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.DiagnoseDataBean;

public interface StockDiagnoseCallback {

    void getStockDiagnoseInfo(DiagnoseDataBean diagnose);
}
