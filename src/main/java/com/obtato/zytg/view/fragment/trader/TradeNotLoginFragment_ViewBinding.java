/*
 * Binds the three view fields of TradeNotLoginFragment to views in the inflated layout and clears
 * them again. The constructor resolves each id with findRequiredViewAsType, which throws if the
 * view is absent or has the wrong type. unbind sets each field to null and drops its own target
 * reference.
 */
package com.obtato.zytg.view.fragment.trader;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.obtato.zytg.prod.R;

public class TradeNotLoginFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A second unbind call checks this field to detect that the bindings are
   * already cleared.
   */
  private TradeNotLoginFragment target;

  public TradeNotLoginFragment_ViewBinding(TradeNotLoginFragment target, View source) {
    this.target = target;

    target.btn_open_account = Utils.findRequiredViewAsType(source, R.id.btn_open_account, "field 'btn_open_account'", TextView.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenient_banner, "field 'convenientBanner'", ConvenientBanner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TradeNotLoginFragment target = this.target;
    // Calling unbind a second time throws, because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_open_account = null;
    target.convenientBanner = null;
    target.recyclerView = null;
  }
}
