/*
 * Looks up the indicator title text and the row's layout by id and stores them into the holder,
 * and clears both on unbind. A second call to unbind throws, so each binding can be cleared only
 * once.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class ChooseIndicatorAdapter$ChooseIndicatorViewHolder_ViewBinding implements Unbinder {
    private ChooseIndicatorAdapter.ChooseIndicatorViewHolder target;

    @UiThread
    public ChooseIndicatorAdapter$ChooseIndicatorViewHolder_ViewBinding(ChooseIndicatorAdapter.ChooseIndicatorViewHolder target,
            View source) {
        this.target = target;

        // A missing view or one of the wrong type throws, and the quoted name is used in the
        // error.
        target.indicator_tv = Utils.findRequiredViewAsType(source, R.id.indicator_tv, "field 'indicator_tv'", TextView.class);
        target.item_parent_linear = Utils.findRequiredViewAsType(source, R.id.item_parent_linear, "field 'item_parent_linear'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseIndicatorAdapter.ChooseIndicatorViewHolder target = this.target;
        // Clearing the target first makes any repeated unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indicator_tv = null;
        target.item_parent_linear = null;
    }
}
