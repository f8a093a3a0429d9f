/*
 * Contract the chart uses for every indicator: bar access, cached series slices, refreshing value
 * ranges for the visible window through update, lazy or manual calculation, and text and curves
 * for a sub chart.
 */
package com.obtato.zytg.kchart.indicator;

import com.obtato.zytg.db.kline.KlineBean;
import com.obtato.zytg.kchart.KChartState;
import com.obtato.zytg.model.bean.stock.bean.CurveBean;

import java.util.List;

/**
 * 指标
 */
public interface Indicator2 {

    KlineBean getKline(int index);

    String getSymbol();

    /**
     * 获取缓存的重建指标中需要的指标数据
     */
    List getSubList(int startIndex, int endIndex);

    /**
     * 刷新当前缓存状况
     */
    void update(KChartState state);

    /**
     * 获取当前指标需要的指标字段key
     */
    String getKey();


    String getType();

    /**
     * 手动计算
     */
    void calculate();

    void refresh();

    /**
     * 在附图中绘制小标题
     */
    String getTitle2();
    /**
     * 在附图中绘制解释介绍
     */
    String getDescription();
    /**
     * 当前最大值
     */
    float getMaxValue();
    /**
     * 当前最小值
     */
    float getMinValue();

    /**
     * Both implementations shown here return null.
     */
    List<CurveBean> getCurves(float startX, float pointWidth);
}
