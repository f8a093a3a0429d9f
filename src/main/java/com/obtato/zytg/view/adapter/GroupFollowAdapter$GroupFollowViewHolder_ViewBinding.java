/*
 * Looks up the five views of a group feed row by id, casts each to the type of its holder field,
 * and nulls them out on unbind. A missing id or a view of the wrong type makes the lookup throw
 * when the holder is built. A second unbind throws because the target is already cleared.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class GroupFollowAdapter$GroupFollowViewHolder_ViewBinding implements Unbinder {
  private GroupFollowAdapter.GroupFollowViewHolder target;

  public GroupFollowAdapter$GroupFollowViewHolder_ViewBinding(
      GroupFollowAdapter.GroupFollowViewHolder target, View source) {
    this.target = target;

    target.stock_name_tv = Utils.findRequiredViewAsType(source, R.id.stock_name_tv, "field 'stock_name_tv'", TextView.class);
    target.add_time_tv = Utils.findRequiredViewAsType(source, R.id.add_time_tv, "field 'add_time_tv'", TextView.class);
    target.content_tv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'content_tv'", TextView.class);
    // The row root is held as a LinearLayout because the adapter attaches the row's click listener
    // to it.
    target.root_linear = Utils.findRequiredViewAsType(source, R.id.root_linear, "field 'root_linear'", LinearLayout.class);
    target.icon_img = Utils.findRequiredViewAsType(source, R.id.icon_img, "field 'icon_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    GroupFollowAdapter.GroupFollowViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stock_name_tv = null;
    target.add_time_tv = null;
    target.content_tv = null;
    target.root_linear = null;
    target.icon_img = null;
  }
}
