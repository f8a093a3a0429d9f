/*
 * Binds the five views of a quick-access row into the fields of
 * DiscoveryFastAdapter.FastViewHolder, and clears them on unbind. The constructor resolves each
 * view by id and casts it to its field's type; unbind may run only once and leaves all five fields
 * null.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.widget.CircularAnimotaionView;

public class DiscoveryFastAdapter$FastViewHolder_ViewBinding implements Unbinder {
  private DiscoveryFastAdapter.FastViewHolder target;

  public DiscoveryFastAdapter$FastViewHolder_ViewBinding(
      DiscoveryFastAdapter.FastViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of a different type, throws here with an exception naming the quoted
    // field, so the failure comes at holder creation rather than at bind time.
    target.icon_iv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'icon_iv'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.item_rl = Utils.findRequiredViewAsType(source, R.id.item_rl, "field 'item_rl'", RelativeLayout.class);
    target.red_dot_iv = Utils.findRequiredViewAsType(source, R.id.red_dot_iv, "field 'red_dot_iv'", ImageView.class);
    target.anim_live_divfind = Utils.findRequiredViewAsType(source, R.id.anim_live_divfind, "field 'anim_live_divfind'", CircularAnimotaionView.class);
  }

  @Override
  public void unbind() {
    DiscoveryFastAdapter.FastViewHolder target = this.target;
    // Because target is nulled first, any later call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon_iv = null;
    target.tv_title = null;
    target.item_rl = null;
    target.red_dot_iv = null;
    target.anim_live_divfind = null;
  }
}
