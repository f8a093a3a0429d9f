/*
 * Fills the activity's eight @BindView fields from the inflated layout and clears them again on
 * unbind. The constructor looks up each id with findRequiredViewAsType, which fails when a view is
 * missing or has another type.
 */
package com.obtato.zytg.view.activity.order;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class CheckOtherAccountActivity_ViewBinding implements Unbinder {
    private CheckOtherAccountActivity target;

    /**
     * The field names in the messages are used only for error reports when a lookup fails.
     */
    public CheckOtherAccountActivity_ViewBinding(CheckOtherAccountActivity target, View source) {
        this.target = target;

        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.order_number_et = Utils.findRequiredViewAsType(source, R.id.order_number_et, "field 'order_number_et'", EditText.class);
        target.account_et = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'account_et'", EditText.class);
        target.money_et = Utils.findRequiredViewAsType(source, R.id.money_et, "field 'money_et'", EditText.class);
        target.date_tv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'date_tv'", TextView.class);
        target.save_tv = Utils.findRequiredViewAsType(source, R.id.save_tv, "field 'save_tv'", TextView.class);
        target.helper_linear = Utils.findRequiredViewAsType(source, R.id.helper_linear, "field 'helper_linear'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CheckOtherAccountActivity target = this.target;
        // unbind works once; target is set to null here, so a second call throws instead of
        // clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back_iv = null;
        target.title_tv = null;
        target.order_number_et = null;
        target.account_et = null;
        target.money_et = null;
        target.date_tv = null;
        target.save_tv = null;
        target.helper_linear = null;
    }
}
