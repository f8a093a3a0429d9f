/*
 * Reports three kinds of indicator data through separate methods: the full indicator list, one
 * indicator's parameters together with a trading day string, and a filter result carrying an int
 * type and a success flag.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.IndicatorBean;
import com.obtato.zytg.model.bean.IndicatorParamBean;
import com.obtato.zytg.model.entity.AllIndicatorEntity;
import com.obtato.zytg.model.entity.FiltrateResultEntity;

import java.util.List;

public interface IndicatorCallback {

    void getAllIndicator(List<AllIndicatorEntity.DataBean> indicatorList);

    void getIndicatorParams(List<IndicatorParamBean> paramList, String tradingDay, IndicatorBean indicatorBean);

    void getFiltrateResult(FiltrateResultEntity.DataBean dataBean, int type, boolean success);
}
