/*
 * A request form whose six fields are written and read by Gson under the capitalized keys given in
 * @SerializedName, for example market as Market; the getters and setters only read and write the
 * fields.
 */
package com.obtato.zytg.model.bean.dz.bean;

import com.google.gson.annotations.SerializedName;

public class IndexStocksForm {

    /**
     * The JSON key comes from the annotation, not from the field name. Renaming the Java field
     * keeps the wire format unchanged, while editing the annotation string changes the key.
     */
    @SerializedName("Market")
    private int market;
    @SerializedName("Code")
    private String code;
    @SerializedName("SortType")
    private int sortType;
    @SerializedName("Desc")
    private int desc;
    @SerializedName("BeginPos")
    private int beginPos;
    @SerializedName("Count")
    private int count;

    public int getMarket() {
        return market;
    }

    public void setMarket(int market) {
        this.market = market;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public int getDesc() {
        return desc;
    }

    public void setDesc(int desc) {
        this.desc = desc;
    }

    public int getBeginPos() {
        return beginPos;
    }

    public void setBeginPos(int beginPos) {
        this.beginPos = beginPos;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
