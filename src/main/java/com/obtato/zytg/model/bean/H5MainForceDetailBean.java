/*
 * Read-only set of a URL, a tab, a stock symbol and a name; only reflection fills it.
 */
package com.obtato.zytg.model.bean;

public class H5MainForceDetailBean {

    private String url;

    private String tab;

    private String symbol;

    private String name;

    public String getUrl() {
        return url;
    }

    public String getTab() {
        return tab;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getName() {
        return name;
    }
}
