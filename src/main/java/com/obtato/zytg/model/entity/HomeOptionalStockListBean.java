/*
 * Describes one information item, with a title, id, media, publish time, detail url and info type,
 * and the list of symbols it mentions. The outer item is read-only. Each SymbolsBean carries a
 * market id, symbol, trade code, name and four price or rate values. SymbolsBean has setters for
 * name, symbol and the four numbers, so its quote values can be updated in place after the item is
 * loaded.
 */
package com.obtato.zytg.model.entity;

import java.util.List;

public class HomeOptionalStockListBean {

    private List<HomeOptionalStockListBean.SymbolsBean> symbols;

    /**
     * A primitive int, so it reads 0 when not set.
     */
    private int infoType;

    private String detailUrl;

    private String title;

    private String id;

    private String media;

    private String pubDataTime;

    public List<HomeOptionalStockListBean.SymbolsBean> getSymbols() {
        return symbols;
    }

    public int getInfoType() {
        return infoType;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getMedia() {
        return media;
    }

    public String getPubDataTime() {
        return pubDataTime;
    }

    public static class SymbolsBean {

        private int marketId;

        private String symbol;

        private String name;

        private String tradeCode;

        /**
         * pre_close, pre_settle, change_rate and current are primitive doubles. Each reads 0.0
         * when unset, so within this class a real zero looks the same as a missing value.
         */
        private double pre_close;

        private double pre_settle;

        private double change_rate;

        private double current;

        public int getMarketId() {
            return marketId;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getName() {
            return name;
        }

        public String getTradeCode() {
            return tradeCode;
        }

        public double getPre_close() {
            return pre_close;
        }

        public double getPre_settle() {
            return pre_settle;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setChange_rate(double change_rate) {
            this.change_rate = change_rate;
        }

        public double getChange_rate() {
            return change_rate;
        }

        public double getCurrent() {
            return current;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public void setPre_close(double pre_close) {
            this.pre_close = pre_close;
        }

        public void setPre_settle(double pre_settle) {
            this.pre_settle = pre_settle;
        }

        public void setCurrent(double current) {
            this.current = current;
        }
    }
}
