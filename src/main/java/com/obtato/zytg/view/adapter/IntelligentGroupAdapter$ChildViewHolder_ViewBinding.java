/*
 * Binds the four views of a stock row holder from an inflated row and clears them again on unbind.
 * The constructor looks up each view by id and casts it to its field type, failing if a view is
 * missing or of another type. Unbind nulls the holder reference and then every field, so it can
 * succeed only once per binding.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class IntelligentGroupAdapter$ChildViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind; its null state is how a repeated
     * unbind is detected.
     */
    private IntelligentGroupAdapter.ChildViewHolder holder;

    public IntelligentGroupAdapter$ChildViewHolder_ViewBinding(IntelligentGroupAdapter.ChildViewHolder childViewHolder, View view) {
        this.holder = childViewHolder;
        childViewHolder.stock_name_tv = Utils.findRequiredViewAsType(view, R.id.stock_name_tv, "field 'stock_name_tv'", TextView.class);
        childViewHolder.freight_space_tv = Utils.findRequiredViewAsType(view, R.id.freight_space_tv, "field 'freight_space_tv'", TextView.class);
        childViewHolder.current_price_tv = Utils.findRequiredViewAsType(view, R.id.current_price_tv, "field 'current_price_tv'", TextView.class);
        childViewHolder.root_rl = Utils.findRequiredViewAsType(view, R.id.root_rl, "field 'root_rl'", RelativeLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        IntelligentGroupAdapter.ChildViewHolder childViewHolder = this.holder;
        if (childViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        childViewHolder.stock_name_tv = null;
        childViewHolder.freight_space_tv = null;
        childViewHolder.current_price_tv = null;
        childViewHolder.root_rl = null;
    }
}
