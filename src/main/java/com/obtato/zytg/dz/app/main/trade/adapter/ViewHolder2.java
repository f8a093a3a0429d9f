/*
 * Inflates a row layout once and tags its root with the holder. On later calls it recovers that
 * holder from the recycled view's tag instead of inflating again. findView caches child views by
 * id in a SparseArray, so an id that is found is searched for in the hierarchy only once per
 * holder.
 */
package com.obtato.zytg.dz.app.main.trade.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder2 {
    private View convertView;
    private final SparseArray<View> views;
    private int position;
    
    private ViewHolder2(Context context, ViewGroup parent, int layoutRes, int position) {
        this.position = position;
        this.views = new SparseArray<>();
        convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        convertView.setTag(this);
        
    }
    
    /**
     * A non-null convertView must carry a ViewHolder2 tag, as views built here do. Any other tag
     * throws ClassCastException.
     */
    public static ViewHolder2 obtain(Context context, View convertView, ViewGroup parent, int layoutRes, int position) {
        if (convertView == null) {
            return new ViewHolder2(context, parent, layoutRes, position);
        } else {
            return (ViewHolder2) convertView.getTag();
        }
    }
    
    public View getConvertView() {
        return convertView;
    }
    
    // looks the view up once and caches it by id
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        // An id missing from the layout caches null, so it is searched for again on every call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
