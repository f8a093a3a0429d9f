/*
 * Binds the seven views of a followed-teacher row into the fields of
 * FollowAdapter.FollowViewHolder, and clears them on unbind. The constructor resolves each view by
 * id under the row's root and casts it to its field's type. unbind may run only once, and
 * afterwards all seven fields are null.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class FollowAdapter$FollowViewHolder_ViewBinding implements Unbinder {
  private FollowAdapter.FollowViewHolder target;

  public FollowAdapter$FollowViewHolder_ViewBinding(FollowAdapter.FollowViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of the wrong type in the row layout, throws here with an exception
    // naming the quoted field, when the holder is created.
    target.teacher_head_img = Utils.findRequiredViewAsType(source, R.id.teacher_head_img, "field 'teacher_head_img'", ImageView.class);
    target.teacher_name_tv = Utils.findRequiredViewAsType(source, R.id.teacher_name_tv, "field 'teacher_name_tv'", TextView.class);
    target.introduce_tv = Utils.findRequiredViewAsType(source, R.id.introduce_tv, "field 'introduce_tv'", TextView.class);
    target.follow_num = Utils.findRequiredViewAsType(source, R.id.follow_num, "field 'follow_num'", TextView.class);
    target.follow_img = Utils.findRequiredViewAsType(source, R.id.follow_img, "field 'follow_img'", ImageView.class);
    target.follow_relative = Utils.findRequiredViewAsType(source, R.id.follow_relative, "field 'follow_relative'", RelativeLayout.class);
    target.root_rl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'root_rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FollowAdapter.FollowViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so calling unbind twice throws.
    this.target = null;

    target.teacher_head_img = null;
    target.teacher_name_tv = null;
    target.introduce_tv = null;
    target.follow_num = null;
    target.follow_img = null;
    target.follow_relative = null;
    target.root_rl = null;
  }
}
