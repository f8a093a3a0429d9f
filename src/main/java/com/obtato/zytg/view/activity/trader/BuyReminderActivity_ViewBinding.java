/*
 * Binds the notice screen's back and close icons on top of the parent binding's fields, and clears
 * them on unbind before handing off to the parent.
 */
package com.obtato.zytg.view.activity.trader;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class BuyReminderActivity_ViewBinding extends BuyBaseActivity_ViewBinding {
  private BuyReminderActivity target;

  public BuyReminderActivity_ViewBinding(BuyReminderActivity target, View source) {
    super(target, source);

    this.target = target;

    target.back_orientation_iv = Utils.findRequiredViewAsType(source, R.id.back_orientation_iv, "field 'back_orientation_iv'", ImageView.class);
    target.close_iv = Utils.findRequiredViewAsType(source, R.id.close_iv, "field 'close_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    BuyReminderActivity target = this.target;
    // Throws if unbind is called again after the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_orientation_iv = null;
    target.close_iv = null;

    // The parent's fields are cleared last, after this class's own.
    super.unbind();
  }
}
