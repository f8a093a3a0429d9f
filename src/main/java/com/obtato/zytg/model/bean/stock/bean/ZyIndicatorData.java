/*
 * Carries one indicator result for charting: a long time value, lists of drawing elements (rects,
 * arrows, bars, curves, icons, tips, bands and multi-icon groups), and single info, strings,
 * textbar and Finance objects. Setters store the given references and getters return them
 * unchanged, with no copying or checks. dataIsNull reports whether any of the eight lists holds
 * something, ignoring time and the single objects.
 */
package com.obtato.zytg.model.bean.stock.bean;

import com.obtato.zytg.model.bean.dz.quotation.entity.Finance;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.List;

public class ZyIndicatorData {
    /**
     * This is a plain long with no unit fixed in this class; it stays 0 until setTime is called.
     */
    private long time;
    private List<RectBean> rects;
    private List<ArrowBean> arrows;
    private List<BarBean> bars;
    private List<CurveBean> curves;
    private List<IconBean> icons;
    private InfoBean info;
    private List<TipsBean> tips;
    private StringsBean strings;
    private TextbarBean textbar;
    private List<BandsBean> bands;
    private List<MultiIconsBean> multiIcons;
    /**
     * Like info, strings and textbar, this field plays no part in dataIsNull.
     */
    private Finance finance;

    public Finance getFinance() {
        return finance;
    }

    public void setFinance(Finance finance) {
        this.finance = finance;
    }

    public List<BandsBean> getBands() {
        return bands;
    }

    public void setBands(List<BandsBean> bands) {
        this.bands = bands;
    }

    public StringsBean getStrings() {
        return strings;
    }

    public void setStrings(StringsBean strings) {
        this.strings = strings;
    }

    public TextbarBean getTextbar() {
        return textbar;
    }

    public void setTextbar(TextbarBean textbar) {
        this.textbar = textbar;
    }

    public List<MultiIconsBean> getMultiIcons() {
        return multiIcons;
    }

    public void setMultiIcons(List<MultiIconsBean> multiIcons) {
        this.multiIcons = multiIcons;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public List<ArrowBean> getArrows() {
        return arrows;
    }

    public void setArrows(List<ArrowBean> arrows) {
        this.arrows = arrows;
    }

    public List<BarBean> getBars() {
        return bars;
    }

    public void setBars(List<BarBean> bars) {
        this.bars = bars;
    }

    public List<CurveBean> getCurves() {
        return curves;
    }

    public void setCurves(List<CurveBean> curves) {
        this.curves = curves;
    }

    public List<IconBean> getIcons() {
        return icons;
    }

    public void setIcons(List<IconBean> icons) {
        this.icons = icons;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public List<RectBean> getRects() {
        return rects;
    }

    public void setRects(List<RectBean> rects) {
        this.rects = rects;
    }

    public List<TipsBean> getTips() {
        return tips;
    }

    public void setTips(List<TipsBean> tips) {
        this.tips = tips;
    }


    /**
     * Returns true only when every one of the eight lists is empty by CheckUtil.isEmpty; a single
     * non-empty list, such as one curve, makes it false. The && chain stops at the first non-empty
     * list. Time, info, strings, textbar and finance are not consulted, so an instance holding
     * only finance still counts as empty here.
     */
    public boolean dataIsNull() {
        return CheckUtil.isEmpty(getRects()) &&
                CheckUtil.isEmpty(getArrows()) &&
                CheckUtil.isEmpty(getBars()) &&
                CheckUtil.isEmpty(getCurves()) &&
                CheckUtil.isEmpty(getIcons()) &&
                CheckUtil.isEmpty(getTips()) &&
                CheckUtil.isEmpty(getBands()) &&
                CheckUtil.isEmpty(getMultiIcons());
    }
}
