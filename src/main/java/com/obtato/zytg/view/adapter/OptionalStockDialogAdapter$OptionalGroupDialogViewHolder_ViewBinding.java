/*
 * Wires an inflated stock row to its view holder by looking up the name text, the row root and the
 * divider by id, and clears those fields again on unbind. A second unbind throws because the
 * target is already null.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class OptionalStockDialogAdapter$OptionalGroupDialogViewHolder_ViewBinding implements Unbinder {
    private OptionalStockDialogAdapter.OptionalGroupDialogViewHolder target;

    /**
     * Every lookup throws if its id is missing from the row, so the row layout must carry all
     * three.
     */
    public OptionalStockDialogAdapter$OptionalGroupDialogViewHolder_ViewBinding(OptionalStockDialogAdapter.OptionalGroupDialogViewHolder optionalGroupDialogViewHolder, View view) {
        this.target = optionalGroupDialogViewHolder;
        optionalGroupDialogViewHolder.optional_stock_name_tv = Utils.findRequiredViewAsType(view, R.id.optional_stock_name_tv, "field 'optional_stock_name_tv'", TextView.class);
        optionalGroupDialogViewHolder.item_optional_stock_root = Utils.findRequiredViewAsType(view, R.id.item_optional_stock_root, "field 'item_optional_stock_root'", RelativeLayout.class);
        // Fetched as a plain View with no type check, matching the untyped holder field.
        optionalGroupDialogViewHolder.optional_stock_bottom_cutting = Utils.findRequiredView(view, R.id.optional_stock_bottom_cutting, "field 'optional_stock_bottom_cutting'");
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        OptionalStockDialogAdapter.OptionalGroupDialogViewHolder optionalGroupDialogViewHolder = this.target;
        if (optionalGroupDialogViewHolder != null) {
            this.target = null;
            optionalGroupDialogViewHolder.optional_stock_name_tv = null;
            optionalGroupDialogViewHolder.item_optional_stock_root = null;
            optionalGroupDialogViewHolder.optional_stock_bottom_cutting = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
