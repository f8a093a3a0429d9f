/*
 * Binds, and on unbind clears, the single text view of the trailing "more" row in
 * FollowAdapter.MoreViewHolder; unbind may run only once.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class FollowAdapter$MoreViewHolder_ViewBinding implements Unbinder {
  private FollowAdapter.MoreViewHolder target;

  public FollowAdapter$MoreViewHolder_ViewBinding(FollowAdapter.MoreViewHolder target, View source) {
    this.target = target;

    // Throws an exception naming the field if the more-row layout has no such TextView.
    target.more_followed_tv = Utils.findRequiredViewAsType(source, R.id.more_followed_tv, "field 'more_followed_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    FollowAdapter.MoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.more_followed_tv = null;
  }
}
