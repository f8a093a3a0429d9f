/*
 * Binds the views of one message-center row holder to its fields and clears them again. The
 * constructor looks up each view under the given root and stores it on the holder, and unbind sets
 * those fields back to null so the holder drops its view references.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class MessageCenterTopAdapter$MessageCenterTopViewHolder_ViewBinding implements Unbinder {
  private MessageCenterTopAdapter.MessageCenterTopViewHolder target;

  /**
   * Each lookup throws if the id is not found under source, or, for the typed lookups, if the view
   * has a different class. The quoted field name goes into that error message.
   */
  public MessageCenterTopAdapter$MessageCenterTopViewHolder_ViewBinding(
      MessageCenterTopAdapter.MessageCenterTopViewHolder target, View source) {
    this.target = target;

    target.avatar_img = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'avatar_img'", ImageView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.message_num_tv = Utils.findRequiredViewAsType(source, R.id.message_num_tv, "field 'message_num_tv'", TextView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.new_message_tv = Utils.findRequiredViewAsType(source, R.id.new_message_tv, "field 'new_message_tv'", TextView.class);
    target.item_root_relative = Utils.findRequiredViewAsType(source, R.id.item_root_relative, "field 'item_root_relative'", RelativeLayout.class);
    // bottom_view is looked up without a type and kept as a plain View.
    target.bottom_view = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottom_view'");
  }

  @Override
  public void unbind() {
    MessageCenterTopAdapter.MessageCenterTopViewHolder target = this.target;
    // A second unbind call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar_img = null;
    target.time_tv = null;
    target.message_num_tv = null;
    target.title_tv = null;
    target.new_message_tv = null;
    target.item_root_relative = null;
    target.bottom_view = null;
  }
}
