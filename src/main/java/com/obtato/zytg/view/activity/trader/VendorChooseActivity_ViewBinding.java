/*
 * Butter Knife binding that looks up the activity's four views by id in the given root view and
 * assigns them to its package-visible fields; unbind clears them. findRequiredViewAsType throws if
 * a view is missing or has a different type.
 */
package com.obtato.zytg.view.activity.trader;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class VendorChooseActivity_ViewBinding implements Unbinder {
  private VendorChooseActivity target;

  public VendorChooseActivity_ViewBinding(VendorChooseActivity target, View source) {
    this.target = target;

    // The description string names the field in the exception message when the lookup fails.
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.vendor_choose_recycler = Utils.findRequiredViewAsType(source, R.id.vendor_choose_recycler, "field 'vendor_choose_recycler'", RecyclerView.class);
    target.no_account_tv = Utils.findRequiredViewAsType(source, R.id.no_account_tv, "field 'no_account_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    VendorChooseActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_iv = null;
    target.title_tv = null;
    target.vendor_choose_recycler = null;
    target.no_account_tv = null;
  }
}
