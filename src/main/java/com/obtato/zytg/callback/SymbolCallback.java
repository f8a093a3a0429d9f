/*
 * Delivers one quotation symbol entity through a single method.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;

public interface SymbolCallback {
    void onSymbolResult(Symbol symbol);
}
