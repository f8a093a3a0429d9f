/*
 * Base for list-view adapters that bind one item of type T into a row built from a single layout
 * resource. getView asks ViewHolder2.obtain for a holder, passes it with the item to the
 * subclass's bindItem, then returns the holder's view. Subclasses also hand out the row views they
 * collect through getItemViews.
 */
package com.obtato.zytg.dz.app.main.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTradeAdapter<T> extends BaseAdapter{

    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Held by reference, and getCount and getItem read it on every call, so a null list fails
     * there.
     */
    protected List<T> items;
    protected final int layoutRes;

    public BaseTradeAdapter(Context context, List<T> items, int layoutRes) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.layoutRes = layoutRes;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Swaps the reference only and does not notify observers itself.
     */
    public void setItems(List<T> items){
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder = obtainHolder(position, convertView, parent);
        bindItem(holder, getItem(position));
        return holder.getConvertView();
    }

    private ViewHolder2 obtainHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder2.obtain(this.context, convertView, parent, this.layoutRes,  position);
    }

    public abstract void bindItem(ViewHolder2 holder, T item);

    // Views collected while binding items
    public abstract ArrayList<View> getItemViews();

}
