/*
 * Links AccountLoginFragment's twelve @BindView fields to the views in its layout through
 * ButterKnife, and releases them again. The constructor looks up each id in source and assigns the
 * matching field, failing when a view is missing or has the wrong type. unbind nulls the same
 * twelve fields and may run only once.
 */
package com.obtato.zytg.view.fragment.person;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class AccountLoginFragment_ViewBinding implements Unbinder {

    /**
     * Not null between construction and unbind; null afterwards marks the binding as cleared.
     */
    private AccountLoginFragment target;

    public AccountLoginFragment_ViewBinding(AccountLoginFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class, and the quoted field name goes into that error message.
        target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", EditText.class);
        target.phone_delete_iv = Utils.findRequiredViewAsType(source, R.id.phone_delete_iv, "field 'phone_delete_iv'", RelativeLayout.class);
        target.phone_rl = Utils.findRequiredViewAsType(source, R.id.phone_rl, "field 'phone_rl'", RelativeLayout.class);
        target.password_et = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'password_et'", EditText.class);
        target.forget_password_tv = Utils.findRequiredViewAsType(source, R.id.forget_password_tv, "field 'forget_password_tv'", TextView.class);
        target.password_delete_iv = Utils.findRequiredViewAsType(source, R.id.password_delete_iv, "field 'password_delete_iv'", FrameLayout.class);
        target.password_rl = Utils.findRequiredViewAsType(source, R.id.password_rl, "field 'password_rl'", RelativeLayout.class);
        target.login_bt = Utils.findRequiredViewAsType(source, R.id.login_bt, "field 'login_bt'", Button.class);
        target.account_remind_tv = Utils.findRequiredViewAsType(source, R.id.account_remind_tv, "field 'account_remind_tv'", TextView.class);
        target.root_rl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'root_rl'", RelativeLayout.class);
        // The field checkBox is bound from the id check_box, so the field name and id name differ
        // here.
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", ImageView.class);
        target.frameCheck = Utils.findRequiredViewAsType(source, R.id.frameCheck, "field 'frameCheck'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        AccountLoginFragment target = this.target;
        // A second unbind throws IllegalStateException instead of nulling the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so the binding stops referencing the fragment.
        this.target = null;

        target.phone_et = null;
        target.phone_delete_iv = null;
        target.phone_rl = null;
        target.password_et = null;
        target.forget_password_tv = null;
        target.password_delete_iv = null;
        target.password_rl = null;
        target.login_bt = null;
        target.account_remind_tv = null;
        target.root_rl = null;
        target.checkBox = null;
        target.frameCheck = null;
    }
}
