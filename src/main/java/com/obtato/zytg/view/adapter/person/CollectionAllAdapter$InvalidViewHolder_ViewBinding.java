/*
 * Looks up the invalid-row text and root layout in the item view and stores them in the holder. A
 * single unbind call clears both, and a repeated call throws.
 */
package com.obtato.zytg.view.adapter.person;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class CollectionAllAdapter$InvalidViewHolder_ViewBinding implements Unbinder {
    private CollectionAllAdapter.InvalidViewHolder target;

    public CollectionAllAdapter$InvalidViewHolder_ViewBinding(CollectionAllAdapter.InvalidViewHolder target,
                                                              View source) {
        this.target = target;

        target.tv_invalid = Utils.findRequiredViewAsType(source, R.id.tv_invalid, "field 'tv_invalid'", TextView.class);
        // The root must be a LinearLayout; for this row kind the adapter sets only its selected
        // state.
        target.root_linear = Utils.findRequiredViewAsType(source, R.id.root_linear, "field 'root_linear'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CollectionAllAdapter.InvalidViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first is what makes the check above trip on any later call.
        this.target = null;

        target.tv_invalid = null;
        target.root_linear = null;
    }
}
