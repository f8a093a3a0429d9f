/*
 * Looks up the three views an ad row needs inside the row's root view and stores them in the
 * holder's fields, and clears those fields again on unbind. Each lookup is required and typed, so
 * a missing id or a view of the wrong class fails when the holder is built, not later during
 * binding.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.widget.RadiuImageView;

public class DPFXAdapter$AdViewHolder_ViewBinding implements Unbinder {
  private DPFXAdapter.AdViewHolder target;

  public DPFXAdapter$AdViewHolder_ViewBinding(DPFXAdapter.AdViewHolder target, View source) {
    this.target = target;

    target.thumb_img = Utils.findRequiredViewAsType(source, R.id.thumb_img, "field 'thumb_img'", RadiuImageView.class);
    target.summary_tv = Utils.findRequiredViewAsType(source, R.id.summary_tv, "field 'summary_tv'", TextView.class);
    target.content_linear = Utils.findRequiredViewAsType(source, R.id.content_linear, "field 'content_linear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DPFXAdapter.AdViewHolder target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumb_img = null;
    target.summary_tv = null;
    target.content_linear = null;
  }
}
