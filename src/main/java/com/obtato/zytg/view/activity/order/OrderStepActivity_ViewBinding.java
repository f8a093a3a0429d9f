/*
 * Binds OrderStepActivity's sixteen @BindView fields to views and releases them again. The
 * constructor finds each view by id under source, checks its type, and assigns it to the
 * activity's field. This has to happen before the activity's own code touches those fields, such
 * as the click setup or the StatusViewManager built on helper_relative. unbind sets every field
 * back to null and may be called only once.
 */
package com.obtato.zytg.view.activity.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class OrderStepActivity_ViewBinding implements Unbinder {
  private OrderStepActivity target;

  public OrderStepActivity_ViewBinding(OrderStepActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws an error naming the quoted field when the id is
    // absent from source or the view has a different class. A mismatch between the layout and
    // these declarations therefore fails while binding, not later.
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.step_tv = Utils.findRequiredViewAsType(source, R.id.step_tv, "field 'step_tv'", TextView.class);
    target.step_tag_tv = Utils.findRequiredViewAsType(source, R.id.step_tag_tv, "field 'step_tag_tv'", TextView.class);
    target.questionnaire_icon = Utils.findRequiredViewAsType(source, R.id.questionnaire_icon, "field 'questionnaire_icon'", ImageView.class);
    target.write_asq_tv = Utils.findRequiredViewAsType(source, R.id.write_asq_tv, "field 'write_asq_tv'", TextView.class);
    target.asq_more_img = Utils.findRequiredViewAsType(source, R.id.asq_more_img, "field 'asq_more_img'", ImageView.class);
    target.go_asq_relative = Utils.findRequiredViewAsType(source, R.id.go_asq_relative, "field 'go_asq_relative'", RelativeLayout.class);
    target.contract_icon = Utils.findRequiredViewAsType(source, R.id.contract_icon, "field 'contract_icon'", ImageView.class);
    target.write_contract_tv = Utils.findRequiredViewAsType(source, R.id.write_contract_tv, "field 'write_contract_tv'", TextView.class);
    target.asq_go_tv = Utils.findRequiredViewAsType(source, R.id.asq_go_tv, "field 'asq_go_tv'", TextView.class);
    target.contract_go_tv = Utils.findRequiredViewAsType(source, R.id.contract_go_tv, "field 'contract_go_tv'", TextView.class);
    target.contract_more_img = Utils.findRequiredViewAsType(source, R.id.contract_more_img, "field 'contract_more_img'", ImageView.class);
    target.go_contract_relative = Utils.findRequiredViewAsType(source, R.id.go_contract_relative, "field 'go_contract_relative'", RelativeLayout.class);
    // helper_relative becomes the container that initViews hands to StatusViewManager.
    target.helper_relative = Utils.findRequiredViewAsType(source, R.id.helper_relative, "field 'helper_relative'", RelativeLayout.class);
    target.step_img = Utils.findRequiredViewAsType(source, R.id.step_img, "field 'step_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local variable first, so the fields can still be cleared after
    // this.target is nulled.
    OrderStepActivity target = this.target;
    // target is already null after the first unbind, so a repeated call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view reference is cleared so the activity no longer holds on to views from its layout.
    target.back_iv = null;
    target.title_tv = null;
    target.step_tv = null;
    target.step_tag_tv = null;
    target.questionnaire_icon = null;
    target.write_asq_tv = null;
    target.asq_more_img = null;
    target.go_asq_relative = null;
    target.contract_icon = null;
    target.write_contract_tv = null;
    target.asq_go_tv = null;
    target.contract_go_tv = null;
    target.contract_more_img = null;
    target.go_contract_relative = null;
    target.helper_relative = null;
    target.step_img = null;
  }
}
