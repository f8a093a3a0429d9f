/*
 * Holds server-supplied indicator drawings (icons, tips, rectangles, multi-icons, curves, bars and
 * arrows) for one symbol and period, and picks out those that fall in the chart's visible time
 * range. calculate fetches the bars and the ZyIndicatorData from KChartDataManager. Each filter
 * method calls it lazily when its source list is empty, then refills a reused member list with the
 * matching items. update, getDescription and getCurves read those filtered lists, so the filter
 * calls for the current view must run first. update does nothing when the type has no
 * permitted-indicator entry.
 */
package com.obtato.zytg.kchart.indicator2;

import com.obtato.zytg.db.kline.KlineBean;
import com.obtato.zytg.kchart.cache.KChartDataManager;
import com.obtato.zytg.kchart.indicator.BaseIndicator;
import com.obtato.zytg.kchart.utils.IndicatorUtils;
import com.obtato.zytg.model.bean.stock.bean.ArrowBean;
import com.obtato.zytg.model.bean.stock.bean.BandsBean;
import com.obtato.zytg.model.bean.stock.bean.BarBean;
import com.obtato.zytg.model.bean.stock.bean.CurveBean;
import com.obtato.zytg.model.bean.stock.bean.IconBean;
import com.obtato.zytg.model.bean.stock.bean.MultiIconsBean;
import com.obtato.zytg.model.bean.stock.bean.RectBean;
import com.obtato.zytg.model.bean.stock.bean.TipsBean;
import com.obtato.zytg.model.bean.stock.bean.ZyIndicatorData;
import com.obtato.zytg.model.entity.ZyIndicatorListEntity;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.kchart.KChartState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ServerIndicator extends BaseIndicator {
    private float maxValue;
    private float minValue;
    /**
     * 指标信息
     */
    private ZyIndicatorListEntity.ZyInPermBean indicatorInfo;

    /**
     * 指标数据
     */
    public ZyIndicatorData indicatorData;

    /**
     * Each list below is cleared and refilled by its filter method and returned as the same
     * instance, so a list a caller holds changes on the next filter call.
     */
    private List<IconBean>      icons      = new ArrayList<>();
    private List<TipsBean>      tips       = new ArrayList<>();
    private List<RectBean>      rects      = new ArrayList<>();
    private List<MultiIconsBean> multiIcons = new ArrayList<>();
    private List<CurveBean>     curves     = new ArrayList<>();
    private List<BarBean>       bars       = new ArrayList<>();
    private List<BandsBean>     bands      = new ArrayList<>();
    private List<ArrowBean>     arrows     = new ArrayList<>();

    /**
     * No data is loaded here; the first filter, getSubList, getDescription or getCurves call
     * triggers calculate. indicatorInfo stays null when the type is missing from the indicator
     * map, which makes update a no-op.
     */
    public ServerIndicator(KChartDataManager chart, String type, String symbol, String period, String extra) {
        super(chart, type, symbol, period, extra);
        // 当前权限内可用指标
        indicatorInfo = (ZyIndicatorListEntity.ZyInPermBean) IndicatorUtils.getInstance().getIndicatorMap().get(type);
    }

    @Override
    public void calculate() {
        klines = chart.getKlines(symbol, period, extra);
        // Without bars, the indicator data is not requested and any earlier indicatorData is kept.
        if (CheckUtil.isEmpty(klines)) {
            return;
        }
        indicatorData = chart.getIndicator(symbol, type, period, extra);
    }

    /**
     * 过滤tip
     */
    public List<TipsBean> filterTips(List<String> times) {
        tips.clear();
        if (indicatorData == null || CheckUtil.isEmpty(indicatorData.getTips())) {
            calculate();
        }
        // do { } while (false) acts as a block that break can leave early.
        do {
            if (indicatorData == null || CheckUtil.isEmpty(indicatorData.getTips())) {
                break;
            }

            for (TipsBean tipsBean : indicatorData.getTips()) {
                // Matches on exact time strings. The inner break adds each tip at most once, even
                // when times repeats a value.
                for (String time : times) {
                    if (tipsBean.getTime().compareTo(time) == 0) {
                        tips.add(tipsBean);
                        break;
                    }
                }
            }
        } while (false);
        return tips;
    }

    /**
     * 过滤rect
     */
    public List<RectBean> filterRects(String viewTimeMax, String viewTimeMin) {
        rects.clear();
        if (indicatorData == null || CheckUtil.isEmpty(indicatorData.getRects())) {
            calculate();
        }
        do {
            if (indicatorData == null || CheckUtil.isEmpty(indicatorData.getRects())) {
                break;
            }

            // Only two-point rectangles are considered. Times compare as strings, so the format's
            // text order must match time order. A rect is kept when either point lies in
            // [viewTimeMin, viewTimeMax], or when point 0 is at or before the minimum and point 1
            // is at or after the maximum, so it spans the whole view.
            for (RectBean rectBean : indicatorData.getRects()) {
                // 框的时间区间和显示的时间区间有交集
                if (rectBean.getData().size() == 2) {
                    if (
                        (rectBean.getData().get(0).getTime().compareTo(viewTimeMin) >= 0 && rectBean.getData().get(0).getTime().compareTo(viewTimeMax) <= 0)
                            || (rectBean.getData().get(1).getTime().compareTo(viewTimeMin) >= 0 && rectBean.getData().get(1).getTime().compareTo(viewTimeMax) <= 0)
                            || (rectBean.getData().get(0).getTime().compareTo(viewTimeMin) <= 0 && rectBean.getData().get(1).getTime().compareTo(viewTimeMax) >= 0)
                    ) {
                        rects.add(rectBean);
                    }
                }
            }
        } while (false);
        return rects;
    }

    /**
     * 过滤multiIcon
     */
    public List<MultiIconsBean> filterMultiIcons(List<String> times) {
        multiIcons.clear();
        if (indicatorData == null || CheckUtil.isEmpty(indicatorData.getMultiIcons())) {
            calculate();
        }
        do {
            if (indicatorData == null || CheckUtil.isEmpty(indicatorData.getMultiIcons())) {
                break;
            }
            // Matching against times is delegated to filterStockTimes in the base class.
            filterStockTimes(indicatorData.getMultiIcons(), times, multiIcons);
        } while (false);

        return multiIcons;
    }

    /**
     * 过滤icon
     */
    public List<IconBean> filterIcons(List<String> times) {
        icons.clear();
        if (indicatorData == null || CheckUtil.isEmpty(indicatorData.getIcons())) {
            calculate();
        }
        do {
            if (indicatorData == null || CheckUtil.isEmpty(indicatorData.getIcons())) {
                break;
            }
            filterStockTimes(indicatorData.getIcons(), times, icons);
        } while (false);

        return icons;
    }

    /**
     * 过滤curve
     */
    public List<CurveBean> filterCurves(List<String> times) {
        curves.clear();
        if (indicatorData == null || CheckUtil.isEmpty(indicatorData.getCurves())) {
            calculate();
        }
        do {
            if (indicatorData == null || CheckUtil.isEmpty(indicatorData.getCurves())) {
                break;
            }
            for (CurveBean curveBean : indicatorData.getCurves()) {
                // Each curve is copied with an empty data list, so filtering never trims the
                // server's own points. A curve with no matching times is still added, with empty
                // data.
                CurveBean addCurve = new CurveBean(curveBean);
                addCurve.setData(new ArrayList<CurveBean.DataBean>());
                filterStockTimes(curveBean.getData(), times, addCurve.getData());
                curves.add(addCurve);
            }
        } while (false);

        return curves;
    }

    /**
     * Linear search for an exact time match. It returns -1 for a null or empty list or when
     * nothing matches, and time must not be null.
     */
    public int findIndexByTime(String time, List<CurveBean.DataBean> datas) {
        if (CheckUtil.isEmpty(datas)) {
            return -1;
        }
        for (int i = 0; i < datas.size(); i++) {
            if (time.compareTo(datas.get(i).getTime()) == 0) {
                return i;
            }
        }

        return -1;
    }


    /**
     * 过滤bar
     */
    public List<BarBean> filterBars(List<String> times) {
        bars.clear();
        if (indicatorData == null || CheckUtil.isEmpty(indicatorData.getBars())) {
            calculate();
        }
        do {
            if (indicatorData == null || CheckUtil.isEmpty(indicatorData.getBars())) {
                break;
            }
            filterStockTimes(indicatorData.getBars(), times, bars);
        } while (false);

        return bars;
    }

    public List<BandsBean> getBands(String start, String timeMin) {
        return bands;
    }

    /**
     * 过滤arrows
     */
    public List<ArrowBean> filterArrows(String viewTimeMax, String viewTimeMin) {
        arrows.clear();
        if (indicatorData == null || CheckUtil.isEmpty(indicatorData.getArrows())) {
            calculate();
        }
        do {
            if (indicatorData == null || CheckUtil.isEmpty(indicatorData.getArrows())) {
                break;
            }
            // Uses the same overlap test as filterRects: start or end inside the view, or start
            // before the view and end after it.
            for (ArrowBean arrow : indicatorData.getArrows()) {
                // 箭头的起点或终点落在显示的时间区间内，或箭头跨越显示的时间区间
                if (
                    (arrow.getStart().getTime().compareTo(viewTimeMin) >= 0 && arrow.getStart().getTime().compareTo(viewTimeMax) <= 0)
                        || (arrow.getEnd().getTime().compareTo(viewTimeMin) >= 0 && arrow.getEnd().getTime().compareTo(viewTimeMax) <= 0)
                        || (arrow.getStart().getTime().compareTo(viewTimeMin) <= 0 && arrow.getEnd().getTime().compareTo(viewTimeMax) >= 0)
                ) {

                    arrows.add(arrow);
                }
            }
        } while (false);

        return arrows;
    }


    @Override
    public String getTitle2() {
        return null;
    }

    public List<KlineBean> getKlineList() {
        return klines;
    }

    public void clearKlineList(){
        this.klines = null;
    }

    @Override
    public void refresh() {
        calculate();
    }

    @Override
    public List getSubList(int start, int end) {
        // Refetches only when the bar list is null or empty. end == -1, a negative start, or a
        // start past the clamped end all return the whole list.
        if (klines == null || klines.size() == 0) {
            calculate();
        }
        if (end == -1 || start < 0) {
            return klines;
        }

        if (CheckUtil.isEmpty(klines)) {
            return klines;
        } else {
            if (end + 1 >= klines.size()) {
                end = klines.size() - 1;
            }
            if (start >= end + 1) {
                return klines;
            }
            return klines.subList(start, end + 1);
        }
    }

    @Override
    public void update(KChartState state) {
        if (indicatorInfo == null){
            return;
        }
        // The seeds are the int extremes as floats, so the first value seen replaces them. If
        // every filtered list is empty, the seeds survive the padding below, leaving maxValue
        // negative and minValue positive.
        maxValue = Integer.MIN_VALUE;
        minValue = Integer.MAX_VALUE;

        // 计算最大最小值
        for (BarBean item: bars){
            // NaN starts and ends are skipped so they cannot disturb the comparisons.
            if (!Double.isNaN(item.getEnd())){
                if (item.getEnd() > maxValue){
                    maxValue = (float) item.getEnd();
                }
            }

            if (!Double.isNaN(item.getStart())){
                if (item.getStart() > maxValue){
                    maxValue = (float) item.getStart();
                }
            }

            if (!Double.isNaN(item.getEnd())){
                if (item.getEnd() < minValue){
                    minValue = (float) item.getEnd();
                }
            }

            if (!Double.isNaN(item.getStart())){
                if (item.getStart() < minValue){
                    minValue = (float) item.getStart();
                }
            }
        }

        for (CurveBean curveBean : curves) {
            for (CurveBean.DataBean data : curveBean.getData()) {
                if (data.getValue() > maxValue) {
                    maxValue = data.getValue();
                }
                if (data.getValue() < minValue) {
                    minValue = data.getValue();
                }
            }
            // A centred curve makes the range symmetric around 0, using everything gathered so
            // far. Max 4 with min -10 gives max 10; max 8 with min -3 gives min -8.
            if (curveBean.getCenterAxie() == 1) {
                if (Math.abs(minValue) > maxValue){
                    maxValue = Math.abs(minValue);
                } else {
                    minValue = -maxValue;
                }
            }
        }

        for (IconBean iconBean : icons) {
            if (iconBean.getValue() > maxValue) {
                maxValue = iconBean.getValue();
            }
            if (iconBean.getValue() < minValue) {
                minValue = iconBean.getValue();
            }
        }

        for (MultiIconsBean multiIconsBean : multiIcons) {
            if (multiIconsBean.getValue() > maxValue) {
                maxValue = multiIconsBean.getValue();
            }
            if (multiIconsBean.getValue() < minValue) {
                minValue =  multiIconsBean.getValue();
            }
        }

        for (RectBean rectBean : rects) {
            // Point 0 supplies only the top and point 1 only the bottom, so each filtered rect is
            // read as two points ordered top, then bottom.
            if (rectBean.getData().get(0).getValue() > maxValue) {
                maxValue = rectBean.getData().get(0).getValue();
            }
            if (rectBean.getData().get(1).getValue() < minValue) {
                minValue = rectBean.getData().get(1).getValue();
            }
        }

        for (TipsBean tipsBean : tips) {
            if (tipsBean.getValue() > maxValue) {
                maxValue = tipsBean.getValue();
            }
            if (tipsBean.getValue() < minValue) {
                minValue = tipsBean.getValue();
            }
        }

        // Pads each side by half its magnitude: max 10 becomes 15, min -10 becomes -15, and a
        // positive min of 4 becomes 2.
        maxValue = (float) (maxValue + Math.abs(maxValue) * 0.5);
        minValue = (float) (minValue - Math.abs(minValue) * 0.5);
    }

    @Override
    public String getDescription() {
        if (indicatorData == null) {
            calculate();
        }
        if (indicatorData == null) {
            return "";
        }
        // -1 means the server data has no icons, multi-icons or rects, which yields "". 0 means it
        // has some, but none were kept by the last filters.
        int countIndicator = -1;
        if (CheckUtil.isEmpty(indicatorData.getIcons()) && CheckUtil.isEmpty(indicatorData.getMultiIcons()) && CheckUtil.isEmpty(indicatorData.getRects())) {
            countIndicator = -1;
        } else {
            countIndicator = 0;
        }

        // Icons are counted by distinct tag, or item by item when the first icon has no tag; icons
        // tagged A, A and B give 2. A multi-icon count replaces the icon count, and a rect count
        // replaces both.
        if (icons.size() > 0) {
            if (icons.get(0).getTag() == null) {
                countIndicator = icons.size();
            } else {
                Set<Object> iconTags = new HashSet<Object>();
                for (IconBean iconBean : icons) {
                    iconTags.add(iconBean.getTag());
                }
                countIndicator = iconTags.size();
            }
        }

        if (multiIcons.size() > 0) {
            if (multiIcons.get(0).getTag() == null) {
                countIndicator = multiIcons.size();
            } else {
                Set<Object> iconTags = new HashSet<Object>();
                for (MultiIconsBean multiIconsBean : multiIcons) {
                    iconTags.add(multiIconsBean.getTag());
                }
                countIndicator = iconTags.size();
            }
        }
        if (rects.size() > 0) {
            countIndicator = rects.size();
        }
        if (countIndicator != -1) {
            // The result starts with a space, as in " Title(2)", and is built from the server info
            // title.
            return " " + indicatorData.getInfo().getTitle() + "(" + countIndicator + ")";
        }
        return "";
    }

    @Override
    public List<CurveBean> getCurves(float zeroValue, float interval) {
        // zeroValue and interval are not read. The result is the list from the last filterCurves
        // call, or null when the server has no curves.
        if (indicatorData == null) {
            calculate();
        }
        if (indicatorData == null || CheckUtil.isEmpty(indicatorData.getCurves())) {
            return null;
        }
        return curves;
    }

    @Override
    public float getMaxValue() {
        return maxValue;
    }

    @Override
    public float getMinValue() {
        return minValue;
    }

    public ZyIndicatorListEntity.ZyInPermBean getIndicatorInfo() {
        return indicatorInfo;
    }
}
