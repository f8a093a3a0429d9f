/*
 * Assigns the expired-order fragment's five annotated view fields from source and nulls them on
 * unbind. findRequiredViewAsType throws if an id is missing or has the wrong view type, so the
 * layout must contain each one. The binding holds the fragment only until the first unbind.
 */
package com.obtato.zytg.view.fragment.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obtato.zytg.prod.R;

public class OverdueOrderFragment_ViewBinding implements Unbinder {
  private OverdueOrderFragment target;

  public OverdueOrderFragment_ViewBinding(OverdueOrderFragment target, View source) {
    this.target = target;

    target.order_list_recycler = Utils.findRequiredViewAsType(source, R.id.order_list_recycler, "field 'order_list_recycler'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.helper_frame = Utils.findRequiredViewAsType(source, R.id.helper_frame, "field 'helper_frame'", FrameLayout.class);
    target.no_order_hind_tv = Utils.findRequiredViewAsType(source, R.id.no_order_hind_tv, "field 'no_order_hind_tv'", TextView.class);
    target.no_order_layout = Utils.findRequiredViewAsType(source, R.id.no_order_layout, "field 'no_order_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OverdueOrderFragment target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the destroyed view hierarchy from the fragment.
    target.order_list_recycler = null;
    target.smartRefresh = null;
    target.helper_frame = null;
    target.no_order_hind_tv = null;
    target.no_order_layout = null;
  }
}
