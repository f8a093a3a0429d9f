/*
 * Holds one entry with a title, a code, a kind id, price figures, a checked flag, several dz and
 * hk identifiers, and a list of scored indicators, mapped through Gson. The SerializedName
 * annotations tie JSON keys to fields, so the key code fills codeX both here and in the nested
 * IndicatorScoresBean. Both classes are Serializable, so a whole HangyeBean with its indicator
 * list can go through Java serialization. No method computes anything; every value is read and
 * written as stored.
 */
package com.obtato.zytg.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HangyeBean implements Serializable {
    /**
     * title : 金融
     * code : 001
     * kindId : 1
     * lastClose : 0
     * isCheck : false
     * dzCode : 001
     * dzMarketId : 0
     * hkCode : 001
     * hkTradeCode : 001
     * hkMarket : 1
     * hkSymbol : ComName
     * indicatorScores : [{"title":"标题","code":"代码","score":0,"scoreTips":"分数解释","colorHex":"颜色值"}]
     */

    private String title;
    /**
     * The JSON key stays code while the Java field is codeX, so renaming the field leaves the wire
     * format unchanged, but changing the annotation value does not.
     */
    @SerializedName(value = "code")
    private String codeX;
    private int kindId;
    /**
     * lastClose and the two hangye price fields are doubles that default to 0.0, so a missing
     * value reads as zero, not as absent. The two hangye fields carry no annotation, so Gson's
     * default naming uses their field names as keys.
     */
    private double lastClose;
    private double hangyePresentPrice;
    private double hangyeChangPercent;
    /**
     * The annotation fixes the key as isCheck, while the accessors are isCheck() and setCheck(),
     * so code reaches the value through those names and not through getIsCheck.
     */
    @SerializedName(value = "isCheck")
    private boolean isCheck;
    private String dzCode;
    private String dzMarketId;
    private String hkCode;
    private String hkTradeCode;
    private int hkMarket;
    private String hkSymbol;
    /**
     * Null until a list is set, so callers must check for null before iterating.
     */
    private List<IndicatorScoresBean> indicatorScores;

    public double getHangyePresentPrice() {
        return hangyePresentPrice;
    }

    public void setHangyePresentPrice(double hangyePresentPrice) {
        this.hangyePresentPrice = hangyePresentPrice;
    }

    public double getHangyeChangPercent() {
        return hangyeChangPercent;
    }

    public void setHangyeChangPercent(double hangyeChangPercent) {
        this.hangyeChangPercent = hangyeChangPercent;
    }

    public double getLastClose() {
        return lastClose;
    }

    public void setLastClose(double lastClose) {
        this.lastClose = lastClose;
    }

    public String getCodeX() {
        return codeX;
    }

    public void setCodeX(String codeX) {
        this.codeX = codeX;
    }

    public String getDzCode() {
        return dzCode;
    }

    public void setDzCode(String dzCode) {
        this.dzCode = dzCode;
    }

    public String getDzMarketId() {
        return dzMarketId;
    }

    public void setDzMarketId(String dzMarketId) {
        this.dzMarketId = dzMarketId;
    }

    public int getKindId() {
        return kindId;
    }

    public void setKindId(int kindId) {
        this.kindId = kindId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<IndicatorScoresBean> getIndicatorScores() {
        return indicatorScores;
    }

    public void setIndicatorScores(List<IndicatorScoresBean> indicatorScores) {
        this.indicatorScores = indicatorScores;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }





    public String getHkCode() {
        return hkCode;
    }

    public void setHkCode(String hkCode) {
        this.hkCode = hkCode;
    }

    public String getHkTradeCode() {
        return hkTradeCode;
    }

    public void setHkTradeCode(String hkTradeCode) {
        this.hkTradeCode = hkTradeCode;
    }

    public int getHkMarket() {
        return hkMarket;
    }

    public void setHkMarket(int hkMarket) {
        this.hkMarket = hkMarket;
    }

    public String getHkSymbol() {
        return hkSymbol;
    }

    public void setHkSymbol(String hkSymbol) {
        this.hkSymbol = hkSymbol;
    }

    /**
     * Element type of indicatorScores. It is Serializable so the outer bean can serialize with a
     * non-empty list.
     */
    public static class IndicatorScoresBean implements Serializable {
        /**
         * title : 标题
         * code : 代码
         * score : 0
         * scoreTips : 分数解释
         * colorHex : 颜色值
         */

        private String title;
        @SerializedName(value = "code")
        private String codeX;
        /**
         * score is a double, so fractional scores are kept; colorHex and scoreTips are free
         * strings with no format check here.
         */
        private double score;
        private String scoreTips;
        private String colorHex;

        public String getCodeX() {
            return codeX;
        }

        public void setCodeX(String codeX) {
            this.codeX = codeX;
        }

        public String getColorHex() {
            return colorHex;
        }

        public void setColorHex(String colorHex) {
            this.colorHex = colorHex;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public String getScoreTips() {
            return scoreTips;
        }

        public void setScoreTips(String scoreTips) {
            this.scoreTips = scoreTips;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }


    }
}
