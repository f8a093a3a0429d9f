/*
 * Turns a StockSet of TrendData points into the series an intraday trend chart draws: a price
 * range, a left price scale, a time axis with day-break positions, now and average prices, and
 * volume bars. The constructor scans the set once through computeMinMax for the range. When the
 * given base price is NaN, it takes the midpoint of that range as the base. buildLeftScale passes
 * the range and base to ChartUtils. getTimeList refills dayBreaks, so it must run before
 * getDayBreaks is read. Each getter walks the same set in iteration order, so lists built from an
 * unchanged set line up index by index.
 */
package com.obtato.zytg.dz.app.main.market.chart.crosshair;

import com.obtato.zytg.dz.app.main.market.chart.data.StockSet;
import com.obtato.zytg.dz.app.main.market.chart.utils.ChartUtils;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.CandleLayer.VolumeEntry;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.bean.dz.quotation.entity.TrendData;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TrendChartData {

    private StockSet<TrendData> dataHolder;

    private double maxPrice;
    private double minPrice;
    private double basePrice;

    private boolean fillEmptyPrice;

    /**
     * Holds the indexes in the time list where a new calendar day starts; it is cleared and
     * rebuilt by each getTimeList call and handed out as is by getDayBreaks.
     */
    private List<Integer> dayBreaks = new ArrayList<Integer>();

    public TrendChartData(StockSet<TrendData> dataHolder, double basePrice, boolean fillEmptyPrice) {
        this.dataHolder = dataHolder;
        this.fillEmptyPrice = fillEmptyPrice;
        this.basePrice = basePrice;
        Map<String, String> paddingPriceArray = computeMinMax(this.dataHolder);
        maxPrice = NumberUtils.toDouble(paddingPriceArray.get("maxPrice"));
        minPrice = NumberUtils.toDouble(paddingPriceArray.get("minPrice"));
        // The base is replaced only after the range is known, while computeMinMax has seen the NaN
        // base; a maximum of 10.4 and a minimum of 9.8 give a base of 10.1.
        if (Double.isNaN(basePrice)) {
            this.basePrice = (maxPrice + minPrice) / 2;
        }
    }

    /**
     * 构建刻度
     */
    public Map<String, List<String>> buildLeftScale(int height, int decimal) {
        Map<String, List<String>> tmpScale = ChartUtils.getTimeSharingScale(height, "" + getMaxPrice(), "" + getMinPrice(), "" + getBasePrice());
        List<String> priceScale = tmpScale.get("leftscale");
        // The scale runs from the lowest price at index 0 to the highest at the end, so minValue
        // holds the top and maxValue the bottom. Both ends are then padded by oldSpace and
        // formatted to the given number of decimal places, the bottom staying at index 0.
        float minValue = NumberUtils.toFloat(priceScale.get(priceScale.size() - 1));
        float maxValue = NumberUtils.toFloat(priceScale.get(0));
        // The same 30 is passed to both the upper and the lower padding calculation.
        int oldSpace = 30;

        String YMax = NumberUtils.format(ChartUtils.calYMaxWithSpace(minValue, maxValue, height, oldSpace), decimal, true);

        String YMin = NumberUtils.format(ChartUtils.calYMinWithSpace(minValue, maxValue, height, oldSpace), decimal, true);

        priceScale.set(0, YMin);
        priceScale.set(priceScale.size() - 1, YMax);

        tmpScale.put("leftscale", priceScale);
        return tmpScale;
    }

    /**
     * 获取最大成交量
     */
    private String getMaxTurnoverText() {
        if (dataHolder == null) {
            return "";
        }

        AbstractSet<TrendData> tmpTrendData = dataHolder.getDataSet();
        float maxTurnover = 0;
        //上一项的现价
        float lastTrendDataDifference = 0;
        try {
            Iterator<TrendData> it = tmpTrendData.iterator();
            int i = 0;
            while (it.hasNext()) {
                TrendData trendData = it.next();
                // The first point seeds the maximum, and afterwards any turnover that is not
                // smaller replaces it; turnovers 5, 8, 3 give 8.
                if (i == 0) {
                    lastTrendDataDifference = NumberUtils.toFloat(trendData.getNowPrice());
                    maxTurnover = NumberUtils.toFloat(trendData.getTurnover());
                } else if (!(maxTurnover > NumberUtils.toFloat(trendData.getTurnover()))) {
                    maxTurnover = NumberUtils.toFloat(trendData.getTurnover());
                }

                VolumeEntry volume = new VolumeEntry(NumberUtils.toFloat(trendData.getNowPrice()) - lastTrendDataDifference, NumberUtils.toFloat(trendData.getTurnover()));
                lastTrendDataDifference = NumberUtils.toFloat(trendData.getNowPrice());
                i++;
            }
        } catch (Exception io) {
            io.printStackTrace();
        }

        // The result is returned as text and parsed back by getMaxTurnover; an empty set yields
        // "0.0" and a null holder yields an empty string.
        return maxTurnover + "";
    }

    /**
     * 获取时间列表，并记录跨天数据的位置
     */
    public List<Long> getTimeList() {
        if (dataHolder == null) {
            return new ArrayList<Long>(0);
        }
        AbstractSet<TrendData> tmpTrendData = dataHolder.getDataSet();
        dayBreaks.clear();
        List<Long> timeList = new ArrayList<>();
        Calendar tempCalendar = Calendar.getInstance(Locale.CHINA);
        Calendar currentCalendar = Calendar.getInstance(Locale.CHINA);
        long currentTimeMills;
        int i = 0;
        for (TrendData trendData : tmpTrendData) {
            long mins = trendData.getTimeMills();
            // getTimeMills is minutes into the trading day, converted to milliseconds before being
            // combined with the trade day; 570 becomes 34,200,000.
            long millisInDay = mins * 60 * 1000;
            currentTimeMills = DateTimeUtils.getTime(trendData.getTradeDay(), millisInDay);
            tempCalendar.setTimeInMillis(currentTimeMills);
            //填入日期数据
            timeList.add(currentTimeMills);
            // The first point fixes the reference day. Later, a change in day-of-year whose year
            // is not earlier than the reference records i as a break and moves the reference.
            // Points on days 120, 120, 121 record a break at index 2, while a point from an
            // earlier year records nothing.
            if (i == 0) {
                currentCalendar.setTimeInMillis(currentTimeMills);
            } else if (tempCalendar.get(Calendar.DAY_OF_YEAR) != currentCalendar.get(Calendar.DAY_OF_YEAR)) {
                if (tempCalendar.get(Calendar.YEAR) >= currentCalendar.get(Calendar.YEAR)) {
                    dayBreaks.add(i);
                    currentCalendar.setTimeInMillis(currentTimeMills);
                }
            }
            i++;
        }
        return timeList;
    }

    /**
     * 获取现价
     */
    public List<String> getNowPrices() {
        if (dataHolder == null) {
            return new ArrayList<String>(0);
        }
        AbstractSet<TrendData> tmpTrendData = dataHolder.getDataSet();
        List<String> nowPrices = new ArrayList<>();
        for (TrendData trendData : tmpTrendData) {
            nowPrices.add(trendData.getNowPrice());
        }
        return nowPrices;
    }

    /**
     * 获取均价
     */
    public List<String> getAveragePrices() {
        if (dataHolder == null) {
            return new ArrayList<String>(0);
        }
        AbstractSet<TrendData> tmpTrendData = dataHolder.getDataSet();
        List<String> averagePrices = new ArrayList<>();
        for (TrendData trendData : tmpTrendData) {
            averagePrices.add(trendData.getAveragePrice());
        }
        return averagePrices;
    }

    /**
     * 获取柱子
     */
    public List<VolumeEntry> getBarList() {
        if (dataHolder == null) {
            return new ArrayList<VolumeEntry>(0);
        }
        AbstractSet<TrendData> tmpTrendData = dataHolder.getDataSet();
        List<VolumeEntry> mVolumeEntries = new ArrayList<>();
        float lastTrendDataDifference = 0;
        int i = 0;
        for (TrendData trendData : tmpTrendData) {
            // The first bar compares against yesterday's close, and later bars against the
            // previous point's now price. With a close of 10.0 and prices 10.2 and 10.1, the
            // differences are about 0.2 and -0.1, each paired with that point's turnover.
            if (i == 0) {
                lastTrendDataDifference = NumberUtils.toFloat(dataHolder.getYesterdayClose());
            }
            VolumeEntry volume = new VolumeEntry(NumberUtils.toFloat(trendData.getNowPrice()) - lastTrendDataDifference, NumberUtils.toFloat(trendData.getTurnover()));
            mVolumeEntries.add(volume);
            lastTrendDataDifference = NumberUtils.toFloat(trendData.getNowPrice());
            i++;
        }
        return mVolumeEntries;
    }

    /**
     * 计算极限值
     */
    private Map<String, String> computeMinMax(StockSet<TrendData> dataHolder) {
        if (dataHolder == null) {
            return new HashMap<String, String>(0);
        }
        AbstractSet<TrendData> tmpTrendData = dataHolder.getDataSet();
        // The seeds matter only for an empty set, because the first point overwrites them; a seed
        // left untouched is reported as 0.
        double maxPrice = Double.MIN_VALUE;
        double minPrice = Double.MAX_VALUE;
        int i = 0;
        double currentMax;
        double currentMin;
        double nowPrice;
        double averagePrice;
        for (TrendData trendData : tmpTrendData) {
            nowPrice = NumberUtils.toDouble(trendData.getNowPrice());
            averagePrice = NumberUtils.toDouble(trendData.getAveragePrice());
            // With filling on, a zero now price takes basePrice, or the average price when
            // QuoteUtils.illegal rejects basePrice.
            if (fillEmptyPrice && nowPrice == 0) {
                if (!QuoteUtils.illegal(basePrice)) {
                    nowPrice = basePrice;
                } else {
                    nowPrice = averagePrice;
                }
            }
            currentMax = nowPrice > averagePrice ? nowPrice : averagePrice;
            currentMin = nowPrice > averagePrice ? averagePrice : nowPrice;
            // The first point's values are taken as they are, even 0.
            if (i == 0) {
                maxPrice = currentMax;
                minPrice = currentMin;
            } else {
                if (currentMax > maxPrice) {
                    maxPrice = currentMax;
                }
                // After the first point, only a positive candidate can lower the minimum, so zero
                // and negative values never replace it.
                if (currentMin < minPrice && currentMin > 0) {
                    minPrice = currentMin;
                }
            }
            i++;
        }
        Map<String, String> currentDataMap = new HashMap<>();
        currentDataMap.put("maxPrice", (maxPrice == Double.MIN_VALUE ? 0 : maxPrice) + "");
        currentDataMap.put("minPrice", (minPrice == Double.MAX_VALUE ? 0 : minPrice) + "");
        return currentDataMap;
    }

    /**
     * 获取最新一项数据
     */
    public TrendData getLastData() {
        // Copies the set into an array to reach its last element in iteration order; a null or
        // empty holder gives null.
        if (dataHolder != null && dataHolder.getDataSet().size() > 0) {
            int size = dataHolder.getDataSet().size();
            if (size > 0) {
                return dataHolder.getDataSet().toArray(new TrendData[size])[size - 1];
            }
        }
        return null;
    }

    /**
     * 添加数据
     */
    public void addData(TrendData data) {
        if (dataHolder != null) {
            // Adds to the shared set directly. The cached maximum, minimum and base are not
            // recomputed here.
            dataHolder.getDataSet().add(data);
        }
    }

    /**
     * 跨天数据的位置
     */
    public List<Integer> getDayBreaks() {
        return dayBreaks;
    }

    /**
     * 现价为0时，是否用基准价或均价填充
     */
    public boolean isFillEmptyPrice() {
        return fillEmptyPrice;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(double maxPrice) {
        if (!Double.isNaN(maxPrice)) {
            // This setter only widens the range: NaN and smaller values are ignored, so a current
            // 10.5 stays 10.5 when given 10.2.
            this.maxPrice = maxPrice > this.maxPrice ? maxPrice : this.maxPrice;
        }
    }

    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        if (!Double.isNaN(minPrice)) {
            // This setter only widens the range: NaN and larger values are ignored, so a current
            // 9.8 becomes 9.6 when given 9.6 but stays 9.8 when given 9.9.
            this.minPrice = minPrice < this.minPrice ? minPrice : this.minPrice;
        }
    }

    public double getMaxTurnover() {
        // Rescans the whole set on every call.
        return NumberUtils.toDouble(getMaxTurnoverText());
    }

    public double getBasePrice() {
        return basePrice;
    }
}
