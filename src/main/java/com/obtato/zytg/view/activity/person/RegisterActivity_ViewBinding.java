/*
 * Connects RegisterActivity's annotated view fields to the views of an inflated layout and clears
 * them again. The constructor looks up each view by id under source and casts it to the field's
 * type. unbind nulls the same fields and can succeed only once per instance.
 */
package com.obtato.zytg.view.activity.person;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Views are searched under source, not the whole window. The target's fields must therefore be
   * in that hierarchy by the time this runs.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // The ButterKnife lookup throws if the id is absent or the view is not the given type. The
    // quoted field name appears in that error message.
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.right_text_tv = Utils.findRequiredViewAsType(source, R.id.right_text_tv, "field 'right_text_tv'", TextView.class);
    target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", EditText.class);
    target.phone_delete_iv = Utils.findRequiredViewAsType(source, R.id.phone_delete_iv, "field 'phone_delete_iv'", RelativeLayout.class);
    target.code_et = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'code_et'", EditText.class);
    target.get_code_tv = Utils.findRequiredViewAsType(source, R.id.get_code_tv, "field 'get_code_tv'", TextView.class);
    target.code_delete_iv = Utils.findRequiredViewAsType(source, R.id.code_delete_iv, "field 'code_delete_iv'", FrameLayout.class);
    target.tv_register_remind = Utils.findRequiredViewAsType(source, R.id.tv_register_remind, "field 'tv_register_remind'", TextView.class);
    target.register_bt = Utils.findRequiredViewAsType(source, R.id.register_bt, "field 'register_bt'", Button.class);
    target.root_linear = Utils.findRequiredViewAsType(source, R.id.root_linear, "field 'root_linear'", LinearLayout.class);
    target.voice_sms_tv = Utils.findRequiredViewAsType(source, R.id.voice_sms_tv, "field 'voice_sms_tv'", TextView.class);
    target.recommend_code_et = Utils.findRequiredViewAsType(source, R.id.recommend_code_et, "field 'recommend_code_et'", EditText.class);
    target.recommend_code_delete_iv = Utils.findRequiredViewAsType(source, R.id.recommend_code_delete_iv, "field 'recommend_code_delete_iv'", RelativeLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", AppCompatCheckBox.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind finds target already null and throws, rather than silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity.
    this.target = null;

    // Nulling every bound field releases the views; any access afterwards sees null.
    target.back_iv = null;
    target.title_tv = null;
    target.right_text_tv = null;
    target.phone_et = null;
    target.phone_delete_iv = null;
    target.code_et = null;
    target.get_code_tv = null;
    target.code_delete_iv = null;
    target.tv_register_remind = null;
    target.register_bt = null;
    target.root_linear = null;
    target.voice_sms_tv = null;
    target.recommend_code_et = null;
    target.recommend_code_delete_iv = null;
    target.checkBox = null;
  }
}
