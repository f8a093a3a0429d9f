/*
 * Binds the ad image on top of the views the parent binding already attaches, and clears it before
 * letting the parent clear its own fields.
 */
package com.obtato.zytg.view.activity.trader;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class AdPermissionActivity_ViewBinding extends BuyBaseActivity_ViewBinding {
  private AdPermissionActivity target;

  public AdPermissionActivity_ViewBinding(AdPermissionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ad_image = Utils.findRequiredViewAsType(source, R.id.ad_image, "field 'ad_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdPermissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ad_image = null;

    // Called last, so the parent's fields are cleared after this class's own field.
    super.unbind();
  }
}
