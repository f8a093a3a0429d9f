/*
 * Attaches a DetailLandscapeAdapter row holder to its four text views, including the volume unit
 * label, found by id in the landscape row layout, and detaches them in unbind. Every lookup is
 * required, so the layout must hold a TextView under each of the four ids or binding fails.
 * ButterKnife.bind locates this class by the holder's name.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obtato.zytg.prod.R;

public class DetailLandscapeAdapter$DetailLandscapeViewHolder_ViewBinding implements Unbinder {
    private DetailLandscapeAdapter.DetailLandscapeViewHolder target;

    public DetailLandscapeAdapter$DetailLandscapeViewHolder_ViewBinding(DetailLandscapeAdapter.DetailLandscapeViewHolder target, View view) {
        this.target = target;
        target.time_tv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.time_tv, "field 'time_tv'", TextView.class);
        target.transaction_num_tv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.transaction_num_tv, "field 'transaction_num_tv'", TextView.class);
        target.transaction_num_unit_tv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.transaction_num_unit_tv, "field 'transaction_num_unit_tv'", TextView.class);
        target.transaction_price_tv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.transaction_price_tv, "field 'transaction_price_tv'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        DetailLandscapeAdapter.DetailLandscapeViewHolder holder = this.target;
        // Only one unbind is allowed: target is cleared next, so repeating the call throws here.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        holder.time_tv = null;
        holder.transaction_num_tv = null;
        holder.transaction_num_unit_tv = null;
        holder.transaction_price_tv = null;
    }
}
