/*
 * Base multi-type adapter that routes holder creation through createMultipleViewHolder and binding
 * through convertItem. Each row is cast to MultipleViewHolder and MultiItemData, and subclasses
 * override both hooks.
 */
package com.obtato.zytg.view.widget.recycler;

import android.view.View;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MultipleRecyclerAdapter extends BaseMultiItemQuickAdapter implements OnItemClickListener {


    public MultipleRecyclerAdapter() {
        this(new ArrayList<MultiItemData>());
    }

    protected MultipleRecyclerAdapter(List data) {
        super(data);
        initAdapter();
    }

    /**
     * Turns on the library's item load animation. With isFirstOnly false, it replays each time a
     * row comes into view, not only on the row's first appearance.
     */
    private void initAdapter() {
        openLoadAnimation();
        this.isFirstOnly(false);
    }

    protected MultipleViewHolder createMultipleViewHolder(View view) {
        return MultipleViewHolder.create(view);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return createMultipleViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object o) {
        // A data entry that is not a MultiItemData fails here with ClassCastException.
        convertItem((MultipleViewHolder) helper, (MultiItemData) o);
    }

    protected void convertItem(MultipleViewHolder holder, MultiItemData multiItemData) {

    }

    @Override
    public void onItemClick(int position) {

    }
}
