/*
 * Gson-mapped spread table that maps a price to the spread step of the band it falls in, keyed by
 * market and code. Prices and spread values are stored scaled by 1000, so getValue scales its
 * input up and its result back down. toJsonString writes the same keys that the annotated fields
 * read.
 */
package com.obtato.zytg.model.bean.dz.quotation.entity;

import com.google.gson.annotations.SerializedName;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.callback.KeyProvider;
import com.obtato.zytg.dz.http.JsonParams;
import com.obtato.zytg.dz.util.QuoteUtils;

import java.util.List;

import org.json.JSONArray;

/**
 * 差价表
 */
public class SpreadTable implements KeyProvider {
    @SerializedName(value = "code")
    public String code;
    @SerializedName(value = "numofitems")
    public int number;
    @SerializedName(value = "pricefrom")
    public double priceFrom;
    @SerializedName(value = "size")
    public int size;
    @SerializedName(value = "spreadtable")
    public List<SpreadItem> items;

    /**
     * Not annotated, so Gson maps it by its field name; getKey combines it with code.
     */
    public int market;

    /**
     * 转json
     */
    public String toJsonString() {
        JsonParams params = new JsonParams();
        params.put("code", code);
        params.put("numofitems", number);
        params.put("pricefrom", priceFrom);
        params.put("size", size);
        JSONArray array = new JSONArray();
        if (items != null) {
            for (SpreadItem item : items) {
                JsonParams p = new JsonParams();
                p.put("price", item.price);
                p.put("spreadvalue", item.value);
                array.put(p.getJson());
            }
        }
        params.put("spreadtable", array);
        return params.getJson().toString();
    }

    /**
     * 传入一个值，获取其所在区间的差价
     *
     * @param value     传入的值
     * @param isSreamPD 为true时区间包含上界
     * @return 差价
     */
    public double getValue(double value, boolean isSreamPD) {
        // A value that QuoteUtils treats as illegal, or a null item list, gives NaN.
        if (QuoteUtils.illegal(value) || items == null) return Double.NaN;
        value *= 1000;
        // Example: priceFrom 10 and value 0.005 give 5, which is below 10, so the result is NaN.
        if (value < priceFrom) return Double.NaN;

        double price, difValue;
        // Items are checked in list order and the first whose price bound holds wins, so the list
        // must ascend by price. Example: 1.23 becomes 1230; with items (1000,1) and (2000,5), the
        // second item gives 5/1000 = 0.005.
        for (SpreadItem item : items) {
            price = item.price;
            difValue = item.value;
            // When true, a value equal to an item's price matches that item; when false, it moves
            // on to the next item.
            if (isSreamPD) {
                if (value >= priceFrom && value <= price) {
                    return difValue / 1000.0;
                }
            } else {
                if (value >= priceFrom && value < price) {
                    return difValue / 1000.0;
                }
            }
        }

        // A value above the last item's price gives NaN.
        return Double.NaN;
    }

    @Override
    public String getKey() {
        return Stocks.getKey(market, code);
    }

    // 差价表values
    public static class SpreadItem {
        @SerializedName(value = "price")
        public double price;

        @SerializedName(value = "spreadvalue")
        public double value;
    }
}
