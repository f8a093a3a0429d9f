/*
 * Finds the four views of a HotRadarDetailTopTabsAdapter.ItemViewHolder by id in the item view,
 * checks their types, and stores them in the holder's fields; unbind sets those fields back to
 * null.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class HotRadarDetailTopTabsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private HotRadarDetailTopTabsAdapter.ItemViewHolder target;

  public HotRadarDetailTopTabsAdapter$ItemViewHolder_ViewBinding(
      HotRadarDetailTopTabsAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.title_toptabs = Utils.findRequiredViewAsType(source, R.id.title_toptabs, "field 'title_toptabs'", TextView.class);
    target.image_toptabs = Utils.findRequiredViewAsType(source, R.id.image_toptabs, "field 'image_toptabs'", ImageView.class);
    target.liear_toptabs = Utils.findRequiredViewAsType(source, R.id.liear_toptabs, "field 'liear_toptabs'", LinearLayout.class);
    target.image_linear_layout = Utils.findRequiredViewAsType(source, R.id.image_linear_layout, "field 'image_linear_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HotRadarDetailTopTabsAdapter.ItemViewHolder target = this.target;
    // A second unbind throws, because the first unbind sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_toptabs = null;
    target.image_toptabs = null;
    target.liear_toptabs = null;
    target.image_linear_layout = null;
  }
}
