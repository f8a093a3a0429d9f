/*
 * Binds the five text views of one ranking row into a holder's fields, and clears them on unbind.
 * Lookups are required and type-checked, so a missing id fails at holder creation. A second unbind
 * throws because the target is already gone.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class PhbAdapter$PhbHolder_ViewBinding implements Unbinder {
  private PhbAdapter.PhbHolder target;

  public PhbAdapter$PhbHolder_ViewBinding(PhbAdapter.PhbHolder target, View source) {
    this.target = target;

    // Every field here is a TextView, so each lookup checks for that class.
    target.phb_title = Utils.findRequiredViewAsType(source, R.id.phb_title, "field 'phb_title'", TextView.class);
    target.phb_pm = Utils.findRequiredViewAsType(source, R.id.phb_pm, "field 'phb_pm'", TextView.class);
    target.phb_syl = Utils.findRequiredViewAsType(source, R.id.phb_syl, "field 'phb_syl'", TextView.class);
    target.phb_syl_title = Utils.findRequiredViewAsType(source, R.id.phb_syl_title, "field 'phb_syl_title'", TextView.class);
    target.phb_time = Utils.findRequiredViewAsType(source, R.id.phb_time, "field 'phb_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhbAdapter.PhbHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind hits the exception above.
    this.target = null;

    target.phb_title = null;
    target.phb_pm = null;
    target.phb_syl = null;
    target.phb_syl_title = null;
    target.phb_time = null;
  }
}
