/*
 * Connects a TextVideoViewHolder to the ten views of its row layout and releases them again on
 * unbind. The set of views matches the picture row with one addition, the RelativeLayout
 * item_home_video_rl. The stored holder reference marks whether the bindings are live: the
 * constructor sets it and the first unbind clears it, so any later unbind throws.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obtato.zytg.prod.R;

public class HomeAdapter$TextVideoViewHolder_ViewBinding
implements Unbinder {
    /**
     * Set once in the constructor. unbind uses it both to reach the fields to clear and to detect
     * a repeated call.
     */
    private HomeAdapter.TextVideoViewHolder holder;

    public HomeAdapter$TextVideoViewHolder_ViewBinding(HomeAdapter.TextVideoViewHolder textVideoViewHolder, View view) {
        this.holder = textVideoViewHolder;
        textVideoViewHolder.item_type_image = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.item_type_image, "field 'item_type_image'", ImageView.class);
        textVideoViewHolder.item_type_tv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.item_type_tv, "field 'item_type_tv'", TextView.class);
        textVideoViewHolder.action_tv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.action_tv, "field 'action_tv'", TextView.class);
        textVideoViewHolder.item_time_tv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.item_time_tv, "field 'item_time_tv'", TextView.class);
        textVideoViewHolder.item_title = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.item_title, "field 'item_title'", TextView.class);
        textVideoViewHolder.item_home_content_tv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.item_home_content_tv, "field 'item_home_content_tv'", TextView.class);
        textVideoViewHolder.item_home_picture_image = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.item_home_picture_image, "field 'item_home_picture_image'", ImageView.class);
        // item_home_video_rl must be a RelativeLayout in the inflated layout; any other class, or
        // a missing id, makes the lookup throw with this field name in the message.
        textVideoViewHolder.item_home_video_rl = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.item_home_video_rl, "field 'item_home_video_rl'", RelativeLayout.class);
        textVideoViewHolder.item_content_linear = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.item_content_linear, "field 'item_content_linear'", LinearLayout.class);
        textVideoViewHolder.item_linear = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.item_linear, "field 'item_linear'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HomeAdapter.TextVideoViewHolder textVideoViewHolder = this.holder;
        if (textVideoViewHolder != null) {
            // Nulling the reference first is what turns a second unbind into the
            // IllegalStateException below instead of a silent repeat.
            this.holder = null;
            textVideoViewHolder.item_type_image = null;
            textVideoViewHolder.item_type_tv = null;
            textVideoViewHolder.action_tv = null;
            textVideoViewHolder.item_time_tv = null;
            textVideoViewHolder.item_title = null;
            textVideoViewHolder.item_home_content_tv = null;
            textVideoViewHolder.item_home_picture_image = null;
            textVideoViewHolder.item_home_video_rl = null;
            textVideoViewHolder.item_content_linear = null;
            textVideoViewHolder.item_linear = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
