/*
 * Builds each row as a horizontal LinearLayout with one cell per title, each cell made by the
 * subclass's createView, and keeps the cells in the holder in title order. bindItem then walks the
 * titles, offers each cell to bindCell and, when that returns false, to the column callback. Cell
 * width and height come from the callback or, without one, from screen-based defaults. Titles must
 * be set before the first row is created, because the number of cells is fixed at creation.
 */
package com.obtato.zytg.dz.app.widget.quote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.obtato.zytg.prod.R;
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiColumnAdapter<K> extends BaseQuoteAdapter<K> {

    static class MultiColumnHolder extends ViewHolder2 {
        List<View> views = new ArrayList<View>();
    }
    
    private QuoteColumnCallback<K> columnCallback;

	public MultiColumnAdapter(Context context,
			QuoteColumnCallback<K> columnCallback) {
		super(context);
		this.columnCallback = columnCallback;
		setTitleAttr(R.attr.quote_list_item_title);
		if (columnCallback != null)
			setItemSize(columnCallback.getItemWidth(), columnCallback.getItemHeight());
		else
			setItemSize(getDefaultItemWidth(), getDefaultItemHeight());
	}
	
	@Override
	protected final ViewHolder2 createViewHolder() {
		return new MultiColumnHolder();
	}
	
	@Override
	protected final View createItemView(ViewHolder2 holder, K item) {
		
		int itemHeight = getItemHeight();
		int itemWidth = getItemWidth();
		
		LinearLayout itemView = new LinearLayout(context);
		
		// A zero height means unset, so the row matches its parent's height.
		int height = (itemHeight == 0 ? AbsListView.LayoutParams.MATCH_PARENT : itemHeight);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, height);
		itemView.setLayoutParams(layoutParams);
		itemView.setOrientation(LinearLayout.HORIZONTAL);
		
		List<String> titles = getTitles();
		// The cell count is fixed here; titles added later find no cell in rows already built, and
		// bindItem's lookup for them throws and is logged.
		int columnCount = titles.size();
		
		MultiColumnHolder multiHolder = (MultiColumnHolder) holder;
		for (int i = 0; i < columnCount; i++) {
			View columnView = createView(LayoutInflater.from(context));
			if(columnView != null){
				LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				if (itemWidth != 0)
					columnParams.width = itemWidth;
				
				if (itemHeight != 0)
					columnParams.height = itemHeight;
				columnView.setLayoutParams(columnParams);
				itemView.addView(columnView);
				multiHolder.views.add(columnView);
			}
		}
		
		itemView.setTag(holder);
		return itemView;
	}
	
	@Override
	protected final void bindItem(ViewHolder2 holder, K item) {
		MultiColumnHolder multiHolder = (MultiColumnHolder) holder;
		List<String> titles = getTitles();
		int height = titles.size();
		// The loop bound is the number of titles, held in the variable named height.
		for (int i = 0; i < height; i++){
            // An exception while binding one cell is logged at debug level and the loop moves on
            // to the next column, so the rest of the row is still filled.
            try{
                View view = multiHolder.views.get(i);
                boolean handled = bindCell(view, i, item, titles.get(i));
                if (!handled){
                	if (columnCallback != null)
                		columnCallback.handleConvertItemView(view, i, item, titles.get(i), true);
                }
            }catch (Exception e) {
                ZyLogger.d("RightAdapter","设值失败。"+e.getMessage());
            }

		}
	}
	
	/**
	 * 创建独立的每一个单元格
	 */
	protected abstract View createView(LayoutInflater inflater);
	
	/**
	 * 绑定特定表头的数据
	 * @param view 单元格视图
	 * @param columnIndex 列的位置
	 * @param item 数据
	 * @param title 列名称
	 * @return true 已处理，false 未处理
	 */
	protected abstract boolean bindCell(View view, int columnIndex, K item, String title);
	
	/**
	 * Returns -1 without a callback; otherwise returns the callback's mapping, which
	 * SymbolRightColumnAdapter uses as the switch key for each cell.
	 */
	public final int indexOfTitle(String title){
		return columnCallback!=null? columnCallback.getIndexByTitle(title):-1;
	}
}
