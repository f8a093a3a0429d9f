/*
 * One stock to save, given by its symbol, trade code, name and market id, together with the
 * Integer ids of its groups.
 */
package com.obtato.zytg.model.form;

import java.util.List;

public class UserStockSaveForm {

    /**
     * Kept as the caller's list, not a copy; null until set.
     */
    private List<Integer> groupIds;

    private String symbol;

    private String tradeCode;

    private String name;

    private String marketId;

    public void setGroupIds(List<Integer> groupIds) {
        this.groupIds = groupIds;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTradeCode(String tradeCode) {
        this.tradeCode = tradeCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }
}
