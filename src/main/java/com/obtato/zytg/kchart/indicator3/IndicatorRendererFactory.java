/*
 * Chooses a ChartRenderer for an indicator type key, giving each new renderer the same data source
 * and canvas view.
 */
package com.obtato.zytg.kchart.indicator3;

import com.obtato.zytg.kchart.KChartCanvasView;
import com.obtato.zytg.kchart.indicator.Indicator2;
import com.obtato.zytg.kchart.indicator.render.AcRenderer;
import com.obtato.zytg.kchart.indicator.render.BollPainter;
import com.obtato.zytg.kchart.indicator.render.CandleRenderer;
import com.obtato.zytg.kchart.indicator.render.IconRenderer;
import com.obtato.zytg.kchart.indicator.render.IndicatorRenderer;
import com.obtato.zytg.kchart.indicator.render.KdjPainter;
import com.obtato.zytg.kchart.indicator.render.MaRenderer;
import com.obtato.zytg.kchart.indicator.render.MacdDrawer;
import com.obtato.zytg.kchart.indicator.render.RsiDrawer;
import com.obtato.zytg.kchart.indicator.render.VolumeIndicatorRenderer;
import com.obtato.zytg.kchart.indicator.render.WrIndicatorRenderer;

// 这个类就是渲染器工厂
public class IndicatorRendererFactory {
	/**
	 * Matches the key exactly and case-sensitively, and returns a fresh instance on every call, so
	 * per-renderer state such as AcRenderer's loaded data is never shared between calls. Any
	 * unrecognised key falls back to IndicatorRenderer, and a null key throws NullPointerException
	 * from the string switch.
	 */
	public static ChartRenderer create(String indicatorType, Indicator2 dataSource, KChartCanvasView canvasView) throws NullPointerException {
		switch (indicatorType) {
			case "KLINE":
				return new CandleRenderer(canvasView, dataSource);
			case "KLINE_MA":
				return new MaRenderer(canvasView, dataSource);
			case "AC":
				return new AcRenderer(canvasView, dataSource);
			case "VOL":
				return new VolumeIndicatorRenderer(canvasView, dataSource);
			case "MACD":
				return new MacdDrawer(canvasView, dataSource);
			case "KDJ":
				return new KdjPainter(canvasView, dataSource);
			case "RSI":
				return new RsiDrawer(canvasView, dataSource);
			case "WR":
				return new WrIndicatorRenderer(canvasView, dataSource);
			case "i_ldjc":
				return new IconRenderer(canvasView, dataSource);
			case "BOLL":
				return new BollPainter(canvasView, dataSource);
			default:
				return new IndicatorRenderer(canvasView, dataSource);
		}
	}
}
