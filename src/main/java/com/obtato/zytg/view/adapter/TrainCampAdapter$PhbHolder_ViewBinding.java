/*
 * Looks up the five views of a camp row by id, stores them in a PhbHolder and later clears them.
 * unbind must be called at most once, since it nulls its own target first and a repeat call
 * throws.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class TrainCampAdapter$PhbHolder_ViewBinding implements Unbinder {
  private TrainCampAdapter.PhbHolder target;

  public TrainCampAdapter$PhbHolder_ViewBinding(TrainCampAdapter.PhbHolder target, View source) {
    this.target = target;

    // Each lookup fails when the layout has no view with that id or the view is not of the
    // requested class, naming the field in the message.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.content_tv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'content_tv'", TextView.class);
    target.iv_ljtz = Utils.findRequiredViewAsType(source, R.id.iv_ljtz, "field 'iv_ljtz'", ImageView.class);
    target.iv_new = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'iv_new'", ImageView.class);
    target.cons_layout = Utils.findRequiredViewAsType(source, R.id.cons_layout, "field 'cons_layout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    TrainCampAdapter.PhbHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.content_tv = null;
    target.iv_ljtz = null;
    target.iv_new = null;
    target.cons_layout = null;
  }
}
