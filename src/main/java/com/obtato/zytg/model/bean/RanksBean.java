/*
 * Named rank list of stock summaries, tagged with bean type 0 through BeanTypeProvider.
 */
package com.obtato.zytg.model.bean;

import com.obtato.zytg.callback.BeanTypeProvider;

import java.util.List;

public class RanksBean implements BeanTypeProvider {
    /**
     * Public with no accessors, so code reads and writes it directly; it starts false.
     */
    public boolean expand;

    private String rankId;
    private String title;
    private List<StockSummaryBean> stocks;


    public String getRankId() {
        return rankId;
    }

    public void setRankId(String rankId) {
        this.rankId = rankId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<StockSummaryBean> getStocks() {
        return stocks;
    }

    public void setStocks(List<StockSummaryBean> stocks) {
        this.stocks = stocks;
    }

    /**
     * Always returns 0, while ReportsBean returns 1, so the two can be told apart through
     * BeanTypeProvider.
     */
    @Override
    public int getBeanType() {
        return 0;
    }
}
