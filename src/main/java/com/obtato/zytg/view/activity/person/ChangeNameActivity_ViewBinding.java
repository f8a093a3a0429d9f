/*
 * ButterKnife binding for ChangeNameActivity: the constructor looks up each view id under the
 * source view, checks its type and stores it in the matching field, and unbind nulls those fields.
 * The fields are only usable between the constructor and unbind.
 */
package com.obtato.zytg.view.activity.person;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class ChangeNameActivity_ViewBinding implements Unbinder {
    private ChangeNameActivity target;

    public ChangeNameActivity_ViewBinding(ChangeNameActivity target, View source) {
        this.target = target;
        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.name_et = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'name_et'", EditText.class);
        target.name_delete_iv = Utils.findRequiredViewAsType(source, R.id.name_delete_iv, "field 'name_delete_iv'", RelativeLayout.class);
        target.confirm_bt = Utils.findRequiredViewAsType(source, R.id.confirm_bt, "field 'confirm_bt'", Button.class);
        target.root_linear = Utils.findRequiredViewAsType(source, R.id.root_linear, "field 'root_linear'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChangeNameActivity target = this.target;
        // A second unbind throws because target was already nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back_iv = null;
        target.title_tv = null;
        target.name_et = null;
        target.name_delete_iv = null;
        target.confirm_bt = null;
        target.root_linear = null;
    }
}
