/*
 * Has the same capitalized int fields as PlateDigestBean, except that BlockID is replaced by
 * marketId and code.
 */
package com.obtato.zytg.model.bean.dz.bean;

public class PlateDigestNewBean {

    private int Level;
    private int Desc;
    private int StartPos;
    private int Type;
    private int Count;
    /**
     * These two fields use lower camel case while the other five are capitalized. A serializer
     * that uses field names, such as Gson by default, keeps that mixed casing in its keys.
     */
    private int marketId;
    private String code;

    public int getLevel() {
        return Level;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public int getDesc() {
        return Desc;
    }

    public void setDesc(int desc) {
        Desc = desc;
    }

    public int getStartPos() {
        return StartPos;
    }

    public void setStartPos(int startPos) {
        StartPos = startPos;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public int getMarketId() {
        return marketId;
    }

    public void setMarketId(int marketId) {
        this.marketId = marketId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
