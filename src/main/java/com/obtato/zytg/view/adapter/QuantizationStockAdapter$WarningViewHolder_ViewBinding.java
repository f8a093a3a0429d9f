/*
 * Binds the single warning text view of the trailing warning row to its holder and clears it in
 * unbind. A second unbind throws because the target is dropped on the first.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class QuantizationStockAdapter$WarningViewHolder_ViewBinding implements Unbinder {
    private QuantizationStockAdapter.WarningViewHolder target;

    public QuantizationStockAdapter$WarningViewHolder_ViewBinding(QuantizationStockAdapter.WarningViewHolder target, View source) {
        this.target = target;

        // Throws if the layout lacks a TextView with id warning_tip.
        target.warning_tip = Utils.findRequiredViewAsType(source, R.id.warning_tip, "field 'warning_tip'", TextView.class);
    }

    @Override
    public void unbind() {
        QuantizationStockAdapter.WarningViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.warning_tip = null;
    }
}
