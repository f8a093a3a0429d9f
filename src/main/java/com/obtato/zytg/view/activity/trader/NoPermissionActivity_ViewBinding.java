/*
 * Binds the no-permission screen's background, try button, reply list, refresh layout and inner
 * container to the activity after the parent binding runs. On unbind it clears them before the
 * parent clears its own.
 */
package com.obtato.zytg.view.activity.trader;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obtato.zytg.prod.R;

public class NoPermissionActivity_ViewBinding extends BuyBaseActivity_ViewBinding {
  private NoPermissionActivity target;

  public NoPermissionActivity_ViewBinding(NoPermissionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.bg_linear = Utils.findRequiredViewAsType(source, R.id.bg_linear, "field 'bg_linear'", LinearLayout.class);
    target.try_see_bt = Utils.findRequiredViewAsType(source, R.id.try_see_bt, "field 'try_see_bt'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smart_refrsh = Utils.findRequiredViewAsType(source, R.id.smart_refrsh, "field 'smart_refrsh'", SmartRefreshLayout.class);
    // The layout id helper_linear is stored in the field named root_linear, which setFirstViewData
    // uses as the parent when inflating the header.
    target.root_linear = Utils.findRequiredViewAsType(source, R.id.helper_linear, "field 'root_linear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NoPermissionActivity target = this.target;
    // Throws on a second unbind, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bg_linear = null;
    target.try_see_bt = null;
    target.recyclerView = null;
    target.smart_refrsh = null;
    target.root_linear = null;

    super.unbind();
  }
}
