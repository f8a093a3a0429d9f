package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_study_history, the study history screen (StudyHistoryActivity): its title bar; the list fragment sits below it.
 * The subclass passes the views in constructor order.
 */
public abstract class TitleBarBinding extends ViewDataBinding {

  public final com.obtato.zytg.view.widget.titlebar.ZyTitleBar titleBar;

  protected TitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount
      , com.obtato.zytg.view.widget.titlebar.ZyTitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
  }
}
