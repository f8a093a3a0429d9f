/*
 * Connects the four text views of one contract row to the holder's fields by resource id when
 * constructed, and sets those fields back to null in unbind. The constructor keeps the holder so
 * that unbind can reach it later.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class MyContractAdapter$MyContractViewHolder_ViewBinding implements Unbinder {
    private MyContractAdapter.MyContractViewHolder target;

    @UiThread
    public MyContractAdapter$MyContractViewHolder_ViewBinding(MyContractAdapter.MyContractViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent from the row or is not a TextView, and
        // the quoted description names the field in that error.
        target.contract_title_tv = Utils.findRequiredViewAsType(source, R.id.contract_title_tv, "field 'contract_title_tv'", TextView.class);
        target.product_name_tv = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'product_name_tv'", TextView.class);
        target.amounts_tv = Utils.findRequiredViewAsType(source, R.id.amounts_tv, "field 'amounts_tv'", TextView.class);
        target.serve_time_tv = Utils.findRequiredViewAsType(source, R.id.serve_time_tv, "field 'serve_time_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyContractAdapter.MyContractViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields marks this binding as spent, so a second unbind call
        // reaches the exception above.
        this.target = null;

        target.contract_title_tv = null;
        target.product_name_tv = null;
        target.amounts_tv = null;
        target.serve_time_tv = null;
    }
}
