/*
 * ButterKnife-style view binding for ChangePasswordActivity. The constructor looks up each of the
 * ten bound views in the source view by id and assigns it to the activity's package-private field.
 * unbind later nulls the same fields so the activity no longer holds them. A binding can be
 * unbound only once.
 */
package com.obtato.zytg.view.activity.person;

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

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null marks that the bindings are cleared.
   */
  private ChangePasswordActivity target;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // quoted field description names the field in that error.
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.right_text_tv = Utils.findRequiredViewAsType(source, R.id.right_text_tv, "field 'right_text_tv'", TextView.class);
    target.password_et = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'password_et'", EditText.class);
    target.password_visible_iv = Utils.findRequiredViewAsType(source, R.id.password_visible_iv, "field 'password_visible_iv'", ImageView.class);
    target.password_visible_rl = Utils.findRequiredViewAsType(source, R.id.password_visible_rl, "field 'password_visible_rl'", RelativeLayout.class);
    target.complete_bt = Utils.findRequiredViewAsType(source, R.id.complete_bt, "field 'complete_bt'", Button.class);
    target.again_password_et = Utils.findRequiredViewAsType(source, R.id.again_password_et, "field 'again_password_et'", EditText.class);
    target.again_password_visible_iv = Utils.findRequiredViewAsType(source, R.id.again_password_visible_iv, "field 'again_password_visible_iv'", ImageView.class);
    target.again_password_visible_rl = Utils.findRequiredViewAsType(source, R.id.again_password_visible_rl, "field 'again_password_visible_rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding is marked as released even while the fields are
    // being nulled.
    this.target = null;

    target.back_iv = null;
    target.title_tv = null;
    target.right_text_tv = null;
    target.password_et = null;
    target.password_visible_iv = null;
    target.password_visible_rl = null;
    target.complete_bt = null;
    target.again_password_et = null;
    target.again_password_visible_iv = null;
    target.again_password_visible_rl = null;
  }
}
