/*
 * Butter Knife binding for the expandable list's group header holder. The constructor fetches the
 * title, the summary and the clickable root from the header row and stores them in the holder.
 * unbind nulls them and throws if it is called a second time.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class XZFFoldAdapter$ParentViewHolder_ViewBinding implements Unbinder {
  private XZFFoldAdapter.ParentViewHolder target;

  public XZFFoldAdapter$ParentViewHolder_ViewBinding(XZFFoldAdapter.ParentViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a wrong view type here throws an exception that names the field.
    target.classes_title_tv = Utils.findRequiredViewAsType(source, R.id.classes_title_tv, "field 'classes_title_tv'", TextView.class);
    target.classes_explain_tv = Utils.findRequiredViewAsType(source, R.id.classes_explain_tv, "field 'classes_explain_tv'", TextView.class);
    target.parent_rl = Utils.findRequiredViewAsType(source, R.id.parent_rl, "field 'parent_rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    XZFFoldAdapter.ParentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classes_title_tv = null;
    target.classes_explain_tv = null;
    target.parent_rl = null;
  }
}
