/*
 * Wires an inflated order row to its holder: six text views are looked up by id and stored in the
 * holder's fields, and unbind clears them again. The binder keeps the holder as target until
 * unbind, which nulls it so a repeat call throws.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class OverdueOrderAdapter$PendingOrderViewHolder_ViewBinding implements Unbinder {
    private OverdueOrderAdapter.PendingOrderViewHolder target;

    /**
     * Each lookup checks that the found view is a TextView and throws if the id is missing or the
     * type differs, so the row layout must provide all six ids as text views.
     */
    public OverdueOrderAdapter$PendingOrderViewHolder_ViewBinding(OverdueOrderAdapter.PendingOrderViewHolder pendingOrderViewHolder, View view) {
        this.target = pendingOrderViewHolder;
        pendingOrderViewHolder.order_number_tv = Utils.findRequiredViewAsType(view, R.id.order_number_tv, "field 'order_number_tv'", TextView.class);
        pendingOrderViewHolder.order_time_tv = Utils.findRequiredViewAsType(view, R.id.order_time_tv, "field 'order_time_tv'", TextView.class);
        pendingOrderViewHolder.order_state_tv = Utils.findRequiredViewAsType(view, R.id.order_state_tv, "field 'order_state_tv'", TextView.class);
        pendingOrderViewHolder.package_name_tv = Utils.findRequiredViewAsType(view, R.id.package_name_tv, "field 'package_name_tv'", TextView.class);
        pendingOrderViewHolder.package_price_tv = Utils.findRequiredViewAsType(view, R.id.package_price_tv, "field 'package_price_tv'", TextView.class);
        pendingOrderViewHolder.serve_time_tv = Utils.findRequiredViewAsType(view, R.id.serve_time_tv, "field 'serve_time_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        OverdueOrderAdapter.PendingOrderViewHolder pendingOrderViewHolder = this.target;
        if (pendingOrderViewHolder != null) {
            this.target = null;
            pendingOrderViewHolder.order_number_tv = null;
            pendingOrderViewHolder.order_time_tv = null;
            pendingOrderViewHolder.order_state_tv = null;
            pendingOrderViewHolder.package_name_tv = null;
            pendingOrderViewHolder.package_price_tv = null;
            pendingOrderViewHolder.serve_time_tv = null;
            return;
        }
        // Thrown when unbind runs a second time, since the first call already set target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
