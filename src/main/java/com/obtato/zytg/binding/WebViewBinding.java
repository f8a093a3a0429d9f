/*
 * Exposes the progress bar, status view and WebView of the web page fragment as public final
 * fields, filled once by the subclass constructor from its mapped views.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_web_layout, the H5 page fragment (WebFragment).
 * The subclass passes the views in constructor order.
 */
public abstract class WebViewBinding extends ViewDataBinding {

  public final android.widget.ProgressBar progressBar;
  public final com.obtato.zytg.view.widget.statusview.StatusView statusView;
  public final android.webkit.WebView webView;

  protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.ProgressBar progressBar
      , com.obtato.zytg.view.widget.statusview.StatusView statusView
      , android.webkit.WebView webView) {
    // The base class keeps the root and component; the three view fields never change afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.statusView = statusView;
    this.webView = webView;
  }
}
