/*
 * It can be built empty or with a symbol and a name, and every field can later be read and set.
 */
package com.obtato.zytg.model.bean.stock.bean;

import java.io.Serializable;

/**
 * What every real-time quote carries: the stock's name, symbol and trading status.
 */
public class BaseRealBean implements Serializable {

    private String name;

    private String symbol;

    private String status;

    public BaseRealBean() {
    }

    /**
     * Takes the symbol first and the name second; status is left null until setStatus is called.
     */
    public BaseRealBean(String symbol, String name) {
        this.symbol = symbol;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
