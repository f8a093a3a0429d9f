/*
 * Adds two divider row types, 4097 and 4098, to the multi-type adapter and builds its rows as
 * MultipleViewHolder. Each constructor hands the list to the parent, whose own setup runs first,
 * and then registers these two layouts.
 */
package com.obtato.zytg.view.widget.recycler;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

public class BaseRecyclerAdapter extends MultipleRecyclerAdapter {

    public BaseRecyclerAdapter() {
        this(new ArrayList<MultiItemData>());
    }

    public BaseRecyclerAdapter(List<MultiItemData> data) {
        super(data);
        initAdapter();
    }

    /**
     * This method is private, so it does not override the parent's initAdapter. Both methods run,
     * the parent's first.
     */
    private void initAdapter() {
        addItemType(4097, R.layout.item_line_10dp);
        addItemType(4098, R.layout.item_line_1dp);
    }

    @Override
    protected MultipleViewHolder createMultipleViewHolder(View view) {
        return MultipleViewHolder.create(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object o) {
        convertItem((MultipleViewHolder) helper, (MultiItemData) o);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convertItem(final MultipleViewHolder holder, final MultiItemData multiItemData) {
        holder.getItemViewType();
    }


}
