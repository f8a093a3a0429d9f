/*
 * Binds the four views of a Discovery grid cell into the fields of
 * DiscoveryGridViewAdapter.ViewHolder, and clears them on unbind. The lookups run once per newly
 * inflated cell, when getView builds its holder, and unbind may run only once.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class DiscoveryGridViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DiscoveryGridViewAdapter.ViewHolder target;

  public DiscoveryGridViewAdapter$ViewHolder_ViewBinding(
      DiscoveryGridViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the cell layout lacks the id or holds a view
    // of a different type.
    target.icon_iv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'icon_iv'", ImageView.class);
    target.red_dot_iv = Utils.findRequiredViewAsType(source, R.id.red_dot_iv, "field 'red_dot_iv'", ImageView.class);
    target.tv_content_name = Utils.findRequiredViewAsType(source, R.id.tv_content_name, "field 'tv_content_name'", TextView.class);
    target.item_rl = Utils.findRequiredViewAsType(source, R.id.item_rl, "field 'item_rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DiscoveryGridViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw.
    this.target = null;

    target.icon_iv = null;
    target.red_dot_iv = null;
    target.tv_content_name = null;
    target.item_rl = null;
  }
}
