/*
 * Market entry that adds the parent market's code, read from the parentMarketCode key.
 */
package com.obtato.zytg.model.bean.dz.quotation.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 子市场
 */
public class SubMarket extends BigMarket {
    @SerializedName(value = "parentMarketCode")
    public String parentCode;// 父市场code
}
