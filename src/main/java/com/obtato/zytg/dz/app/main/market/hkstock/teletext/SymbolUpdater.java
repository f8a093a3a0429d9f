/*
 * Single-method callback contract for handing a Symbol to whatever implements it.
 */
package com.obtato.zytg.dz.app.main.market.hkstock.teletext;

import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;

public interface SymbolUpdater {

    void updateSymbol(Symbol symbol);
}
