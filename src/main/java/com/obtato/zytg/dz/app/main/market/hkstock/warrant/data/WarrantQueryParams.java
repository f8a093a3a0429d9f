/*
 * Carries the filter, paging and sort settings of one warrant-list query and turns them into the
 * JSON request body in getData. Scalar settings have fixed defaults. Each of the six numeric range
 * conditions is a low/high pair that starts as NaN and is sent only once both bounds are numbers.
 * The conditions fall into two groups that can be copied separately from another instance:
 * copyMoreCondition takes leverage, the ranges and the stock, and copyOtherCondition takes type,
 * publisher and end date.
 */
package com.obtato.zytg.dz.app.main.market.hkstock.warrant.data;

import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.StockType;
import com.obtato.zytg.dz.http.JsonParams;

import java.io.Serializable;

import org.json.JSONObject;

public final class WarrantQueryParams implements Serializable {

    /**
     * Stays non-null through setStock, which ignores null; getData still falls back to
     * StockType.HK_EXCHANGE if it is ever null.
     */
    private SimpleStock stock = StockType.HK_EXCHANGE;

    /**
     * 类型，取值见 TYPE_ 常量
     */
    private int type = TYPE_ALL;

    /**
     * 到期日范围，取值见 ENDDATE_ 常量
     */
    private int endDate = ENDDATE_ALL;

    /**
     * 起始位置
     */
    private int beginPos = 0;

    /**
     * 数量
     */
    private int count = 20;

    /**
     * 排序方式
     */
    private int sortType = 29;
    private int sortType2 = 0;
    /**
     * 是否需要反排序
     */
    private int desc = 0;

    /**
     * 杠杆比例
     */
    private int leverageRatio = LEVERAGE_RATIO_DEF;

    /**
     * 发行商
     */
    private String publisher;

    /**
     * 行使价
     */
    private double strikePriceLow = Double.NaN;
    /**
     * NaN in either bound means the condition is unset, and setCondition then leaves the whole
     * pair out of the request; the same holds for the five pairs below.
     */
    private double strikePriceHigh = Double.NaN;

    /**
     * 街货比例
     */
    private double warrantInMarketPerLow = Double.NaN;
    private double warrantInMarketPerHigh = Double.NaN;

    /**
     * 换股比例
     */
    private double subscriptionRateLow = Double.NaN;
    private double subscriptionRateHigh = Double.NaN;

    /**
     * 溢价
     */
    private double premiumLow = Double.NaN;
    private double premiumHigh = Double.NaN;

    /**
     * 回收价
     */
    private double recyclingLow = Double.NaN;
    private double recyclingHigh = Double.NaN;

    /**
     * 引伸波幅
     */
    private double amplitudeExplicateLow = Double.NaN;
    private double amplitudeExplicateHigh = Double.NaN;

    /**
     * Values for type; the default is TYPE_ALL.
     */
    public static final int TYPE_BUY = 1;
    public static final int TYPE_SELL = 2;
    public static final int TYPE_BULL = 3;
    public static final int TYPE_BEAR = 4;
    public static final int TYPE_ALL = 5;

    /**
     * Values for endDate; the default is ENDDATE_ALL.
     */
    public static final int ENDDATE_ALL = 1;
    public static final int ENDDATE_3M = 2;
    public static final int ENDDATE_3M_6M = 3;
    public static final int ENDDATE_6M_12M = 4;
    public static final int ENDDATE_12M = 5;

    /**
     * Values for leverageRatio; MoreConditionPanel maps 1 to 4 to its four leverage radios, and
     * every other value, including LEVERAGE_RATIO_DEF, to the default radio.
     */
    public static final int LEVERAGE_RATIO_1B = 1;
    public static final int LEVERAGE_RATIO_1B_5B = 2;
    public static final int LEVERAGE_RATIO_5B_10B = 3;
    public static final int LEVERAGE_RATIO_10B = 4;
    public static final int LEVERAGE_RATIO_DEF = 5;


    /**
     * Every field keeps its initializer: the HK exchange stock, TYPE_ALL, ENDDATE_ALL, begin
     * position 0, 20 rows, sort type 29, desc 0, default leverage, no publisher and all range
     * bounds NaN.
     */
    public WarrantQueryParams() {

    }

    public SimpleStock getStock() {
        return stock;
    }

    /**
     * A null argument is ignored and the current stock is kept, not reset to the default.
     */
    public void setStock(SimpleStock stock) {
        if (stock != null) {
            this.stock = stock;
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setEndDate(int endDate) {
        this.endDate = endDate;
    }

    public void setLeverageRatio(int leverageRatio) {
        this.leverageRatio = leverageRatio;
    }

    public void setBeginPos(int beginPos) {
        this.beginPos = beginPos;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setSortType2(int sortType2) {
        this.sortType2 = sortType2;
    }

    public void setDesc(int desc) {
        this.desc = desc;
    }

    /**
     * Stores both bounds as given, without checking their order; MoreConditionPanel checks the
     * order only after calling these setters. A zero is a real bound here: (0, 5) is sent as low 0
     * and high 5.
     */
    public void setStrikePrice(double strikePriceLow, double strikePriceHigh) {
        this.strikePriceLow = strikePriceLow;
        this.strikePriceHigh = strikePriceHigh;
    }

    public void setWarrantInMarketPer(double warrantInMarketPerLow, double warrantInMarketPerHigh) {
        this.warrantInMarketPerLow = warrantInMarketPerLow;
        this.warrantInMarketPerHigh = warrantInMarketPerHigh;
    }

    public void setSubscriptionRate(double subscriptionRateLow, double subscriptionRateHigh) {
        this.subscriptionRateLow = subscriptionRateLow;
        this.subscriptionRateHigh = subscriptionRateHigh;
    }

    public void setPremium(double premiumLow, double premiumHigh) {
        this.premiumLow = premiumLow;
        this.premiumHigh = premiumHigh;
    }

    public void setRecycling(double recyclingLow, double recyclingHigh) {
        this.recyclingLow = recyclingLow;
        this.recyclingHigh = recyclingHigh;
    }

    public void setAmplitudeExplicate(double amplitudeExplicateLow, double amplitudeExplicateHigh) {
        this.amplitudeExplicateLow = amplitudeExplicateLow;
        this.amplitudeExplicateHigh = amplitudeExplicateHigh;
    }

    /**
     * Copies leverage, all twelve range bounds and the stock from other, leaving type, publisher,
     * end date, paging and sort as they are; a null other changes nothing. Copying from an
     * instance built by MoreConditionPanel also sets stock to StockType.HK_EXCHANGE, since that
     * instance keeps the default.
     */
    public void copyMoreCondition(WarrantQueryParams other) {
        if (other != null) {
            this.leverageRatio = other.leverageRatio;

            this.strikePriceLow = other.strikePriceLow;
            this.strikePriceHigh = other.strikePriceHigh;
            this.warrantInMarketPerLow = other.warrantInMarketPerLow;
            this.warrantInMarketPerHigh = other.warrantInMarketPerHigh;
            this.subscriptionRateLow = other.subscriptionRateLow;
            this.subscriptionRateHigh = other.subscriptionRateHigh;
            this.premiumLow = other.premiumLow;
            this.premiumHigh = other.premiumHigh;
            this.recyclingLow = other.recyclingLow;
            this.recyclingHigh = other.recyclingHigh;
            this.amplitudeExplicateLow = other.amplitudeExplicateLow;
            this.amplitudeExplicateHigh = other.amplitudeExplicateHigh;
            this.stock = other.stock;
        }
    }

    /**
     * The counterpart of copyMoreCondition: copies only type, publisher and endDate, so a null
     * publisher in other replaces the current one; a null other changes nothing.
     */
    public void copyOtherCondition(WarrantQueryParams other) {
        if (other != null) {
            this.type = other.type;
            this.publisher = other.publisher;
            this.endDate = other.endDate;
        }
    }

    /**
     * Builds a new JSON object on each call, so setter calls made afterwards don't change an
     * object already returned. Scalar keys are put every time, while range keys such as
     * strikeprice are added only for pairs with two numeric bounds.
     */
    public JSONObject getData() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("market", stock != null ? stock.marketId : StockType.HK_EXCHANGE.marketId);
        jsonParams.put("code", stock != null ? stock.code : StockType.HK_EXCHANGE.code);
        jsonParams.put("beginpos", beginPos);
        jsonParams.put("count", count);
        jsonParams.put("sorttype", sortType);
        jsonParams.put("desc", desc);
        jsonParams.put("type", type);
        jsonParams.put("enddate", endDate);
        jsonParams.put("publisher", publisher);
        jsonParams.put("leverageratio", leverageRatio);
        setCondition(jsonParams, strikePriceLow, strikePriceHigh, "strikeprice");
        setCondition(jsonParams, warrantInMarketPerLow, warrantInMarketPerHigh, "warrantinmarketper");
        setCondition(jsonParams, subscriptionRateLow, subscriptionRateHigh, "subscriptionrate");
        setCondition(jsonParams, premiumLow, premiumHigh, "premium");
        setCondition(jsonParams, recyclingLow, recyclingHigh, "recycling");
        setCondition(jsonParams, amplitudeExplicateLow, amplitudeExplicateHigh, "amplitudeexplicate");
        return jsonParams.getJson();
    }

    /**
     * Adds an object with keys low and high under name only when neither value is NaN. For
     * example, (1.5, NaN) adds nothing, while (1.5, 3.0) adds an entry with low 1.5 and high 3.0.
     */
    private void setCondition(JsonParams jsonParams, double value1, double value2, String name) {
        if (!Double.isNaN(value1) && !Double.isNaN(value2)) {
            JsonParams tempParams = new JsonParams();
            tempParams.put("low", value1);
            tempParams.put("high", value2);
            jsonParams.put(name, tempParams.getJson());
        }
    }

    public int getSortType2() {
        return sortType2;
    }

    public int getDesc() {
        return desc;
    }

    public String getPublisher() {
        return publisher;
    }

    public int getLeverageRatio() {
        return leverageRatio;
    }

    /**
     * Range getters return NaN for a bound that was never set; MoreConditionPanel passes these
     * values straight to its rows.
     */
    public double getStrikePriceLow() {
        return strikePriceLow;
    }

    public double getStrikePriceHigh() {
        return strikePriceHigh;
    }

    public double getWarrantInMarketPerLow() {
        return warrantInMarketPerLow;
    }

    public double getWarrantInMarketPerHigh() {
        return warrantInMarketPerHigh;
    }

    public double getSubscriptionRateLow() {
        return subscriptionRateLow;
    }

    public double getSubscriptionRateHigh() {
        return subscriptionRateHigh;
    }

    public double getPremiumLow() {
        return premiumLow;
    }

    public double getPremiumHigh() {
        return premiumHigh;
    }

    public double getRecyclingLow() {
        return recyclingLow;
    }

    public double getRecyclingHigh() {
        return recyclingHigh;
    }

    public double getAmplitudeExplicateLow() {
        return amplitudeExplicateLow;
    }

    public double getAmplitudeExplicateHigh() {
        return amplitudeExplicateHigh;
    }
}
