package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.HangyeBean;
import java.util.List;

public class StockSelectionRecord {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String smybolName;

        private String dZsymbol;

        private List<StockSelectionRecord.DataBean.RadarSummaryBean> radarSummary;

        private int industryRank;

        private List<StockSelectionRecord.DataBean.ScoreBean> scores;

        private double up_down_range;

        private double smybol_price;

        private double turnover_rate;

        private StockSelectionRecord.DataBean.ZhanquBean zhanqu;

        private HangyeBean hangye;

        private String reason;

        public String getSmybolName() {
            return smybolName;
        }

        public String getdZsymbol() {
            return dZsymbol;
        }

        public List<StockSelectionRecord.DataBean.RadarSummaryBean> getRadarSummary() {
            return radarSummary;
        }

        public int getIndustryRank() {
            return industryRank;
        }

        public List<StockSelectionRecord.DataBean.ScoreBean> getScores() {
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

        public static class ScoresBean {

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

        }

        public static class ScoreBean {

        }

        public static class ZhanquBean {

        }
    }
}
