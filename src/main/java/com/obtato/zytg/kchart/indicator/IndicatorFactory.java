/*
 * Builds chart indicators from a type string and caches each instance in static maps, so a
 * repeated symbol, period, fq, type and flag yields the same object. getIndicator composes the
 * cache key and returns a cached hit. Otherwise it picks a concrete class from a fixed set of type
 * names and falls back to ServerIndicator for any other name. Each new key is also recorded in a
 * per-symbol set. Nothing here removes entries.
 */
package com.obtato.zytg.kchart.indicator;

import android.util.ArrayMap;

import com.obtato.zytg.kchart.KChartState;
import com.obtato.zytg.kchart.cache.KChartDataManager;
import com.obtato.zytg.kchart.indicator2.AcIndicator;
import com.obtato.zytg.kchart.indicator2.BollIndicator;
import com.obtato.zytg.kchart.indicator2.IconOverlayIndicator;
import com.obtato.zytg.kchart.indicator2.KdjIndicator;
import com.obtato.zytg.kchart.indicator2.KlineIndicator;
import com.obtato.zytg.kchart.indicator2.MaIndicator;
import com.obtato.zytg.kchart.indicator2.MacdIndicator;
import com.obtato.zytg.kchart.indicator2.RsiIndicator;
import com.obtato.zytg.kchart.indicator2.ServerIndicator;
import com.obtato.zytg.kchart.indicator2.VolumeIndicator;
import com.obtato.zytg.kchart.indicator2.WilliamsRIndicator;
import com.zy.core.utils.log.ZyLogger;

import java.util.HashSet;
import java.util.Set;

/**
 * 指标工厂类,按状态和类型获取并缓存指标
 */
public class IndicatorFactory {

    /**
     * symbol -> 指标缓存key(symbol:period:fq:type:isSubLand)
     */
    private static ArrayMap<String, Set<String>> branchKeysBySymbol = new ArrayMap<>();
    /**
     * branchKey -> indicator
     */
    private static ArrayMap<String, Indicator2> indicatorCache = new ArrayMap<>();

    /**
     * Looks up the KLINE entry through getIndicator and casts it; the cast holds because the KLINE
     * case creates a KlineIndicator.
     */
    public static KlineIndicator getKlineIndicator(KChartState state, boolean isSubLand) {
        String symbol = state.getSymbol();
        String extra = state.getPeriod();
        String type = state.getFq();
        return (KlineIndicator) getIndicator("KLINE", state, isSubLand);
    }


    /**
     * Returns the live map, so callers can read or change the cache directly.
     */
    public static ArrayMap<String, Indicator2> getIndicatorCache() {
        return indicatorCache;
    }

    public static Indicator2 getIndicator(String type, KChartState state, boolean isSubLand) {
        // For symbol S, period D, fq F, type MACD and flag false, the key is S:D:F:MACD:false; the
        // flag keeps separate instances for its two values.
        String key = state.getSymbol() + ":" + state.getPeriod() + ":" + state.getFq() + ":"  + type + ":" + isSubLand;
        Indicator2 indicator = indicatorCache.get(key);
        if (indicator != null) {
            return indicator;
        }

        KChartDataManager chart = KChartDataManager.getInstance();

        switch (type) {
            case "KLINE":
                indicator = new KlineIndicator(chart, state.getSymbol(), state.getPeriod(), state.getFq());
                break;
            case "KLINE_MA":
                indicator = new MaIndicator(chart, state.getSymbol(), state.getPeriod(), state.getFq());
                break;
            case "i_ldjc":
                indicator = new IconOverlayIndicator(chart, state.getSymbol(), state.getPeriod(), state.getFq());
                break;
            case "VOL":
                indicator = new VolumeIndicator(chart, state.getSymbol(), state.getPeriod(), state.getFq());
                break;
            case "MACD":
                indicator = new MacdIndicator(chart, state.getSymbol(), state.getPeriod(), state.getFq());
                break;
            case "KDJ":
                indicator = new KdjIndicator(chart, state.getSymbol(), state.getPeriod(), state.getFq());
                break;
            case "RSI":
                indicator = new RsiIndicator(chart, state.getSymbol(), state.getPeriod(), state.getFq());
                break;
            case "BOLL":
                indicator = new BollIndicator(chart, state.getSymbol(), state.getPeriod(), state.getFq());
                break;
            case "WR":
                indicator = new WilliamsRIndicator(chart, state.getSymbol(), state.getPeriod(), state.getFq());
                break;
            case "AC":
                indicator = new AcIndicator(chart, state.getSymbol(), state.getPeriod(), state.getFq());
                break;
            // Any unlisted type, including an empty one, becomes a ServerIndicator that keeps the
            // type string.
            default:
                indicator = new ServerIndicator(chart, type, state.getSymbol(), state.getPeriod(), state.getFq());
        }

        indicatorCache.put(key, indicator);

        // The first key for a symbol creates that symbol's set. Later keys for the same symbol,
        // such as another period or type, go through the logging branch and are added to the
        // existing set.
        Set<String> keys = branchKeysBySymbol.get(state.getSymbol());
        if (keys == null) {
            keys = new HashSet<>();
            keys.add(key);

            branchKeysBySymbol.put(state.getSymbol(), keys);
        } else {
            ZyLogger.i("一个不曾被走到过的分支 Symbol : " + state.getSymbol());
            keys.add(key);
        }

        return indicator;
    }
}
