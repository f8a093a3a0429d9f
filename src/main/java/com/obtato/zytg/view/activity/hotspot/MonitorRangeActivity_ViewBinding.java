/*
 * Binds MonitorRangeActivity's view fields. The constructor looks up each view by ID in the source
 * view and assigns it to the target, and unbind sets those fields to null and drops the target
 * reference.
 */
package com.obtato.zytg.view.activity.hotspot;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class MonitorRangeActivity_ViewBinding implements Unbinder {
  private MonitorRangeActivity b;

  public MonitorRangeActivity_ViewBinding(MonitorRangeActivity target, View source) {
    this.b = target;

    // findRequiredViewAsType fails with an exception if the ID is missing from the layout or the
    // view has a different type, so every ID listed here must exist in the inflated layout.
    target.back_orientation_iv = Utils.findRequiredViewAsType(source, R.id.back_orientation_iv, "field 'back_orientation_iv'", ImageView.class);
    target.monitor_range_war_zone = Utils.findRequiredViewAsType(source, R.id.monitor_range_war_zone, "field 'monitor_range_war_zone'", TextView.class);
    target.monitor_range_plate = Utils.findRequiredViewAsType(source, R.id.monitor_range_plate, "field 'monitor_range_plate'", TextView.class);
    target.fragment_monitor_range_fl = Utils.findRequiredViewAsType(source, R.id.fragment_monitor_range_fl, "field 'fragment_monitor_range_fl'", FrameLayout.class);
    target.monitor_range_complete = Utils.findRequiredViewAsType(source, R.id.monitor_range_complete, "field 'monitor_range_complete'", TextView.class);
    // view_line is declared as a plain View, so it needs no typed lookup.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
  }

  @Override
  public void unbind() {
    MonitorRangeActivity target = this.b;
    // Because b is cleared below, a second call to unbind throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.b = null;

    target.back_orientation_iv = null;
    target.monitor_range_war_zone = null;
    target.monitor_range_plate = null;
    target.fragment_monitor_range_fl = null;
    target.monitor_range_complete = null;
    target.view_line = null;
  }
}
