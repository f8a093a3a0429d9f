/*
 * Binds the twelve annotated views of a PersonInfoActivity from a source view and releases them
 * again. The constructor resolves each id and checks the view type. unbind drops the target
 * reference before nulling every field, so one binding instance supports a single unbind.
 */
package com.obtato.zytg.view.activity.person;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  private PersonInfoActivity target;

  /**
   * Every lookup is required: ButterKnife's findRequiredViewAsType throws IllegalStateException,
   * naming the field from the quoted description, when the id is absent from the layout or the
   * view is not of the given class. The layout and these field types must therefore stay in step.
   */
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target, View source) {
    this.target = target;

    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.right_text_tv = Utils.findRequiredViewAsType(source, R.id.right_text_tv, "field 'right_text_tv'", TextView.class);
    target.nickName_tv = Utils.findRequiredViewAsType(source, R.id.nickName_tv, "field 'nickName_tv'", TextView.class);
    target.phone_number_arrows = Utils.findRequiredViewAsType(source, R.id.phone_number_arrows, "field 'phone_number_arrows'", ImageView.class);
    target.phone_number_tv = Utils.findRequiredViewAsType(source, R.id.phone_number_tv, "field 'phone_number_tv'", TextView.class);
    target.id_number_tv = Utils.findRequiredViewAsType(source, R.id.id_number_tv, "field 'id_number_tv'", TextView.class);
    target.location_tv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'location_tv'", TextView.class);
    target.detailed_address_tv = Utils.findRequiredViewAsType(source, R.id.detailed_address_tv, "field 'detailed_address_tv'", TextView.class);
    target.company_tv = Utils.findRequiredViewAsType(source, R.id.company_tv, "field 'company_tv'", TextView.class);
    target.job_tv = Utils.findRequiredViewAsType(source, R.id.job_tv, "field 'job_tv'", TextView.class);
    target.phone_number_rl = Utils.findRequiredViewAsType(source, R.id.phone_number_rl, "field 'phone_number_rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PersonInfoActivity target = this.target;
    // A second call finds target already null and throws instead of nulling the fields of an
    // activity a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_iv = null;
    target.title_tv = null;
    target.right_text_tv = null;
    target.nickName_tv = null;
    target.phone_number_arrows = null;
    target.phone_number_tv = null;
    target.id_number_tv = null;
    target.location_tv = null;
    target.detailed_address_tv = null;
    target.company_tv = null;
    target.job_tv = null;
    target.phone_number_rl = null;
  }
}
