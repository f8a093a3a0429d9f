/*
 * Wires an inflated group row to its view holder: the constructor looks up four views by id inside
 * the row and stores each in the matching holder field. unbind later sets those fields and the
 * held target back to null. Unbinding works once; a second call finds no target and throws.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class OptionalGroupDialogAdapter$OptionalGroupDialogViewHolder_ViewBinding implements Unbinder {
    private OptionalGroupDialogAdapter.OptionalGroupDialogViewHolder target;

    /**
     * Each lookup throws if its id is absent from the row's view tree, so the row layout must
     * contain all four ids.
     */
    public OptionalGroupDialogAdapter$OptionalGroupDialogViewHolder_ViewBinding(OptionalGroupDialogAdapter.OptionalGroupDialogViewHolder optionalGroupDialogViewHolder, View view) {
        this.target = optionalGroupDialogViewHolder;
        optionalGroupDialogViewHolder.optional_group_icon_img = Utils.findRequiredViewAsType(view, R.id.optional_group_icon_img, "field 'optional_group_icon_img'", ImageView.class);
        optionalGroupDialogViewHolder.optional_group_name_tv = Utils.findRequiredViewAsType(view, R.id.optional_group_name_tv, "field 'optional_group_name_tv'", TextView.class);
        // Looked up without a type check, since the holder field is a plain View.
        optionalGroupDialogViewHolder.optional_group_bottom_cutting = Utils.findRequiredView(view, R.id.optional_group_bottom_cutting, "field 'optional_group_bottom_cutting'");
        optionalGroupDialogViewHolder.item_optional_group_root = Utils.findRequiredViewAsType(view, R.id.item_optional_group_root, "field 'item_optional_group_root'", RelativeLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        OptionalGroupDialogAdapter.OptionalGroupDialogViewHolder optionalGroupDialogViewHolder = this.target;
        if (optionalGroupDialogViewHolder != null) {
            this.target = null;
            optionalGroupDialogViewHolder.optional_group_icon_img = null;
            optionalGroupDialogViewHolder.optional_group_name_tv = null;
            optionalGroupDialogViewHolder.optional_group_bottom_cutting = null;
            optionalGroupDialogViewHolder.item_optional_group_root = null;
            return;
        }
        // Reached only when target is already null, that is, after an earlier unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
