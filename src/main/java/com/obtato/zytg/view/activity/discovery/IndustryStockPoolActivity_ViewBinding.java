/*
 * Binds the activity's three view fields by looking each id up in the source view. unbind later
 * nulls those fields and drops the target.
 */
package com.obtato.zytg.view.activity.discovery;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class IndustryStockPoolActivity_ViewBinding implements Unbinder {
  private IndustryStockPoolActivity target;

  public IndustryStockPoolActivity_ViewBinding(IndustryStockPoolActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given type, and
    // the quoted field name appears in that error.
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.industry_stock_rv = Utils.findRequiredViewAsType(source, R.id.industry_stock_rv, "field 'industry_stock_rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IndustryStockPoolActivity target = this.target;
    // A second unbind call throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_iv = null;
    target.title_tv = null;
    target.industry_stock_rv = null;
  }
}
