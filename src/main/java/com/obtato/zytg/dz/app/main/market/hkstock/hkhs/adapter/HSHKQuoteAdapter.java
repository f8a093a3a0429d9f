/*
 * Reuses SymbolRightColumnAdapter unchanged, passing the context and the Symbol column callback
 * straight to its constructor.
 */
package com.obtato.zytg.dz.app.main.market.hkstock.hkhs.adapter;

import android.content.Context;

import com.obtato.zytg.dz.app.widget.quote.QuoteColumnCallback;
import com.obtato.zytg.dz.app.widget.quote.SymbolRightColumnAdapter;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;

public class HSHKQuoteAdapter extends SymbolRightColumnAdapter {

    public HSHKQuoteAdapter(Context context, QuoteColumnCallback<Symbol> callback) {
        super(context, callback);
    }

}
