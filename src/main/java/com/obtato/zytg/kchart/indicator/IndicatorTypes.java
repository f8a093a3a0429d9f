/*
 * Groups the indicator type strings into fixed arrays and asks IndicatorUtils.indicatorIsZy
 * whether a type counts as Zy.
 */
package com.obtato.zytg.kchart.indicator;

import android.text.TextUtils;

import com.obtato.zytg.kchart.utils.IndicatorUtils;

/**
 * 指标type
 */
public class IndicatorTypes {

    public static final String[] maIndicators = {"KLINE_MA"};

    public static final String[] oscillatorIndicators = {
            "MACD",
            "RSI",
            "KDJ",
            "BOLL",
            "WR"
    };

    /**
     * 所有的指标
     */
    public static final String[] allIndicators = {
            "VOL",
            "AC",
            "MACD",
            "RSI",
            "KDJ",
            "BOLL",
            "WR"
    };

    /**
     * A null or empty type returns false without calling IndicatorUtils.
     */
    public static boolean isZyIndicator(String type) {
        return !TextUtils.isEmpty(type) && IndicatorUtils.getInstance().indicatorIsZy(type);
    }
}
