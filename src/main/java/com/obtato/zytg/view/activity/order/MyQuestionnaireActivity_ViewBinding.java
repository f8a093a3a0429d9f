/*
 * Binds MyQuestionnaireActivity's annotated view fields to views looked up by id in the inflated
 * layout, and clears them again on unbind. The lookups run in the constructor, so the fields are
 * usable only after this binding is built.
 */
package com.obtato.zytg.view.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class MyQuestionnaireActivity_ViewBinding implements Unbinder {
  private MyQuestionnaireActivity target;

  public MyQuestionnaireActivity_ViewBinding(MyQuestionnaireActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has the wrong type. The quoted text names
    // the field in that error.
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.right_text_tv = Utils.findRequiredViewAsType(source, R.id.right_text_tv, "field 'right_text_tv'", TextView.class);
    target.my_questionnaire_recycler = Utils.findRequiredViewAsType(source, R.id.my_questionnaire_recycler, "field 'my_questionnaire_recycler'", RecyclerView.class);
    target.helper_frame = Utils.findRequiredViewAsType(source, R.id.helper_frame, "field 'helper_frame'", FrameLayout.class);
    target.blank_survey_layout = Utils.findRequiredViewAsType(source, R.id.blank_survey_layout, "field 'blank_survey_layout'", LinearLayout.class);
    target.go_write_bt = Utils.findRequiredViewAsType(source, R.id.go_write_bt, "field 'go_write_bt'", Button.class);
  }

  @Override
  public void unbind() {
    MyQuestionnaireActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields drops the references to the views after unbinding.
    target.back_iv = null;
    target.title_tv = null;
    target.right_text_tv = null;
    target.my_questionnaire_recycler = null;
    target.helper_frame = null;
    target.blank_survey_layout = null;
    target.go_write_bt = null;
  }
}
