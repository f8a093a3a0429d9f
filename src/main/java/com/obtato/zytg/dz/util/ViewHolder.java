package com.obtato.zytg.dz.util;

import android.util.SparseArray;
import android.view.View;

/**
 * Holds a list row's views, kept in the row's tag: getView finds a child by id once and caches it.
 */
public class ViewHolder {

    private final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
