/*
 * A list of selected stock records. Each record carries names and identifiers, price, change
 * range, turnover rate, industry rank, industry and zone data, a reason, and lists of radar
 * summaries and scores. Score and radar entries carry a colorHex string alongside their text.
 * DataBean has setters for name, dZsymbol, price, turnover and range, so these can be replaced
 * after loading; the other fields stay read-only.
 */
package com.obtato.zytg.model.entity;

import com.google.gson.annotations.SerializedName;
import com.obtato.zytg.model.bean.HangyeBean;
import java.util.List;

public class StockSelectionRecord {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Under Gson's default mapping, a field name is also its JSON key. Renaming smybolName,
         * dZsymbol, smybol_price or the other fields without SerializedName changes which key
         * fills them.
         */
        private String smybolName;

        private String dZsymbol;

        private List<StockSelectionRecord.DataBean.RadarSummaryBean> radarSummary;

        /**
         * industryRank is a primitive int, so a missing rank reads 0, the same as a real zero.
         */
        private int industryRank;

        private List<StockSelectionRecord.DataBean.ScoresBean> scores;

        /**
         * up_down_range, smybol_price and turnover_rate are primitive doubles, and each reads 0.0
         * when unset.
         */
        private double up_down_range;

        private double smybol_price;

        private double turnover_rate;

        private StockSelectionRecord.DataBean.ZhanquBean zhanqu;

        private HangyeBean hangye;

        private String reason;

        private String symbol;

        private String dzMarketId;

        public String getSmybolName() {
            return smybolName;
        }

        /**
         * The getter and setter keep the field's casing exactly, as getdZsymbol and setdZsymbol.
         */
        public String getdZsymbol() {
            return dZsymbol;
        }

        public List<StockSelectionRecord.DataBean.RadarSummaryBean> getRadarSummary() {
            return radarSummary;
        }

        public int getIndustryRank() {
            return industryRank;
        }

        public List<StockSelectionRecord.DataBean.ScoresBean> getScores() {
            return scores;
        }

        public double getUp_down_range() {
            return up_down_range;
        }

        public double getSmybol_price() {
            return smybol_price;
        }

        public double getTurnover_rate() {
            return turnover_rate;
        }

        public StockSelectionRecord.DataBean.ZhanquBean getZhanqu() {
            return zhanqu;
        }

        public HangyeBean getHangye() {
            return hangye;
        }

        public String getReason() {
            return reason;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getDzMarketId() {
            return dzMarketId;
        }

        public void setSmybolName(String smybolName) {
            this.smybolName = smybolName;
        }

        public void setdZsymbol(String dZsymbol) {
            this.dZsymbol = dZsymbol;
        }

        public void setSmybol_price(double smybol_price) {
            this.smybol_price = smybol_price;
        }

        public void setTurnover_rate(double turnover_rate) {
            this.turnover_rate = turnover_rate;
        }

        public void setUp_down_range(double up_down_range) {
            this.up_down_range = up_down_range;
        }

        public static class ScoresBean {

            /**
             * The JSON key code fills codeX. Because SerializedName separates the Java name from
             * the key, codeX can be renamed without changing which key it reads.
             */
            @SerializedName(value = "code")
            private String codeX;

            private String scoreTips;

            private String colorHex;

            public String getCodeX() {
                return codeX;
            }

            public String getScoreTips() {
                return scoreTips;
            }

            public String getColorHex() {
                return colorHex;
            }
        }

        public static class RadarSummaryBean {

            private String title;

            private String colorHex;

            public String getTitle() {
                return title;
            }

            public String getColorHex() {
                return colorHex;
            }
        }

        /**
         * ScoreBean has the same two text fields as ScoresBean, but it has no colorHex. Its codeX
         * carries no SerializedName, so under Gson's default mapping it reads from a key named
         * codeX, not code.
         */
        public static class ScoreBean {

            private String codeX;

            private String scoreTips;

            public String getCodeX() {
                return codeX;
            }

            public String getScoreTips() {
                return scoreTips;
            }
        }

        public static class ZhanquBean {

            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
