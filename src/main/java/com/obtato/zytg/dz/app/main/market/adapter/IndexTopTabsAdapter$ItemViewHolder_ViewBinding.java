/*
 * Connects the title, sort icon and two layout containers of a top-tab holder to the views in its
 * item layout, and releases them on unbind. A second unbind throws, because the first one clears
 * the target.
 */
package com.obtato.zytg.dz.app.main.market.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class IndexTopTabsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private IndexTopTabsAdapter.ItemViewHolder target;

    public IndexTopTabsAdapter$ItemViewHolder_ViewBinding(com.obtato.zytg.dz.app.main.market.adapter.IndexTopTabsAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, so all four holder
        // fields are non-null after construction.
        target.title_toptabs = Utils.findRequiredViewAsType(source, R.id.title_toptabs, "field 'title_toptabs'", TextView.class);
        target.image_toptabs = Utils.findRequiredViewAsType(source, R.id.image_toptabs, "field 'image_toptabs'", ImageView.class);
        target.liear_toptabs = Utils.findRequiredViewAsType(source, R.id.liear_toptabs, "field 'liear_toptabs'", LinearLayout.class);
        target.image_linear_layout = Utils.findRequiredViewAsType(source, R.id.image_linear_layout, "field 'image_linear_layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        IndexTopTabsAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_toptabs = null;
        target.image_toptabs = null;
        target.liear_toptabs = null;
        target.image_linear_layout = null;
    }
}
