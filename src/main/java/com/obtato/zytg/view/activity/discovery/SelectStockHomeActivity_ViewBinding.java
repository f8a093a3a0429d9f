/*
 * Connects SelectStockHomeActivity's four view fields to their views in the root view, failing if
 * any is missing or has the wrong type. unbind sets them back to null once.
 */
package com.obtato.zytg.view.activity.discovery;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class SelectStockHomeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a later unbind can tell that the bindings are gone.
   */
  private SelectStockHomeActivity target;

  public SelectStockHomeActivity_ViewBinding(SelectStockHomeActivity target, View source) {
    this.target = target;

    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.go_select_stock_img = Utils.findRequiredViewAsType(source, R.id.go_select_stock_img, "field 'go_select_stock_img'", ImageView.class);
    target.content_linear = Utils.findRequiredViewAsType(source, R.id.content_linear, "field 'content_linear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectStockHomeActivity target = this.target;
    // Calling unbind twice throws here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_iv = null;
    target.title_tv = null;
    target.go_select_stock_img = null;
    target.content_linear = null;
  }
}
