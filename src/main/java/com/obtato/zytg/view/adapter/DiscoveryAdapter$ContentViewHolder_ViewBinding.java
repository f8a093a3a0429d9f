/*
 * Binds the three views of a Discovery column row into the fields of
 * DiscoveryAdapter.ContentViewHolder, and clears them again on unbind. The constructor looks up
 * each view by id under the row's root, and unbind may run only once.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.MyGridView;

public class DiscoveryAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private DiscoveryAdapter.ContentViewHolder target;

  public DiscoveryAdapter$ContentViewHolder_ViewBinding(
      DiscoveryAdapter.ContentViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the quoted field if the row layout lacks the
    // id, so a layout mismatch fails when the holder is created.
    target.title_name_tv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'title_name_tv'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    target.view_cut_blank = Utils.findRequiredView(source, R.id.view_cut_blank, "field 'view_cut_blank'");
  }

  @Override
  public void unbind() {
    DiscoveryAdapter.ContentViewHolder target = this.target;
    // Because target is cleared before the fields, a second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_name_tv = null;
    target.gridView = null;
    target.view_cut_blank = null;
  }
}
