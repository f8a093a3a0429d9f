/*
 * Links the stock name, change rate and root layout views of one related-stock cell to
 * HomeSevenStockViewHolder, and clears them in unbind. Each lookup throws if the id is missing or
 * the view has another class. A second unbind throws because target is already null.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class HomeSevenStockAdapter$HomeSevenStockViewHolder_ViewBinding implements Unbinder {
    private HomeSevenStockAdapter.HomeSevenStockViewHolder target;

    public HomeSevenStockAdapter$HomeSevenStockViewHolder_ViewBinding(HomeSevenStockAdapter.HomeSevenStockViewHolder target, View source) {
        this.target = target;

        target.stock_name_tv = Utils.findRequiredViewAsType(source, R.id.stock_name_tv, "field 'stock_name_tv'", TextView.class);
        target.change_rate_tv = Utils.findRequiredViewAsType(source, R.id.change_rate_tv, "field 'change_rate_tv'", TextView.class);
        target.item_root_linear = Utils.findRequiredViewAsType(source, R.id.item_root_linear, "field 'item_root_linear'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HomeSevenStockAdapter.HomeSevenStockViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the holder reference first is what makes the null check above reject a repeated
        // call.
        this.target = null;

        target.stock_name_tv = null;
        target.change_rate_tv = null;
        target.item_root_linear = null;
    }
}
