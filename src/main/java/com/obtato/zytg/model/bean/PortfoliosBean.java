/*
 * A portfolio's title, source url and stock list, exposed read-only. It reports its row type
 * through BeanTypeProvider so list adapters can tell it apart from other bean types.
 */
package com.obtato.zytg.model.bean;

import com.obtato.zytg.callback.BeanTypeProvider;
import java.util.List;

public class PortfoliosBean implements BeanTypeProvider {

    private List<StockInfoBean> stocks;

    private String portfolio_title;

    private String source_url;

    /**
     * A portfolio is a group header row (type 0) in IntelligentGroupAdapter.
     */
    @Override
    public int getBeanType() {
        // This is a constant, so every portfolio gets the same row type whatever its stocks hold.
        return 0;
    }

    /**
     * Null unless filled, since stocks is never created here.
     */
    public List<StockInfoBean> getStocks() {
        return stocks;
    }

    public String getPortfolio_title() {
        return portfolio_title;
    }

    public String getSource_url() {
        return source_url;
    }
}
