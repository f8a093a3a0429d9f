/*
 * ButterKnife view binding for the item holder. The constructor looks up the text view and the row
 * layout by id and assigns them to the holder's fields. unbind nulls those fields and can run only
 * once.
 */
package com.obtato.zytg.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class TableItemIndexContentAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private TableItemIndexContentAdapter.ItemViewHolder target;

  public TableItemIndexContentAdapter$ItemViewHolder_ViewBinding(
      TableItemIndexContentAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the inflated layout or the view has
    // another type.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'item'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TableItemIndexContentAdapter.ItemViewHolder target = this.target;
    // A second unbind call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.item = null;
  }
}
