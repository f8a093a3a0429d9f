/*
 * A list of stock notices. Each notice gives a symbol and display name, a price and time held as
 * strings, a reason, and a second set of identifiers prefixed dz. Most fields are read-only, but
 * symbolName, dzSymbol, dzTradeCode and dzMarket have setters, so they can be filled after
 * loading.
 */
package com.obtato.zytg.model.entity;

import java.util.List;

public class HostposStockNotice {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String symbolName;

        private String dzSymbol;

        private String posPrice;

        private String posTime;

        private String reason;

        private String symbol;

        private String dzMarketId;

        /**
         * dzTradeCode and dzMarket have only setters in this class. dzMarket is a primitive int
         * and reads 0 until it is set.
         */
        private String dzTradeCode;

        private int dzMarket;

        public String getSymbolName() {
            return symbolName;
        }

        public String getDzSymbol() {
            return dzSymbol;
        }

        public String getPosPrice() {
            return posPrice;
        }

        public String getPosTime() {
            return posTime;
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

        public void setSymbolName(String symbolName) {
            this.symbolName = symbolName;
        }

        public void setDzSymbol(String dzSymbol) {
            this.dzSymbol = dzSymbol;
        }

        public void setDzTradeCode(String dzTradeCode) {
            this.dzTradeCode = dzTradeCode;
        }

        public void setDzMarket(int dzMarket) {
            this.dzMarket = dzMarket;
        }
    }
}
