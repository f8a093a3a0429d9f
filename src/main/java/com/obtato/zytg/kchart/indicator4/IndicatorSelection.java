/*
 * Keeps the chart's indicator state: an ordered list of selected indicator ids, the
 * price-adjustment mode and the last chosen common sub-chart indicator. Each add, remove or
 * replace goes through updateIndicator. Main-chart indicators are toggled, capped at four, and
 * kept apart from their mutex group. A sub-chart indicator overwrites the first non-main entry in
 * place. The many getter aliases all hand out the same live list, so every caller shares one
 * state.
 */
package com.obtato.zytg.kchart.indicator4;

import com.obtato.zytg.kchart.bean.KLineEnums;
import com.obtato.zytg.kchart.utils.IndicatorUtils;
import com.obtato.zytg.utils.common.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @description: K线选择
 */
public class IndicatorSelection {

    /**
     * volatile so a mode set on one thread is seen by reads on another.
     */
    private volatile String adjustType = KLineEnums.FqRe;
    /**
     * Starts as "VOL" to match the default list, and changes only when a common auxiliary
     * indicator is picked.
     */
    private String subIndicator = "VOL";
    /**
     * Copy-on-write iteration walks a snapshot, so the remove calls inside the for-each loops
     * below do not throw ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<String> selectedIndicators = new CopyOnWriteArrayList<>();

    /**
     * The list starts as KLINE_MA then VOL, and the arguments follow in order with no duplicate
     * check; new IndicatorSelection("BOLL") gives [KLINE_MA, VOL, BOLL].
     */
    public IndicatorSelection(String... indicators) {

        this.selectedIndicators.add("KLINE_MA");
        this.selectedIndicators.add("VOL");

        for (int i = 0; i < indicators.length; i++) {
            selectedIndicators.add(indicators[i]);
        }
    }

    /**
     * An empty array leaves just [KLINE_MA, VOL].
     */
    public IndicatorSelection() {
        this(new String[]{});
    }

    public String getAdjustType() {
        return adjustType;
    }

    public void setAdjustType(String adjustType) {
        this.adjustType = adjustType;
    }

    /**
     * Whether this adds, removes or replaces depends on the current list, as traced in
     * updateIndicator.
     */
    public boolean toggleIndicator(String indicator, String period) {
        boolean selected = true;

        updateIndicator(indicator, period);
        return selected;
    }

    /**
     * A selected indicator is removed only when it is a main-chart one supported for this period;
     * a selected sub-chart indicator stays. The period is read only on this removal branch.
     */
    private void updateIndicator(String indicator, String period) {
        if (selectedIndicators.contains(indicator)) {
            if (IndicatorUtils.getInstance().isMasterMapIndicator(indicator)
                    && IndicatorUtils.getInstance().isSupportPeriod(indicator, period)) {
                // 已经在列表里 移除
                selectedIndicators.remove(indicator);
            }

        } else {
            if (IndicatorUtils.getInstance().isMasterMapIndicator(indicator)) {
                //增加的主图指标，是否超过上限
                if (getMasterIndicators().size() >= 4) {
                    ToastUtil.showToast("同时只能叠加四个主图指标");
                    return;
                }

                //增加的指标不和其它冲突
                if (IndicatorUtils.getInstance().isCommonMainIndicator(indicator)) {
                    for (String key : selectedIndicators) {
                        if (IndicatorUtils.getInstance().isMutexIndicator(key)) {
                            selectedIndicators.remove(key);
                        }
                    }
                }

                if (IndicatorUtils.getInstance().isMutexIndicator(indicator)) {
                    for (String key : selectedIndicators) {
                        if (IndicatorUtils.getInstance().isCommonMainIndicator(key)) {
                            selectedIndicators.remove(key);
                        }
                    }
                }

                // Appended after any removals, so the newest main indicator is last.
                selectedIndicators.add(indicator);
            } else {
                // 替换第一个副图指标
                for (int i = 0; i < selectedIndicators.size(); i++) {
                    String key = selectedIndicators.get(i);
                    if (!IndicatorUtils.getInstance().isMasterMapIndicator(key)) {
                        if (IndicatorUtils.getInstance().isCommonAuxiliaryIndicator(indicator)) {
                            subIndicator = indicator;
                        }

                        selectedIndicators.set(i, indicator);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes alter this selection.
     */
    public CopyOnWriteArrayList<String> getSelectedIndicators() {
        return selectedIndicators;
    }

    //移除指标
    public void removeIndicator(String indicator) {
        selectedIndicators.remove(indicator);
    }

    //获取已有的主图指标
    public List<String> getMasterIndicators() {
        // Keeps the list order, and its size drives the four-indicator cap.
        List<String> masters = new ArrayList<>();
        for (String key : selectedIndicators) {
            if (IndicatorUtils.getInstance().isMasterMapIndicator(key)) {
                masters.add(key);
            }
        }
        return masters;
    }

    //设置指标列表
    public void setSelectedIndicators(CopyOnWriteArrayList<String> selectedIndicators) {
        // Copies into the existing list so references handed out earlier stay valid. Passing this
        // object's own list clears it first and leaves it empty.
        this.selectedIndicators.clear();
        this.selectedIndicators.addAll(selectedIndicators);
    }

    /**
     * Takes the first non-main entry in list order, or "VOL" when every entry is a main indicator.
     */
    public String getAuxiliaryIndicator() {
        for (String key : selectedIndicators) {
            if (!IndicatorUtils.getInstance().isMasterMapIndicator(key)) {
                return key;
            }
        }

        return "VOL";
    }

    /**
     * Unlike getAuxiliaryIndicator, this gives the last common auxiliary picked, which may no
     * longer be in the list.
     */
    public String getSubIndicator() {
        return subIndicator;
    }

    /** The names the chart fragments and KChartDataManager call these by. */
    public String getFq() {
        return getAdjustType();
    }

    public String getFqType() {
        return getAdjustType();
    }

    /**
     * These four aliases all return the same live list.
     */
    public CopyOnWriteArrayList<String> getIndicatorList() {
        return getSelectedIndicators();
    }

    public CopyOnWriteArrayList<String> getAllIndicators() {
        return getSelectedIndicators();
    }

    public CopyOnWriteArrayList<String> getOpenIndicatorIds() {
        return getSelectedIndicators();
    }

    public CopyOnWriteArrayList<String> getDisplayIndicators() {
        return getSelectedIndicators();
    }

    /**
     * Acts only when absent, so this never toggles an indicator off; the empty period is therefore
     * never read.
     */
    public void addTopIndicator(String indicator) {
        if (!selectedIndicators.contains(indicator)) {
            updateIndicator(indicator, "");
        }
    }

    public void removeTopIndicator(String indicator) {
        removeIndicator(indicator);
    }

    /**
     * Reads the current list, whereas getDefaultBottomIndicator returns the stored subIndicator.
     */
    public String getBottomIndicator() {
        return getAuxiliaryIndicator();
    }

    public String getDefaultBottomIndicator() {
        return getSubIndicator();
    }

    /** Puts the sub-chart indicator in place of the current one. */
    public void setBottomIndicator(String indicator, String period) {
        if (!selectedIndicators.contains(indicator)) {
            updateIndicator(indicator, period);
        }
    }

}
