/*
 * Connects a TextPictureViewHolder to the nine views of its row layout and later releases them.
 * The constructor finds each view by resource id and writes it into the holder's package-visible
 * fields, and unbind sets those fields back to null. The holder reference is the only state kept.
 * It also records whether the bindings are still live, so the constructor must run before unbind,
 * and unbind succeeds once.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obtato.zytg.prod.R;

public class HomeAdapter$TextPictureViewHolder_ViewBinding
implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null afterwards marks the bindings as
     * cleared.
     */
    private HomeAdapter.TextPictureViewHolder holder;

    public HomeAdapter$TextPictureViewHolder_ViewBinding(HomeAdapter.TextPictureViewHolder textPictureViewHolder, View view) {
        this.holder = textPictureViewHolder;
        // Each lookup searches the given view's subtree for the id and checks the view's class.
        // The quoted field name appears only in the error raised when the id is missing or the
        // class differs, so the row layout must contain all nine ids with matching widget types.
        textPictureViewHolder.item_type_image = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.item_type_image, "field 'item_type_image'", ImageView.class);
        textPictureViewHolder.item_type_tv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.item_type_tv, "field 'item_type_tv'", TextView.class);
        textPictureViewHolder.action_tv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.action_tv, "field 'action_tv'", TextView.class);
        textPictureViewHolder.item_time_tv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.item_time_tv, "field 'item_time_tv'", TextView.class);
        textPictureViewHolder.item_title = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.item_title, "field 'item_title'", TextView.class);
        textPictureViewHolder.item_home_content_tv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.item_home_content_tv, "field 'item_home_content_tv'", TextView.class);
        textPictureViewHolder.item_home_picture_image = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.item_home_picture_image, "field 'item_home_picture_image'", ImageView.class);
        textPictureViewHolder.item_content_linear = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.item_content_linear, "field 'item_content_linear'", LinearLayout.class);
        textPictureViewHolder.item_linear = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.item_linear, "field 'item_linear'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HomeAdapter.TextPictureViewHolder textPictureViewHolder = this.holder;
        if (textPictureViewHolder != null) {
            // Clearing the reference before the fields means a second unbind finds null and
            // reaches the exception below, rather than clearing an already released holder again.
            this.holder = null;
            textPictureViewHolder.item_type_image = null;
            textPictureViewHolder.item_type_tv = null;
            textPictureViewHolder.action_tv = null;
            textPictureViewHolder.item_time_tv = null;
            textPictureViewHolder.item_title = null;
            textPictureViewHolder.item_home_content_tv = null;
            textPictureViewHolder.item_home_picture_image = null;
            textPictureViewHolder.item_content_linear = null;
            textPictureViewHolder.item_linear = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
