/*
 * Binds the seven views of a teacher video row into a TeacherVideoAdapter.TeacherViewHolder and
 * later clears them. The constructor finds each view by id in the row and assigns it, failing if
 * one is missing or of another class. unbind nulls the same fields and throws on a second call,
 * since it clears its target reference first.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.widget.RadiuImageView;

public class TeacherVideoAdapter$TeacherViewHolder_ViewBinding implements Unbinder {
  private TeacherVideoAdapter.TeacherViewHolder target;

  public TeacherVideoAdapter$TeacherViewHolder_ViewBinding(TeacherVideoAdapter.TeacherViewHolder target,
      View source) {
    this.target = target;

    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.summary_tv = Utils.findRequiredViewAsType(source, R.id.summary_tv, "field 'summary_tv'", TextView.class);
    // The thumbnail view must be a RadiuImageView to match the holder's field type.
    target.thumb_img = Utils.findRequiredViewAsType(source, R.id.thumb_img, "field 'thumb_img'", RadiuImageView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.source_tv = Utils.findRequiredViewAsType(source, R.id.source_tv, "field 'source_tv'", TextView.class);
    target.root_linear = Utils.findRequiredViewAsType(source, R.id.root_linear, "field 'root_linear'", LinearLayout.class);
    target.no_permission_tip_linear = Utils.findRequiredViewAsType(source, R.id.no_permission_tip_linear, "field 'no_permission_tip_linear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TeacherVideoAdapter.TeacherViewHolder target = this.target;
    // Checking and clearing the target before nulling the fields makes each binding object usable
    // for exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
