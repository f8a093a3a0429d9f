/*
 * Binds the six views of a QrCodeResultActivity from a source view by id and clears them in
 * unbind, which throws if called again on the same binding.
 */
package com.obtato.zytg.view.activity.person;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class QrCodeResultActivity_ViewBinding implements Unbinder {
  private QrCodeResultActivity target;

  public QrCodeResultActivity_ViewBinding(QrCodeResultActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'btnBack'", FrameLayout.class);
    target.ivResultStatus = Utils.findRequiredViewAsType(source, R.id.iv_result_status, "field 'ivResultStatus'", ImageView.class);
    target.tvResultStatus = Utils.findRequiredViewAsType(source, R.id.tv_result_status, "field 'tvResultStatus'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    // vHeadLine is a plain View field, so it is looked up without a type check; the lookup still
    // fails if the id is missing from the layout.
    target.vHeadLine = Utils.findRequiredView(source, R.id.view_line, "field 'vHeadLine'");
  }

  @Override
  public void unbind() {
    QrCodeResultActivity target = this.target;
    // this.target is nulled first, so a repeated call is caught by this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnBack = null;
    target.ivResultStatus = null;
    target.tvResultStatus = null;
    target.btnSubmit = null;
    target.vHeadLine = null;
  }
}
