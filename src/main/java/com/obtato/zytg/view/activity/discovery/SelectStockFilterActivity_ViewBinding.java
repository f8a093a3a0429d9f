/*
 * Connects SelectStockFilterActivity's six view fields to their views by looking up each id in the
 * given root view and casting it to the field's type. unbind then sets the same fields to null.
 */
package com.obtato.zytg.view.activity.discovery;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class SelectStockFilterActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as cleared.
   */
  private SelectStockFilterActivity target;

  public SelectStockFilterActivity_ViewBinding(SelectStockFilterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and puts
    // the quoted field name in the message.
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.filter_recycler = Utils.findRequiredViewAsType(source, R.id.filter_recycler, "field 'filter_recycler'", RecyclerView.class);
    target.choose_num_tv = Utils.findRequiredViewAsType(source, R.id.choose_num_tv, "field 'choose_num_tv'", TextView.class);
    target.filter_tv = Utils.findRequiredViewAsType(source, R.id.filter_tv, "field 'filter_tv'", TextView.class);
    target.helper_linear = Utils.findRequiredViewAsType(source, R.id.helper_linear, "field 'helper_linear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectStockFilterActivity target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_iv = null;
    target.title_tv = null;
    target.filter_recycler = null;
    target.choose_num_tv = null;
    target.filter_tv = null;
    target.helper_linear = null;
  }
}
