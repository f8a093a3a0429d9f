/*
 * Butter Knife binding for CheckBankAccountActivity. The constructor looks up each view by id in
 * the source view and assigns it to the matching field of the target. unbind clears those fields
 * and the stored target, so a second call fails instead of clearing again.
 */
package com.obtato.zytg.view.activity.order;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class CheckBankAccountActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards.
   */
  private CheckBankAccountActivity target;

  public CheckBankAccountActivity_ViewBinding(CheckBankAccountActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class. The quoted field name is used in that error message.
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.bank_name_et = Utils.findRequiredViewAsType(source, R.id.bank_name_et, "field 'bank_name_et'", EditText.class);
    target.administrator_et = Utils.findRequiredViewAsType(source, R.id.administrator_et, "field 'administrator_et'", EditText.class);
    target.money_et = Utils.findRequiredViewAsType(source, R.id.money_et, "field 'money_et'", EditText.class);
    target.date_tv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'date_tv'", TextView.class);
    target.more_img = Utils.findRequiredViewAsType(source, R.id.more_img, "field 'more_img'", ImageView.class);
    target.more_relative = Utils.findRequiredViewAsType(source, R.id.more_relative, "field 'more_relative'", RelativeLayout.class);
    target.account_name_tv = Utils.findRequiredViewAsType(source, R.id.account_name_tv, "field 'account_name_tv'", TextView.class);
    target.open_bank_name_tv = Utils.findRequiredViewAsType(source, R.id.open_bank_name_tv, "field 'open_bank_name_tv'", TextView.class);
    target.account_number_tv = Utils.findRequiredViewAsType(source, R.id.account_number_tv, "field 'account_number_tv'", TextView.class);
    target.bank_info_linear = Utils.findRequiredViewAsType(source, R.id.bank_info_linear, "field 'bank_info_linear'", LinearLayout.class);
    target.helper_linear = Utils.findRequiredViewAsType(source, R.id.helper_linear, "field 'helper_linear'", LinearLayout.class);
    target.save_tv = Utils.findRequiredViewAsType(source, R.id.save_tv, "field 'save_tv'", TextView.class);
    target.bottom_info_relative = Utils.findRequiredViewAsType(source, R.id.bottom_info_relative, "field 'bottom_info_relative'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CheckBankAccountActivity target = this.target;
    // The target is cleared only after this check, so calling unbind twice throws
    // IllegalStateException rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views; the list mirrors the
    // assignments in the constructor.
    target.back_iv = null;
    target.title_tv = null;
    target.bank_name_et = null;
    target.administrator_et = null;
    target.money_et = null;
    target.date_tv = null;
    target.more_img = null;
    target.more_relative = null;
    target.account_name_tv = null;
    target.open_bank_name_tv = null;
    target.account_number_tv = null;
    target.bank_info_linear = null;
    target.helper_linear = null;
    target.save_tv = null;
    target.bottom_info_relative = null;
  }
}
