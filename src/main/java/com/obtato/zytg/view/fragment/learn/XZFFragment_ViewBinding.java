/*
 * Looks up the indicator, pager and status view in the given root view and stores them in
 * XZFFragment's bound fields; unbind clears those fields again.
 */
package com.obtato.zytg.view.fragment.learn;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.statusview.StatusView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class XZFFragment_ViewBinding implements Unbinder {
  private XZFFragment target;

  /**
   * findRequiredViewAsType throws if an id is missing or the view has another type, so the layout
   * and the field types must agree.
   */
  public XZFFragment_ViewBinding(XZFFragment target, View source) {
    this.target = target;

    target.xzf_indicator = Utils.findRequiredViewAsType(source, R.id.xzf_indicator, "field 'xzf_indicator'", MagicIndicator.class);
    target.xzf_viewpager = Utils.findRequiredViewAsType(source, R.id.xzf_viewpager, "field 'xzf_viewpager'", ViewPager.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
  }

  @Override
  public void unbind() {
    XZFFragment target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xzf_indicator = null;
    target.xzf_viewpager = null;
    target.statusView = null;
  }
}
