/*
 * Binds the activity's six view fields to views from the layout by id and clears them again on
 * unbind. Each lookup uses Butter Knife's required-view helper, which throws when the id is absent
 * or the view has another type.
 */
package com.obtato.zytg.view.activity.discovery;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class QuantizationStockActivity_ViewBinding implements Unbinder {
  private QuantizationStockActivity target;

  public QuantizationStockActivity_ViewBinding(QuantizationStockActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception message when the lookup fails.
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.count_down_tv = Utils.findRequiredViewAsType(source, R.id.count_down_tv, "field 'count_down_tv'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.content_viewpager = Utils.findRequiredViewAsType(source, R.id.content_viewpager, "field 'content_viewpager'", ViewPager.class);
    target.count_down_linear = Utils.findRequiredViewAsType(source, R.id.count_down_linear, "field 'count_down_linear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QuantizationStockActivity target = this.target;
    // Unbinding works only once: target is cleared before the fields, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_iv = null;
    target.title_tv = null;
    target.count_down_tv = null;
    target.indicator = null;
    target.content_viewpager = null;
    target.count_down_linear = null;
  }
}
