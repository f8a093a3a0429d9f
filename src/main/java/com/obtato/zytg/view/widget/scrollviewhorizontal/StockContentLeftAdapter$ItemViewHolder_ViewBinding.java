/*
 * A Butter Knife binder that looks up two TextViews in an item layout, stores them in the holder's
 * fields, and clears those fields on unbind.
 */
package com.obtato.zytg.view.widget.scrollviewhorizontal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class StockContentLeftAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private StockContentLeftAdapter.ItemViewHolder target;

    public StockContentLeftAdapter$ItemViewHolder_ViewBinding(StockContentLeftAdapter.ItemViewHolder target, View ongoing) {
        this.target = target;

        // The lookup throws if an id is absent or of the wrong type; the quoted field name is used
        // in that error message.
        target.tvLeftTitle = Utils.findRequiredViewAsType(ongoing, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
        target.tv_left_title_smynol = Utils.findRequiredViewAsType(ongoing, R.id.tv_left_title_smynol, "field 'tv_left_title_smynol'", TextView.class);
    }

    @Override
    public void unbind() {
        StockContentLeftAdapter.ItemViewHolder target = this.target;
        // The target is nulled after the first call, so calling unbind a second time throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvLeftTitle = null;
        target.tv_left_title_smynol = null;
    }
}
