/*
 * Looks up the four views of the programme list fragment (the recycler, the refresh layout and two
 * linear layouts) in the root view and assigns them to its fields, with a required-view check on
 * each. unbind releases the fragment and nulls all four fields, so any later code that reads those
 * fields finds null.
 */
package com.obtato.zytg.view.fragment.zsplayer;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obtato.zytg.prod.R;

public class ZsLiveListFragment_ViewBinding implements Unbinder {
  private ZsLiveListFragment target;

  public ZsLiveListFragment_ViewBinding(ZsLiveListFragment target, View source) {
    this.target = target;

    target.live_list_recycler = Utils.findRequiredViewAsType(source, R.id.live_list_recycler, "field 'live_list_recycler'", RecyclerView.class);
    target.smart_refrsh = Utils.findRequiredViewAsType(source, R.id.smart_refrsh, "field 'smart_refrsh'", SmartRefreshLayout.class);
    target.teacher_empty_linear = Utils.findRequiredViewAsType(source, R.id.teacher_empty_linear, "field 'teacher_empty_linear'", LinearLayout.class);
    target.root_linear = Utils.findRequiredViewAsType(source, R.id.root_linear, "field 'root_linear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ZsLiveListFragment target = this.target;
    // Calling unbind a second time throws, since target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.live_list_recycler = null;
    target.smart_refrsh = null;
    target.teacher_empty_linear = null;
    target.root_linear = null;
  }
}
