/*
 * Attaches the five view fields of an UpFollowAdapter.UpFollowViewHolder, including the
 * CustomLayout tag container, to views found by id in a row view, and nulls them again on unbind.
 * The source view must come from a layout that holds all five ids.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.CustomLayout;

public class UpFollowAdapter$UpFollowViewHolder_ViewBinding implements Unbinder {
  private UpFollowAdapter.UpFollowViewHolder target;

  public UpFollowAdapter$UpFollowViewHolder_ViewBinding(UpFollowAdapter.UpFollowViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view that is not of the requested class, throws an exception naming the
    // field.
    target.text_time = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'text_time'", TextView.class);
    target.follow_content = Utils.findRequiredViewAsType(source, R.id.follow_content, "field 'follow_content'", TextView.class);
    target.follow_status = Utils.findRequiredViewAsType(source, R.id.follow_status, "field 'follow_status'", TextView.class);
    target.linear_tag = Utils.findRequiredViewAsType(source, R.id.linear_tag, "field 'linear_tag'", CustomLayout.class);
    target.up_follow_image = Utils.findRequiredViewAsType(source, R.id.up_follow_image, "field 'up_follow_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    UpFollowAdapter.UpFollowViewHolder target = this.target;
    // The target is nulled right after this check, so any later unbind call throws here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_time = null;
    target.follow_content = null;
    target.follow_status = null;
    target.linear_tag = null;
    target.up_follow_image = null;
  }
}
