/*
 * Collects icon markers from the component indicators configured for this overlay and narrows them
 * to the bars being shown. calculate reloads the klines and asks IndicatorUtils for the overlay's
 * config. It then fetches each mode-1 component whose first target is "stock" and files its plain
 * icons and multi-icons by the component's title. filterIcons and filterMultiIcons keep only the
 * markers that match the given times, record what they kept per title, and getDescription reports
 * each title with the count it kept, so titles not yet filtered read 0.
 */
package com.obtato.zytg.kchart.indicator2;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.obtato.zytg.kchart.KChartState;
import com.obtato.zytg.kchart.cache.KChartDataManager;
import com.obtato.zytg.kchart.indicator.BaseIndicator;
import com.obtato.zytg.kchart.utils.IndicatorUtils;
import com.obtato.zytg.model.bean.stock.bean.CurveBean;
import com.obtato.zytg.model.bean.stock.bean.IconBean;
import com.obtato.zytg.model.bean.stock.bean.MultiIconsBean;
import com.obtato.zytg.model.bean.stock.bean.ZyIndicatorData;
import com.obtato.zytg.model.entity.ZyIndicatorConfigEntity;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class IconOverlayIndicator extends BaseIndicator {

    // 存储图标图层
    private ArrayMap<String, List<IconBean>> iconMap = new ArrayMap<>();
    private ArrayMap<String, List<MultiIconsBean>> multiIconMap = new ArrayMap<>();

    // 存储选中的图标图层
    private ArrayMap<String, List<IconBean>> selectedIconMap = new ArrayMap<>();
    private ArrayMap<String, List<MultiIconsBean>> selectedMultiIconMap = new ArrayMap<>();

    /**
     * Component data keyed by its info title, so two components that share a title leave only the
     * one fetched last.
     */
    private ArrayMap<String, ZyIndicatorData> indicatorDataMap = new ArrayMap<>();


    public IconOverlayIndicator(KChartDataManager chartInfo, String symbol, String period, String extra) {
        // Passes the fixed type key that calculate later uses to look up this overlay's compose
        // config.
        super(chartInfo, "i_ldjc", symbol, period, extra);
    }


    @Override
    public void calculate() {
        // With no bars, calculate returns before touching the maps, so they keep whatever an
        // earlier pass stored.
        klines = chart.getKlines(symbol, period, extra);
        if (klines == null) return;
        if (klines.size() == 0) return;

        // 收集组合中以 stock 为目标的指标数据
        ZyIndicatorConfigEntity.ItemsBean bean = IndicatorUtils.getInstance().getIndicatorConfigByName(type);
        if (bean == null) return;

        for (ZyIndicatorConfigEntity.ItemsBean.ComposeBean key : bean.getCompose()) {
            // Only mode-1 components whose first target is "stock" contribute; components with any
            // other mode, or with no targets, are skipped.
            if (key == null || key.getMode() != 1) continue;
            if (!CheckUtil.isEmpty(key.getTargets()) && "stock".equals(key.getTargets().get(0))) {
                ZyIndicatorData indicatorData = chart.getIndicator(symbol, key.getInd_code(), period, extra);
                if (indicatorData != null) {
                    indicatorDataMap.put(indicatorData.getInfo().getTitle(), indicatorData);
                }
            }
        }

        if (CheckUtil.isEmpty(indicatorDataMap)) {
            return;
        }

        // 先分类存储
        for (String key : indicatorDataMap.keySet()) {
            ZyIndicatorData indicatorData = indicatorDataMap.get(key);
            if (indicatorData == null) continue;
            if (!CheckUtil.isEmpty(indicatorData.getIcons())) {
                iconMap.put(indicatorData.getInfo().getTitle(), indicatorData.getIcons());
            }
            if (!CheckUtil.isEmpty(indicatorData.getMultiIcons())) {
                multiIconMap.put(indicatorData.getInfo().getTitle(), indicatorData.getMultiIcons());
            }
        }
    }

    @Override
    public void update(KChartState kState) {

    }

    @Override
    public void refresh() {
        calculate();
    }

    @Override
    public List getSubList(int start, int stop) {
        if (klines == null || klines.size() == 0) {
            calculate();
        }
        if (stop == -1 || (start < 0)) {
            return klines;
        }
        // Still empty after the lazy calculate, so there is nothing to slice.
        if (CheckUtil.isEmpty(klines)) return klines;
        if (stop + 1 < klines.size()) {
            stop = stop + 1;
        } else {
            stop = klines.size();
        }
        if (start < stop) {
            return klines.subList(start, stop);
        }
        return klines;
    }

    @Override
    public String getTitle2() {
        return "";
    }

    @Override
    public float getMaxValue() {
        return 0;
    }

    @Override
    public float getMinValue() {
        return 0;
    }

    @Override
    public String getDescription() {
        // Returns "" only when neither icon map holds anything; otherwise each fetched title is
        // listed, including titles with no icons.
        if (CheckUtil.isEmpty(iconMap) && CheckUtil.isEmpty(multiIconMap)) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (String key : indicatorDataMap.keySet()) {
                int iconSize = 0;
                int multiIconSize = 0;
                if (selectedIconMap.get(key) != null) {
                    iconSize = selectedIconMap.get(key).size();
                }

                if (selectedMultiIconMap.get(key) != null) {
                    multiIconSize = selectedMultiIconMap.get(key).size();
                }

                int size = 0;

                // A title reports the larger of its two selected counts: 3 plain icons and 5
                // multi-icons give " title(5)".
                if (iconSize > multiIconSize) {
                    size = iconSize;
                } else {
                    size = multiIconSize;
                }
                sb.append(" ").append(key).append("(").append(size).append(")");

            }
            if (!TextUtils.isEmpty(sb.toString())) {
                return sb.toString();
            }
            return "";
        }
    }

    @Override
    public List<CurveBean> getCurves(float x, float y) {
        return null;
    }

    /**
     * Runs calculate lazily when no icons are stored. For each title, the inherited
     * filterStockTimes helper fills a fresh list from that title's icons and the given times. The
     * merged result of all titles is returned, and the per-title split is kept in selectedIconMap.
     */
    public List filterIcons(List<String> filterStockTimes) {
        List<IconBean> resultIcons = new ArrayList<>();
        if (iconMap == null || iconMap.size() == 0) {
            calculate();
        }
        if (iconMap == null || iconMap.size() == 0) {
            return new ArrayList<>();
        }
        for (String key : iconMap.keySet()) {
            List<IconBean> iconBeans = iconMap.get(key);
            if (CheckUtil.isEmpty(iconBeans)) {
                // An empty title still gets an empty selection, which replaces any count from an
                // earlier filter.
                selectedIconMap.put(key, new ArrayList<>());
                continue;
            }
            List<IconBean> filterBeans = new ArrayList<>();
            filterStockTimes(iconBeans, filterStockTimes, filterBeans);
            // 汇总
            resultIcons.addAll(filterBeans);
            selectedIconMap.put(key, filterBeans);
        }
        return resultIcons;
    }

    /**
     * Mirrors filterIcons for multi-icons and writes its per-title results to
     * selectedMultiIconMap.
     */
    public List filterMultiIcons(List<String> filterStockTimes) {
        List<MultiIconsBean> resultIcons = new ArrayList<>();
        if (multiIconMap == null || multiIconMap.size() == 0) {
            calculate();
        }
        if (multiIconMap == null || multiIconMap.size() == 0) {
            return new ArrayList<>();
        }
        for (String key : multiIconMap.keySet()) {
            List<MultiIconsBean> iconBeans = multiIconMap.get(key);
            if (CheckUtil.isEmpty(iconBeans)) {
                selectedMultiIconMap.put(key, new ArrayList<>());
                continue;
            }
            List<MultiIconsBean> filterBeans = new ArrayList<>();
            filterStockTimes(iconBeans, filterStockTimes, filterBeans);
            // 汇总
            resultIcons.addAll(filterBeans);
            selectedMultiIconMap.put(key, filterBeans);
        }
        return resultIcons;
    }

}
