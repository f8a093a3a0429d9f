/*
 * Backs a ListView with an in-memory list of rows and splits row building into three subclass
 * hooks. getView calls createViewHolder and createItemView only when no recycled view is passed
 * in, stores the holder in the view's tag, then always calls bindItem with the row's item. A
 * recycled view gets its holder back from that tag, so every view a subclass returns must carry
 * one. updateItems replaces or appends data and notifies observers, while refreshItems rebinds
 * visible children in place through the registered ListView without a full notify. Item size and
 * titles are kept here and read by subclasses when they build rows.
 */
package com.obtato.zytg.dz.app.widget.quote;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.obtato.zytg.dz.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuoteAdapter<T> extends BaseAdapter{
	
	private List<T> items;
	private List<String> titles;
	private int itemWidth;
	private int itemHeight;
	protected Context context;
	private int titleAttr;
	private ListView listView;
	
	/**
	 * Empty marker type that subclasses extend to carry their own cell references; getView and
	 * refreshRange cast view tags to it.
	 */
	static class ViewHolder2{
	}
	
	public BaseQuoteAdapter(Context context) {
		super();
		this.context = context;
		items = new ArrayList<T>();
		titles = new ArrayList<String>();
	}
	
	@Override
	public int getCount() {
		return items!=null? items.size():0;
	}
	
	@Override
	public T getItem(int position) {
		return items!=null?items.get(position):null;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * 更新数据集
	 * @param items 新的数据集
	 * @param append 是否追加数据
	 */
	public void updateItems(List<T> items, boolean append){
		// Without append the list is cleared first, so null or an empty list with append false
		// empties the adapter; with append true a null list adds nothing but still notifies.
		if (!append){
			this.items.clear();
		}
		if (items!=null && items.size()>0)
			this.items.addAll(items);
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		T item = items.get(position);
		ViewHolder2 holder = null;
		if (itemView==null){
			holder = createViewHolder();
			itemView = createItemView(holder, item);
			if (itemView != null) {
				itemView.setTag(holder);
			}
		} else {
			// Relies on the recycled view carrying the holder that the creation branch stored in
			// its tag.
			holder = (ViewHolder2) itemView.getTag();
		}
		
		bindItem(holder, item);
		return itemView;
	}
	
	/**
	 * 设置item大小
	 */
	public final void setItemSize(int width, int height){
		itemWidth = width;
		itemHeight = height;
	}
	
	public final int getItemWidth() {
		return itemWidth;
	}
	
	public final int getItemHeight() {
		return itemHeight;
	}

	public void setTitles(List<String> titles) {
		// Null or empty input is ignored, so the existing titles are kept rather than cleared.
		if (titles==null || titles.size()<1){
			return;
		}

		this.titles.clear();
		this.titles.addAll(titles);
	}
	
	public List<String> getTitles(){
		return titles;
	} 
	
	int getDefaultItemWidth(){
		// A quarter of the screen width, rounded to nearest: a 1080 px wide display gives 270.
		return (int) (UIUtils.getDisplayMetrics(context).widthPixels * 0.25f + 0.5f);
	}
	
	int getDefaultItemHeight(){
		return UIUtils.dp2px(context, 45F);
	}
	
	protected abstract ViewHolder2 createViewHolder();
	protected abstract View createItemView(ViewHolder2 holder, T item);
	protected abstract void bindItem(ViewHolder2 holder, T item);
	
	public List<T> getItems(){
		return items;
	}
	
	public int getTitleAttr() {
		return titleAttr;
	}
	
	public void setTitleAttr(int titleAttr) {
		this.titleAttr = titleAttr;
	}

	public void refreshItems(int start,int last){
		refreshRange(listView,start, last);
	}

	private void refreshRange(ListView listView,int start,int last){
		if(listView==null)return;
		// Both ends are inclusive; indices with no child are skipped, and only children whose tag
		// holds a holder are rebound.
		for(int i=start;i<=last;i++){
			View view=listView.getChildAt(i);
			if(view!=null) {
				ViewHolder2 holder2 = (ViewHolder2) view.getTag();
				if (holder2 != null) {
					bindItem(holder2, items.get(i));
				}
			}
		}
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

}
