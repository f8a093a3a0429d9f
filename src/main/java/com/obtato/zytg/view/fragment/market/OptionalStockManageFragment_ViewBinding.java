/*
 * Binds the fragment's annotated view fields by looking up each id in the inflated source view and
 * casting it to the field's type. findRequiredViewAsType throws when a view is missing or has
 * another type. unbind later sets every field and the target to null so they no longer point at
 * destroyed views, and it can run only once.
 */
package com.obtato.zytg.view.fragment.market;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class OptionalStockManageFragment_ViewBinding implements Unbinder {
    private OptionalStockManageFragment target;

    /**
     * Every field is filled here, so the fragment must not touch these views before binding or
     * after unbind.
     */
    public OptionalStockManageFragment_ViewBinding(OptionalStockManageFragment target, View source) {
        this.target = target;

        target.classify_rl = Utils.findRequiredViewAsType(source, R.id.classify_rl, "field 'classify_rl'", RelativeLayout.class);
        target.option_stock_rv = Utils.findRequiredViewAsType(source, R.id.option_stock_rv, "field 'option_stock_rv'", RecyclerView.class);
        target.select_all_state_iv = Utils.findRequiredViewAsType(source, R.id.select_all_state_iv, "field 'select_all_state_iv'", ImageView.class);
        target.select_all_linear = Utils.findRequiredViewAsType(source, R.id.select_all_linear, "field 'select_all_linear'", LinearLayout.class);
        target.delete_state_iv = Utils.findRequiredViewAsType(source, R.id.delete_state_iv, "field 'delete_state_iv'", ImageView.class);
        target.delete_tv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'delete_tv'", TextView.class);
        target.copy_tv = Utils.findRequiredViewAsType(source, R.id.copy_tv, "field 'copy_tv'", TextView.class);
        target.delete_linear = Utils.findRequiredViewAsType(source, R.id.delete_linear, "field 'delete_linear'", LinearLayout.class);
        target.copy_linear = Utils.findRequiredViewAsType(source, R.id.copy_linear, "field 'copy_linear'", LinearLayout.class);
        target.no_stock_reminder_tv = Utils.findRequiredViewAsType(source, R.id.no_stock_reminder_tv, "field 'no_stock_reminder_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        OptionalStockManageFragment target = this.target;
        // A second unbind throws IllegalStateException because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.classify_rl = null;
        target.option_stock_rv = null;
        target.select_all_state_iv = null;
        target.select_all_linear = null;
        target.delete_state_iv = null;
        target.delete_tv = null;
        target.copy_tv = null;
        target.delete_linear = null;
        target.copy_linear = null;
        target.no_stock_reminder_tv = null;
    }
}
