/*
 * Looks up the indicator, pager and status view in the given root view and stores them in
 * DPFXFragment's bound fields; unbind clears those fields again.
 */
package com.obtato.zytg.view.fragment.learn;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.statusview.StatusView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DPFXFragment_ViewBinding implements Unbinder {
  private DPFXFragment target;

  /**
   * findRequiredViewAsType throws if an id is missing or the view has another type, so the layout
   * and the field types must agree.
   */
  public DPFXFragment_ViewBinding(DPFXFragment target, View source) {
    this.target = target;

    target.dpfx_indicator = Utils.findRequiredViewAsType(source, R.id.dpfx_indicator, "field 'dpfx_indicator'", MagicIndicator.class);
    target.dpfx_viewpager = Utils.findRequiredViewAsType(source, R.id.dpfx_viewpager, "field 'dpfx_viewpager'", ViewPager.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
  }

  @Override
  public void unbind() {
    DPFXFragment target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dpfx_indicator = null;
    target.dpfx_viewpager = null;
    target.statusView = null;
  }
}
