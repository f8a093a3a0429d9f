/*
 * A request-style holder of six int settings with plain getters and setters that do no validation.
 */
package com.obtato.zytg.model.bean.dz.bean;

public class PlateDigestBean {

    /**
     * The field names are capitalized, so a serializer that uses field names, such as Gson by
     * default, writes them as capitalized keys.
     */
    private int Level;
    private int Desc;
    private int BlockID;
    private int StartPos;
    private int Type;
    private int Count;

    public int getLevel() {
        return Level;
    }

    /**
     * This setter writes through this.Level, while the others assign the field directly; the
     * effect is the same.
     */
    public void setLevel(int level) {
        this.Level = level;
    }

    public int getDesc() {
        return Desc;
    }

    public void setDesc(int desc) {
        Desc = desc;
    }

    public int getBlockID() {
        return BlockID;
    }

    public void setBlockID(int blockID) {
        BlockID = blockID;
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
}
