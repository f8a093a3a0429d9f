/*
 * Connects the phone-verification screen's view fields to the inflated layout and releases them
 * again. The constructor looks up each of the eleven views by id inside source and stores it in
 * the matching field of the target. unbind sets the same eleven fields back to null and drops the
 * target reference.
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

public class ForgetVerifyPhoneActivity_ViewBinding implements Unbinder {

    private ForgetVerifyPhoneActivity target;

    public ForgetVerifyPhoneActivity_ViewBinding(ForgetVerifyPhoneActivity target, View source) {
        this.target = target;

        // Each lookup passes a field description that the ButterKnife helper puts in its error
        // when the id is missing from source or the view is of another type. A layout lacking any
        // of these ids therefore fails while binding.
        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.right_text_tv = Utils.findRequiredViewAsType(source, R.id.right_text_tv, "field 'right_text_tv'", TextView.class);
        target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", EditText.class);
        target.phone_delete_iv = Utils.findRequiredViewAsType(source, R.id.phone_delete_iv, "field 'phone_delete_iv'", RelativeLayout.class);
        target.code_et = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'code_et'", EditText.class);
        target.get_code_tv = Utils.findRequiredViewAsType(source, R.id.get_code_tv, "field 'get_code_tv'", TextView.class);
        target.code_delete_iv = Utils.findRequiredViewAsType(source, R.id.code_delete_iv, "field 'code_delete_iv'", FrameLayout.class);
        target.next_bt = Utils.findRequiredViewAsType(source, R.id.next_bt, "field 'next_bt'", Button.class);
        // root_linear is the container the activity hands to its status and load helpers, so it
        // must be bound before initViews runs.
        target.root_linear = Utils.findRequiredViewAsType(source, R.id.root_linear, "field 'root_linear'", LinearLayout.class);
        target.voice_sms_tv = Utils.findRequiredViewAsType(source, R.id.voice_sms_tv, "field 'voice_sms_tv'", TextView.class);

    }

    @Override
    public void unbind() {
        ForgetVerifyPhoneActivity target = this.target;
        // A second call finds the target already null and throws, so bindings can be cleared only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back_iv = null;
        target.title_tv = null;
        target.right_text_tv = null;
        target.phone_et = null;
        target.phone_delete_iv = null;
        target.code_et = null;
        target.get_code_tv = null;
        target.code_delete_iv = null;
        target.next_bt = null;
        target.root_linear = null;
        target.voice_sms_tv = null;

    }
}
