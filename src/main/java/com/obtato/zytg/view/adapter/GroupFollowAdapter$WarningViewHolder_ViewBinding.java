/*
 * Binds the single warning text view of the tip row, which follows the group feed list, into its
 * holder field and clears it on unbind. Unbind works once; a second call throws because the target
 * reference is already null.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class GroupFollowAdapter$WarningViewHolder_ViewBinding implements Unbinder {
  private GroupFollowAdapter.WarningViewHolder target;

  public GroupFollowAdapter$WarningViewHolder_ViewBinding(GroupFollowAdapter.WarningViewHolder target,
      View source) {
    this.target = target;

    target.warning_tip = Utils.findRequiredViewAsType(source, R.id.warning_tip, "field 'warning_tip'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupFollowAdapter.WarningViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.warning_tip = null;
  }
}
