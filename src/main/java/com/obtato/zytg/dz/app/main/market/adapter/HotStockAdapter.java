/*
 * Binds the right-side text cells of a hot-stock list. Each cell gets the theme title color; one
 * column shows the name of the row's first stock, and every other column is drawn from the row's
 * Symbol by a shared renderer. A row without a Symbol gets an empty one attached before rendering.
 */
package com.obtato.zytg.dz.app.main.market.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.widget.quote.QuoteColumnCallback;
import com.obtato.zytg.dz.app.widget.quote.RightColumnAdapter;
import com.obtato.zytg.dz.app.widget.quote.SymbolRightColumnAdapter;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.bean.HotStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.prod.R;

public class HotStockAdapter extends RightColumnAdapter<HotStock> {

    /**
     * One renderer instance is reused for every cell bind.
     */
    private SymbolRightColumnAdapter.RightCellRenderer renderer = new SymbolRightColumnAdapter.RightCellRenderer();

    public HotStockAdapter(Context context, QuoteColumnCallback<HotStock> callback) {
        super(context, callback);
    }

    @Override
    protected boolean bindCell(View cell, int column, HotStock rowItem, String item) {
        TextView cellTextView = (TextView) cell;
        int color = StockUiUtils.resolveColorAttr(context, R.attr.quote_list_item_title);
        cellTextView.setTextColor(color);

        Symbol symbol = rowItem.hotStock;
        // The empty Symbol is stored on the row, so later binds of the same row reuse it.
        if (symbol == null){
            //给个默认值，免得没有处理edge case
            symbol = new Symbol();
            rowItem.hotStock = symbol;
        }
        // The column is matched by its title text, not by the column argument.
        int symbolCol = indexOfTitle(item);
        //该列显示首只股票名称
        if (symbolCol == 12) {

            // Shows "--" when the row has no stocks or the first stock's name is empty.
            if (rowItem.stocks != null&&rowItem.stocks.size()>0) {
                BaseStock baseStock = rowItem.stocks.get(0);
                String defValue = "--";
                cellTextView.setText(!TextUtils.isEmpty(baseStock.name)?baseStock.name:defValue);
            }else {
                cellTextView.setText("--");
            }

        } else {
            renderer.bindColumnValue(context, cellTextView, symbolCol, symbol);
        }
        // Always reports the cell as handled.
        return true;
    }
}
