/*
 * Wires the four views of a top-tab row into an ItemViewHolder and releases them again: the
 * constructor looks each one up by id in the inflated row and casts it to the field's type. unbind
 * drops the references so the row's views are no longer held by the holder.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class TopTabsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private TopTabsAdapter.ItemViewHolder target;

  public TopTabsAdapter$ItemViewHolder_ViewBinding(TopTabsAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.title_toptabs = Utils.findRequiredViewAsType(source, R.id.title_toptabs, "field 'title_toptabs'", TextView.class);
    target.image_toptabs = Utils.findRequiredViewAsType(source, R.id.image_toptabs, "field 'image_toptabs'", ImageView.class);
    target.liear_toptabs = Utils.findRequiredViewAsType(source, R.id.liear_toptabs, "field 'liear_toptabs'", LinearLayout.class);
    target.image_linear_layout = Utils.findRequiredViewAsType(source, R.id.image_linear_layout, "field 'image_linear_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TopTabsAdapter.ItemViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_toptabs = null;
    target.image_toptabs = null;
    target.liear_toptabs = null;
    target.image_linear_layout = null;
  }
}
