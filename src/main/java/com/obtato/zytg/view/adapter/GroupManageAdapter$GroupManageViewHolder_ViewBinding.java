/*
 * Finds the five views of a group management row by id, checks their types, and assigns them to
 * the holder's fields. Unbind nulls the fields and can run only once; a second call throws because
 * the target was already cleared.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class GroupManageAdapter$GroupManageViewHolder_ViewBinding implements Unbinder {
  private GroupManageAdapter.GroupManageViewHolder target;

  public GroupManageAdapter$GroupManageViewHolder_ViewBinding(
      GroupManageAdapter.GroupManageViewHolder target, View source) {
    this.target = target;

    target.delete_frame = Utils.findRequiredViewAsType(source, R.id.delete_frame, "field 'delete_frame'", FrameLayout.class);
    target.stock_name_tv = Utils.findRequiredViewAsType(source, R.id.stock_name_tv, "field 'stock_name_tv'", TextView.class);
    target.rename_img = Utils.findRequiredViewAsType(source, R.id.rename_img, "field 'rename_img'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    // The ivDrag field is filled from the drag_img id, so the field name and the id differ. The
    // description string names the field for lookup error messages.
    target.ivDrag = Utils.findRequiredViewAsType(source, R.id.drag_img, "field 'ivDrag'", ImageView.class);
  }

  @Override
  public void unbind() {
    GroupManageAdapter.GroupManageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.delete_frame = null;
    target.stock_name_tv = null;
    target.rename_img = null;
    target.ivDelete = null;
    target.ivDrag = null;
  }
}
