/*
 * Backs a list view with IndexCacheData items, showing each item's name in a one-text row. The
 * adapter keeps its own list. updateItems replaces the contents and notifies the view, and
 * getItems returns that same internal list, so changes made through it skip notification.
 */
package com.obtato.zytg.dz.app.main.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtato.zytg.model.entity.dz.IndexCacheData;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

public class IndexCacheAdapter extends BaseAdapter {
    private final Context context;
    private final List<IndexCacheData> items;

    /**
     * A null list gives an empty adapter; otherwise the entries are copied into a new list.
     */
    public IndexCacheAdapter(Context context, List<IndexCacheData> list) {
        this.context = context;
        if (list == null) {
            this.items = new ArrayList<>(0);
        } else {
            this.items = new ArrayList<>(list.size());
            this.items.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getDataAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow an item after updateItems reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettingViewHolder holder;
        // A new row inflates the layout and stores its holder as the tag; a recycled row reads the
        // holder back instead of searching again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_index_setting_item, null);
            holder = new SettingViewHolder();
            holder.titleView = convertView.findViewById(R.id.title_id);
            convertView.setTag(holder);
        } else {
            holder = (SettingViewHolder) convertView.getTag();
        }

        IndexCacheData data = items.get(position);

        holder.titleView.setText(data.name);
        return convertView;
    }

    public final List<IndexCacheData> getItems() {
        return items;
    }

    public IndexCacheData getDataAt(int position) {
        return items.get(position);
    }

    /**
     * A null list is ignored and the current items stay; an empty list clears the view.
     */
    public void updateItems(List<IndexCacheData> itemList) {
        if (itemList == null) return;
        items.clear();
        items.addAll(itemList);

        this.notifyDataSetChanged();
    }

    class SettingViewHolder {
        TextView titleView;
    }
}
