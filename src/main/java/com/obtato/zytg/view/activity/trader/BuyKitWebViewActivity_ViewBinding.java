/*
 * Looks up the web page screen's container, back and close icons and progress bar in the inflated
 * layout and assigns them to the activity, after the parent binding has filled in its own fields.
 * unbind clears them again and may run only once.
 */
package com.obtato.zytg.view.activity.trader;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class BuyKitWebViewActivity_ViewBinding extends BuyBaseActivity_ViewBinding {
  private BuyKitWebViewActivity target;

  public BuyKitWebViewActivity_ViewBinding(BuyKitWebViewActivity target, View source) {
    // The parent binding runs first, so the inherited fields are set before this class adds its
    // own.
    super(target, source);

    this.target = target;

    target.parent_fl = Utils.findRequiredViewAsType(source, R.id.parent_fl, "field 'parent_fl'", FrameLayout.class);
    target.back_orientation_iv = Utils.findRequiredViewAsType(source, R.id.back_orientation_iv, "field 'back_orientation_iv'", ImageView.class);
    target.close_iv = Utils.findRequiredViewAsType(source, R.id.close_iv, "field 'close_iv'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BuyKitWebViewActivity target = this.target;
    // A second unbind call throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parent_fl = null;
    target.back_orientation_iv = null;
    target.close_iv = null;
    target.progressBar = null;

    super.unbind();
  }
}
