/*
 * Wires the six view fields of a TeacherAllAdapter.WithBigPictureViewHolder to views in its item
 * layout and releases them in unbind. The holder's ButterKnife.bind call finds this class by name,
 * so the constructor runs once per holder, before any feed data is bound.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class TeacherAllAdapter$WithBigPictureViewHolder_ViewBinding implements Unbinder {
  private TeacherAllAdapter.WithBigPictureViewHolder target;

  /**
   * time_tv, source_tv and root_linear use the same ids as the other row layouts. Each lookup is
   * limited to the views under source, so every id resolves inside this row only.
   */
  public TeacherAllAdapter$WithBigPictureViewHolder_ViewBinding(
      TeacherAllAdapter.WithBigPictureViewHolder target, View source) {
    this.target = target;

    target.picture_img = Utils.findRequiredViewAsType(source, R.id.picture_img, "field 'picture_img'", ImageView.class);
    target.content_tv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'content_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.source_tv = Utils.findRequiredViewAsType(source, R.id.source_tv, "field 'source_tv'", TextView.class);
    target.root_linear = Utils.findRequiredViewAsType(source, R.id.root_linear, "field 'root_linear'", LinearLayout.class);
    target.no_permission_tip_linear = Utils.findRequiredViewAsType(source, R.id.no_permission_tip_linear, "field 'no_permission_tip_linear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TeacherAllAdapter.WithBigPictureViewHolder target = this.target;
    // Setting target to null before the fields are cleared means a second unbind fails at this
    // check and does not clear the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picture_img = null;
    target.content_tv = null;
    target.time_tv = null;
    target.source_tv = null;
    target.root_linear = null;
    target.no_permission_tip_linear = null;
  }
}
