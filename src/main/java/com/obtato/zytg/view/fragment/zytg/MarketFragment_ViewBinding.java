/*
 * Fills the five view fields of MarketFragment from the inflated view by id and expected type, and
 * sets them all back to null on unbind. Each lookup is required and throws when its id is missing
 * from the layout, so any layout change must keep these ids and view types.
 */
package com.obtato.zytg.view.fragment.zytg;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class MarketFragment_ViewBinding implements Unbinder {
  private MarketFragment target;

  public MarketFragment_ViewBinding(MarketFragment target, View source) {
    this.target = target;

    target.search_iv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'search_iv'", RelativeLayout.class);
    target.optional_stock_tv = Utils.findRequiredViewAsType(source, R.id.optional_stock_tv, "field 'optional_stock_tv'", TextView.class);
    target.optional_market_tv = Utils.findRequiredViewAsType(source, R.id.optional_market_tv, "field 'optional_market_tv'", TextView.class);
    target.gold_tv = Utils.findRequiredViewAsType(source, R.id.gold_tv, "field 'gold_tv'", TextView.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MarketFragment target = this.target;
    // target is nulled on the first unbind, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_iv = null;
    target.optional_stock_tv = null;
    target.optional_market_tv = null;
    target.gold_tv = null;
    target.vp_content = null;
  }
}
