/*
 * Binds each view field of a completed-order holder to its view in an inflated item layout, and
 * clears those fields again on unbind. ButterKnife.bind in the holder's constructor finds this
 * class by its name and runs this constructor with the holder and its item view. After that,
 * unbind may be called once; a second call finds the target already cleared and throws.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class CompletedOrderAdapter$CompletedOrderViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the holder from binding until unbind; null means the bindings have already been
     * cleared.
     */
    private CompletedOrderAdapter.CompletedOrderViewHolder target;

    public CompletedOrderAdapter$CompletedOrderViewHolder_ViewBinding(CompletedOrderAdapter.CompletedOrderViewHolder completedOrderViewHolder, View view) {
        this.target = completedOrderViewHolder;
        // findRequiredViewAsType throws if the layout lacks the id or the view has another type,
        // so a missing view fails when the holder is created, not when it is bound. The quoted
        // field name is used only in that error message.
        completedOrderViewHolder.order_number_tv = Utils.findRequiredViewAsType(view, R.id.order_number_tv, "field 'order_number_tv'", TextView.class);
        completedOrderViewHolder.order_time_tv = Utils.findRequiredViewAsType(view, R.id.order_time_tv, "field 'order_time_tv'", TextView.class);
        completedOrderViewHolder.order_state_tv = Utils.findRequiredViewAsType(view, R.id.order_state_tv, "field 'order_state_tv'", TextView.class);
        completedOrderViewHolder.package_name_tv = Utils.findRequiredViewAsType(view, R.id.package_name_tv, "field 'package_name_tv'", TextView.class);
        completedOrderViewHolder.package_price_tv = Utils.findRequiredViewAsType(view, R.id.package_price_tv, "field 'package_price_tv'", TextView.class);
        completedOrderViewHolder.paid_price_tv = Utils.findRequiredViewAsType(view, R.id.paid_price_tv, "field 'paid_price_tv'", TextView.class);
        completedOrderViewHolder.serve_time_tv = Utils.findRequiredViewAsType(view, R.id.serve_time_tv, "field 'serve_time_tv'", TextView.class);
        completedOrderViewHolder.item_root_linear = Utils.findRequiredViewAsType(view, R.id.item_root_linear, "field 'item_root_linear'", LinearLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        CompletedOrderAdapter.CompletedOrderViewHolder completedOrderViewHolder = this.target;
        if (completedOrderViewHolder != null) {
            // Clearing target before the fields means a repeated unbind falls through to the throw
            // below.
            this.target = null;
            completedOrderViewHolder.order_number_tv = null;
            completedOrderViewHolder.order_time_tv = null;
            completedOrderViewHolder.order_state_tv = null;
            completedOrderViewHolder.package_name_tv = null;
            completedOrderViewHolder.package_price_tv = null;
            completedOrderViewHolder.paid_price_tv = null;
            completedOrderViewHolder.serve_time_tv = null;
            completedOrderViewHolder.item_root_linear = null;
            return;
        }
        // Reached only when unbind runs a second time on the same binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
