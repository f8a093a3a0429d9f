/*
 * Attaches a category header row's title label, arrow image and clickable container to the
 * holder's fields, finding each view by id in the row view. The constructor throws when a view is
 * missing or has the wrong type. unbind nulls all three fields, and a second call throws because
 * the target has already been cleared.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class SelectVideoAdapter$ParentViewHolder_ViewBinding implements Unbinder {
  private SelectVideoAdapter.ParentViewHolder target;

  public SelectVideoAdapter$ParentViewHolder_ViewBinding(SelectVideoAdapter.ParentViewHolder target,
      View source) {
    this.target = target;

    target.tv_parent_title = Utils.findRequiredViewAsType(source, R.id.tv_parent_title, "field 'tv_parent_title'", TextView.class);
    target.iv_parent_arrow = Utils.findRequiredViewAsType(source, R.id.iv_parent_arrow, "field 'iv_parent_arrow'", ImageView.class);
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectVideoAdapter.ParentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_parent_title = null;
    target.iv_parent_arrow = null;
    target.ll_parent = null;
  }
}
