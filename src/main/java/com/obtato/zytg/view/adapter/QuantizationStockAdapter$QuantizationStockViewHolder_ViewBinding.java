/*
 * Finds the six child views of a stock-pool row by id and assigns them to a
 * QuantizationStockAdapter.QuantizationStockViewHolder, clearing them again in unbind. The
 * range_tv field is filled from the view with id target_price_tv. Unbind may run only once, since
 * it drops the target reference.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class QuantizationStockAdapter$QuantizationStockViewHolder_ViewBinding implements Unbinder {

    private QuantizationStockAdapter.QuantizationStockViewHolder target;

    public QuantizationStockAdapter$QuantizationStockViewHolder_ViewBinding(QuantizationStockAdapter.QuantizationStockViewHolder target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class makes findRequiredViewAsType throw, naming the
        // field in the message.
        target.stock_name_tv = Utils.findRequiredViewAsType(source, R.id.stock_name_tv, "field 'stock_name_tv'", TextView.class);
        target.stock_number_tv = Utils.findRequiredViewAsType(source, R.id.stock_number_tv, "field 'stock_number_tv'", TextView.class);
        target.look_tactics_tv = Utils.findRequiredViewAsType(source, R.id.look_tactics_tv, "field 'look_tactics_tv'", TextView.class);
        target.current_price_tv = Utils.findRequiredViewAsType(source, R.id.current_price_tv, "field 'current_price_tv'", TextView.class);
        target.range_tv = Utils.findRequiredViewAsType(source, R.id.target_price_tv, "field 'range_tv'", TextView.class);
        target.root_rl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'root_rl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        QuantizationStockAdapter.QuantizationStockViewHolder target = this.target;
        // Rejects a second unbind instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stock_name_tv = null;
        target.stock_number_tv = null;
        target.look_tactics_tv = null;
        target.current_price_tv = null;
        target.range_tv = null;
        target.root_rl = null;
    }

}
