package com.obtato.zytg.dz.app.main.market.chart.widget.bean;

/**
 * 指标线层：一条折线，画法同 BrokenLineRenderer。
 */
public class LineLayer extends BrokenLineRenderer {
}
