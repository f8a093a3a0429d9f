/*
 * Connects a TableItemContentAdapter.ItemViewHolder to its row views by id. The constructor looks
 * up tv_content and ll_item inside the source view and stores them in the holder. unbind clears
 * those fields and then throws if it is called a second time.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

import me.grantland.widget.AutofitTextView;

public class TableItemContentAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private TableItemContentAdapter.ItemViewHolder target;

  public TableItemContentAdapter$ItemViewHolder_ViewBinding(
      TableItemContentAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain both ids.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", AutofitTextView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'item'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TableItemContentAdapter.ItemViewHolder target = this.target;
    // target is nulled below, so a second unbind fails here instead of clearing fields silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.item = null;
  }
}
