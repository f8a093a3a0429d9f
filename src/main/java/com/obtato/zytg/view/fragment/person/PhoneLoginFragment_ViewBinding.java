/*
 * Assigns each annotated view field of PhoneLoginFragment from the inflated view by its id and
 * checks its type; unbind clears all of them again. Binding happens once in the constructor, and
 * unbind may run only once after it.
 */
package com.obtato.zytg.view.fragment.person;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class PhoneLoginFragment_ViewBinding implements Unbinder {
    private PhoneLoginFragment target;

    /**
     * findRequiredViewAsType throws, naming the field, when an id is missing from the layout or
     * has another view type, so a layout change shows up at bind time.
     */
    public PhoneLoginFragment_ViewBinding(PhoneLoginFragment target, View source) {
        this.target = target;
        target.phone_et = Utils.findRequiredViewAsType( source, R.id.phone_et, "field 'phone_et'", EditText.class );
        target.phone_delete_iv = Utils.findRequiredViewAsType( source, R.id.phone_delete_iv, "field 'phone_delete_iv'", RelativeLayout.class );
        target.code_et = Utils.findRequiredViewAsType( source, R.id.code_et, "field 'code_et'", EditText.class );
        target.get_code_tv = Utils.findRequiredViewAsType( source, R.id.get_code_tv, "field 'get_code_tv'", TextView.class );
        target.code_delete_iv = Utils.findRequiredViewAsType( source, R.id.code_delete_iv, "field 'code_delete_iv'", FrameLayout.class );
        target.kindly_remind_tv = Utils.findRequiredViewAsType( source, R.id.kindly_remind_tv, "field 'kindly_remind_tv'", TextView.class );
        target.login_bt = Utils.findRequiredViewAsType( source, R.id.login_bt, "field 'login_bt'", Button.class );
        target.root_rl = Utils.findRequiredViewAsType( source, R.id.root_rl, "field 'root_rl'", RelativeLayout.class );
        target.voice_sms_tv = Utils.findRequiredViewAsType( source, R.id.voice_sms_tv, "field 'voice_sms_tv'", TextView.class );
        target.checkBox = Utils.findRequiredViewAsType( source, R.id.check_box, "field 'checkBox'", ImageView.class );
        target.frameCheck = Utils.findRequiredViewAsType( source, R.id.frameCheck, "field 'frameCheck'", FrameLayout.class );
        target.voice_sms_linear = Utils.findRequiredViewAsType( source, R.id.voice_sms_linear, "field 'voice_sms_linear'", LinearLayout.class );
    }

    /**
     * Nulls the stored target before clearing the fields; a second call finds it null and throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        PhoneLoginFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.phone_et = null;
            target.phone_delete_iv = null;
            target.code_et = null;
            target.get_code_tv = null;
            target.code_delete_iv = null;
            target.kindly_remind_tv = null;
            target.login_bt = null;
            target.root_rl = null;
            target.voice_sms_tv = null;
            target.checkBox = null;
            target.frameCheck = null;
            target.voice_sms_linear = null;
            return;
        }
        throw new IllegalStateException( "Bindings already cleared." );
    }
}
