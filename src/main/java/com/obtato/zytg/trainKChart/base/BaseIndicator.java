/*
 * Base class for chart renderers that draw onto a TrainKChartCanvasView from an Indicator2 data
 * source. Both fields are final and set in the constructor, so a subclass draws against one view
 * and one data object for its whole life. Subclasses read layout values such as padding and
 * resources from that view. They choose candle colours through resolveBarColor and turn marker
 * tags into bitmaps held by the view through getBitmap.
 */
package com.obtato.zytg.trainKChart.base;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.obtato.zytg.db.kline.KlineBean;
import com.obtato.zytg.kchart.color.ChartColors;
import com.obtato.zytg.kchart.indicator.Indicator2;
import com.obtato.zytg.kchart.indicator3.ChartRenderer;
import com.obtato.zytg.trainKChart.TrainKChartCanvasView;

/**
 * 指标渲染基类,实现K线等指标的绘制
 */
public abstract class BaseIndicator<T> implements ChartRenderer {


    protected final TrainKChartCanvasView canvasView;
    protected final Indicator2 chartData;

    public BaseIndicator(TrainKChartCanvasView canvasView, Indicator2 chartData) {
        this.canvasView = canvasView;
        this.chartData = chartData;
    }

    protected Resources getResources() {
        return canvasView.getResources();
    }


    /**
     * 绘图区顶部的padding高度
     */
    protected float getTopPadding() {
        return canvasView.getPaddingTop();
    }

    /**
     * 左边padding
     */
    protected float getLeftPadding() {
        return canvasView.getPaddingLeft();
    }


    /**
     * The candle body decides first: a close above the open is rise and a close below it is fall.
     * Only a flat candle, where close equals open, is compared with the previous close. With no
     * previous bar (index 0 or a null prev) it gets the default colour. Example: open 10 and close
     * 10 give fall if the previous close was 10.5, and rise if it was 9.8 or 10, because an equal
     * close is not "less".
     */
    protected int resolveBarColor(KlineBean current, KlineBean prev, int index) {
        if (current.closeFloat > current.openFloat) return ChartColors.riseColor;
        if (current.closeFloat < current.openFloat) return ChartColors.fallColor;
        if (index == 0 || prev == null) return ChartColors.defaultColor;
        return (current.closeFloat < prev.closeFloat) ? ChartColors.fallColor : ChartColors.riseColor;
    }


    //根据tag获取图片
    public Bitmap getBitmap(String tag) {
        // An unrecognised tag matches no case and returns null, so callers must check before
        // drawing. A null tag makes the String switch throw NullPointerException.
        Bitmap bitmap = null;
        switch (tag) {
            case "train_buy_low": //训练低开
                bitmap = canvasView.getBuyLowBitmap();
                break;
            case "train_sell_high": //训练高平
                bitmap = canvasView.getSellHightBitmap();
                break;
            case "train_buy_high": //训练高开
                bitmap = canvasView.getBuyHightBitmap();
                break;
            case "train_sell_low": //训练低平
                bitmap = canvasView.getSellLowBitmap();
                break;
            case "AL": //红箭头
                bitmap = canvasView.getRedArrowBitmap();
                break;
            case "DL": //月亮
                bitmap = canvasView.getMoonBitmap();
                break;
            case "PP": //太阳
                bitmap = canvasView.getSunBitmap();
                break;
            case "TL": //闪电
                bitmap = canvasView.getLightingBitmap();
                break;
            case "money":
                bitmap = canvasView.getMoneyBitmap();
                break;
            case "mine":
                bitmap = canvasView.getMineBitmap();
                break;
            case "eye":
                bitmap = canvasView.getEyeBitmap();
                break;

            case "rotate_90_start":
                bitmap = canvasView.getLdjcRotate90StartBitmap();
                break;
            case "rotate_91_start":
                bitmap = canvasView.getLdjcRotate91StartBitmap();
                break;
            case "rotate_92_start":
                bitmap = canvasView.getLdjcRotate92StartBitmap();
                break;
            case "buy":
                bitmap = canvasView.getLdjcBuyBitmap();
                break;
            case "sell":
                bitmap = canvasView.getLdjcSellBitmap();
                break;
        }
        return bitmap;
    }
}
