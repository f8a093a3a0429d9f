/*
 * Connects UpFollowFragment's two view fields to its layout. The constructor finds
 * R.id.recyclerView and R.id.smartRefresh in the source view. Utils.findRequiredViewAsType fails
 * with a message naming the field if a view is missing or of the wrong type. unbind nulls both
 * fields.
 */
package com.obtato.zytg.view.fragment.person;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obtato.zytg.prod.R;

public class UpFollowFragment_ViewBinding implements Unbinder {
  private UpFollowFragment target;

  public UpFollowFragment_ViewBinding(UpFollowFragment target, View source) {
    this.target = target;

    target.up_follow_recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'up_follow_recyclerview'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    UpFollowFragment target = this.target;
    // target is cleared on the first unbind, so calling unbind a second time throws instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.up_follow_recyclerview = null;
    target.smartRefreshLayout = null;
  }
}
