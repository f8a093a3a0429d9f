/*
 * Tree node for a ranked block: a title, an id, an exact decimal change value, one highlighted
 * stock, child blocks of the same type, a list of stocks and a date. Nothing ties top to the
 * stocks list or limits how deep the nesting goes.
 */
package com.obtato.zytg.model.bean;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class RankBlockBean {
    private String title;
    private String blockId;
    private BigDecimal changePercent;
    private StockSummaryBean top;
    /**
     * Children are RankBlockBean again, so the tree is walked recursively; the list may be null.
     */
    private List<RankBlockBean> blocks;
    private List<StockSummaryBean> stocks;
    private Date rankDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBlockId() {
        return blockId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public BigDecimal getChangePercent() {
        return changePercent;
    }

    public void setChangePercent(BigDecimal changePercent) {
        this.changePercent = changePercent;
    }

    public StockSummaryBean getTop() {
        return top;
    }

    public void setTop(StockSummaryBean top) {
        this.top = top;
    }

    public List<RankBlockBean> getBlocks() {
        return blocks;
    }

    public void setBlocks(List<RankBlockBean> blocks) {
        this.blocks = blocks;
    }

    public List<StockSummaryBean> getStocks() {
        return stocks;
    }

    public void setStocks(List<StockSummaryBean> stocks) {
        this.stocks = stocks;
    }

    public Date getRankDate() {
        return rankDate;
    }

    /**
     * Stores the Date reference as given, so changing that Date object later also changes what
     * getRankDate returns.
     */
    public void setRankDate(Date rankDate) {
        this.rankDate = rankDate;
    }
}
