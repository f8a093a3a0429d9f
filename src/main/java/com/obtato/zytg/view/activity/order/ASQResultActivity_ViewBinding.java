/*
 * Connects ASQResultActivity's annotated fields to the views in its layout and later releases
 * them. The constructor looks up each id under source and casts the result. findRequiredViewAsType
 * throws when a required view is missing or has the wrong type, so the layout must contain all ten
 * ids. unbind drops the target reference and nulls every bound field.
 */
package com.obtato.zytg.view.activity.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class ASQResultActivity_ViewBinding implements Unbinder {
  private ASQResultActivity target;

  public ASQResultActivity_ViewBinding(ASQResultActivity target, View source) {
    this.target = target;

    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.asq_grade_tv = Utils.findRequiredViewAsType(source, R.id.asq_grade_tv, "field 'asq_grade_tv'", TextView.class);
    target.survey_number_tv = Utils.findRequiredViewAsType(source, R.id.survey_number_tv, "field 'survey_number_tv'", TextView.class);
    target.survey_score_tv = Utils.findRequiredViewAsType(source, R.id.survey_score_tv, "field 'survey_score_tv'", TextView.class);
    target.survey_description_tv = Utils.findRequiredViewAsType(source, R.id.survey_description_tv, "field 'survey_description_tv'", TextView.class);
    target.again_tv = Utils.findRequiredViewAsType(source, R.id.again_tv, "field 'again_tv'", TextView.class);
    target.confirm_tv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirm_tv'", TextView.class);
    target.helper_linear = Utils.findRequiredViewAsType(source, R.id.helper_linear, "field 'helper_linear'", LinearLayout.class);
    target.bottom_relative = Utils.findRequiredViewAsType(source, R.id.bottom_relative, "field 'bottom_relative'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ASQResultActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding the views after unbinding.
    target.back_iv = null;
    target.title_tv = null;
    target.asq_grade_tv = null;
    target.survey_number_tv = null;
    target.survey_score_tv = null;
    target.survey_description_tv = null;
    target.again_tv = null;
    target.confirm_tv = null;
    target.helper_linear = null;
    target.bottom_relative = null;
  }
}
