/*
 * Finds each of the thirteen views that CertificationActivity marks with BindView by id under the
 * source view and assigns it to the matching field, and unbind nulls them all again. The target
 * reference is the only state and allows one unbind.
 */
package com.obtato.zytg.view.activity.order;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class CertificationActivity_ViewBinding implements Unbinder {
  private CertificationActivity target;

  /**
   * Each findRequiredViewAsType call throws when the id is missing or the view has another class.
   * The lookups are independent, so their order here does not need to follow the field order in
   * the activity.
   */
  public CertificationActivity_ViewBinding(CertificationActivity target, View source) {
    this.target = target;

    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.name_et = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'name_et'", EditText.class);
    target.id_number_et = Utils.findRequiredViewAsType(source, R.id.id_number_et, "field 'id_number_et'", EditText.class);
    target.mobile_tv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobile_tv'", TextView.class);
    target.area_tv = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'area_tv'", TextView.class);
    target.area_relative = Utils.findRequiredViewAsType(source, R.id.area_relative, "field 'area_relative'", RelativeLayout.class);
    target.location_et = Utils.findRequiredViewAsType(source, R.id.location_et, "field 'location_et'", EditText.class);
    target.company_et = Utils.findRequiredViewAsType(source, R.id.company_et, "field 'company_et'", EditText.class);
    target.duty_et = Utils.findRequiredViewAsType(source, R.id.duty_et, "field 'duty_et'", EditText.class);
    target.submit_tv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'submit_tv'", TextView.class);
    target.pay_notice_linear = Utils.findRequiredViewAsType(source, R.id.pay_notice_linear, "field 'pay_notice_linear'", LinearLayout.class);
    target.helper_relative = Utils.findRequiredViewAsType(source, R.id.helper_relative, "field 'helper_relative'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is nulled before the views are cleared, so calling unbind a second time throws
    // IllegalStateException instead of repeating the work.
    CertificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, any click handling or data code in the activity that touches the form
    // views would read null.
    target.back_iv = null;
    target.title_tv = null;
    target.name_et = null;
    target.id_number_et = null;
    target.mobile_tv = null;
    target.area_tv = null;
    target.area_relative = null;
    target.location_et = null;
    target.company_et = null;
    target.duty_et = null;
    target.submit_tv = null;
    target.pay_notice_linear = null;
    target.helper_relative = null;
  }
}
