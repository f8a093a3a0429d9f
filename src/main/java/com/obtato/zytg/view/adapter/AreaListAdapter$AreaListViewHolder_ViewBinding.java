/*
 * Wires the four view fields of AreaListAdapter.AreaListViewHolder to views found by id in the
 * inflated item layout, failing with the field name if a view is missing or has the wrong type,
 * and nulls them on unbind. A second unbind throws, because target is cleared by the first call.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class AreaListAdapter$AreaListViewHolder_ViewBinding implements Unbinder {
  private AreaListAdapter.AreaListViewHolder target;

  public AreaListAdapter$AreaListViewHolder_ViewBinding(AreaListAdapter.AreaListViewHolder target,
      View source) {
    this.target = target;

    target.area_name_tv = Utils.findRequiredViewAsType(source, R.id.area_name_tv, "field 'area_name_tv'", TextView.class);
    target.select_img = Utils.findRequiredViewAsType(source, R.id.select_img, "field 'select_img'", ImageView.class);
    target.area_linear = Utils.findRequiredViewAsType(source, R.id.area_linear, "field 'area_linear'", LinearLayout.class);
    target.top_space = Utils.findRequiredViewAsType(source, R.id.top_space, "field 'top_space'", Space.class);
  }

  @Override
  public void unbind() {
    AreaListAdapter.AreaListViewHolder target = this.target;
    // A null target marks bindings that have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.area_name_tv = null;
    target.select_img = null;
    target.area_linear = null;
    target.top_space = null;
  }
}
