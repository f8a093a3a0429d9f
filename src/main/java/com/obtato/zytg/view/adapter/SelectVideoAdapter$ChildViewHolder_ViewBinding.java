/*
 * Attaches a video row's checkbox, name label, time label and clickable container to the holder's
 * fields, finding each view by id in the row view. The constructor throws if any view is missing
 * or has another type. unbind nulls all four fields so the holder drops its view references, and
 * calling it a second time throws because the stored target has already been cleared.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class SelectVideoAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private SelectVideoAdapter.ChildViewHolder target;

  public SelectVideoAdapter$ChildViewHolder_ViewBinding(SelectVideoAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    target.cb_child = Utils.findRequiredViewAsType(source, R.id.cb_child, "field 'cb_child'", CheckBox.class);
    target.tv_child_name = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tv_child_name'", TextView.class);
    target.tv_child_time = Utils.findRequiredViewAsType(source, R.id.tv_child_time, "field 'tv_child_time'", TextView.class);
    target.ll_child_container = Utils.findRequiredViewAsType(source, R.id.ll_child_container, "field 'll_child_container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectVideoAdapter.ChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_child = null;
    target.tv_child_name = null;
    target.tv_child_time = null;
    target.ll_child_container = null;
  }
}
