/*
 * Connects a TextViewHolder to the seven views of the plain-text row and releases them on unbind.
 * Unlike the picture and video rows, the title is looked up under item_title_tv, and there is no
 * picture or content container. The holder reference doubles as the live-bindings flag, so a
 * second unbind throws.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obtato.zytg.prod.R;

public class HomeAdapter$TextViewHolder_ViewBinding
implements Unbinder {
    private HomeAdapter.TextViewHolder holder;

    public HomeAdapter$TextViewHolder_ViewBinding(HomeAdapter.TextViewHolder textViewHolder, View view) {
        // Kept so unbind can null the same fields the constructor filled.
        this.holder = textViewHolder;
        textViewHolder.item_type_image = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.item_type_image, "field 'item_type_image'", ImageView.class);
        textViewHolder.item_type_tv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.item_type_tv, "field 'item_type_tv'", TextView.class);
        textViewHolder.action_tv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.action_tv, "field 'action_tv'", TextView.class);
        textViewHolder.item_time_tv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.item_time_tv, "field 'item_time_tv'", TextView.class);
        // The plain-text layout must declare item_title_tv, not item_title, or this lookup throws.
        textViewHolder.item_title_tv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.item_title_tv, "field 'item_title_tv'", TextView.class);
        textViewHolder.item_home_content_tv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.item_home_content_tv, "field 'item_home_content_tv'", TextView.class);
        textViewHolder.item_linear = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.item_linear, "field 'item_linear'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HomeAdapter.TextViewHolder textViewHolder = this.holder;
        if (textViewHolder != null) {
            // Cleared before the fields so the next call to unbind sees null and throws.
            this.holder = null;
            textViewHolder.item_type_image = null;
            textViewHolder.item_type_tv = null;
            textViewHolder.action_tv = null;
            textViewHolder.item_time_tv = null;
            textViewHolder.item_title_tv = null;
            textViewHolder.item_home_content_tv = null;
            textViewHolder.item_linear = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
