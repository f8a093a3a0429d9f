/*
 * Binds the single warning text view of the footer holder and clears it on unbind; unbind nulls
 * the holder first, so calling it twice throws IllegalStateException.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class IntelligentGroupAdapter$WarningViewHolder_ViewBinding implements Unbinder {
    private IntelligentGroupAdapter.WarningViewHolder holder;

    public IntelligentGroupAdapter$WarningViewHolder_ViewBinding(IntelligentGroupAdapter.WarningViewHolder warningViewHolder, View view) {
        this.holder = warningViewHolder;
        // Fails when the inflated row has no warning_tip view or that view is not a TextView.
        warningViewHolder.warning_tip = Utils.findRequiredViewAsType(view, R.id.warning_tip, "field 'warning_tip'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        IntelligentGroupAdapter.WarningViewHolder warningViewHolder = this.holder;
        if (warningViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        warningViewHolder.warning_tip = null;
    }
}
