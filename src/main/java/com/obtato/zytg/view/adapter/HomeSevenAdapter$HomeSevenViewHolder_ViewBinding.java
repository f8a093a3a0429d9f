/*
 * Connects the seven views of one HomeSevenAdapter row to the fields of HomeSevenViewHolder, and
 * disconnects them in unbind. The constructor finds each id in the row layout and stores the view
 * in the holder, throwing if one is absent or of the wrong class. unbind nulls the same fields and
 * the stored holder.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class HomeSevenAdapter$HomeSevenViewHolder_ViewBinding implements Unbinder {
    private HomeSevenAdapter.HomeSevenViewHolder target;

    public HomeSevenAdapter$HomeSevenViewHolder_ViewBinding(HomeSevenAdapter.HomeSevenViewHolder target, View source) {
        this.target = target;

        target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
        // red_view is kept as a plain View, so only its presence is checked, not its class.
        target.red_view = Utils.findRequiredView(source, R.id.red_view, "field 'red_view'");
        target.content_tv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'content_tv'", TextView.class);
        target.root_linear = Utils.findRequiredViewAsType(source, R.id.root_linear, "field 'root_linear'", LinearLayout.class);
        target.time_linear = Utils.findRequiredViewAsType(source, R.id.time_linear, "field 'time_linear'", LinearLayout.class);
        target.content_linear = Utils.findRequiredViewAsType(source, R.id.content_linear, "field 'content_linear'", LinearLayout.class);
        // The nested list that shows a row's related stocks.
        target.related_stock_recycler = Utils.findRequiredViewAsType(source, R.id.related_stock_recycler, "field 'related_stock_recycler'", RecyclerView.class);
    }

    /**
     * A second call finds target null and throws, so each binding can be released only once.
     * Clearing this.target before the fields is what makes that check hold.
     */
    @Override
    public void unbind() {
        HomeSevenAdapter.HomeSevenViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.time_tv = null;
        target.red_view = null;
        target.content_tv = null;
        target.root_linear = null;
        target.time_linear = null;
        target.content_linear = null;
        target.related_stock_recycler = null;
    }
}
