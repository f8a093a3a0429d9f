/*
 * Butter Knife binding for the expandable list's article row holder. The constructor looks up
 * seven views by id in the row and assigns them to the holder's fields, so the adapter can use
 * them once the holder exists. unbind releases them by nulling every field and then the binding's
 * own target reference.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class XZFFoldAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private XZFFoldAdapter.ChildViewHolder target;

  public XZFFoldAdapter$ChildViewHolder_ViewBinding(XZFFoldAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the layout lacks the id or the view
    // has another type.
    target.classes_title_tv = Utils.findRequiredViewAsType(source, R.id.classes_title_tv, "field 'classes_title_tv'", TextView.class);
    target.classes_explain_tv = Utils.findRequiredViewAsType(source, R.id.classes_explain_tv, "field 'classes_explain_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.exclusive_tv = Utils.findRequiredViewAsType(source, R.id.exclusive_tv, "field 'exclusive_tv'", TextView.class);
    target.classes_video_iv = Utils.findRequiredViewAsType(source, R.id.classes_video_iv, "field 'classes_video_iv'", ImageView.class);
    target.classes_video_rl = Utils.findRequiredViewAsType(source, R.id.classes_video_rl, "field 'classes_video_rl'", RelativeLayout.class);
    target.parent_linear = Utils.findRequiredViewAsType(source, R.id.parent_linear, "field 'parent_linear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    XZFFoldAdapter.ChildViewHolder target = this.target;
    // target is nulled right after this check, so the binding can be unbound only once, and a
    // repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classes_title_tv = null;
    target.classes_explain_tv = null;
    target.time_tv = null;
    target.exclusive_tv = null;
    target.classes_video_iv = null;
    target.classes_video_rl = null;
    target.parent_linear = null;
  }
}
