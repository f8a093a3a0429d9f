/*
 * Holds one plate ranking row: the block's identity fields plus two rise values, as a plain bean
 * with a getter and setter per field and no logic.
 */
package com.obtato.zytg.model.entity.dz;

public class PlateRankEntity {

    private int BlockID;
    private String BlockCode;
    private String BlockName_T;
    private String BlockName;
    private int BlockMarket;
    /**
     * AvgRise and WeightRise are primitive doubles with no initializer, so they read 0.0 until
     * set. In PlateInfoEntity, by contrast, AvgRise starts as NaN, so a zero here cannot be told
     * apart from a missing value.
     */
    private double AvgRise;
    private double WeightRise;

    public int getBlockID() {
        return BlockID;
    }

    public void setBlockID(int blockID) {
        BlockID = blockID;
    }

    public String getBlockCode() {
        return BlockCode;
    }

    public void setBlockCode(String blockCode) {
        BlockCode = blockCode;
    }

    public String getBlockName_T() {
        return BlockName_T;
    }

    public void setBlockName_T(String blockName_T) {
        BlockName_T = blockName_T;
    }

    public String getBlockName() {
        return BlockName;
    }

    public void setBlockName(String blockName) {
        BlockName = blockName;
    }

    public int getBlockMarket() {
        return BlockMarket;
    }

    public void setBlockMarket(int blockMarket) {
        BlockMarket = blockMarket;
    }

    public double getAvgRise() {
        return AvgRise;
    }

    public void setAvgRise(double avgRise) {
        AvgRise = avgRise;
    }

    public double getWeightRise() {
        return WeightRise;
    }

    public void setWeightRise(double weightRise) {
        WeightRise = weightRise;
    }
}
