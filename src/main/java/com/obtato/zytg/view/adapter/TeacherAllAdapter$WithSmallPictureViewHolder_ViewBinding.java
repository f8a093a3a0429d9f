/*
 * Attaches the seven view fields of a TeacherAllAdapter.WithSmallPictureViewHolder to views in the
 * row layout and detaches them in unbind. ButterKnife.bind in the holder's constructor finds this
 * class by name, so the constructor runs once for each holder created.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.widget.RadiuImageView;

public class TeacherAllAdapter$WithSmallPictureViewHolder_ViewBinding implements Unbinder {
  private TeacherAllAdapter.WithSmallPictureViewHolder target;

  public TeacherAllAdapter$WithSmallPictureViewHolder_ViewBinding(
      TeacherAllAdapter.WithSmallPictureViewHolder target, View source) {
    this.target = target;

    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.summary_tv = Utils.findRequiredViewAsType(source, R.id.summary_tv, "field 'summary_tv'", TextView.class);
    // thumb_img is cast to RadiuImageView, so the layout must declare a view of that class or a
    // subclass under this id. Any other type makes binding throw IllegalStateException.
    target.thumb_img = Utils.findRequiredViewAsType(source, R.id.thumb_img, "field 'thumb_img'", RadiuImageView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.source_tv = Utils.findRequiredViewAsType(source, R.id.source_tv, "field 'source_tv'", TextView.class);
    target.root_linear = Utils.findRequiredViewAsType(source, R.id.root_linear, "field 'root_linear'", LinearLayout.class);
    target.no_permission_tip_linear = Utils.findRequiredViewAsType(source, R.id.no_permission_tip_linear, "field 'no_permission_tip_linear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TeacherAllAdapter.WithSmallPictureViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind call throws instead of repeating the work.
    this.target = null;

    target.title_tv = null;
    target.summary_tv = null;
    target.thumb_img = null;
    target.time_tv = null;
    target.source_tv = null;
    target.root_linear = null;
    target.no_permission_tip_linear = null;
  }
}
