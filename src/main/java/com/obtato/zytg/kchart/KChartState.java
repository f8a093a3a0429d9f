/*
 * Holds one chart's viewport and indicator settings as plain mutable fields, which the presenter
 * and the canvas share without synchronization. The number of bars shown follows the offset:
 * setOffset keeps displayCount at offset + 60, while setDisplayCount can set the count apart from
 * the offset. KChartPresenter.calcIndicator writes the indicator names and value ranges.
 */
package com.obtato.zytg.kchart;

public class KChartState {
    //显示的个数  K线显示的个数 基础值是60 加上偏移值 offset
    private int displayCount = 0 + 60;

    public int getDisplayCount() {
        return displayCount;
    }

    /**
     * The offset does not change here, so getOffsetEnd and getDisplayCount can differ after this
     * call.
     */
    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }

    private boolean maVisible;

    public boolean isMaVisible() {
        return maVisible;
    }

    public void setMaVisible(boolean maVisible) {
        this.maVisible = maVisible;
    }

    //显示个数的偏移值 显示的个数=60+offset
    private int offset = 0;

    public int getOffset() {
        return offset;
    }

    /**
     * Example: setOffset(10) shows 70 bars, and setOffset(-24) shows 36.
     */
    public void setOffset(int offset) {
        this.offset = offset;
        this.displayCount = offset + 60;
    }

    public int getOffsetEnd() {
        return offset + 60;
    }

    //显示K线的开始位置
    private int startIndex;

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    //主图的指标
    private String mainIndicator = "VOL";

    public String getMainIndicator() {
        return mainIndicator;
    }

    public void setMainIndicator(String mainIndicator) {
        this.mainIndicator = mainIndicator;
    }

    /**
     * With these defaults a fresh state draws VOL in the main and secondary slots and MACD in the
     * sub slot, until updateShowRange clears one layout's slots.
     */
    private String secondaryIndicator = "VOL";

    public String getSecondaryIndicator() {
        return secondaryIndicator;
    }

    public void setSecondaryIndicator(String secondaryIndicator) {
        this.secondaryIndicator = secondaryIndicator;
    }

    private String subIndicator = "MACD";

    public String getSubIndicator() {
        return subIndicator;
    }

    public void setSubIndicator(String subIndicator) {
        this.subIndicator = subIndicator;
    }

    private boolean fullScreen = false;

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    private int selectedIndex = -1;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    private String symbol;

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    private String period;

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    private String fq;

    public String getFq() {
        return fq;
    }

    public void setFq(String fq) {
        this.fq = fq;
    }

    /**
     * Both start at -1; in full screen calcIndicator writes an indicator's maximum to maxVolMa and
     * its minimum to maxAc.
     */
    private float maxVolMa = -1.0F;
    private float maxAc = -1.0F;

    public float getMaxVolMa() {
        return maxVolMa;
    }

    public void setMaxVolMa(float maxVolMa) {
        this.maxVolMa = maxVolMa;
    }


    private float minAc;
    private String dayVolume;

    public float getMinAc() {
        return minAc;
    }

    public void setMinAc(float minAc) {
        this.minAc = minAc;
    }

    /** The day's volume text the landscape and training charts hand over with the offset setter's name. */
    public void setLastOffset(String dayVolume) {
        this.dayVolume = dayVolume;
    }

    public String getDayVolume() {
        return dayVolume;
    }

    public float getMaxAc() {
        return maxAc;
    }

    public void setMaxAc(float maxAc) {
        this.maxAc = maxAc;
    }

    /**
     * The bar count of the series, set from a bar list or a matching merge event; 0 disables pan
     * and zoom in the presenter.
     */
    private int totalKSize = 0;

    public int getTotalKSize() {
        return totalKSize;
    }

    public void setTotalKSize(int totalKSize) {
        this.totalKSize = totalKSize;
    }

    private int lastShowIndex;
    private int lastOffset;

    public int getLastShowIndex() {
        return lastShowIndex;
    }

    public void setLastShowIndex(int lastShowIndex) {
        this.lastShowIndex = lastShowIndex;
    }

    public int getLastOffset() {
        return lastOffset;
    }

    /**
     * Java picks between this overload and the String one by argument type, so setLastOffset(5)
     * updates lastOffset while a String argument updates dayVolume.
     */
    public void setLastOffset(int lastOffset) {
        this.lastOffset = lastOffset;
    }

    /**
     * For VOL this holds the maximum volume divided by 1,000,000; for AC and the other indicators
     * it holds raw values.
     */
    private float maxVolume;
    private float minVolume;

    public float getMaxVolume() {
        return maxVolume;
    }

    public void setMaxVolume(float maxVolume) {
        this.maxVolume = maxVolume;
    }

    public float getMinVolume() {
        return minVolume;
    }

    public void setMinVolume(float minVolume) {
        this.minVolume = minVolume;
    }

    private String pendingKey;

    public void setPendingKey(String pendingKey) {
        this.pendingKey = pendingKey;
    }
}
