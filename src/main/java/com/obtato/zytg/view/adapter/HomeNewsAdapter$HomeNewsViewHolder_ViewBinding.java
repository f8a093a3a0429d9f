/*
 * Attaches a HomeNewsViewHolder's four row views (title, source-and-time text, thumbnail and click
 * container) by resource id, and detaches them on unbind. The stored holder reference shows
 * whether the bindings are live: the constructor sets it, the first unbind nulls it, and any later
 * call throws.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obtato.zytg.prod.R;

public class HomeNewsAdapter$HomeNewsViewHolder_ViewBinding
implements Unbinder {
    private HomeNewsAdapter.HomeNewsViewHolder holder;

    public HomeNewsAdapter$HomeNewsViewHolder_ViewBinding(HomeNewsAdapter.HomeNewsViewHolder homeNewsViewHolder, View view) {
        this.holder = homeNewsViewHolder;
        // A missing id, or a view of a different class, makes the lookup throw with this field
        // name in the message.
        homeNewsViewHolder.title_tv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.title_tv, "field 'title_tv'", TextView.class);
        homeNewsViewHolder.source_time_tv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.source_time_tv, "field 'source_time_tv'", TextView.class);
        homeNewsViewHolder.thumb_img = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.thumb_img, "field 'thumb_img'", ImageView.class);
        homeNewsViewHolder.item_linear = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.item_linear, "field 'item_linear'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HomeNewsAdapter.HomeNewsViewHolder homeNewsViewHolder = this.holder;
        if (homeNewsViewHolder != null) {
            // Nulled before the fields so a repeated unbind reaches the exception below.
            this.holder = null;
            homeNewsViewHolder.title_tv = null;
            homeNewsViewHolder.source_time_tv = null;
            homeNewsViewHolder.thumb_img = null;
            homeNewsViewHolder.item_linear = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
