/*
 * Finds the four views of the contract screen and assigns them to MyContractActivity's fields when
 * constructed, then nulls them in unbind. A missing or mistyped view makes construction fail, with
 * the quoted field name in the message. unbind clears target before the fields, so only the first
 * call succeeds.
 */
package com.obtato.zytg.view.activity.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class MyContractActivity_ViewBinding implements Unbinder {
    private MyContractActivity target;

    public MyContractActivity_ViewBinding(MyContractActivity target, View source) {
        this.target = target;

        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.my_contract_recycler = Utils.findRequiredViewAsType(source, R.id.my_contract_recycler, "field 'my_contract_recycler'", RecyclerView.class);
        target.contract_blank_layout = Utils.findRequiredViewAsType(source, R.id.contract_blank_layout, "field 'contract_blank_layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MyContractActivity target = this.target;
        // The null check on target rejects a second unbind, because the line after it clears
        // target on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back_iv = null;
        target.title_tv = null;
        target.my_contract_recycler = null;
        target.contract_blank_layout = null;
    }
}
