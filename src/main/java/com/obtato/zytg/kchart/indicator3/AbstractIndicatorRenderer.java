/*
 * Base class for indicator renderers. It holds the chart view and indicator data source shared by
 * subclasses, forwards padding and resource lookups to the view, and supplies a candle colour rule
 * and an icon-name lookup.
 */
package com.obtato.zytg.kchart.indicator3;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.obtato.zytg.db.kline.KlineBean;
import com.obtato.zytg.kchart.KChartCanvasView;
import com.obtato.zytg.kchart.color.ChartColors;
import com.obtato.zytg.kchart.indicator.Indicator2;

public abstract class AbstractIndicatorRenderer<T> implements ChartRenderer {
    protected final KChartCanvasView canvasView;
    protected final Indicator2 dataSource;

    public AbstractIndicatorRenderer(KChartCanvasView canvasView, Indicator2 dataSource) {
        this.canvasView = canvasView;
        this.dataSource = dataSource;
    }

    protected Resources getResources2() {
        return canvasView.getResources();
    }

    protected float getPaddingTop() {
        return canvasView.getPaddingTop();
    }

    protected float getPaddingLeft() {
        return canvasView.getPaddingLeft();
    }


    /**
     * Rising candles get colorSlot07 and falling ones colorSlot10. A flat candle compares its
     * close with prev: lower gives colorSlot10, equal or higher gives colorSlot07. With open =
     * close = 10 and a prev close of 11, the result is colorSlot10. At index 0, or with a null
     * prev, a flat candle gets colorSlot06.
     */
    protected int getTrendColor(KlineBean k, KlineBean prev, int i) {
        if (k.closeFloat > k.openFloat) {
            return ChartColors.colorSlot07;
        } else if (k.closeFloat < k.openFloat) {
            return ChartColors.colorSlot10;
        } else if (i != 0 && prev != null) {
            if (k.closeFloat < prev.closeFloat) {
                return ChartColors.colorSlot10;
            } else {
                return ChartColors.colorSlot07;
            }
        } else {
            return ChartColors.colorSlot06;
        }
    }

    /**
     * Maps a sign key to one of the view's bitmaps, matching case exactly. An unknown key returns
     * null, and a null key throws NullPointerException from the string switch.
     */
    public Bitmap getIconBitmap(String sign) {
        Bitmap bmp = null;
        switch (sign) {
            case "rotate_90_start":
                bmp = canvasView.getLdjcRotate90StartBitmap();
                break;
            case "rotate_91_start":
                bmp = canvasView.getLdjcRotate91StartBitmap();
                break;
            case "rotate_92_start":
                bmp = canvasView.getLdjcRotate92StartBitmap();
                break;
            case "money":
                bmp = canvasView.getMoneyBitmap();
                break;
            case "mine":
                bmp = canvasView.getMineBitmap();
                break;
            case "PP":
                bmp = canvasView.getSunBitmap();
                break;
            case "TL":
                bmp = canvasView.getLightingBitmap();
                break;
            case "buy":
                bmp = canvasView.getLdjcBuyBitmap();
                break;
            case "sell":
                bmp = canvasView.getLdjcSellBitmap();
                break;
            case "eye":
                bmp = canvasView.getEyeBitmap();
                break;
            case "AL":
                bmp = canvasView.getRedArrowBitmap();
                break;
            case "DL":
                bmp = canvasView.getMoonBitmap();
                break;
        }
        return bmp;
    }
}
