/*
 * Adds no behavior of its own: it builds a SymbolRightColumnAdapter from the given context and
 * callback and binds Symbol columns exactly as that class does.
 */
package com.obtato.zytg.dz.app.main.market.adapter;

import android.content.Context;

import com.obtato.zytg.dz.app.widget.quote.QuoteColumnCallback;
import com.obtato.zytg.dz.app.widget.quote.SymbolRightColumnAdapter;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;

public class SymbolSortAdapter extends SymbolRightColumnAdapter {
    public SymbolSortAdapter(Context context, QuoteColumnCallback<Symbol> callback) {
        super(context, callback);
    }
}
