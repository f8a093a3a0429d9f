/*
 * Fills the first column for Symbol rows. The displayed name comes from TransferUtils.transferName
 * and the code from the symbol. Both are drawn through the shared LeftCellRenderer with a 10 dp
 * left padding and a null market code.
 */
package com.obtato.zytg.dz.app.widget.quote;

import android.content.Context;

import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.util.TransferUtils;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;

public class SymbolLeftColumnAdapter extends LeftColumnAdapter<Symbol>{

	public SymbolLeftColumnAdapter(Context context,
			QuoteColumnCallback<Symbol> columnCallback) {
		super(context, columnCallback);
	}
	
	/**
	 * 绑定首列单元格数据
	 * 
	 * @param holder 单元格持有者
	 * @param item 数据
	 * @return true 已处理，false 未处理。未处理的数据，会调用 columnCallback 的回调处理
	 */
	@Override
	protected boolean bindCell(SingleColumnHolder holder, Symbol item) {
		String title = TransferUtils.transferName(context,item);
		getCellRenderer().setCellPadding(holder.itemView, StockUiUtils.dpToPx(10), 0, 0, 0);
		// bindLeftCell always returns true, so the column callback is never asked to handle these
		// cells.
		return getCellRenderer().bindLeftCell(holder.itemView, title, item.code,null);
	}
	
	/**
	 * Draws a caller-supplied name and code the same way, without needing a Symbol item.
	 */
	public boolean bindNameAndCode(SingleColumnHolder holder,String name,String code){
		getCellRenderer().setCellPadding(holder.itemView, StockUiUtils.dpToPx(10), 0, 0, 0);
		getCellRenderer().bindLeftCell(holder.itemView, name, code, null);
		return true;
		
	}
}
