/*
 * Connects PendingOrderFragment's four view fields to the views in a layout and releases them
 * again, following ButterKnife's Unbinder contract.
 */
package com.obtato.zytg.view.fragment.order;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obtato.zytg.prod.R;

public class PendingOrderFragment_ViewBinding implements Unbinder {
    private PendingOrderFragment target;

    public PendingOrderFragment_ViewBinding(PendingOrderFragment target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has a different type, so none of the
        // fragment's view fields is left null after construction.
        target.order_list_recycler = Utils.findRequiredViewAsType(source, R.id.order_list_recycler, "field 'order_list_recycler'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.content_linear = Utils.findRequiredViewAsType(source, R.id.content_linear, "field 'content_linear'", LinearLayout.class);
        target.no_order_layout = Utils.findRequiredViewAsType(source, R.id.no_order_layout, "field 'no_order_layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PendingOrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second unbind throws instead of running
        // twice. Afterwards the fragment's views are null, which its null checks allow for.
        this.target = null;

        target.order_list_recycler = null;
        target.smartRefresh = null;
        target.content_linear = null;
        target.no_order_layout = null;
    }
}
