/*
 * Connects the five view fields of a TrainRecordAdapter.RecordHolder to views found by id inside
 * one row view, and later clears them. The constructor fills every field from the source view.
 * unbind detaches the holder and may be called only once.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class TrainRecordAdapter$RecordHolder_ViewBinding implements Unbinder {
  private TrainRecordAdapter.RecordHolder target;

  public TrainRecordAdapter$RecordHolder_ViewBinding(TrainRecordAdapter.RecordHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, if the id is missing from the row or
    // the view found is not of the requested class.
    target.tvChangeTime = Utils.findRequiredViewAsType(source, R.id.tvChangeTime, "field 'tvChangeTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvChangeSyl = Utils.findRequiredViewAsType(source, R.id.tvChangeSyl, "field 'tvChangeSyl'", TextView.class);
    target.re_root = Utils.findRequiredViewAsType(source, R.id.re_root, "field 're_root'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TrainRecordAdapter.RecordHolder target = this.target;
    // Because the target is nulled just below, a second unbind call ends here with an exception
    // instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChangeTime = null;
    target.tvName = null;
    target.tvType = null;
    target.tvChangeSyl = null;
    target.re_root = null;
  }
}
