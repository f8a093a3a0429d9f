/*
 * Turns an indicator tag string into the renderer subclass that draws it, passing the same chart
 * data and canvas view to each. Tags are matched exactly and are case-sensitive. Any tag not
 * listed falls back to the generic IndicatorRenderer, so a non-null tag always yields a renderer.
 */
package com.obtato.zytg.trainKChart.base;

import com.obtato.zytg.kchart.indicator.Indicator2;
import com.obtato.zytg.kchart.indicator3.ChartRenderer;
import com.obtato.zytg.trainKChart.TrainKChartCanvasView;
import com.obtato.zytg.trainKChart.indicator.CandleRenderer;
import com.obtato.zytg.trainKChart.indicator.BollIndicatorRenderer;
import com.obtato.zytg.trainKChart.indicator.IconMarkerRenderer;
import com.obtato.zytg.trainKChart.indicator.IndicatorRenderer;
import com.obtato.zytg.trainKChart.indicator.KdjRenderer;
import com.obtato.zytg.trainKChart.indicator.MaRenderer;
import com.obtato.zytg.trainKChart.indicator.MacdRenderer;
import com.obtato.zytg.trainKChart.indicator.RsiIndicatorRenderer;
import com.obtato.zytg.trainKChart.indicator.VolumeIndicatorRenderer;
import com.obtato.zytg.trainKChart.indicator.VolumeRenderer;
import com.obtato.zytg.trainKChart.indicator.WrIndicator;

/**
 * 图表渲染的工厂类
 */
public class IndicatorFactory {

    /**
     * A null indicatorTag makes the String switch throw NullPointerException, which is the
     * exception the throws clause names. Each call builds a new renderer, and nothing is cached
     * between calls.
     */
    public static ChartRenderer createIndicator(String indicatorTag, Indicator2 chartData, TrainKChartCanvasView canvasView) throws NullPointerException {
        BaseIndicator renderer;
        switch (indicatorTag) {
            case "KLINE":
                renderer = new CandleRenderer(canvasView, chartData);
                break;

            case "KLINE_MA":    //k线MA 渲染
                renderer = new MaRenderer(canvasView, chartData);
                break;

            case "i_ldjc":
                renderer = new IconMarkerRenderer(canvasView, chartData);
                break;
            // "AC" and "VOL" are separate tags that build different classes, VolumeRenderer here
            // and VolumeIndicatorRenderer below.
            case "AC":
                renderer = new VolumeRenderer(canvasView, chartData);
                break;

            case "BOLL":   //BOLL
                renderer = new BollIndicatorRenderer(canvasView, chartData);
                break;

            case "KDJ":
                renderer = new KdjRenderer(canvasView, chartData);
                break;

            case "RSI":
                renderer = new RsiIndicatorRenderer(canvasView, chartData);
                break;

            case "WR":
                renderer = new WrIndicator(canvasView, chartData);
                break;

            case "VOL":
                renderer = new VolumeIndicatorRenderer(canvasView, chartData);
                break;

            case "MACD":  //MACD
                renderer = new MacdRenderer(canvasView, chartData);
                break;

            // Catch-all for tags such as unknown menu names, so callers never have to handle a
            // missing renderer.
            default:
                renderer = new IndicatorRenderer(canvasView, chartData);
        }
        return renderer;
    }
}
