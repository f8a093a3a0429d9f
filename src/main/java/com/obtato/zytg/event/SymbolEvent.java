/*
 * Wraps one quotation Symbol given at construction; the getter returns that same reference.
 */
package com.obtato.zytg.event;

import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;

public class SymbolEvent {
    private Symbol symbol;

    public SymbolEvent(Symbol symbol) {
        this.symbol = symbol;
    }

    public Symbol getSymbol() {
        return symbol;
    }
}
