/*
 * Fills the four view fields of the plain-text row holder from the inflated row, and clears them
 * on unbind. The title id is item_title_tv here, not item_title as in the picture and video rows.
 * Each lookup is required, so the layout must contain all four ids.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class DPFXAdapter$TextViewHolder_ViewBinding implements Unbinder {
  private DPFXAdapter.TextViewHolder target;

  public DPFXAdapter$TextViewHolder_ViewBinding(DPFXAdapter.TextViewHolder target, View source) {
    this.target = target;

    target.item_title_tv = Utils.findRequiredViewAsType(source, R.id.item_title_tv, "field 'item_title_tv'", TextView.class);
    target.item_home_content_tv = Utils.findRequiredViewAsType(source, R.id.item_home_content_tv, "field 'item_home_content_tv'", TextView.class);
    target.item_time_tv = Utils.findRequiredViewAsType(source, R.id.item_time_tv, "field 'item_time_tv'", TextView.class);
    target.item_linear = Utils.findRequiredViewAsType(source, R.id.item_linear, "field 'item_linear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DPFXAdapter.TextViewHolder target = this.target;
    // A repeated unbind fails here, because the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_title_tv = null;
    target.item_home_content_tv = null;
    target.item_time_tv = null;
    target.item_linear = null;
  }
}
