/*
 * Connects the five views of a MarketHeadViewHolder to its row by id, and clears them on unbind.
 * Each lookup goes through ButterKnife's findRequiredViewAsType, which fails at construction if
 * the id is absent or the view has another type. root_rl is fetched as a LinearLayout, so the
 * layout must use that class for this id.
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

public class MarketHeadAdapter$MarketHeadViewHolder_ViewBinding implements Unbinder {
    private MarketHeadAdapter.MarketHeadViewHolder target;

    @UiThread
    public MarketHeadAdapter$MarketHeadViewHolder_ViewBinding(MarketHeadAdapter.MarketHeadViewHolder target, View view) {
        this.target = target;
        target.class_name_tv = Utils.findRequiredViewAsType(view, R.id.class_name_tv, "field 'class_name_tv'", TextView.class);
        target.range_tv = Utils.findRequiredViewAsType(view, R.id.range_tv, "field 'range_tv'", TextView.class);
        target.stock_name_tv = Utils.findRequiredViewAsType(view, R.id.stock_name_tv, "field 'stock_name_tv'", TextView.class);
        target.current_price_tv = Utils.findRequiredViewAsType(view, R.id.current_price_tv, "field 'current_price_tv'", TextView.class);
        target.root_rl = Utils.findRequiredViewAsType(view, R.id.root_rl, "field 'root_rl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MarketHeadAdapter.MarketHeadViewHolder target = this.target;
        // unbind works once. The first call nulls the stored holder, so a second call throws here.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The holder's view fields are nulled, so the holder no longer keeps references to this
        // row's views.
        this.target = null;
        target.class_name_tv = null;
        target.range_tv = null;
        target.stock_name_tv = null;
        target.current_price_tv = null;
        target.root_rl = null;
    }
}
