/*
 * Binds HelperActivity's six view fields by ID in the constructor, and unbind clears them along
 * with the target reference.
 */
package com.obtato.zytg.view.activity.inbox;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class HelperActivity_ViewBinding implements Unbinder {
  private HelperActivity b;

  public HelperActivity_ViewBinding(HelperActivity target, View source) {
    this.b = target;

    // Each lookup throws if its ID is missing from the inflated layout or the view has a different
    // type.
    target.helper_ll = Utils.findRequiredViewAsType(source, R.id.helper_ll, "field 'helper_ll'", LinearLayout.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.btn_help = Utils.findRequiredViewAsType(source, R.id.btn_help, "field 'btn_help'", Button.class);
    target.btn_call = Utils.findRequiredViewAsType(source, R.id.btn_call, "field 'btn_call'", Button.class);
    target.hind_tv = Utils.findRequiredViewAsType(source, R.id.hind_tv, "field 'hind_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    HelperActivity target = this.b;
    // Clearing b after the check makes a second call to unbind fail instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.b = null;

    target.helper_ll = null;
    target.back_iv = null;
    target.title_tv = null;
    target.btn_help = null;
    target.btn_call = null;
    target.hind_tv = null;
  }
}
