/*
 * Fills a check account row holder's fields by looking up each view by id in the row's view, and
 * clears them again when unbind is called. The constructor binds all eight fields. Unbind may run
 * only once per binding, because a second call throws.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class CheckAccountListAdapter$CheckAccountListViewHolder_ViewBinding implements Unbinder {
    private CheckAccountListAdapter.CheckAccountListViewHolder target;

    @UiThread
    public CheckAccountListAdapter$CheckAccountListViewHolder_ViewBinding(CheckAccountListAdapter.CheckAccountListViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is not found or the view is not of the given
        // type. The quoted field name is used in that error message.
        target.pay_way_tv = Utils.findRequiredViewAsType(source, R.id.pay_way_tv, "field 'pay_way_tv'", TextView.class);
        target.edit_relative = Utils.findRequiredViewAsType(source, R.id.edit_relative, "field 'edit_relative'", RelativeLayout.class);
        target.pay_sum_tv = Utils.findRequiredViewAsType(source, R.id.pay_sum_tv, "field 'pay_sum_tv'", TextView.class);
        target.pay_date_tv = Utils.findRequiredViewAsType(source, R.id.pay_date_tv, "field 'pay_date_tv'", TextView.class);
        target.pay_state_tv = Utils.findRequiredViewAsType(source, R.id.pay_state_tv, "field 'pay_state_tv'", TextView.class);
        target.pay_account_tv = Utils.findRequiredViewAsType(source, R.id.pay_account_tv, "field 'pay_account_tv'", TextView.class);
        target.pay_number_tv = Utils.findRequiredViewAsType(source, R.id.pay_number_tv, "field 'pay_number_tv'", TextView.class);
        target.pay_no = Utils.findRequiredViewAsType(source, R.id.pay_no, "field 'pay_no'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckAccountListAdapter.CheckAccountListViewHolder target = this.target;
        // The target is cleared before the fields are reset, so any later call fails at this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the holder's references to the row's views.
        target.pay_way_tv = null;
        target.edit_relative = null;
        target.pay_sum_tv = null;
        target.pay_date_tv = null;
        target.pay_state_tv = null;
        target.pay_account_tv = null;
        target.pay_number_tv = null;
        target.pay_no = null;
    }
}
