/*
 * Holds the reply for monitor settings: data carries two lists, hangye entries and zhanqu entries,
 * and total sits next to data. Each ZhanquBean joins quote figures with market identifiers and a
 * check flag, and owns a list of IndicatorScoresBeanX scores. All nested classes implement
 * Serializable, so a whole zhanqu list can be passed around by Java serialization. Gson
 * @SerializedName maps the JSON key code onto the codeX fields in both nested levels.
 */
package com.obtato.zytg.model.entity;

import com.google.gson.annotations.SerializedName;
import com.obtato.zytg.model.bean.HangyeBean;

import java.io.Serializable;
import java.util.List;

/**
 * 盯盘设置：获取大盯盘和小盯盘的数据
 */

public class MonitorRangeZoneBean extends EntityBase implements Serializable {

    /**
     * Null until set. Both lists inside it can also be null independently.
     */
    private DataBean data;
    /**
     * Read separately from the lists; nothing here checks that it equals their combined size.
     */
    private int total;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Groups the two lists under one data object so each keeps its own key.
     */
    public static class DataBean implements Serializable {
        /**
         * Element type comes from the bean package. It must also be serializable for serializing
         * this object to succeed.
         */
        private List<HangyeBean> hangye;
        /**
         * Each element carries its own indicator list, so serializing this list also walks every
         * nested IndicatorScoresBeanX.
         */
        private List<ZhanquBean> zhanqu;

        public List<HangyeBean> getHangye() {
            return hangye;
        }

        public void setHangye(List<HangyeBean> hangye) {
            this.hangye = hangye;
        }

        public List<ZhanquBean> getZhanqu() {
            return zhanqu;
        }

        public void setZhanqu(List<ZhanquBean> zhanqu) {
            this.zhanqu = zhanqu;
        }

        /**
         * One zhanqu entry. Its double fields default to 0.0 when absent, which cannot be told
         * apart from a real zero price or change.
         */
        public static class ZhanquBean implements Serializable {
            private String title;
            /**
             * Gson fills this from the key code, so the Java name codeX never appears on the wire;
             * renaming the field is safe, but changing the annotation value is not.
             */
            @SerializedName(value = "code")
            private String codeX;
            private int kindId;
            private List<IndicatorScoresBeanX> indicatorScores;
            private double presentPrice;//当前价格
            /**
             * Kept as delivered; nothing here derives it from presentPrice and lastClose.
             */
            private double changPercent;//涨跌幅
            /**
             * The hk* fields and dzCode/dzMarketId are independent strings with no cross-check; a
             * caller choosing which code to use must handle any of them being null.
             */
            private String hkCode; //交易代码
            private String dzCode;//标识码
            private String hkSymbol;
            private String hkTradeCode;
            private int hkMarket;
            private String dzMarketId;
            private double lastClose;
            /**
             * The annotation value equals the field name, so the key is isCheck either way. It
             * pins that key if the field is ever renamed.
             */
            @SerializedName(value = "isCheck")
            private boolean isCheck;

            public double getLastClose() {
                return lastClose;
            }

            public void setLastClose(double lastClose) {
                this.lastClose = lastClose;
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

            public String getDzCode() {
                return dzCode;
            }

            public void setDzCode(String dzCode) {
                this.dzCode = dzCode;
            }

            /**
             * Named isCheck rather than isIsCheck, with setCheck as its setter; Gson reads the
             * field directly, so these accessor names do not affect parsing.
             */
            public boolean isCheck() {
                return isCheck;
            }

            /**
             * Assigns without this because the parameter name check differs from the field name
             * isCheck.
             */
            public void setCheck(boolean check) {
                isCheck = check;
            }

            public String getDzMarketId() {
                return dzMarketId;
            }

            public void setDzMarketId(String dzMarketId) {
                this.dzMarketId = dzMarketId;
            }

            public double getPresentPrice() {
                return presentPrice;
            }

            public void setPresentPrice(double presentPrice) {
                this.presentPrice = presentPrice;
            }

            public double getChangPercent() {
                return changPercent;
            }

            public void setChangPercent(double changPercent) {
                this.changPercent = changPercent;
            }

            public String getCodeX() {
                return codeX;
            }

            public void setCodeX(String codeX) {
                this.codeX = codeX;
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

            public List<IndicatorScoresBeanX> getIndicatorScores() {
                return indicatorScores;
            }

            public void setIndicatorScores(List<IndicatorScoresBeanX> indicatorScores) {
                this.indicatorScores = indicatorScores;
            }

            /**
             * One indicator score inside a zhanqu entry.
             */
            public static class IndicatorScoresBeanX implements Serializable {

                /**
                 * Kept as the raw string delivered. Nothing here parses or validates it as a
                 * color.
                 */
                private String colorHex;
                private double score;
                private String scoreTips;
                private String title;
                /**
                 * Same remapping as in ZhanquBean: the key code lands in codeX.
                 */
                @SerializedName(value = "code")
                private String codeX;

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
    }
}
