/*
 * Gson-mapped option quote extending Symbol. Its doubles start at NaN, so a field missing from the
 * JSON stays NaN instead of reading as zero.
 */
package com.obtato.zytg.model.bean.dz.quotation.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 期权
 */
public class Option extends Symbol {

    @SerializedName(value = "instrumentcode")
    public int instrumentCode;

    @SerializedName(value = "netoi")
    public double netoi = Double.NaN;

    @SerializedName(value = "grossoi")
    public double grossoi = Double.NaN;

    @SerializedName(value = "currencycode")
    public String currencyCode;

    // 最佳买盘价
    @SerializedName(value = "bestbuyprice")
    public double bestBuyPrice = Double.NaN;

    // 最佳卖盘价
    @SerializedName(value = "bestsellprice")
    public double bestSellPrice = Double.NaN;
}
