/*
 * Carries a list of symbols for a batch stock info request, kept as the caller's list.
 */
package com.obtato.zytg.model.form;

import java.util.List;

public class StockInfoBatchForm {

    private List<String> symbols;

    public void setSymbols(List<String> symbols) {
        this.symbols = symbols;
    }
}
