package com.obtato.zytg.model.bean.dz.quotation.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills these fields by their SerializedName keys. Renaming a Java field is harmless, but
 * changing a key string breaks parsing.
 */
public class BigMarket {

    /**
     * type : 0
     * marketCode : US
     * marketName : 美股
     * twMarketName : 美股
     * orderNo : 1
     */
    /**
     * 1 代表股票 2代表 期货 3 代表外汇
     */
    @SerializedName("type")
    public int type;
    /**
     * 市场代码
     */
    @SerializedName("marketCode")
    public String code;
    /**
     * 市场名称
     */
    @SerializedName("marketName")
    public String name;
    /**
     * 繁体市场名称
     */
    @SerializedName("twMarketName")
    public String twname;
    /**
     * "orderNo":,排序
     */

    @SerializedName("orderNo")
    public int order;

}
