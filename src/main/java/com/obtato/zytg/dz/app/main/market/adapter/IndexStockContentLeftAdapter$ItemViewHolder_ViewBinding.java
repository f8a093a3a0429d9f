/*
 * Connects the name and code text views of a left-column row holder to the views in its item
 * layout, and clears them again on unbind.
 */
package com.obtato.zytg.dz.app.main.market.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class IndexStockContentLeftAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private IndexStockContentLeftAdapter.ItemViewHolder target;

    public IndexStockContentLeftAdapter$ItemViewHolder_ViewBinding(com.obtato.zytg.dz.app.main.market.adapter.IndexStockContentLeftAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the layout lacks the id or the view is not a TextView,
        // so both holder fields are non-null once construction succeeds.
        target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
        target.tv_left_title_smynol = Utils.findRequiredViewAsType(source, R.id.tv_left_title_smynol, "field 'tv_left_title_smynol'", TextView.class);
    }

    @Override
    public void unbind() {
        IndexStockContentLeftAdapter.ItemViewHolder target = this.target;
        // A second unbind throws, because the first one clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLeftTitle = null;
        target.tv_left_title_smynol = null;
    }
}
