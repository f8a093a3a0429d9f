/*
 * Assigns the activity's back button, title text, indicator and pager by id from the source view.
 * unbind nulls them again and detaches the target, so it can run only once.
 */
package com.obtato.zytg.view.activity.discovery;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class IntelligentGroupActivity_ViewBinding implements Unbinder {
  private IntelligentGroupActivity target;

  public IntelligentGroupActivity_ViewBinding(IntelligentGroupActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or its view is not the expected type. The quoted
    // field name is used in that error message.
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.intelligent_group_viewpager = Utils.findRequiredViewAsType(source, R.id.intelligent_group_viewpager, "field 'intelligent_group_viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    IntelligentGroupActivity target = this.target;
    // Throws if bindings were already cleared, so unbind must not be called twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_iv = null;
    target.title_tv = null;
    target.indicator = null;
    target.intelligent_group_viewpager = null;
  }
}
