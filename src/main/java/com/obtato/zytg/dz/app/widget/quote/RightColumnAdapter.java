/*
 * Fills the columns after the first: every cell is inflated from one right-content layout through
 * a static RightContentInflater, and binding is left to subclasses such as
 * SymbolRightColumnAdapter. Stable ids are reported, and the base adapter's getItemId returns the
 * position.
 */
package com.obtato.zytg.dz.app.widget.quote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.obtato.zytg.prod.R;

public abstract class RightColumnAdapter<T> extends MultiColumnAdapter<T>{
	
	private RightContentInflater contentInflater = new RightContentInflater();

	public RightColumnAdapter(Context context,
			QuoteColumnCallback<T> columnCallback) {
		super(context, columnCallback);
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		return contentInflater.createView(inflater);
	}

	@Override
	public int getTitleAttr() {
		int titleAttr = super.getTitleAttr();
		// Falls back to the list-title attribute when the stored value is zero.
		if (titleAttr == 0){
			titleAttr = R.attr.quote_list_item_title;
		}
		return titleAttr;
	}

	@Override
	protected abstract boolean bindCell(View view, int columnIndex, T item, String title);

	@Override
	public boolean hasStableIds() {
		return true;
	}

	public static class RightContentInflater{
		
		public View createView(LayoutInflater inflater){
			return inflater.inflate(R.layout.item_stock_quote_right_content, null);
		}
  
	}

}
