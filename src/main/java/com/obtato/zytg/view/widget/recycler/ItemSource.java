/*
 * Holds one source value and a rows list that subclasses fill and return from getItems. setData
 * returns this, so calls can be chained.
 */
package com.obtato.zytg.view.widget.recycler;

import java.util.ArrayList;

public abstract class ItemSource<T> {

    private T data;
    protected final ArrayList<MultiItemData> items = new ArrayList<>();

    public ItemSource() {
    }

    public T getData() {
        return data;
    }

    public ItemSource setData(T data) {
        this.data = data;
        return this;
    }

    public abstract ArrayList<MultiItemData> getItems();


}
