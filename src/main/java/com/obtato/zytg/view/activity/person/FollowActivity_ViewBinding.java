/*
 * Binds the follow list screen's views to its fields and later clears them. The constructor looks
 * up each required view by id in the given root, checks its type and stores it on the activity.
 * unbind nulls the same six fields and drops the target, so it can succeed only once per binding.
 */
package com.obtato.zytg.view.activity.person;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class FollowActivity_ViewBinding implements Unbinder {
  private FollowActivity target;

  public FollowActivity_ViewBinding(FollowActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has a different class; the
    // quoted field name is used in that error message.
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.right_text_tv = Utils.findRequiredViewAsType(source, R.id.right_text_tv, "field 'right_text_tv'", TextView.class);
    target.follow_recycler = Utils.findRequiredViewAsType(source, R.id.follow_recycler, "field 'follow_recycler'", RecyclerView.class);
    target.go_follow_bt = Utils.findRequiredViewAsType(source, R.id.go_follow_bt, "field 'go_follow_bt'", Button.class);
    target.no_followed_layout = Utils.findRequiredViewAsType(source, R.id.no_followed_layout, "field 'no_followed_layout'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    FollowActivity target = this.target;
    // A second unbind finds target already null and throws instead of nulling fields on an
    // activity it no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_iv = null;
    target.title_tv = null;
    target.right_text_tv = null;
    target.follow_recycler = null;
    target.go_follow_bt = null;
    target.no_followed_layout = null;
  }
}
