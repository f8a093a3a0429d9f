/*
 * Connects the six views of one account row to a CompanyAccountAdapter.CompanyAccountViewHolder.
 * The constructor looks each view up by id in the row and stores it, typed, in the holder field of
 * the same name. unbind clears every field and the stored holder, and a second unbind throws
 * IllegalStateException.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class CompanyAccountAdapter$CompanyAccountViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its null state is what rejects a repeated unbind.
     */
    private CompanyAccountAdapter.CompanyAccountViewHolder target;

    public CompanyAccountAdapter$CompanyAccountViewHolder_ViewBinding(CompanyAccountAdapter.CompanyAccountViewHolder target, View source) {
        this.target = target;

        target.account_icon_img = Utils.findRequiredViewAsType(source, R.id.account_icon_img, "field 'account_icon_img'", ImageView.class);
        target.account_name_tv = Utils.findRequiredViewAsType(source, R.id.account_name_tv, "field 'account_name_tv'", TextView.class);
        target.account_number_tv = Utils.findRequiredViewAsType(source, R.id.account_number_tv, "field 'account_number_tv'", TextView.class);
        // item_root_linear is typed as a RelativeLayout, matching the holder field's declared
        // type.
        target.item_root_linear = Utils.findRequiredViewAsType(source, R.id.item_root_linear, "field 'item_root_linear'", RelativeLayout.class);
        target.more_icon_img = Utils.findRequiredViewAsType(source, R.id.more_icon_img, "field 'more_icon_img'", ImageView.class);
        target.open_bank_tv = Utils.findRequiredViewAsType(source, R.id.open_bank_tv, "field 'open_bank_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        CompanyAccountAdapter.CompanyAccountViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.account_icon_img = null;
        target.account_name_tv = null;
        target.account_number_tv = null;
        target.item_root_linear = null;
        target.more_icon_img = null;
        target.open_bank_tv = null;
    }
}
