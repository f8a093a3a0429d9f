/*
 * Connects a HotspotTableItemContentAdapter.ItemViewHolder to its row views. The constructor looks
 * up the text view and the row layout by id in the given view, casts them, and stores them in the
 * holder's fields. Unbind releases them again.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class HotspotTableItemContentAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private HotspotTableItemContentAdapter.ItemViewHolder target;

  public HotspotTableItemContentAdapter$ItemViewHolder_ViewBinding(
      HotspotTableItemContentAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'item'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HotspotTableItemContentAdapter.ItemViewHolder target = this.target;
    // Unbinding is allowed only once. Target is cleared here on the first call, so a second call
    // throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.item = null;
  }
}
