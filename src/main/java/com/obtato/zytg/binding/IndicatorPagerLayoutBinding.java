/*
 * Abstract data-binding holder for a screen with a title bar, a MagicIndicator tab strip, a tab
 * line view and a NoScrollViewPager, exposed as public final fields.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class IndicatorPagerLayoutBinding extends ViewDataBinding {


  public final net.lucode.hackware.magicindicator.MagicIndicator indicator;
  public final android.view.View tabLine;
  public final com.obtato.zytg.view.widget.titlebar.ZyTitleBar titleBar;
  public final com.obtato.zytg.view.widget.viewpage.NoScrollViewPager viewPager;
  /**
   * Each view argument is stored unchanged in its field after the ViewDataBinding super
   * constructor runs; the Impl subclass supplies them cast from its mapped bindings array.
   */
  protected IndicatorPagerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
      , net.lucode.hackware.magicindicator.MagicIndicator indicator, android.view.View tabLine
      , com.obtato.zytg.view.widget.titlebar.ZyTitleBar titleBar
      , com.obtato.zytg.view.widget.viewpage.NoScrollViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.tabLine = tabLine;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }


}
