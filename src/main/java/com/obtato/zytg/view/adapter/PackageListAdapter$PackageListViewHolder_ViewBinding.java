/*
 * Binds the seven views of one package-list row into a holder's fields, and clears them again on
 * unbind. The constructor does every lookup against the inflated row at once. Each lookup fails
 * with an exception naming the field if its id is absent from the row. unbind may run only once,
 * because it drops the target before nulling the fields.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class PackageListAdapter$PackageListViewHolder_ViewBinding implements Unbinder {
  private PackageListAdapter.PackageListViewHolder target;

  public PackageListAdapter$PackageListViewHolder_ViewBinding(
      PackageListAdapter.PackageListViewHolder target, View source) {
    this.target = target;

    // Each typed lookup checks the view's class as well as its presence, so a layout that changes
    // a widget type breaks here, at bind time, and not later in the adapter.
    target.package_select_img = Utils.findRequiredViewAsType(source, R.id.package_select_img, "field 'package_select_img'", ImageView.class);
    target.package_select_frame = Utils.findRequiredViewAsType(source, R.id.package_select_frame, "field 'package_select_frame'", FrameLayout.class);
    target.package_name_tv = Utils.findRequiredViewAsType(source, R.id.package_name_tv, "field 'package_name_tv'", TextView.class);
    target.current_price_tv = Utils.findRequiredViewAsType(source, R.id.current_price_tv, "field 'current_price_tv'", TextView.class);
    target.service_cycle_tv = Utils.findRequiredViewAsType(source, R.id.service_cycle_tv, "field 'service_cycle_tv'", TextView.class);
    // This uses the untyped lookup because the holder declares this field as a plain View.
    target.cutting_line_view = Utils.findRequiredView(source, R.id.cutting_line_view, "field 'cutting_line_view'");
    target.content_linear = Utils.findRequiredViewAsType(source, R.id.content_linear, "field 'content_linear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageListAdapter.PackageListViewHolder target = this.target;
    // A second call finds the target already null and throws, which makes double unbinding
    // visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.package_select_img = null;
    target.package_select_frame = null;
    target.package_name_tv = null;
    target.current_price_tv = null;
    target.service_cycle_tv = null;
    target.cutting_line_view = null;
    target.content_linear = null;
  }
}
