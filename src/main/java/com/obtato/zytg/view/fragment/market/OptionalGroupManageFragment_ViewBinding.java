/*
 * Connects the three views of OptionalGroupManageFragment to its fields. The constructor finds
 * each one by id in source and assigns it with its view type, and unbind clears those fields.
 */
package com.obtato.zytg.view.fragment.market;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class OptionalGroupManageFragment_ViewBinding implements Unbinder {
  private OptionalGroupManageFragment target;

  public OptionalGroupManageFragment_ViewBinding(OptionalGroupManageFragment target, View source) {
    this.target = target;

    // Each lookup is required, so the layout must contain all three ids with these view types.
    target.new_group_linear = Utils.findRequiredViewAsType(source, R.id.new_group_linear, "field 'new_group_linear'", LinearLayout.class);
    target.group_manage_recycler = Utils.findRequiredViewAsType(source, R.id.group_manage_recycler, "field 'group_manage_recycler'", RecyclerView.class);
    target.help_frame = Utils.findRequiredViewAsType(source, R.id.help_frame, "field 'help_frame'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    OptionalGroupManageFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields makes any second unbind throw instead of running again.
    this.target = null;

    target.new_group_linear = null;
    target.group_manage_recycler = null;
    target.help_frame = null;
  }
}
