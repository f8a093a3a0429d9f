/*
 * Attaches the six views of one optional-stock news row to the fields of its
 * HomeOptionalViewHolder, and detaches them again. The constructor looks up each view by id in the
 * inflated row and writes it into the holder. unbind later clears the same fields and the stored
 * holder, and may run only once per binding.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class HomeOptionalStockAdapter$HomeOptionalViewHolder_ViewBinding implements Unbinder {
    private HomeOptionalStockAdapter.HomeOptionalViewHolder target;

    /**
     * Each lookup throws if the id is absent from source or the view is not of the requested
     * class, so the row layout must hold all six ids.
     */
    public HomeOptionalStockAdapter$HomeOptionalViewHolder_ViewBinding(HomeOptionalStockAdapter.HomeOptionalViewHolder target, View source) {
        this.target = target;

        target.tvSource = Utils.findRequiredViewAsType(source, R.id.tvSource, "field 'tvSource'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.lySource = Utils.findRequiredViewAsType(source, R.id.lySource, "field 'lySource'", LinearLayout.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ly_stock, "field 'linearLayout'", LinearLayout.class);
        target.tvNoMore = Utils.findRequiredViewAsType(source, R.id.tv_noMore, "field 'tvNoMore'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeOptionalStockAdapter.HomeOptionalViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes a second unbind call reach the exception above.
        this.target = null;

        target.tvSource = null;
        target.tvTitle = null;
        target.tvTime = null;
        target.lySource = null;
        target.linearLayout = null;
        target.tvNoMore = null;
    }
}
