/*
 * Describes a stock group: an Integer group id, a name, plain symbol strings, and a list of
 * StocksBean entries that give fuller detail for each stock.
 */
package com.obtato.zytg.model.form;

import java.util.ArrayList;
import java.util.List;

public class StockGroupAddForm {

    /**
     * Boxed rather than int, so it can be null when no id was set.
     */
    private Integer groupId;

    private String name;

    private ArrayList<String> symbols;

    private List<StocksBean> stocks;

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSymbols(ArrayList<String> symbols) {
        this.symbols = symbols;
    }

    public void setStocks(List<StocksBean> stocks) {
        this.stocks = stocks;
    }

    /**
     * One stock's market id, name, symbol and trade code. They are fixed at construction, since
     * the class offers no setters.
     */
    public static class StocksBean {

        private String marketId;

        private String name;

        private String symbol;

        private String tradeCode;

        public StocksBean(String marketId, String name, String symbol, String tradeCode) {
            this.marketId = marketId;
            this.name = name;
            this.symbol = symbol;
            this.tradeCode = tradeCode;
        }
    }
}
