/*
 * A news item with id, time, summary and a list of tickers; each ticker holds a symbol, name and
 * change rate.
 */
package com.obtato.zytg.model.bean;

import java.util.List;

public class SevenNewsBean {

    private String newsId;

    /**
     * Null unless filled, so check it before iterating.
     */
    private List<SevenNewsBean.TickersBean> tickers;

    private String time;

    private String summary;

    public String getNewsId() {
        return newsId;
    }

    public List<SevenNewsBean.TickersBean> getTickers() {
        return tickers;
    }

    public String getTime() {
        return time;
    }

    public String getSummary() {
        return summary;
    }

    public static class TickersBean {

        private String symbol;

        private String name;

        private String change_rate;

        public String getSymbol() {
            return symbol;
        }

        /**
         * name and change_rate have setters but symbol does not. Callers can refresh a ticker's
         * name and rate in place while its symbol stays as loaded.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public String getChange_rate() {
            return change_rate;
        }

        public void setChange_rate(String change_rate) {
            this.change_rate = change_rate;
        }
    }
}
