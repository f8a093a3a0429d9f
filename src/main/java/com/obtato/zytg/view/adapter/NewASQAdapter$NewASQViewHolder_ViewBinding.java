/*
 * Links the three view fields of a NewASQAdapter.NewASQViewHolder to the views of an inflated
 * option row, and clears them again. The constructor looks up each field by id with a type check
 * and fails with the quoted field name when a view is missing or of another type. unbind nulls
 * target first, so calling it twice throws.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class NewASQAdapter$NewASQViewHolder_ViewBinding implements Unbinder {
    private NewASQAdapter.NewASQViewHolder target;

    public NewASQAdapter$NewASQViewHolder_ViewBinding(NewASQAdapter.NewASQViewHolder target, View source) {
        this.target = target;

        target.choose_img = Utils.findRequiredViewAsType(source, R.id.choose_img, "field 'choose_img'", ImageView.class);
        target.choose_tv = Utils.findRequiredViewAsType(source, R.id.choose_tv, "field 'choose_tv'", TextView.class);
        target.item_root_linear = Utils.findRequiredViewAsType(source, R.id.item_root_linear, "field 'item_root_linear'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        NewASQAdapter.NewASQViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.choose_img = null;
        target.choose_tv = null;
        target.item_root_linear = null;
    }
}
